/*
 * Shows text in a label inside a scroll pane whose vertical bar is hidden, and a daemon thread
 * started by the constructor scrolls it up and down on its own. The thread waits on lock while the
 * text is null or empty; setText stores the text, rewinds to the top and wakes the thread.
 * Scrolling moves one unit every 35 ms, pauses 3 seconds at the top and at the bottom, and then
 * reverses direction. Scroll bar changes are queued on the Swing event thread.
 */
package ru.torteza.skin.kengu24.content.panel.add;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class AutoScrollPanel {
    private JPanel panel;
    private JScrollPane scrollPane;
    private JLabel label;
    /**
     * Written by setText and read by the rotator thread to decide whether to wait.
     */
    private volatile String text;
    private Thread rotatorThread;
    private Object lock;
    /**
     * Direction of travel, +1 down or -1 up; set by the rotator thread and read inside the
     * event-thread task it posts.
     */
    private int step = 1;

    public AutoScrollPanel(int fontSize) {
        panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        scrollPane = new JScrollPane();
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setOpaque(false);
        panel.add(scrollPane);
        lock = new Object();
        label = BsButtonFactory.createComissionLabel();
        label.setFont(FontFactory.getInstance().createFont(fontSize));
        scrollPane.setViewportBorder(null);
        scrollPane.setViewportView(label);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The thread stops only when interrupted, and because it is a daemon it does not keep the
        // JVM alive.
        rotatorThread = new Thread(new Rotator());
        rotatorThread.setDaemon(true);
        rotatorThread.start();
    }

    public void setText(String text) {
        this.text = text;
        label.setText(text);
        // Rewinding to 0 makes the rotator treat its next pass as being at the top, so it pauses 3
        // seconds before scrolling the new text.
        scrollPane.getVerticalScrollBar().setValue(0);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public JLabel getLabel() {
        return label;
    }

    public JPanel getPanel() {
        return panel;
    }

    private class Rotator implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    synchronized (lock) {
                        if (text == null || text.isEmpty()) {
                            lock.wait();
                        }
                    }
                    // While the panel is hidden, the thread polls once a second instead of
                    // scrolling.
                    if (panel.isVisible()) {
                        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
                        // True when the content is taller than the viewport and the bar sits at
                        // its end, that is, when value plus extent equals maximum.
                        boolean preCheck = (scrollBar.getVisibleAmount() != scrollBar.getMaximum()) && (scrollBar.getValue() + scrollBar
                                .getVisibleAmount() == scrollBar.getMaximum());
                        // The top check comes first, so text that fits entirely (extent equals
                        // maximum, value 0) keeps landing here. Step becomes 1, setValue(1) is
                        // clamped back to 0 by the scroll bar model, and the thread just idles in
                        // 3-second sleeps.
                        if (scrollBar.getValue() == 0) {
                            step = 1;
                            Thread.sleep(3000);
                        } else if (preCheck || (scrollBar.getVisibleAmount() == scrollBar.getMaximum())) {
                            step = -1;
                            Thread.sleep(3000);
                        }
                        // Step is read when the task runs on the event thread, so a direction
                        // change made in the meantime already applies to it.
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                scrollPane.getVerticalScrollBar().setValue(
                                        scrollPane.getVerticalScrollBar().getValue() + step);
                            }
                        });
                        Thread.sleep(35);
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag so that the loop condition sees it and the
                    // thread exits.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
