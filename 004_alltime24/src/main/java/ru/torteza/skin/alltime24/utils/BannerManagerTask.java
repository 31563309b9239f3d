package ru.torteza.skin.alltime24.utils;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.reference.service.Service;

/**
 * Задача менеджера банеров
 * 
 * 
 */
public class BannerManagerTask {
	/** время старта */
	private long startTime;

	/** время показа */
	private long showTime;

	/** панель с картинкой */
	private ImagePanel imagePanel;

	/** сервис */
	private Service service;

	/** место */
	private String place;

	/** ширина */
	private int width;

	/** высота */
	private int height;

	/** слушатель построения */
	private BannerRedirectListener listener;

	/** бннер */
	private int bannerId;

	/**
	 * Конструктор
	 */
	public BannerManagerTask() {

	}

	/**
	 * Конструктор
	 * 
	 * @param startTime
	 *            время старта
	 * @param showTime
	 *            время показа
	 * @param imagePanel
	 *            панель с картинкой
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
	 * @param bannerId
	 *            банер id
	 */
	public BannerManagerTask(long startTime, long showTime, ImagePanel imagePanel, Service service, String place, int width, int height,
			BannerRedirectListener listener, int bannerId) {
		super();
		// startTime is a System.currentTimeMillis value. showTime is a duration in milliseconds,
		// not a point in time.
		this.startTime = startTime;
		this.showTime = showTime;
		// This panel is reloaded in place when the task is due.
		this.imagePanel = imagePanel;
		this.service = service;
		this.place = place;
		this.width = width;
		this.height = height;
		this.listener = listener;
		// This id is sent with the show statistic when the task runs.
		this.bannerId = bannerId;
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
		// Changing the show time also moves that moment: the task is due after startTime plus this
		// many milliseconds.
		this.showTime = showTime;
	}

	/**
	 * Получение панели с картинкой
	 * 
	 * @return imagePanel
	 */
	public ImagePanel getImagePanel() {
		return imagePanel;
	}

	/**
	 * Установка люстрации
	 * 
	 * @param imagePanel
	 *            - панель с картинкой
	 */
	public void setImagePanel(ImagePanel imagePanel) {
		this.imagePanel = imagePanel;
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
	 * Получение места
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
	 *            место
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
	 * Получение слушателя построения
	 * 
	 * @return listener
	 */
	public BannerRedirectListener getListener() {
		return listener;
	}

	/**
	 * Установка слушателя построения
	 * 
	 * @param listener
	 *            - слушатель
	 */
	public void setListener(BannerRedirectListener listener) {
		this.listener = listener;
	}

	/**
	 * Получение банера id
	 * 
	 * @return bannerId
	 */
	public int getBannerId() {
		return bannerId;
	}

	/**
	 * Установка банера id
	 * 
	 * @param bannerId
	 *            - банер id
	 */
	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	@Override
	public String toString() {
		// Lists every field. The panel, service and listener appear through their own toString.
		return "BannerManagerTask{" + "startTime=" + startTime + ", showTime=" + showTime + ", imagePanel=" + imagePanel + ", service=" + service
				+ ", place=" + place + ", width=" + width + ", height=" + height + ", listener=" + listener + ", bannerId=" + bannerId + '}';
	}
}
