/*
 * Shows banner content in embedded web browsers. init registers a browser, writes a generated HTML
 * page for a Flash or image banner to a file and navigates the browser to it on the event thread.
 * The last generated page is kept so setVisible can restore it. reset and resetFull hide every
 * registered browser and forget them. All access to the registered set goes through class-level
 * synchronization, and every browser call runs on the Swing event thread.
 */
package ru.torteza.skin.alltime24.utils;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.EventQueue;
import java.io.File;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.adv.ContentType;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.system.util.PathUtils;

public class FlashService {
	private static Logger log = Logger.getLogger("adv");
	/**
	 * Browsers registered by init. It is read and changed only under the class lock, or from code
	 * run while a synchronized method holds it.
	 */
	private static Set<JWebBrowser> clearSet = new HashSet<JWebBrowser>();

	static {
		log.setAdditivity(false);
	}

	/**
	 * Page most recently written by init, or an empty page before any init. setVisible(true)
	 * reloads it into every registered browser.
	 */
	private static String lastHTMLContent;
	static {
		lastHTMLContent = getHTMLContentEmpty();
	}

	/**
	 * Catches and logs any failure, including interruption while waiting for the event thread, so
	 * callers never see an exception.
	 */
	public static void setVisible(final boolean visible) {
		try {

			// invokeAndWait cannot be called from the event thread itself, so on that thread the
			// work runs inline. Other threads block until it finishes.
			if (SwingUtilities.isEventDispatchThread()) {
				for (JWebBrowser it : snapshot()) {
					log.info("Устанавливаю видимость браузера: " + visible);
					// Content is loaded before a browser is shown, and a browser is hidden before
					// its content is blanked, so a stale or empty page is never visible.
					if (visible) {
						log.info("Задаю контент");
						it.setHTMLContent(lastHTMLContent);
						it.setVisible(visible);
					} else {
						log.info("Обнуляю контент");
						it.setVisible(visible);
						it.setHTMLContent(getHTMLContentEmpty());
					}
				}
			} else {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						for (JWebBrowser it : snapshot()) {
							log.info("Устанавливаю видимость браузера: "
									+ visible);
							if (visible) {
								log.info("Задаю контент");
								it.setHTMLContent(lastHTMLContent);
								it.setVisible(visible);
							} else {
								it.setVisible(visible);
								log.info("Обнуляю контент");
								it.setHTMLContent(getHTMLContentEmpty());
							}
						}
					}
				});
			}
		} catch (Exception ex) {
			log.error(ex, ex);
		}
	}

	/**
	 * Copies the set under the class lock so event-thread loops do not iterate the live set while
	 * init or reset modifies it.
	 */
	private synchronized static Set<JWebBrowser> snapshot() {
		return new HashSet<JWebBrowser>(clearSet);
	}

	/**
	 * Hiding is only queued to the event thread, but the set is cleared at once. The queued tasks
	 * keep their own references to the browsers.
	 */
	public synchronized static void reset() {
		for (final JWebBrowser it : clearSet) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					log.info("Скрываю браузер");
					it.setVisible(false);
					log.info("Обнуляю контент");
					it.setHTMLContent(getHTMLContentEmpty());
				}
			});
		}
		clearSet.clear();
	}

	/**
	 * Unlike reset, this waits until every browser is hidden and blanked before returning. It
	 * holds the class lock for that whole time.
	 */
	public synchronized static void resetFull() {
		try {

			if (SwingUtilities.isEventDispatchThread()) {
				for (JWebBrowser it : clearSet) {
					log.info("Скрываю браузер");
					it.setVisible(false);
					log.info("Обнуляю контент");
					it.setHTMLContent(getHTMLContentEmpty());
				}
				clearSet.clear();
			} else {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						for (JWebBrowser it : clearSet) {
							log.info("Скрываю браузер");
							it.setVisible(false);
							log.info("Обнуляю контент");
							it.setHTMLContent(getHTMLContentEmpty());
						}
						clearSet.clear();
					}
				});
			}
		} catch (Exception ex) {
			log.error(ex, ex);
		}

	}

	/**
	 * Returns true when the description is non-null and its file exists, even for a content type
	 * that is neither Flash nor Image. It returns false if writing the page fails, or, after
	 * queueing a hide, when there is nothing to show.
	 */
	public synchronized static boolean init(final JWebBrowser browser,
			final AdvDescription description, int width, int height,
			BannerRedirectListener ls) {
		// The browser is registered before any check, so reset covers it even when init returns
		// false.
		clearSet.add(browser);
		// браузер компонент
		browser.putClientProperty("rl", ls);
		if (description != null
				&& new File(description.getPath()).exists()) {
			browser.putClientProperty("rs", description.getBanner()
					.getIdReferService());
			browser.putClientProperty("rlb", description.getBanner()
					.getLabel());
			// Each banner gets its own page file, e.g. id 42 gives <app home>/banners/42.html,
			// overwritten on every init.
			final File htmlFile = new File(PathUtils.getAppHome()
					+ File.separator + "banners" + File.separator
					+ description.getBanner().getId() + ".html");
			// Flash and Image differ only in which generator builds the page. The file is written
			// before the navigation is queued, so the browser loads finished content.
			if (description.getContentType() == ContentType.Flash) {
				PrintWriter pw = null;
				try {
					pw = new PrintWriter(htmlFile);
					lastHTMLContent = (getHTMLContent(
							description.getPath(), description
									.getBanner().getId(), width, height));
					pw.write(lastHTMLContent);

				} catch (Exception ex) {
					log.error(ex, ex);
					return false;
				} finally {
					try {
						pw.close();
					} catch (Exception ex) {
					}
				}
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						log.info("Задаю контент");
						browser.navigate("file://"
								+ htmlFile.getAbsolutePath());
						log.info("Показываю браузер");
						browser.setVisible(true);
					}
				});

			} else if (description.getContentType() == ContentType.Image) {
				PrintWriter pw = null;
				try {
					pw = new PrintWriter(htmlFile);
					lastHTMLContent = (getHTMLContentImage(
							description.getPath(), description
									.getBanner().getId(), width, height));
					pw.write(lastHTMLContent);

				} catch (Exception ex) {
					log.error(ex, ex);
					return false;
				} finally {
					try {
						pw.close();
					} catch (Exception ex) {
					}
				}
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						log.info("Задаю контент");
						browser.navigate("file://"
								+ htmlFile.getAbsolutePath());
						log.info("Показываю браузер");
						browser.setVisible(true);
					}
				});

			}
			return true;
		}
		// Reached for a null description or a missing content file; the browser is blanked and
		// hidden.
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				log.info("Скрываю браузер");
				browser.setVisible(false);
				log.info("Обнуляю контент");
				browser.setHTMLContent(getHTMLContentEmpty());

			}
		});
		return false;
	}

	private static String getHTMLContent(String file, int id, int width,
			int height) {
		StringBuilder sb = new StringBuilder();
		if (file == null) {
			return sb.toString();
		}
		sb.append("<html>");
		sb.append("<head>");
		sb.append("</head>");
		sb
				.append("<body style=\"padding:0;margin:0;overflow:hidden;cursor:none;\" onclick=\"document.click_form.submit();\" >");
		sb.append("<form style=\"padding:0;margin:0;\" name=\"click_form\" method=\"get\" action=\"command://"
				+ id + "\"></form>");
		// The timestamp class makes each generated page text differ from the previous one. OBJECT
		// dimensions go through Scaler, while EMBED and the overlay use the raw width and height.
		sb
				.append(
						"<OBJECT class=\"a").append(System.currentTimeMillis()).append("\" classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,0,0\" WIDTH=\"")
				.append(Scaler.x(width)).append("\" HEIGHT=\"").append(Scaler.y(height)).append("\"  ALIGN=\"\">");
		sb.append("<PARAM NAME=\"movie\" VALUE=\"").append(file)
				.append("\">");
		sb.append("<PARAM NAME=\"quality\" VALUE=\"high\">");
		sb.append("<PARAM NAME=\"wmode\" VALUE=\"transparent\">");
		sb
				.append("<EMBED src=\"").append(file)
				.append(
						"\" WIDTH=\"")
				.append(width).append("\" HEIGHT=\"").append(height).append("\" ALIGN=\"\" " +
						"TYPE=\"application/x-shockwave-flash\" PLUGINSPAGE=\"http://www.macromedia.com/go/getflashplayer\" " +
						"wmode=\"transparent\" allowscriptaccess=\"always\"></EMBED></OBJECT>");
		// A transparent div of the banner's size is pulled up over the content by a negative top
		// margin equal to its height (height 250 gives margin-top:-250px). At z-index 5 it hides
		// the cursor and blocks selection and dragging.
		sb
				.append("<div style=\"width:")
				.append(width)
				.append("px;height:")
				.append(height)
				.append("px;margin-top:-").append(height).append("px;position:relative;z-index:5;cursor:none;padding:0;\" onselectstart=\"return false;\" ondragstart=\"return false;\"></div>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Same page structure as the Flash variant, with a plain img element instead of the plugin
	 * object.
	 */
	private static String getHTMLContentImage(String file, int id, int width,
			int height) {
		StringBuilder sb = new StringBuilder();
		if (file == null) {
			return sb.toString();
		}
		sb.append("<html>");
		sb.append("<head>");
		sb.append("</head>");
		sb
				.append("<body style=\"padding:0;margin:0;overflow:hidden;cursor: none;\" onclick=\"document.click_form.submit();\" >");
		sb.append("<form style=\"padding:0;margin:0;\" name=\"click_form\" method=\"get\" action=\"command://"
				+ id + "\"></form>");
		sb.append("<img class=\"a").append(System.currentTimeMillis()).append("\" ondragstart=\"return false;\" src=\"").append(file)
				.append("\" width=\"").append(width).append(
						"\" height=\"").append(height).append("\"></img>");
		sb
				.append("<div style=\"width:")
				.append(width)
				.append("px;height:")
				.append(height)
				.append("px;margin-top:-").append(height).append("px;position:relative;z-index:5;cursor:none;padding:0;\" onselectstart=\"return false;\" ondragstart=\"return false;\"></div>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Blank page whose head class carries the current time, so consecutive blank pages are not
	 * identical strings.
	 */
	private static String getHTMLContentEmpty() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<head class=\"a").append(System.currentTimeMillis()).append("\">");
		sb.append("</head>");
		sb.append("<body style=\"padding:0;margin:0;\" >");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

}
