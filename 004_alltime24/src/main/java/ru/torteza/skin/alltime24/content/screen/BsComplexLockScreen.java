/*
 * Fills the shared lock screen with the point id, the dealer support text and a localized error
 * message, then returns it. afterShow and afterHide do nothing, and getPanel returns an empty
 * panel.
 */
package ru.torteza.skin.alltime24.content.screen;

import i18n.B;

import java.text.MessageFormat;

import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.gui2.screen.custom.LockScreenInit;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.popup.panel.BsLockScreen;

public class BsComplexLockScreen implements ComplexLockScreen {

    private final JPanel main = new JPanel();
    private final BsLockScreen lockScreen = new BsLockScreen();


    @Override
    public LockScreen init(LockScreenInit init) {
        // Support stays empty when there is no dealer or the dealer has no support text.
        String support = "", termNo = "";
        init.getPoint();
        if (init.getDealer() != null && init.getDealer().getSupport() != null)
            support = init.getDealer().getSupport();
        int pointId = 0;
        // A missing point and a point with id 0 both give 0.
        if (init.getPoint() == null || init.getPoint().getId() == 0) {
            pointId = 0;
        } else {
            pointId = init.getPoint().getId();
        }
        // The point id and the support text are passed to the "lockscreen.title" pattern as
        // arguments 0 and 1.
        lockScreen.setText(MessageFormat.format(Messages.getString("lockscreen.title"), pointId, support));
        // The message key is "Gui.lock." followed by the init error, with an empty default when
        // the key is not found.
        lockScreen.setLockText("<html>" +
                "<p align='center' style='font-weight:normal; color:#4d148f'>" + B.get("Gui.lock." + init.getError(), init.getLocale(), ""));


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
