/*
 * Lays out a PIN entry panel: an invitation label, a label for the entered code, a hidden error
 * label, a digit keyboard on the left and the activate and close buttons on the right. The panel
 * only builds and exposes these parts; callers fill the view label, show the error label and
 * attach actions to the buttons through the getters.
 */
package ru.torteza.skin.kengu24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.border.LineBorder;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.cbc.PinCodePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.factory.BsDigitalPinKeyFactory;

/**
 * Панель ввода пин кода
 * 
 */
public class BsPinCodePanel implements PinCodePanel {
  private ClickButton activate;
  private ClickButton close;
  private JLabel view;
  private JLabel fail;
  private DigitalKeyboard keyboard;
  private JLabel invitation;
  private JPanel panel = new JPanel();

  public BsPinCodePanel() {
    panel.setBorder(new LineBorder(Color.BLACK, Color.LIGHT_GRAY, Scaler.y(7)));
    panel.setBackground(BsConstants.backColor);
    panel.setPreferredSize(new Dimension(Scaler.x(750), Scaler.y(600)));
    panel.setLayout(new TableLayout(new double[] { Scaler.x(25), 0.5, 0.5, Scaler.x(25) },
        new double[] { 0, Scaler.y(40), Scaler.y(90), Scaler.y(40), 0.2, 0.3, 0.3, 0.2, 0 }));
    invitation = BsButtonFactory.createPinCodeInvitationLabel();
    panel.add(invitation, "1,1,2,1,c,c");
    view = BsButtonFactory.createPinCodeViewLabel();
    panel.add(view, "1,2,2,2,c,c");
    fail = BsButtonFactory.createPinCodeFailLabel();
    panel.add(fail, "1,3,2,3,c,c");
    keyboard = new DigitalKeyboard(new BsDigitalPinKeyFactory());
    // Non-opaque so the panel's background shows behind the keys.
    keyboard.getPanel().setOpaque(false);
    panel.add(keyboard.getPanel(), "1,4,1,7,l,c");
    activate = BsButtonFactory.createPinCodeButton1();
    panel.add(activate, "2,5,r,c");
    close = BsButtonFactory.createPinCodeButton2();
    panel.add(close, "2,6,r,c");
    fail.setVisible(false);
  }

  // инициализация текстовок
  public void init(Locale locale) {
    // The locale is set on Messages before the two lookups so they return text for that locale.
    Messages.setLocale(locale);
    invitation.setText(Messages.getString("Popup.pincode.invitation"));
    fail.setText(Messages.getString("Popup.pincode.fail"));
  }

  public ClickButton getActivateButton() {
    return activate;
  }

  public ClickButton getCloseButton() {
    return close;
  }

  public JLabel getViewLabel() {
    return view;
  }

  // Вывод на экран сообщения - ошибка, требуется повторный ввод пин кода
  public JLabel getFailLabel() {
    return fail;
  }

  // Цифровая клавиатура
  @Override
  public DigitalKeyboard getKeyboard() {
    return keyboard;
  }

  public JPanel getPanel() {
    return panel;
  }

}
