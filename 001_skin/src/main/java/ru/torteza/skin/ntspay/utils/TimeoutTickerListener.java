package ru.torteza.skin.ntspay.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;

import ru.torteza.cash.Sum;
import ru.torteza.gui.useraction.UserAction;

/**
 * Слушатель таймера, который выполняет отрисовку текста с указанием оставшегося времени до следующего экрана.
 */
public class TimeoutTickerListener implements ActionListener {

	/**
	 * One shared instance, so the label, sum and texts carry over between screens until they are
	 * set again.
	 */
	private static TimeoutTickerListener instance;
	private int timeout = 0;
	private Sum changeSum;
	private JLabel lbl;
	private String initText;
	private String text;

	private TimeoutTickerListener() {
	}

	public static TimeoutTickerListener getInstance() {
		if (instance == null) {
			instance = new TimeoutTickerListener();
		}
		return instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// For example, left = 125 shows "02:05". A negative left shows the plain text.
		int left = timeout - UserAction.getInstance().getTimeout();
		// Without a nonzero change sum, only the original label text is shown.
		if (left < 0 || changeSum == null || changeSum.compareTo(new Sum(0)) == 0) {
			left = 0;
			lbl.setText(initText);
		} else
			lbl.setText("<html>&nbsp;&nbsp;" + initText + "&nbsp;&nbsp;<br><font size='4'>" + (text == null || text.isEmpty()?"":text + " - ") + String.format("%02d:%02d", (left / 60), (left % 60)).toUpperCase() + "</font>");
	}

	public void setChangeSum(Sum changeSum) {
		this.changeSum = changeSum;
	}

	public void setTimeout(int TIMEOUT) {
		this.timeout = TIMEOUT;
	}

	/**
	 * Captures the label's current text, so call this before the first tick rewrites it into HTML.
	 */
	public void setLbl(JLabel lbl) {
		this.lbl = lbl;
		this.initText = lbl.getText();
	}
	public void setBeforeText(String text) {
		this.text = text;
	}

	/**
	 * Runs a screen's countdown timer only while the screen's panel is showing: it starts when the
	 * panel is shown and stops when the panel is hidden or taken off the screen.
	 */
	public static void runWhileShowing(final JComponent panel, final Timer timer) {
		panel.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
					if (panel.isShowing()) {
						timer.start();
					} else {
						timer.stop();
					}
				}
			}
		});
	}
}
