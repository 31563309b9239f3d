/*
 * Builds image advertising banners for a named place, optionally tied to a service, and sets up
 * their rotation. getImageBanner looks up the ad description and returns null unless its content
 * type is Image; otherwise it fills the given target, or a new panel of the requested size. Places
 * containing "TOP-SERVICE" get a service logo with the banner beside it in an 850x163 cell; other
 * places let the banner fill the target. GIF URLs become an animated label and other URLs a scaled
 * ImagePanel. When the banner has a show time, a BannerManagerTask is queued so BannerManager
 * calls this method again later with the same panel, place and size, which replaces the banner.
 */
package ru.torteza.skin.kengu24.utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.adv.AdvExtractor;
import ru.torteza.gui.adv.ContentType;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.BannerManagerTask;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.service.Service;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsImageStore;

public class AdvHelper {


    public static JPanel getImageBanner(JPanel target, Service service, String place, int width, int height, RedirectListener listener) {
        // The service id is passed as an Integer, or null when no service is given.
        AdvDescription description = AdvExtractor.getInstance().extract("Kengu24", place, (service != null) ? Integer.valueOf(service.getId()) : null);
        if (description == null) {
            return null;
        }

        if (description.getContentType() != ContentType.Image) {
            return null;
        }
        JPanel targetPanel = target;
        if (targetPanel == null) {
            targetPanel = ComponentUtil.createJPanelBySize(width, height);
        } else {
            // Reusing the target means a rotation replaces the previous banner instead of adding a
            // second one beside it.
            targetPanel.removeAll();
        }


        JPanel panel = new JPanel();

        // "TOP-SERVICE-SEL" also matches. Width and height are replaced so the image is scaled to
        // the inner 850x163 cell rather than the whole target, and the rotation task keeps these
        // replaced values.
        if (place.contains("TOP-SERVICE")) {
            panel = getImageBannerServiceTypeIconPanel(targetPanel, service);
            width = Scaler.x(850);
            height = Scaler.y(163);
        } else {
            // For other places an empty panel fills the target through BorderLayout, and the
            // banner is later added to that inner panel.
            targetPanel.setOpaque(false);
            targetPanel.setLayout(new BorderLayout());
            targetPanel.add(panel);
        }
        if (description == null) {
            return null;
        }
        if (description.getContentType() == ContentType.Flash || description.getContentType() != ContentType.Image) {
            // флэш и прочие типы контента не отображаем
            return null;
        }
        // GIF detection depends only on the URL ending in lower-case ".gif"; those banners are
        // shown as a label so their animation plays.
        if ((description.getBanner().getUrl()) != null && (description.getBanner().getUrl().endsWith(".gif"))) {
            panel.setOpaque(false);
            panel.setLayout(new BorderLayout());
            panel.add(new JLabel(BsImageStore.getInstance().getGIFBannerBySize(description.getBanner().getUrl(),
                    width, height)));
            // A click handler is added only when a listener is supplied and the banner has a
            // referred service id or a label to redirect to.
            if ((listener != null) && (description.getBanner() != null)
                    && (description.getBanner().getIdReferService() != null || description.getBanner().getLabel() != null)) {
                panel.addMouseListener(new BannerMouseListener(description.getBanner(), listener));
            }
            if (description != null && description.getBanner() != null && description.getBanner().getShowTime() != null) {
                // The show time is multiplied by 1000 because BannerManager compares it with
                // elapsed milliseconds: a show time of 15 makes the task due 15000 ms after now.
                BannerManager.getInstance().addTask(new BannerManagerTask(System.currentTimeMillis(),
                        description.getBanner().getShowTime() * 1000, targetPanel, service, place, width, height, listener, null));
            }

            return targetPanel;
        }


        // If no scaled image is available the inner panel stays empty and no task is queued, so
        // rotation for this panel stops, though the target is still returned.
        Image image = BsImageStore.getInstance().getBannerBySize(description.getBanner().getUrl(), width, height);
        if (image != null) {
            ImagePanel ip = new ImagePanel(image, false);
            ip.setOpaque(false);

            panel.setOpaque(false);
            panel.setLayout(new BorderLayout());
            panel.add(ip);

            panel.revalidate();


            if ((listener != null) && (description.getBanner() != null)
                    && (description.getBanner().getIdReferService() != null || description.getBanner().getLabel() != null)) {
                // For static images the handler goes on the ImagePanel itself; for GIFs it goes on
                // the surrounding panel.
                ip.addMouseListener(new BannerMouseListener(description.getBanner(), listener));
            }
            if (description != null && description.getBanner() != null && description.getBanner().getShowTime() != null) {
                BannerManager.getInstance().addTask(new BannerManagerTask(System.currentTimeMillis(),
                        description.getBanner().getShowTime() * 1000, targetPanel, service, place, width, height, listener, null));
            }
        }
        return targetPanel;
    }

    /**
     * Lays out the target as margin, 163-wide logo, flexible space, 850-wide banner cell and
     * margin, with 19 and 18 high bands around the 163-high row, and returns the banner panel
     * placed in that cell. If an exception is thrown, the error is logged and a new panel that is
     * not attached to the target is returned.
     */
    private static JPanel getImageBannerServiceTypeIconPanel(JPanel target, Service service) {
        try {
            JPanel panel = new JPanel();
            panel.setPreferredSize(new Dimension(Scaler.x(850), Scaler.y(163)));
            panel.setSize(new Dimension(Scaler.x(850), Scaler.y(163)));
            JPanel parentPanel = target;

            parentPanel.setOpaque(false);
            parentPanel.setLayout(new TableLayout(
                    new double[]{Scaler.x(57), Scaler.x(163), TableLayout.FILL, Scaler.x(850),
                            Scaler.x(52)
                    },
                    new double[]{Scaler.y(19), Scaler.y(163), Scaler.y(18)}));

            JPanel logoBGPanel = new ImagePanel(BsImageStore.getInstance().getImage("/buttons/service/group1.png"), false);
            logoBGPanel.setLayout(new TableLayout(new double[]{Scaler.x(163)},
                    new double[]{Scaler.y(163)}));
            // Without a service the ServiceType stays empty, so the logo label gets no image or
            // name from it.
            ServiceType st = new ServiceType();

            if (service != null) {
                st.setImage(service.getImage());
                st.setName(service.getName());
            }
            JLabel logoLabel = new JLabel();

            ButtonHelper.initSmallImagedLabel(logoLabel, st, new Dimension(Scaler.x(163), Scaler.y(163)),
                    BsImageStore.imagePrefixS, BsImageStore.imageServicePath);
            logoBGPanel.add(logoLabel, "0,0,c,c");

            parentPanel.add(logoBGPanel, "1,1");

            if (panel != null) {
                parentPanel.add(panel, "3,1,f,f");
            }

            return panel;
        } catch (Exception ex) {
            Logger.getLogger("adv").error(ex.getMessage());
            Logger.getLogger("adv").error(Arrays.toString(ex.getStackTrace()));
        }

        return new JPanel();
    }

}
