/*
 * Lazily built singleton with one slot for a browser-banner task; setTask replaces it and null
 * clears it. A daemon thread checks the slot once a second under the instance monitor. When due,
 * it clears the slot and posts a reload to the event thread: FlashService.reset, then
 * AdvHelper.initWebBrowser with the stored values, collecting shown banner ids that are sent as
 * BannerShow. initWebBrowser may put a new task in the slot, continuing rotation.
 */
package ru.torteza.skin.alltime24.utils;

import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import ru.torteza.app.AppEnvironment;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.system.util.ThreadUtil;

/**
 * Менеджер бновера
 * 
 * 
 */
public class BrowserBannerManager {

	/** единственный класс */
	private static BrowserBannerManager manager;

	/** повторитель */
	private final Thread rotatorThread = new Thread(new Rotator());

	/** задача */
	private BrowserBannerManagerTask task;

	/**
	 * Конструктор
	 */
	public BrowserBannerManager() {
		rotatorThread.setDaemon(true);
		rotatorThread.start();
	}

	/**
	 * Получение экземпляра бновера
	 * 
	 * @return manager
	 */
	public static synchronized BrowserBannerManager getInstance() {
		// Class-level synchronization, so concurrent first calls create one instance and one
		// thread.
		if (manager == null) {
			manager = new BrowserBannerManager();
		}
		return manager;
	}

	/**
	 * Установка задачи
	 * 
	 * @param task
	 *            - задача
	 */
	public void setTask(BrowserBannerManagerTask task) {
		// Same monitor as the checking thread, so a replacement can't interleave with the due
		// check.
		synchronized (this) {
			this.task = task;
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
				synchronized (BrowserBannerManager.this) {
					// Due when elapsed time exceeds showTime, both in milliseconds.
					if (task != null && task.getShowTime() < System.currentTimeMillis() - task.getStartTime()) {
						// задача сбрасывается ниже, поэтому запоминаем её для обработчика
						final BrowserBannerManagerTask current = task;
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Filled by initWebBrowser with the id of the banner actually
								// shown, possibly none.
								List<Integer> bi = new LinkedList<Integer>();
								FlashService.reset();
								AdvHelper.initWebBrowser(
										current.getBrowser(),
										current.getService(),
										current.getPlace(),
										current.getWidth(),
										current.getHeight(),
										current.getListener(),
										bi);
								
								// отсылка статистики
								AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
							}
						});
						// Cleared so a task fires once; the next one comes from initWebBrowser on
						// the event thread.
						task = null;
					}
				}
				// Polling granularity is one second.
				ThreadUtil.sleep(1000);
			}
		}
	}

}
