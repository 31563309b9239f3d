/*
 * Builds a lock screen on an image background and keeps one BsLockScreen, created once in the
 * constructor. Each init call rewrites that object's text from the error code, locale and dealer,
 * then returns the same object; getPanel returns the background panel, to which the BsLockScreen
 * is never added.
 */
package ru.torteza.skin.kengu24.content.screen;

import i18n.B;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.gui2.screen.custom.LockScreenInit;
import ru.torteza.reference.point.Dealer;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.popup.panel.BsLockScreen;

public class CpComplexLockScreen implements ComplexLockScreen{
    private JPanel main;
    private JPanel panel;
    private BsLockScreen lockScreen;    
    public CpComplexLockScreen() {
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"),true);
        // One column fills the width; TableLayout reads -1 as fill, so the rows are a fill row
        // holding the transparent panel, then rows of Scaler.y(100) and Scaler.y(20).
        main.setLayout(new TableLayout(new double[]{-1},new double []{-1,Scaler.y(100),Scaler.y(20)}));
        
        panel = new JPanel();
        panel.setOpaque(false);
        main.add(panel,"0,0");
        
        lockScreen = new BsLockScreen();
    }
    public void afterHide() {
       
    }

    public void afterShow() {
       
    }

    public JPanel getPanel() {
        return main;
    }

    public LockScreen init(LockScreenInit init) {
        Dealer d = init.getDealer();
        // The support key is used only when the dealer exists and its support value is non-null
        // and non-empty. For error E the text under "Gui.lock.support.E" is formatted with the
        // support value as argument {0}; otherwise the "Gui.lock.E" text is used unformatted.
        if (d!=null && d.getSupport()!=null && !d.getSupport().isEmpty()) {            
            lockScreen.setText(MessageFormat.format(B.get("Gui.lock.support."+init.getError(), init.getLocale()),d.getSupport()));
        } else
            lockScreen.setText(B.get("Gui.lock."+init.getError(), init.getLocale()));
        return lockScreen;
    }

}
