/*
 * Shows one gray bold label in a transparent scroll pane whose vertical scrollbar is hidden, and
 * moves that scrollbar slowly down and back up from a daemon thread started in the constructor.
 * setText replaces the label text, jumps back to the top and wakes the thread, which sleeps on
 * lock while the text is null or empty. Each pass the thread reads the scrollbar, pauses three
 * seconds at the top or bottom and sets the direction, then posts a one-unit move to the Swing
 * event queue every 35 ms. While the panel is hidden it only checks again once a second.
 */
package ru.torteza.skin.alltime24.shell.gui.components;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.bundle.FontFactory;

/**
 * Компонент авто прокрутки
 * 
 * 
 */
public class AutoScrollPanel {
	/** панель */
	private JPanel panel;

	/** скрол панель */
	private JScrollPane scrollPane;

	/** скроллабле панель */
	private ScrollabePanel scrollabePanel;

	/** надпись */
	private JLabel label;

	/**
	 * Volatile so the scrolling thread sees text written by setText from another thread; null or
	 * empty makes that thread wait on lock.
	 */
	private volatile String text;

	private Thread rotatorThread;

	/** блокировщик */
	private Object lock;

	/**
	 * Direction of travel, +1 down and -1 up; set only by the scrolling thread and read by the
	 * moves it posts.
	 */
	private int scrollStep = 1;

	/**
	 * Конструктор
	 */
	public AutoScrollPanel() {
		panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);

		// надпись
		label = new JLabel();
		label.setVerticalAlignment(JLabel.TOP);
		label.setFont(FontFactory.getInstance().createBoldFont(22f));
		label.setForeground(BsConstants.getTextColorGray());

		scrollabePanel = new ScrollabePanel(true, false);
		scrollabePanel.setOpaque(false);
		scrollabePanel.add(label);

		scrollPane = new JScrollPane(scrollabePanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setOpaque(false);
		panel.add(scrollPane);

		lock = new Object();

		scrollPane.getViewport().setOpaque(false);
		scrollPane.setViewportBorder(null);
		// The hidden scrollbar still holds the value the scrolling thread changes.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		// Daemon, so this thread never keeps the JVM alive; each instance owns one.
		rotatorThread = new Thread(new Rotator());
		rotatorThread.setDaemon(true);
		rotatorThread.start();
	}

	/**
	 * Установка текста
	 * 
	 * @param text
	 *            - текст
	 */
	public void setText(final String text) {
		this.text = text;

		label.setText(this.text);
		// Value 0 restarts the new text from its top, and the thread then pauses three seconds and
		// scrolls down.
		scrollPane.getVerticalScrollBar().setValue(0);
		// Notify under the same monitor the thread waits on, or it would stay blocked.
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Получение надписи
	 * 
	 * @return label
	 */
	public JLabel getLabel() {
		return label;
	}

	/**
	 * Получение панели
	 * 
	 * @return panel
	 */
	public JPanel getPanel() {
		return panel;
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
				try {

					synchronized (lock) {
						if (text == null || text.isEmpty()) {
							lock.wait();
						}
					}

					if (panel.isVisible()) {

						boolean preCheck;
						JScrollBar scrollBar;
						// True when the content is taller than the view and the view touches the
						// bottom, e.g. maximum 300, visible 100, value 200 gives 200 + 100 = 300.
						preCheck = (scrollBar = scrollPane.getVerticalScrollBar()).getVisibleAmount() != scrollBar.getMaximum()
								&& scrollBar.getValue() + scrollBar.getVisibleAmount() == scrollBar.getMaximum();
						
						if (scrollBar.getValue() == 0) {
							scrollStep = 1;
							Thread.sleep(3000);
						} else if (preCheck || scrollBar.getVisibleAmount() == scrollBar.getMaximum()) {
							scrollStep = -1;
							Thread.sleep(3000);
						}

						// The move runs on the event thread; the scrollbar model clamps the value,
						// so a step past either end leaves it at the edge.
						EventQueue.invokeLater(new Runnable() {
							@Override
							public void run() {
								scrollPane.getVerticalScrollBar().setValue((scrollPane.getVerticalScrollBar().getValue() + scrollStep));
							}
						});

						// 35 ms per unit is about 28 units per second.
						Thread.sleep(35);
					} else {
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					// Restores the flag the catch cleared, so the loop condition ends the thread.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

}
