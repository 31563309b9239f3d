/*
 * Static helpers that fill the labels, header and menu buttons of a service detail screen. They
 * draw on the screen description, the screen init data, and the layer's dealer and point. Most
 * text comes from localized screen fields or from the service and its provider, and is uppercased.
 * A label is set to null when its source data is missing. The three setProvider overloads differ
 * only in the target widget and all take their text from getProvider.
 */
package ru.torteza.skin.bluesphere2.content.universal.detail;

import java.text.MessageFormat;

import javax.swing.JLabel;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.utils.ScreenLocalisationUtil;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3x;

public class DetailRender {

    public static void setTitle(JLabel label, ScreenDescription description, ScreenInit init) {
        // chooseText picks between the literal title and its localization id. A null result clears
        // the label.
        String title = ScreenLocalisationUtil.chooseText(description.getTitle(), description.getTitleId());
        if (title != null) {
            label.setText(title.toUpperCase());
        } else {
            label.setText(null);
        }
    }

    public static void setHeader(BsHeaderScreen header, ScreenDescription description, ScreenInit init, boolean withLocName) {
        String nameFromScreen = ScreenLocalisationUtil.chooseText(description.getTitle(), description.getTitleId());
        Service service = init.getService();
        String name;
        // The screen's own title is used only when it is non-empty and withLocName is true.
        // Otherwise the header shows the service name from the reference data for the current
        // locale.
        if (nameFromScreen != null && !nameFromScreen.isEmpty() && withLocName) {
            name = nameFromScreen.toUpperCase();
        } else {
            name = RefsHelper.get(service, init.getLocale()).getName().toUpperCase();
        }
        String nameImage;
        // The icon key comes from the description first and falls back to the service image. It
        // can end up null, and is then passed to getOperatorIcon as it is.
        if (description.getIcon() != null && !description.getIcon().isEmpty()) {
            nameImage = description.getIcon();
        } else {
            nameImage = service != null ? service.getImage() : null;
        }
        header.setData(name, BsImageStore.getInstance().getOperatorIcon(nameImage));
    }

    public static void setProvider(ButtonMenu2x buttonMenu2x, ScreenInit init) {
        buttonMenu2x.getInfo().setText(getProvider(init));
    }

    public static void setProvider(ButtonMenu3x buttonMenu3x, ScreenInit init) {
        buttonMenu3x.getInfo().setText(getProvider(init));
    }

    public static void setProvider(JLabel jLabel, ScreenInit init) {
        jLabel.setText(getProvider(init));
    }

    public static void setDealer(JLabel label, LayerData layerData) {
        if (layerData != null && layerData.getDealer() != null && layerData.getPoint() != null) {
            // Both dealer and point are required. The support.main pattern gets the dealer's
            // support contact as its first argument and the point id as its second.
            label.setText(MessageFormat.format(MessageBundle.getString("support.main"), layerData.getDealer().getSupport(), layerData.getPoint().getId()));
        } else {
            label.setText(null);
        }
    }

    public static void setDealerWithTime(JLabel label, LayerData layerData) {
        if (layerData != null && layerData.getDealer() != null) {
            Dealer dealer = layerData.getDealer();
            // Unlike setDealer, the point is optional here. The work-time suffix is added only
            // when the dealer has a non-empty support work time, and it is appended after the
            // formatted text.
            String time = "";
            if (dealer.getSupportWorkTime() != null && !dealer.getSupportWorkTime().isEmpty())
                time = MessageBundle.getString("support-time") + " " + dealer.getSupportWorkTime();
            label.setText(MessageFormat.format(MessageBundle.getString("support.main"), dealer.getSupport(),
                    layerData.getPoint() != null ? layerData.getPoint().getId() : null) + time);
        } else {
            label.setText(null);
        }
    }


    /**
     * Возвращает в виде строки значение информации о поставщика услуги
     *
     * @param init - panel data
     * @return Возвращает строку формата: <p>
     * НАЗВАНИЕ, ИНН, АДРЕС, ТЕЛЕФОН
     */
    public static String getProvider(ScreenInit init) {
        // Returns null when there is no service or provider. Returns an empty string when none of
        // the four provider fields is filled.
        if (init.getService() != null && init.getService().getProvider() != null) {
            Dealer provider = init.getService().getProvider();
            StringBuilder str = new StringBuilder();
            if (provider.getName() != null && !provider.getName().isEmpty())
                str.append(provider.getName().toUpperCase()).append(", ");
            if (provider.getInn() != null && !provider.getInn().isEmpty())
                str.append(MessageBundle.getString("inn")).append(": ").append(provider.getInn().toUpperCase()).append(", ");
            if (provider.getAddress() != null && !provider.getAddress().isEmpty())
                str.append(MessageBundle.getString("address")).append(": ").append(provider.getAddress().toUpperCase()).append(", ");
            if (provider.getSupport() != null && !provider.getSupport().isEmpty())
                str.append(MessageBundle.getString("phone")).append(": ").append(provider.getSupport().toUpperCase()).append(", ");
            String string = str.toString();
            // Each part ends with ", ", so the last separator is cut off. For example, name "kino"
            // and INN "77" give "KINO, " + inn label + ": 77".
            if (string.endsWith(", ")) {
                string = string.substring(0, string.length() - 2);
            }
            return string;
        }
        return null;
    }

}
