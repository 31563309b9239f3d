/*
 * Builds a bordered PIN entry panel with a prompt label, a view label, a hidden failure label, a
 * digit keyboard on the left and two buttons on the right. The constructor lays out every part but
 * sets none of the prompt, failure or button texts; init(Locale) fills those in. The panel adds no
 * listeners and never sets the view label's text, so callers wire keyboard input and button
 * actions through the getters.
 */
package ru.torteza.skin.ntspay.popup.panel;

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
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory2.BsDigitalPinKeyFactory;

public class BsPinCodePanel implements PinCodePanel
{
  private JPanel panel = new JPanel();

  private JLabel invitation;
  private JLabel view;
  private JLabel fail;
  private ClickButton activate;
  private ClickButton close;
  private GuiKeyboard keyboard;

  public BsPinCodePanel()
  {
    panel.setBorder(new LineBorder(Color.BLACK, Color.LIGHT_GRAY, Scaler.y(4)));
    panel.setBackground(BsConstants.backColor);
    panel.setPreferredSize(new Dimension(Scaler.x(750), Scaler.y(600)));
    // Columns are 25 px margins around two 335 px columns split by a 40 px gap. Rows mix fixed
    // scaled heights with the fractions 0.2, 0.3, 0.3 and 0.2, which share whatever height is
    // left. Row 0 has zero height, so the first visible row is row 1.
    panel.setLayout(new TableLayout(new double[] { Scaler.x(25), Scaler.x(335), Scaler.x(40), Scaler.x(335), Scaler.x(25) },
        new double[] { 0, Scaler.y(40), Scaler.y(90), Scaler.y(40), Scaler.y(10), 0.2, 0.3, 0.3, 0.2, Scaler.y(20) }));

    /* content panel */
    invitation = BsButtonFactory.createPinCodeInvitationLabel();
    // "1,1,3,1,c,c" spans columns 1 to 3 of row 1 and centres the label both ways; the view and
    // fail labels use the same span in rows 2 and 3.
    panel.add(invitation, "1,1,3,1,c,c");

    view = BsButtonFactory.createPinCodeViewLabel();
    panel.add(view, "1,2,3,2,c,c");

    fail = BsButtonFactory.createPinCodeFailLabel();
    // Hidden until a caller shows it through getFailLabel; row 3 keeps its fixed height either
    // way.
    fail.setVisible(false);
    panel.add(fail, "1,3,3,3,c,c");

    keyboard = new DigitalKeyboard(new BsDigitalPinKeyFactory());
    // Non-opaque so the panel's background colour shows behind the keys.
    keyboard.getPanel().setOpaque(false);
    // The keyboard fills the left column across rows 5 to 8, the four fractional rows.
    panel.add(keyboard.getPanel(), "1,5,1,8");

    // Both buttons come from the same factory method and differ only by the texts init sets;
    // activate sits in row 6 and close in row 7 of the right column.
    activate = BsButtonFactory.createPinCodeButton();
    panel.add(activate, "3,6");
    close = BsButtonFactory.createPinCodeButton();
    panel.add(close, "3,7");
  }

  public void init(Locale locale)
  {
    // setLocale is a static call on Messages, so the locale it sets is held there rather than by
    // this panel; it must come before the lookups below.
    Messages.setLocale(locale);
    invitation.setText(Messages.getString("Popup.pincode.invitation"));
    fail.setText(Messages.getString("Popup.pincode.fail"));

    activate.setText(Messages.getString("button.activate"));
    close.setText(Messages.getString("button.close"));
  }

  public ClickButton getActivateButton()
  {
    return activate;
  }

  public ClickButton getCloseButton()
  {
    return close;
  }

  public JLabel getViewLabel()
  {
    return view;
  }

  public JLabel getFailLabel()
  {
    return fail;
  }

  public GuiKeyboard getKeyboard()
  {
    return keyboard;
  }

  public JPanel getPanel()
  {
    return panel;
  }
}
