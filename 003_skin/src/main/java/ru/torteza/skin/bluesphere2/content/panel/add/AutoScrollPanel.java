/*
 * Shows bold text in a label inside a borderless, transparent scroll pane and scrolls it up and
 * down by itself. A daemon Rotator thread waits on the shared lock while the text is null or
 * empty. setText stores the text, puts the scroll bar back at the top and wakes the thread. While
 * the panel is visible, the thread pauses three seconds at each end and otherwise posts one-unit
 * steps to the event queue every 35 ms. While the panel is hidden, it checks again once a second.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class AutoScrollPanel {

    private JPanel panel;
    private JScrollPane scrollPane;
    private JLabel label;
    /**
     * The Rotator thread reads this to decide whether to wait. It is volatile so that the value
     * written by setText on another thread is seen there.
     */
    private volatile String text;
    private Thread thread;
    private Object lock;
    /**
     * This is the step added to the scroll bar value on each tick: 1 moves the text up (the view
     * goes down) and -1 moves it back. Only the Rotator thread writes it.
     */
    private int scrollDirection = 1;

    public AutoScrollPanel() {
        panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);

        scrollPane = new JScrollPane();
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setOpaque(false);
        panel.add(scrollPane);

        lock = new Object();

        label = new JLabel();
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setFont(FontFactory.getInstance().createBoldFont(25));
        label.setForeground(BsConstants.textColor);

        scrollPane.getViewport().setOpaque(false);
        scrollPane.setViewportBorder(null);
        scrollPane.setViewportView(label);
        // The vertical bar is never drawn, but its model still holds the range that the Rotator
        // reads and moves.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        thread = new Thread(new Rotator());
        // As a daemon, the thread does not keep the JVM running once the other threads end.
        thread.setDaemon(true);
        thread.start();
    }

    public void setText(String text) {
        this.text = text;
        label.setText(text);
        // Resetting to 0 makes the next tick see the text as at the top, so it pauses three
        // seconds before scrolling again.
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

                    if (panel.isVisible()) {
                        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
                        // True only when the content is taller than the view and the view is at
                        // the bottom. For example, with maximum 500, visible amount 200 and value
                        // 300: 300 + 200 == 500 and 200 != 500, so the direction flips to -1.
                        boolean preCheck = (scrollBar.getVisibleAmount() != scrollBar.getMaximum()) &&
                                ((scrollBar.getValue() + scrollBar.getVisibleAmount()) == scrollBar.getMaximum());

                        // The top check comes first. When the text fits, the value is 0, so this
                        // branch wins each time: the direction becomes 1, there is a 3 s pause,
                        // and the step to 1 is clamped back to 0 by the scroll bar's range model,
                        // so the text stays still.
                        if (scrollBar.getValue() == 0) {
                            scrollDirection = 1;
                            Thread.sleep(3000);
                        } else if (preCheck || (scrollBar.getVisibleAmount() == scrollBar.getMaximum())) {
                            scrollDirection = -1;
                            Thread.sleep(3000);
                        }

                        // The scroll bar is changed only on the event thread, and scrollDirection
                        // is read when the runnable runs there.
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                scrollPane.getVerticalScrollBar().setValue(
                                        scrollPane.getVerticalScrollBar().getValue() + scrollDirection
                                );
                            }
                        });

                        // One unit per 35 ms is about 28 units a second.
                        Thread.sleep(35);
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException ie) {
                    // Setting the interrupt flag again makes the while condition end the loop on
                    // its next check.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

}
