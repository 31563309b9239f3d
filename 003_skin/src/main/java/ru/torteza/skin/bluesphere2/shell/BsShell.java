/*
 * Builds the application's main window and rotates advertising banners at its top. The main window
 * stacks a header panel over a work area, which holds a banner strip and a content area. The
 * constructor starts one daemon thread: FlashRotator if the embedded Flash player class is
 * present, otherwise ImgRotator. The rotator and the UI share description, lastDescription,
 * serviceId and popupBanner, and the rotator sleeps on sync, which notifyServiceOpen wakes when
 * the open service changes. Banner clicks end in bannerRedirect, which dereferences guiContext, so
 * setGuiContext must be called before the first click.
 */
package ru.torteza.skin.bluesphere2.shell;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.event.MouseInputAdapter;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.GuiContext;
import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.adv.AdvExtractor;
import ru.torteza.gui.adv.ContentType;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.content.banner.BannerManager;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.screen.shell.panel.BaseTopPanel;
import ru.torteza.gui.screen.shell.panel.TopPanel;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.adv.Banner;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.system.util.PathUtils;
import ru.torteza.system.util.ThreadUtil;

/**
 * Оболочка приложения
 */
public class BsShell implements Shell {

	/**
	 * Static, so it is shared by every shell. showContent reads it once and then sets it back to
	 * false, so each setFlagUse(true) affects only the next showContent call.
	 */
	private static boolean flagUse = false;

	/**
	 * Внешая панель
	 */
	private JPanel ownerPanel;
	/**
	 * Шапка оболочки приложения
	 */
	private TopPanel topPanel;
	/**
	 * рабочий стол
	 */
	private JPanel workPanel;
	/**
	 * Панель для показа рекламных баннеров
	 */
	private JPanel bannerPanel;
	/**
	 * Панель для размещения контентной части
	 */
	private JPanel contentPanel;
	/**
	 * Monitor that the rotator thread waits on between banners. notifyServiceOpen holds it while
	 * changing serviceId and calls notifyAll to cut a banner's show time short.
	 */
	private Object sync = new Object();
	/**
	 * панель для обработки запрещенных
	 */
	private JPanel bannedPanel;

	/**
	 * Текущий контент
	 */
	private ContentScreen currentContentScreen;
	/**
	 * Контекст GUI
	 */
	private GuiContext guiContext;
	/**
	 * Логгер
	 */
	private Logger log;
	/**
	 * Текущий баннер
	 */
	private AdvDescription description;
	/**
	 * Последний баннер
	 */
	private AdvDescription lastDescription;
	/**
	 * popup экран
	 */
	private PopupScreen dialog;
	/**
	 * ID открытой услуги
	 */
	private Integer serviceId;
	/**
	 * Компонент для показа popup в баннере
	 */
	private JComponent popupBanner;

	/**
	 * The rotator thread starts before the constructor returns and uses log and bannerPanel at
	 * once, so both are assigned before it starts. guiContext is still null at this point.
	 */
	public BsShell() {
		//Создание контейнера главной панели
		ownerPanel = new JPanel() {

			// Returning false tells Swing that the children of this panel overlap, so it repaints
			// them in stacking order instead of painting each child on its own.
			@Override
			public boolean isOptimizedDrawingEnabled() {
				return false;
			}

		};
		// OverlayLayout places every child in the same area, and the child at index 0 is drawn on
		// top. topPanel therefore covers workPanel, and a bannedPanel inserted later at index 0
		// covers both.
		ownerPanel.setLayout(new OverlayLayout(ownerPanel));

		//создание шапки главной панели
		topPanel = new BaseTopPanel();
		ownerPanel.add(topPanel.getPanel());

		dialog = null;

		//Рабочая полоса.
		workPanel = new JPanel();
		// One column and three rows: a zero-height row, a Scaler.y(200) banner row and a
		// Scaler.y(824) content row, which add up to the 1024 scaled height used elsewhere. A cell
		// such as "0,2" means column 0, row 2.
		workPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{0, Scaler.y(200), Scaler.y(824)}));
		ownerPanel.add(workPanel);

		//Создание основной части окна
		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		workPanel.add(contentPanel, "0,2");

		/*
		 * Вывод рекламных баннеров
		 */
		//логгирование
		log = Logger.getLogger("adv");
		// Keeps records from the "adv" logger out of the parent loggers' appenders, so banner
		// messages go only to appenders configured for this logger.
		log.setAdditivity(false);
		//Создание панели для рекламы
		bannerPanel = ComponentUtil.createJPanelBySize(new Dimension(Scaler.x(1280), Scaler.y(200)));
		bannerPanel.setLayout(new BorderLayout());

		// This image stays as a placeholder until the rotator replaces the banner's contents. If
		// the image is missing, the strip stays empty.
		Image img = BsImageStore.getInstance().getImage("top.png");
		if (img != null) {
			bannerPanel.add(new ImagePanel(img, false));
		}

		/*
		 * Слушатель мыши
		 */
		bannerPanel.addMouseListener(new MouseInputAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				log.info("panel click");
				bannerRedirect();
			}

		});
		workPanel.add(bannerPanel, "0,1");

		Thread th;
		/*
		 * Запуск потока обработки рекламных роликов с учетом поддержки Flash
		 */
		if (isFlashSupported()) {
			log.info("Запускаю поток обработки рекламных flash-роликов");
			th = new Thread(new FlashRotator(), "FlashBannerRotator");
			th.setDaemon(true);
			th.start();
		} else {
			log.info("Запускаю поток обработки рекламных img-роликов");
			th = new Thread(new ImgRotator(), "ImgBannerRotator");
			th.setDaemon(true);
			th.start();
		}

	}

	public void setGuiContext(GuiContext guiContext) {
		this.guiContext = guiContext;
	}

	public static void setFlagUse(boolean flagUse) {
		BsShell.flagUse = flagUse;
	}

	/**
	 * Отобразить на экране соответствующий контент
	 *
	 * @param screen
	 */
	public void showContent(ContentScreen screen) {
		// Reference comparison: passing the screen that is already shown does not rebuild the
		// panel. The panel is hidden while its child is swapped. A null screen leaves it empty and
		// hidden.
		if (currentContentScreen != screen) {
			contentPanel.setVisible(false);
			contentPanel.removeAll();
			if (screen != null) {
				contentPanel.add(screen.getPanel());
				contentPanel.setVisible(true);
			}
			currentContentScreen = screen;
		}
		// Removes any previous full-screen foreground banner first, so ownerPanel never holds more
		// than one. The new one is added at index 0 so it is drawn over everything else, and it is
		// dropped if AdvHelper returns null.
		if (flagUse) {
			BannerManager.getInstance().reset();
			if (bannedPanel != null) {
				ownerPanel.remove(bannedPanel);

				bannedPanel = null;
			}
			List<Integer> bannerIds = new LinkedList<Integer>();
			bannedPanel = AdvHelper.getImageBanner(null,
					null,
					"FOREGROUND",
					Scaler.x(1280),
					Scaler.y(1024),
					null,
					null,
					bannerIds, true);
			if (bannedPanel != null) {
				bannedPanel.addMouseListener(new BannedHideListener());
				ownerPanel.add(bannedPanel, "0,0,c,c", 0);
			}
		}
		setFlagUse(false);
		topPanel.repaint();
	}

	/**
	 * Показать popup сообщение
	 *
	 * @param screen
	 */
	public void showPopup(PopupScreen screen) {
		// While dialog is non-null, bannerRedirect does nothing.
		dialog = screen;
		topPanel.showPopup(screen);
	}

	public JPanel getPanel() {
		return ownerPanel;
	}

	/**
	 * Обработчик открытия услуги
	 *
	 * @param serviceId
	 */
	@Override
	public void notifyServiceOpen(Integer serviceId) {
		// Null-safe inequality, so it acts only when the id really changes, for example null to 5,
		// 5 to 7 or 7 to null. The rotator is woken if the new service has an exclusive banner, if
		// the shell leaves a service while an exclusive banner is showing, or if the current
		// banner is tied to a service. Otherwise the new id is picked up after the current show
		// time ends.
		if (this.serviceId == null ? serviceId != null : !this.serviceId.equals(serviceId)) {
			synchronized (sync) {
				this.serviceId = serviceId;
				AdvDescription adv = AdvExtractor.getInstance().extract(BsConstants.SkinCode, "TOP", serviceId, false);
				AdvDescription cur = description;

				if (serviceId != null && adv != null && adv.getBanner() != null && adv.getBanner().isExclusive()) {
					sync.notifyAll();
				} else if (serviceId == null && cur != null && cur.getBanner() != null && cur.getBanner().isExclusive()) {
					sync.notifyAll();
				} else if (cur != null && cur.getBanner() != null && cur.getBanner().getIdService() != null) {
					sync.notifyAll();
				}
			}
		}
	}

	/**
	 * Генерация HTML-контента для каждого flash рекламного объекта
	 *
	 * @param file - Путь к содержимому рекламного файла
	 * @return - HTML контент по пути к файлу
	 */
	private String getHTMLContent(String file, int id) {
		StringBuilder sb = new StringBuilder();
		if (file == null) {
			return sb.toString();
		}
		sb.append("<html>");
		sb.append("<head>");
		sb.append("</head>");
		sb.append("<body style=\"padding:0;margin:0;overflow:hidden;cursor:none;\" onclick=\"document.click_form.submit();\" >");
		sb.append("<form style=\"padding:0;margin:0;\" name=\"click_form\" method=\"get\" action=\"command://" + id + "\"></form>");
		// The class value holds the current time in milliseconds, so each generated page has
		// different text.
		sb.append("<OBJECT class=\"a").append(System.currentTimeMillis()).append("\" classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,0,0\" WIDTH=\"").append(Scaler.x(1280)).append("\" HEIGHT=\"").append(Scaler.y(200)).append("\"  ALIGN=\"\">");
		sb.append("<PARAM NAME=\"movie\" VALUE=\"").append(file).append("\">");
		sb.append("<PARAM NAME=\"quality\" VALUE=\"high\">");
		sb.append("<PARAM NAME=\"wmode\" VALUE=\"transparent\">");
		sb.append("<EMBED src=\"").append(file).append("\" WIDTH=\"").append(Scaler.x(1280)).append("\" HEIGHT=\"").append(Scaler.y(200)).append("\" ALIGN=\"\" TYPE=\"application/x-shockwave-flash\" PLUGINSPAGE=\"http://www.macromedia.com/go/getflashplayer\" wmode=\"transparent\" allowscriptaccess=\"always\"></EMBED></OBJECT>");
		sb.append("<div style=\"width:").append(Scaler.x(1280)).append("px;height:").append(Scaler.y(200)).append("px;margin-top:-").append(Scaler.y(200)).append("px;position:relative;z-index:5;cursor:none;padding:0;\" onselectstart=\"return false;\" ondragstart=\"return false;\"></div>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Builds the same click form and covering div as getHTMLContent, with a plain img element in
	 * place of the embedded object. A null path also gives an empty string.
	 */
	private String getHTMLContentImage(String file, int id) {
		StringBuilder sb = new StringBuilder();
		if (file == null) {
			return sb.toString();
		}
		sb.append("<html>");
		sb.append("<head>");
		sb.append("</head>");
		sb.append("<body style=\"padding:0;margin:0;overflow:hidden;cursor: none;\" onclick=\"document.click_form.submit();\" >");
		sb.append("<form style=\"padding:0;margin:0;\" name=\"click_form\" method=\"get\" action=\"command://" + id + "\"></form>");
		sb.append("<img class=\"a").append(System.currentTimeMillis()).append("\" ondragstart=\"return false;\" src=\"").append(file).append("\" width=\"").append(Scaler.x(1280)).append("\" height=\"").append(Scaler.y(200)).append("\"></img>");
		sb.append("<div style=\"width:").append(Scaler.x(1280)).append("px;height:").append(Scaler.y(200)).append("px;margin-top:-").append(Scaler.y(200)).append("px;position:relative;z-index:5;cursor:none;padding:0;\" onselectstart=\"return false;\" ondragstart=\"return false;\"></div>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Обработчик очистки html-контента
	 *
	 * @return
	 */
	private String getHTMLContentEmpty() {
		// Blank page loaded when there is no banner. The time-based class makes each call produce
		// different text.
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<head class=\"a").append(System.currentTimeMillis()).append("\">");
		sb.append("</head>");
		sb.append("<body style=\"padding:0;margin:0;\" onclick=\"document.click_form.submit();\" >");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Демон ротации баннеров с flash-роликами
	 */
	private class FlashRotator implements Runnable {

		/**
		 * Created on the event thread by the first queued task and used only from later
		 * event-thread tasks.
		 */
		private JWebBrowser browser;
		/**
		 * Path of the banner last written to htmlFile. A later description with the same path is
		 * left showing without rewriting or reloading.
		 */
		private String last;
		/**
		 * A single file under the application home is overwritten for each banner, then loaded by
		 * URL and deleted when the loop ends.
		 */
		private File htmlFile;

		@Override
		public void run() {
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					log.info("Создаю JWebBrowser");
					browser = new JWebBrowser(JWebBrowser.destroyOnFinalization());
					log.info("Создан JWebBrowser: " + browser);
					browser.setBarsVisible(false);
					browser.setVisible(false);
					browser.setFocusable(false);

					//контекст клика по элементу рекламы Flash
					browser.addWebBrowserListener(new WebBrowserAdapter() {

						@Override
						public void commandReceived(WebBrowserCommandEvent e) {
							log.info("command " + e.getCommand());
							try {
								// The command text is the banner id, with any "?" removed before
								// parsing. If parsing fails, the error is logged and both the
								// click statistic and the redirect are skipped.
								AppEnvironment.getInstance().addAdvEvent(Integer.parseInt(e.getCommand().replace("?", "")), AdvStatisticType.BannerClick);
								bannerRedirect();
							} catch (Exception ex) {
								log.error(ex, ex);
							}
						}

					});
				}
			});
			htmlFile = new File(PathUtils.getAppHome() + File.separator + "banners" + File.separator + "content.html");
			// The browser is added to the strip only after a 15-second pause. The event queue runs
			// tasks in order, so the task that creates the browser runs before this add.
			ThreadUtil.sleep(15000);
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					bannerPanel.add(browser);
				}

			});
			last = "";
			while (!Thread.currentThread().isInterrupted()) {
				// serviceId is read once, so the extraction and the check before waiting use the
				// same value.
				Integer srvId = serviceId;
				description = AdvExtractor.getInstance().extract(BsConstants.SkinCode, "TOP", srvId);
				log.info("Обрабатываю: " + description);
				if (description != null) {
					if (!(last.equals(description.getPath()))) {
						last = (description.getPath() == null) ? "" : description.getPath();
						if (description.getContentType() == ContentType.Flash) {
							PrintWriter pw = null;
							try {
								pw = new PrintWriter(htmlFile);
								pw.write(getHTMLContent(description.getPath(), description.getBanner().getId()));
							} catch (Exception ex) {
								log.error(ex, ex);
								ThreadUtil.sleep(30000L);
								continue;
							} finally {
								try {
									pw.close();
								} catch (Exception ex) {
								}
							}
							// Loading and showing happen on the event thread because the browser
							// is a Swing component.
							EventQueue.invokeLater(new Runnable() {

								@Override
								public void run() {
									log.info("Задаю контент");
									browser.navigate("file://" + htmlFile.getAbsolutePath());
									log.info("Показываю браузер");
									browser.setVisible(true);
								}
							});
						} else if (description.getContentType() == ContentType.Image) {
							PrintWriter pw = null;
							try {
								pw = new PrintWriter(htmlFile);
								pw.write(getHTMLContentImage(description.getPath(), description.getBanner().getId()));
							} catch (Exception ex) {
								log.error(ex, ex);
								ThreadUtil.sleep(30000);
								continue;
							} finally {
								try {
									pw.close();
								} catch (Exception ex) {
								}
							}
							EventQueue.invokeLater(new Runnable() {

								@Override
								public void run() {
									log.info("Задаю контент");
									browser.navigate("file://" + htmlFile.getAbsolutePath());
									log.info("Показываю браузер");
									browser.setVisible(true);
								}
							});
						}
					}
				} else {
					// With no banner, the browser is hidden and given the empty page.
					EventQueue.invokeLater(new Runnable() {

						@Override
						public void run() {
							log.info("JWebBrowser: " + browser);
							log.info("Скрываю браузер");
							browser.setVisible(false);
							log.info("Обнуляю контент");
							browser.setHTMLContent(getHTMLContentEmpty());
						}
					});
				}
				lastDescription = description;
				try {
					log.info("Засыпаю");
					// If serviceId changed after srvId was read, the wait is skipped and the loop
					// extracts again at once. Otherwise it waits 5 seconds with no banner, or the
					// banner's show time in seconds, 60 by default; a show time of 20 gives
					// wait(20000). A notifyAll from notifyServiceOpen ends the wait early.
					synchronized (sync) {
						if (serviceId == srvId) {
							if (description == null) {
								sync.wait(5000);
							} else {
								sync.wait(((description.getBanner().getShowTime() == null) ? 60 : description.getBanner().getShowTime()) * 1000);
							}
						}
					}
				} catch (InterruptedException ex) {
					// Restoring the interrupt flag makes the loop condition false, so the thread
					// leaves the loop and deletes htmlFile.
					Thread.currentThread().interrupt();
				}
			}
			try {
				htmlFile.delete();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Демон ротации баннеров с картинками
	 */
	private class ImgRotator implements Runnable {

		/**
		 * The queued event-thread tasks read this field when they run, not when they are queued,
		 * so they add whichever panel was assigned last.
		 */
		JPanel panel = null;

		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				Integer srvId = serviceId;
				description = AdvExtractor.getInstance().extract(BsConstants.SkinCode, "TOP", srvId);
				log.info("Обрабатываю: " + description);
				// popupBanner is cleared and rebuilt only when a new image banner is loaded.
				// This is an identity check. Panels are rebuilt only when the extractor returns a
				// different object.
				if (lastDescription != description) {
					popupBanner = null;
					if (description != null && description.getContentType() == ContentType.Image) {
						// URLs ending in .gif are shown through a JLabel. Other images are drawn
						// by an ImagePanel. Both are sized from bannerPanel's current size, read
						// on this thread.
						if (description.getBanner().getUrl() != null && description.getBanner().getUrl().endsWith(".gif")) {
							panel = ComponentUtil.createJPanelBySize(bannerPanel.getWidth(), bannerPanel.getHeight());
							panel.setOpaque(false);
							panel.setLayout(new BorderLayout());
							panel.add(new JLabel(BsImageStore.getInstance().getGIFBannerBySize(description.getBanner().getUrl(), bannerPanel.getSize().width, bannerPanel.getSize().height)));
						} else {
							panel = new ImagePanel(BsImageStore.getInstance().getBannerBySize(description.getBanner().getUrl(), bannerPanel.getSize().width, bannerPanel.getSize().height), false);
						}

						//попытка загрузить воспломогательный PopupBanner в фоновым режиме
						popupBanner = AdvHelper.getPopupBanner(description.getBanner().getPopupUrl(), bannerPanel.getSize().width, bannerPanel.getSize().height);

						EventQueue.invokeLater(new Runnable() {

							@Override
							public void run() {
								if (panel != null) {
									bannerPanel.setVisible(false);
									bannerPanel.removeAll();
									bannerPanel.add(panel);
									bannerPanel.setVisible(true);
								}
							}
						});
					} else if (description == null) {
						panel = new ImagePanel(BsImageStore.getInstance().getImage("top.png"), false);
						EventQueue.invokeLater(new Runnable() {

							@Override
							public void run() {
								if (panel != null) {
									bannerPanel.setVisible(false);
									bannerPanel.removeAll();
									bannerPanel.add(panel);
									bannerPanel.setVisible(true);
								}
							}
						});
					}
				}
				lastDescription = description;
				try {
					log.info("Засыпаю");
					synchronized (sync) {
						if (serviceId == srvId) {
							if (description == null) {
								sync.wait(5000);
							} else {
								sync.wait(((description.getBanner().getShowTime() == null) ? 60 : description.getBanner().getShowTime()) * 1000);
							}
						}
					}
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Метод проверки поддержки Flash
	 *
	 * @return
	 */
	private boolean isFlashSupported() {
		// Only checks that the class can be loaded and initialized from the classpath.
		try {
			Class.forName("chrriis.dj.nativeswing.swtimpl.components.JFlashPlayer");
			return true;
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}

	/**
	 * Класс-слушатель запрещенных событий
	 */
	private class BannedHideListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// The panel is only hidden here. It stays in ownerPanel until the next showContent
			// with flagUse set removes it.
			if (bannedPanel != null) {
				UserAction.getInstance().update();
				bannedPanel.setVisible(false);
			}
		}

	}

	/**
	 * Процедура редиректа из баннера
	 */
	private void bannerRedirect() {
		// description is copied into desc once because the rotator thread may replace it. The
		// cases are tried in order: open the menu item of the referred service, then open by
		// label, then show popupBanner in the strip. Nothing happens while dialog is non-null.
		if (guiContext.isCanRedirect()) {
			log.info("Redirect from banner");
			AdvDescription desc = description;
			if (desc != null && dialog == null) {
				Banner bnr = desc.getBanner();
				if (bnr != null && bnr.getIdReferService() != null) {
					/*
					 * 1 связанная услуга
					 */
					MenuByServiceIdVisitor visitor = new MenuByServiceIdVisitor(bnr.getIdReferService());
					MenuUtils.processMenu(visitor);
					MenuItem mi = visitor.getMenuItem();
					if (mi != null) {
						AppEnvironment.getInstance().open(mi);
					} else {
						log.info("MenuItem not found");
					}
				} else if (bnr != null && bnr.getLabel() != null) {
					/*
					 * 2 дополнительная услуга
					 */
					AppEnvironment.getInstance().open(bnr.getLabel());
				} else {
					/*
					 * 3 показ заставки
					 */
					if (popupBanner != null) {
						bannerPanel.setVisible(false);
						bannerPanel.removeAll();
						bannerPanel.add(popupBanner);
						bannerPanel.setVisible(true);
					} else {
						log.info("Banner not found");
					}
				}
			} else {
				log.info("Description not found");
			}
		}
	}

}
