/*
 * Shows the seconds remaining before a user-inactivity timeout in a label, updating on each timer
 * event.
 */
package ru.torteza.skin.alltime24.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import ru.torteza.gui.useraction.UserAction;

public class TimeoutTickerListener implements ActionListener {
	private static TimeoutTickerListener instance;
	private int timeout = 0;
	private JLabel lbl;

	public static TimeoutTickerListener getInstance() {
		if (instance == null) {
			instance = new TimeoutTickerListener();
		}
		return instance;
	}

	/**
	 * setLbl must have been called before the first event. For example, timeout 60 with 45 elapsed
	 * shows "15". Once elapsed time passes the timeout, the label is cleared.
	 */
	public void actionPerformed(ActionEvent e) {
		int left;
		if ((left = timeout - UserAction.getInstance().getTimeout()) < 0) {
			lbl.setText("");
			return;
		}
		lbl.setText(String.valueOf(left));

	}

	public void setTimeout(int TIMEOUT) {
		timeout = TIMEOUT;
	}
	
	public void setLbl(JLabel lbl){
		this.lbl = lbl;
	}

}
