/*
 * Eagerly built singleton holding a list of timed image-banner tasks, guarded by the list's
 * monitor. A daemon thread scans it every second; a task is due once more than showTime ms have
 * passed since startTime. Due tasks are removed and the event thread redraws the banner into the
 * same panel through AdvHelper.getImageBanner with reset false, then records a BannerShow event.
 * That call queues a new task when the banner has a show time, so rotation continues.
 */
package ru.torteza.skin.alltime24.utils;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

import ru.torteza.app.AppEnvironment;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.system.util.ThreadUtil;

/**
 * Менеджер банеров
 * 
 * 
 */
public class BannerManager {

	/** шаблон */
	private static BannerManager manager = new BannerManager();

	/** повторитель */
	private final Thread rotatorThread;

	/** очередь на построение */
	private final LinkedList<BannerManagerTask> tasks = new LinkedList<BannerManagerTask>();

	/**
	 * Конструктор
	 */
	public BannerManager() {
		// Each instance gets its own list and thread; getInstance returns the static one.
		rotatorThread = new Thread(new Rotator());
		rotatorThread.setDaemon(true);
		rotatorThread.start();
	}

	/**
	 * Получение экземпляра менеджера
	 * 
	 * @return manager
	 */
	public static BannerManager getInstance() {
		return manager;
	}

	/**
	 * Добавление задачи
	 * 
	 * @param task
	 *            - задача
	 */
	public void addTask(BannerManagerTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	/**
	 * Сброс
	 */
	public void reset() {
		synchronized (tasks) {
			tasks.clear();
		}
	}

	/**
	 * Повторитель
	 * 
	 * 
	 */
	private class Rotator implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				synchronized (tasks) {
					Iterator<BannerManagerTask> iterator = tasks.iterator();
					while (iterator.hasNext()) {
						BannerManagerTask task;
						// Start 1000, show time 15000: due once now exceeds 16000. Null entries
						// are skipped and stay.
						if ((task = iterator.next()) != null && task.getShowTime() < System.currentTimeMillis() - task.getStartTime()) {
							final BannerManagerTask task2 = task;
							// Posted, not run here, so the addTask it triggers runs later on the
							// event thread and can't change the list during this iteration.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									AdvHelper.getImageBanner(task2.getImagePanel(), task2.getService(), task2.getPlace(), task2.getWidth(),
											task2.getHeight(), task2.getListener(), false);

									// отсылка статистики
									AppEnvironment.getInstance().addAdvEvent(task2.getBannerId(), AdvStatisticType.BannerShow);
								}
							});
							// Removing through the iterator keeps the loop valid.
							iterator.remove();
						}
					}
				}
				// One-second polling, so a task can fire up to about a second late.
				ThreadUtil.sleep(1000);
			}
		}
	}

}
