/*
 * Fills a lock screen frame (header, empty content area and a button bar with its button hidden)
 * and builds a localized lock message for the BsLockScreen popup.
 */
package ru.torteza.skin.bluesphere2.content.screen;

import i18n.B;

import java.awt.BorderLayout;
import java.text.MessageFormat;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.gui2.screen.custom.LockScreenInit;
import ru.torteza.reference.point.Dealer;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.popup.panel.BsLockScreen;

public class BsComplexLockScreen implements ComplexLockScreen {
    
    private JPanel main = new JPanel(new BorderLayout());
    private JPanel panel;
    private BsLockScreen lockScreen;

    public BsComplexLockScreen() {
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        main.add(header, BorderLayout.PAGE_START);

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        main.add(panel, BorderLayout.CENTER);

        BsButtonMenuScreen2 buttonScreen = new BsButtonMenuScreen2();
        buttonScreen.getButton().setVisible(false);
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        lockScreen = new BsLockScreen();
    }
    
    @Override
    public LockScreen init(LockScreenInit init) {
        Dealer d;
        // When the dealer has a non-empty support string, the "Gui.lock.support.<error>" message
        // is used with that string filled in through MessageFormat. Otherwise the plain
        // "Gui.lock.<error>" text is used. Both are looked up for the locale given in init.
        if ((d = init.getDealer()) != null &&
                d.getSupport() != null && !d.getSupport().isEmpty() ) {
            lockScreen.setText(MessageFormat.format(B.get("Gui.lock.support."+init.getError(),init.getLocale()),d.getSupport()));
        } else {
            lockScreen.setText(B.get("Gui.lock." + init.getError(), init.getLocale()));
        }
        // The same BsLockScreen instance is reused and returned on every init call.
        return lockScreen;
    }

    @Override
    public void afterShow() {
    }

    @Override
    public void afterHide() {

    }

    @Override
    public JPanel getPanel() {
        return main;
    }
}
