/*
 * Static helpers fill Swing labels on a detail screen from the screen description, screen init
 * data and layer data. When the source object is missing, the setters clear their label with null
 * text or a null icon, so a reused label does not keep a previous screen's value. getProvider
 * builds one comma-separated, upper-cased provider line for setProvider. The service-icon setters
 * load images from BsImageStore by path under /icon/service/.
 */
package ru.torteza.skin.alltime24.content.universal.detail;

import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.point.Dealer;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;

public class DetailRender {

    /**
     * Title
     */
    public static void setTitle(JLabel title,
                                ScreenDescription sd,
                                ScreenInit si) {

        // A null title sets null text, which clears whatever a previous screen left on the label.
        if (sd.getTitle() != null)
            title.setText(sd.getTitle().toUpperCase());
        else
            title.setText(null);
    }

    /**
     * Provider
     */
    public static void setProvider(JLabel label, ScreenInit si) {
        // When getProvider returns null because there is no service or provider, the label is
        // cleared.
        label.setText(getProvider(si));
    }

    public static void setDealer(JLabel info, LayerData data) {

        if (data == null || data.getDealer() == null) {
            info.setText(null);
            return;
        }

        info.setText(Messages.getString("support") + " " + data.getDealer().getSupport());
    }

    public static void setDealerWithTime(JLabel info, LayerData data) {

        if (data == null || data.getDealer() == null) {
            info.setText(null);
            return;
        }

        Dealer d = data.getDealer();

        String wt = "";
        // The work-time clause is added only when it is non-empty, so a blank value leaves just
        // the support text.
        if (d.getSupportWorkTime() != null && !d.getSupportWorkTime().isEmpty()) {
            wt = Messages.getString("support-time") + " " + d.getSupportWorkTime();
        }

        info.setText(Messages.getString("support") + " " + d.getSupport() + wt);
    }


    /**
     * Each non-empty provider field is appended with a trailing ", ", and the last separator is
     * cut at the end. For name "abc" and INN "77" the result is "ABC, <inn label>: 77". With no
     * filled fields the result is an empty string, and without a service or provider it is null.
     */
    public static String getProvider(ScreenInit si) {

        if ((si.getService() == null) ||
                (si.getService().getProvider() == null)) {
            return null;
        }

        final Dealer provider = si.getService().getProvider();

        final StringBuilder sb = new StringBuilder();

        if (provider.getName() != null && !provider.getName().isEmpty())
            sb.append(provider.getName().toUpperCase()).append(", ");

        if (provider.getInn() != null && !provider.getInn().isEmpty())
            sb.append(Messages.getString("inn")).append(": ")
                    .append(provider.getInn().toUpperCase()).append(", ");

        if (provider.getAddress() != null && !provider.getAddress().isEmpty())
            sb.append(Messages.getString("address")).append(": ")
                    .append(provider.getAddress().toUpperCase()).append(", ");

        if (provider.getSupport() != null && !provider.getSupport().isEmpty())
            sb.append(Messages.getString("phone")).append(": ")
                    .append(provider.getSupport().toUpperCase()).append(", ");

        String res;

        // Every appended part ends in ", ", so removing the last two characters drops only the
        // final separator.
        if ((res = sb.toString()).endsWith(", ")) {
            return res.substring(0,res.length()-2) ;
        }

        return res;

    }

    public static void setServiceIcon(JLabel serviceIcon, JLabel commLabel, ScreenInit si) {

        if (si.getService() != null) {

            // The commission value becomes part of the file name, so commission 2 loads
            // "/icon/service/commission2.png". A null commission removes the icon.
            if (si.getCommission() != null) {
                commLabel.setIcon(
                        BsImageStore.getInstance().getIcon("/icon/service/commission" +
                                si.getCommission() + ".png"));
            } else {
                commLabel.setIcon(null);
            }

            final Icon icon = BsImageStore.getInstance().getIcon("/icon/service/" + si.getService().getImage());
            // If there is no image for the service, its localized name is shown as centered HTML
            // text instead, and any earlier icon is cleared.
            if (icon != null) {
                serviceIcon.setText("");
                serviceIcon.setIcon(icon);
            } else {
                final String name = RefsHelper.get(si.getService(), si.getLocale()).getName();
                serviceIcon.setText("<html><center>" + (name != null ? name : ""));
                serviceIcon.setIcon(null);
            }

        } else {
            serviceIcon.setIcon(null);
            serviceIcon.setText("");
            commLabel.setIcon(null);
        }
    }

    public static void setServiceIcon(JLabel serviceIcon, ScreenInit si) {

        if (si.getService() != null) {

            serviceIcon.setIcon(BsImageStore.getInstance().getIcon("/icon/service/" +
                    si.getService().getImage()));

        } else {
            serviceIcon.setIcon(null);
        }
    }

    /**
     * Support time
     */
    public static void setSupport(JLabel supportLabel, Dealer dealer) {
        if (dealer == null || dealer.getSupport() == null) {
            supportLabel.setText(null);
            return;
        }

        // The support value and the work time are passed to MessageFormat as arguments 0 and 1 of
        // the "support" message.
        supportLabel.setText(MessageFormat.format(Messages.getString("support"),
                dealer.getSupport(), dealer.getSupportWorkTime()));
    }
}
