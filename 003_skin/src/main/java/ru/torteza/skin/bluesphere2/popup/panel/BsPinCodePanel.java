/*
 * Lays out a rounded PIN entry popup with an invitation line, a label that shows the entered code,
 * and a hidden failure line. Below them sit an on-screen digit keyboard on the left and Activate
 * and Close buttons on the right. The class only builds and exposes these parts. Callers wire up
 * the keyboard and buttons through the getters, and the texts are filled in only when init is
 * called with a locale.
 */
package ru.torteza.skin.bluesphere2.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.panels.RoundCornerPanel;
import ru.torteza.gui.screen.popup.cbc.PinCodePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory2.BsDigitalPinKeyFactory;

public class BsPinCodePanel implements PinCodePanel {

    private ClickButton activate;
    private ClickButton close;
    private JLabel view;
    private JLabel fail;
    private GuiKeyboard keyboard;
    private JLabel invitation;
    private JPanel panel = new RoundCornerPanel(BsConstants.backColor,BsConstants.dialogBorder,BsConstants.dialogBorderGradient);

    public BsPinCodePanel() {

        panel.setPreferredSize(new Dimension(Scaler.x(750),Scaler.y(600)));
        // Rows 5–8 share the height the fixed rows leave, in parts of 0.2, 0.3, 0.3 and 0.2. For
        // example, if the fixed rows total 200 px of a 600 px panel, these rows get 80, 120, 120
        // and 80 px, and the two buttons take the middle rows beside the keyboard.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(25),Scaler.x(335),Scaler.x(40),Scaler.x(335),Scaler.x(25)},
                new double[]{0,Scaler.y(40),Scaler.y(90),Scaler.y(40),Scaler.y(10),0.2,0.3,0.3,0.2,Scaler.y(20)}));

        invitation = BsButtonFactory.createPinCodeInvitationLabel();
        panel.add(invitation,"1,1,3,1,c,c");

        view = BsButtonFactory.createPinCodeViewLabel();
        panel.add(view,"1,2,3,2,c,c");

        fail = BsButtonFactory.createPinCodeFailLabel();
        // The label starts hidden, and this class never shows it. Its visibility is left to
        // whoever holds the result of getFailLabel.
        fail.setVisible(false);
        panel.add(fail,"1,3,3,3,c,c");

        keyboard = new DigitalKeyboard(new BsDigitalPinKeyFactory());
        keyboard.getPanel().setOpaque(false);
        panel.add(keyboard.getPanel(),"1,5,1,8");

        activate = BsButtonFactory.createPinCodeButton();
        panel.add(activate,"3,6");

        close = BsButtonFactory.createPinCodeButton();
        panel.add(close,"3,7");
    }

    @Override
    public void init(Locale locale) {
        // The bundle's locale is changed before any text is read, so all four strings come from
        // the requested language.
        MessageBundle.setLocale(locale);
        invitation.setText(MessageBundle.getString("Popup.pincode.invitation"));
        fail.setText(MessageBundle.getString("Popup.pincode.fail"));
        activate.setText(MessageBundle.getString("button.activate"));
        close.setText(MessageBundle.getString("button.close"));
    }

    @Override
    public ClickButton getActivateButton() {
        return activate;
    }

    @Override
    public ClickButton getCloseButton() {
        return close;
    }

    @Override
    public JLabel getViewLabel() {
        return view;
    }

    @Override
    public JLabel getFailLabel() {
        return fail;
    }

    @Override
    public GuiKeyboard getKeyboard() {
        return keyboard;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
