package ru.torteza.skin.alltime24.utils;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.reference.service.Service;

/**
 * Задача бновера
 * 
 * 
 */
public class BrowserBannerManagerTask {
	/** время старта */
	private long startTime;

	/** время показа */
	private long showTime;

	/** браузер */
	private JWebBrowser browser;

	/** сервис */
	private Service service;

	/** место */
	private String place;

	/** ширина */
	private int width;

	/** высота */
	private int height;

	/** слушатель перенаправления */
	private BannerRedirectListener listener;

	/**
	 * Конструктор
	 */
	public BrowserBannerManagerTask() {

	}

	/**
	 * Конструктор
	 * 
	 * @param startTime
	 *            время старта
	 * @param showTime
	 *            время показа
	 * @param browser
	 *            веб браузер
	 * @param service
	 *            сервис
	 * @param place
	 *            место
	 * @param width
	 *            ширина
	 * @param height
	 *            высота
	 * @param listener
	 *            слушатель
	 */
	public BrowserBannerManagerTask(long startTime, long showTime, JWebBrowser browser, Service service, String place, int width, int height,
			BannerRedirectListener listener) {
		super();
		// startTime is a System.currentTimeMillis value. showTime is a duration in milliseconds.
		this.startTime = startTime;
		this.showTime = showTime;
		// This browser is reinitialised in place when the task is due.
		this.browser = browser;
		this.service = service;
		this.place = place;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	/**
	 * Получение времени старта
	 * 
	 * @return startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * Установка времени старта
	 * 
	 * @param startTime
	 *            - время старта
	 */
	public void setStartTime(long startTime) {
		// Changing the start time moves the moment the rotator treats the task as due.
		this.startTime = startTime;
	}

	/**
	 * Получение времени показа
	 * 
	 * @return showTime
	 */
	public long getShowTime() {
		return showTime;
	}

	/**
	 * Установка времени показа
	 * 
	 * @param showTime
	 *            - время показа
	 */
	public void setShowTime(long showTime) {
		// The task is due after startTime plus this many milliseconds.
		this.showTime = showTime;
	}

	/**
	 * Получение браузера
	 * 
	 * @return browser
	 */
	public JWebBrowser getBrowser() {
		return browser;
	}

	/**
	 * Установка браузера
	 * 
	 * @param browser
	 *            - браузер
	 */
	public void setBrowser(JWebBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Получение сервиса
	 * 
	 * @return service
	 */
	public Service getService() {
		return service;
	}

	/**
	 * Установка сервиса
	 * 
	 * @param service
	 *            - сервис
	 */
	public void setService(Service service) {
		this.service = service;
	}

	/**
	 * Получение плейса
	 * 
	 * @return place
	 */
	public String getPlace() {
		return place;
	}

	/**
	 * Установка места
	 * 
	 * @param place
	 *            - место
	 */
	public void setPlace(String place) {
		this.place = place;
	}

	/**
	 * Получение ширины
	 * 
	 * @return width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Установка ширины
	 * 
	 * @param width
	 *            - ширина
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Получение высоты
	 * 
	 * @return height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Установка высоты
	 * 
	 * @param height
	 *            - высота
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Получение слушателя
	 * 
	 * @return listener
	 */
	public BannerRedirectListener getListener() {
		return listener;
	}

	/**
	 * Установка слушателя
	 * 
	 * @param listener
	 *            - слушатель
	 */
	public void setListener(BannerRedirectListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		// Lists every field. The browser, service and listener appear through their own toString.
		return "BannerManagerTask{" + "startTime=" + startTime + ", showTime=" + showTime + ", browser=" + browser + ", service=" + service + ", place="
				+ place + ", width=" + width + ", height=" + height + ", listener=" + listener + '}';
	}
}
