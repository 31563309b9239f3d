/*
 * Rotates timed banners from one daemon thread that the singleton starts when it is created.
 * addTask queues tasks, and the Rotator checks all of them roughly once a second under the tasks
 * lock. When a task's elapsed time exceeds its show time, the Rotator runs the task's callback, or
 * if it has none, asks AdvHelper on the Swing event thread to rebuild the banner, and then drops
 * the task. reset runs and discards every stop-media callback and drops all pending tasks. Both
 * lists are guarded by the single tasks monitor.
 */
package ru.torteza.skin.kengu24.utils;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import ru.torteza.gui.screen.content.banner.BannerManagerTask;
import ru.torteza.system.util.ThreadUtil;

public class BannerManager {

    private static BannerManager manager = new BannerManager();
    private final Thread rotatorThread;
    private LinkedList<BannerManagerTask> tasks = new LinkedList<BannerManagerTask>();
    private LinkedList<Runnable> stopMediaPlayersCallback = new LinkedList<Runnable>();

    public BannerManager() {
        rotatorThread = new Thread(new Rotator());
        // As a daemon, the rotator thread does not keep the JVM running.
        rotatorThread.setDaemon(true);
        rotatorThread.start();
    }

    public static BannerManager getInstance() {
        return manager;
    }

    public void addTask(BannerManagerTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public void addStopMediaPlayerCallback(Runnable run) {
        // Locks tasks rather than the callback list, so one monitor guards both lists, as reset
        // needs.
        synchronized (tasks) {
            stopMediaPlayersCallback.add(run);
        }
    }

    public void reset() {
        synchronized (tasks) {
            if (!stopMediaPlayersCallback.isEmpty()) {
                Iterator<Runnable> i = stopMediaPlayersCallback.iterator();
                while (i.hasNext()) {
                    Runnable r = i.next();
                    // Callbacks run on the caller's thread while the lock is held, so addTask and
                    // the rotator wait until every callback returns.
                    r.run();
                    i.remove();
                }
            }
            tasks.clear();
        }
    }

    private class Rotator implements Runnable {
        public void run() {
            Logger.getLogger("adv").error("BannerManager.run");
            while (!Thread.currentThread().isInterrupted()) {
                synchronized (tasks) {
                    Iterator<BannerManagerTask> iterator = tasks.iterator();
                    while (iterator.hasNext()) {
                        final BannerManagerTask task = iterator.next();
                        // Strictly greater: a task started at 10000 with show time 15000 fires on
                        // the first pass after 25000 ms, up to about a second late because of the
                        // pause between passes.
                        if (task.getShowTime() < System.currentTimeMillis() - task.getStartTime()) {
                            if (task.getCallback() != null) {
                                // A callback runs directly on the rotator thread while the lock is
                                // still held.
                                task.getCallback().run();
                            } else {
                                // The rebuild is posted to the event thread because it changes
                                // Swing components; it queues its own next task through addTask
                                // later, after this pass has released the lock.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        AdvHelper.getImageBanner(task.getPanel(), task.getService(), task.getPlace(),
                                                task.getWidth(), task.getHeight(), task.getListener());
                                    }
                                });
                            }
                            // Each task fires once; a banner keeps rotating only if the rebuild
                            // queues a new task.
                            iterator.remove();
                        }
                    }

                }
                ThreadUtil.sleep(1000);
            }
        }
    }
}
