/*
 * Keeps a clock and a date label current from a single daemon thread created by the lazily built
 * singleton. Each second the thread queues an event-thread update that reads whichever labels are
 * registered at that moment. The time alternates between space and colon separators so the colon
 * blinks. Labels may be swapped or set to null at any time.
 */
package ru.torteza.skin.alltime24.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ru.torteza.system.util.ThreadUtil;

public class TimeRotator {

	/**
	 * Created only inside the synchronized getInstance, which also starts the ticking thread.
	 */
	private static TimeRotator rotator;
	private SimpleDateFormat sdfTime;
	private SimpleDateFormat sdfTimecolon;
	private SimpleDateFormat sdfDate;
	private JLabel timeLabel;
	private JLabel dateLabel;
	private Thread rotatorThread;
	private boolean tic = true;

	private TimeRotator() {
		sdfTime = new SimpleDateFormat("HH mm");
		sdfTimecolon = new SimpleDateFormat("HH:mm");
		// Month names follow the JVM default locale.
		sdfDate = new SimpleDateFormat("dd MMMM yyyy");
		rotatorThread = new Thread(new Rotator());
		rotatorThread.setDaemon(true);
		rotatorThread.start();
	}

	public synchronized static TimeRotator getInstance() {
		if (rotator == null) {
			rotator = new TimeRotator();
		}
		return rotator;
	}

	/**
	 * The label is painted once immediately instead of waiting up to a second for the next tick.
	 */
	public void setTimeLabel(JLabel timeLabel) {
		this.timeLabel = timeLabel;
		final JLabel time = timeLabel;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Date d = new Date();
				if (time != null) {
					time.setText(sdfTime.format(d));
				}
			}
		});
	}

	public void setDateLabel(JLabel dateLabel) {
		this.dateLabel = dateLabel;
		final JLabel date = dateLabel;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Date d = new Date();
				if (date != null) {
					date.setText(sdfDate.format(d));
				}
			}
		});
	}

	private class Rotator implements Runnable {
		public void run() {
			// Loops until the thread is interrupted, posting one update and then sleeping 1000
			// between posts.
			while (!Thread.currentThread().isInterrupted()) {
				// update the labels on the UI thread
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JLabel time = timeLabel;
						JLabel date = dateLabel;
						Date d = new Date();
						if (time != null) {

							time.setText(tic ? sdfTime.format(d) : sdfTimecolon
									.format(d));
							// tic is read and flipped only on the event thread, so 14 05 and 14:05
							// alternate once per tick.
							tic = !tic;

						}
						if (date != null) {
							date.setText(sdfDate.format(d));
						}
					}
				});
				ThreadUtil.sleep(1000);
			}
		}

	}
}
