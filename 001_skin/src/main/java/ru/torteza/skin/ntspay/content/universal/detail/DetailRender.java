/*
 * Static helpers that fill skin labels and header panels from screen, service, dealer and point
 * data. Each setter writes formatted text into the given component, or clears it when the source
 * value is missing. Text patterns come from the Messages bundle; getProvider is the only helper
 * that returns a string instead of setting one.
 */
package ru.torteza.skin.ntspay.content.universal.detail;

import java.text.MessageFormat;

import javax.swing.JLabel;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;

public class DetailRender {

    /**
     * Upper-cases the screen title; a null title sets null text, so the label does not keep text
     * from an earlier call.
     */
    public static void setTitle(JLabel title , ScreenDescription sd , ScreenInit si) {
        if(sd.getTitle() != null) {
            title.setText(sd.getTitle().toUpperCase());
        } else {
            title.setText(null);
        }

    }

    /**
     * Works like setTitle but keeps the title's own case.
     */
    public static void setTitleInfo(JLabel title , ScreenDescription sd , ScreenInit si) {
        if(sd.getTitle() != null) {
            title.setText(sd.getTitle());
        } else {
            title.setText(null);
        }
    }

    /**
     * The text is the upper-cased title only when useTitle is true and the title is non-empty;
     * otherwise it is the upper-cased service name that RefsHelper finds for the screen locale.
     * The icon likewise prefers the screen's icon name and falls back to the service image.
     */
    public static void setHeader(BsHeaderScreen bhs , ScreenDescription sd , ScreenInit si , boolean useTitle) {
        bhs.setData((sd.getTitle()!=null&&!sd.getTitle().isEmpty()&&useTitle)?sd.getTitle().toUpperCase():RefsHelper.get(si.getService(), si.getLocale()).getName().toUpperCase(),
                BsImageStore.getInstance().getOperatorIcon((sd.getIcon()!=null && !sd.getIcon().isEmpty()) ? sd.getIcon() : si.getService().getImage()));
    }

    public static void setDealer(JLabel info , LayerData data) {
        if(data != null && data.getDealer() != null) {
            info.setText(MessageFormat.format(Messages.getString("support"), data.getDealer().getSupport()));
        } else {
            info.setText(null);
        }
    }

    /**
     * Joins the provider's non-empty name, inn, address and support values, each upper-cased and
     * labelled from Messages, with ", ", then trims the last separator. For example, a name "abc"
     * and support "123" give "ABC, <phone label>: 123". A provider with no filled fields gives "",
     * and a missing service or provider gives null.
     */
    public static String getProvider(ScreenInit si) {
        if(si.getService() != null && si.getService().getProvider() != null) {
            Dealer p = si.getService().getProvider();
            StringBuilder sb = new StringBuilder();
            if(p.getName() != null && !p.getName().isEmpty()) {
                sb.append(p.getName().toUpperCase()).append(", ");
            }

            if(p.getInn() != null && !p.getInn().isEmpty()) {
                sb.append(Messages.getString("inn")).append(": ").append(p.getInn().toUpperCase()).append(", ");
            }

            if(p.getAddress() != null && !p.getAddress().isEmpty()) {
                sb.append(Messages.getString("address")).append(": ").append(p.getAddress().toUpperCase()).append(", ");
            }

            if(p.getSupport() != null && !p.getSupport().isEmpty()) {
                sb.append(Messages.getString("phone")).append(": ").append(p.getSupport().toUpperCase()).append(", ");
            }

            String res = sb.toString();
            if(res.endsWith(", ")) {
                res = res.substring(0 , res.length() - 2);
            }

            return res;
        } else {
            return null;
        }
    }

    /**
     * The top message is always set; the support and time labels are blanked together when dealer
     * is null, and the point label when point is null.
     */
    public static void setTopInfo(TopPanel top, Dealer dealer, Point point) {
        top.getMessageLabel().setText(Messages.getString("system.top.message"));
        if(dealer == null) {
            top.getSupportLabel().setText("");
            top.getTimeLabel().setText("");
        } else {
            top.getSupportLabel().setText(MessageFormat.format(Messages.getString("support"), dealer.getSupport()));
            top.getTimeLabel().setText(MessageFormat.format(Messages.getString("support.time"), dealer.getSupportWorkTime()));
        }


        if(point == null) {
            top.getPointLabel().setText("");
        } else {
            top.getPointLabel().setText(MessageFormat.format(Messages.getString("point"), point.getId()));
        }

    }
}
