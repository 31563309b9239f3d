/*
 * Shows a closing screen on a coffee background: a top panel, a content image with one centred
 * text label, and a navigation bar where only the home button stays visible. init fills the label
 * from the account value of a CompleteInit and labels the home button in the locale taken from the
 * same object. Pressing home reports UserCase.Ok to the PanelListener given through setListener.
 * If no listener has been set, the press does nothing.
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;

public class FinalCoffePanel implements CompletePanel
{
  private JPanel main;

  private TopCoffeePanel top;
  private MenuNaviCoffeePanel naviPanel;
  private JLabel infoLabel;

  private PanelListener listener;

  public FinalCoffePanel()
  {
    main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"), true);
    // Fixed 70 px side columns, a 233 px top row for the top panel and a 142 px bottom row for the
    // navi panel; -1 makes the middle row and column fill the rest.
    main.setLayout(new TableLayout(new double[] { Scaler.x(70), -1, Scaler.x(70) }, new double[] { Scaler.y(233), -1, Scaler.y(142)}));

    /* initialize top panel */
    top = new TopCoffeePanel();
    main.add(top.getPanel(), "1,0");

    ImagePanel content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"), true);
    // Marked non-opaque so Swing paints the parent background beneath it.
    content.setOpaque(false);
    // Insets of 45 px left, 41 px right, 32 px top and 20 px bottom keep the label off the content
    // image's edges.
    content.setLayout(new TableLayout(new double[] { Scaler.x(45), -1, Scaler.x(41) }, new double[]{ Scaler.y(32), -1, Scaler.y(20),}));
    main.add(content, "1,1");

    infoLabel = new JLabel();
    infoLabel.setFont(FontFactory.getInstance().createGothamFont(34));
    infoLabel.setVerticalAlignment(SwingConstants.CENTER);
    infoLabel.setForeground(BsConstants.textColorBrown);
    // An empty 5 px top and bottom border adds vertical padding without drawing anything.
    infoLabel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), 0, Scaler.y(5), 0));
    content.add(infoLabel, "1,1,c,c");

    /* initialize navi panel */
    naviPanel = new MenuNaviCoffeePanel();
    // Next and back are hidden, leaving the home button's listener as the only way this panel
    // reports an action.
    naviPanel.getNextButton().setVisible(false);
    naviPanel.getBackButton().setVisible(false);
    naviPanel.getHomeButton().addActionListener(new LocalExitListener());
    main.add(naviPanel.getPanel(), "1,2");
  }

  public void init(CompleteInit init)
  {
    Messages.setLocale(init.getLocale());
    // The account value is wrapped in a centred HTML paragraph, so long text wraps and stays
    // centred.
    infoLabel.setText("<html><p align='center'>" + init.getAccount() + "</p></html>");
    naviPanel.getHomeButton().setText(Messages.getString("shell.button.main.cancel"));
    // Enabled each time init runs, whatever its state before.
    naviPanel.getHomeButton().setEnabled(true);
  }

  public void setListener(PanelListener listener)
  {
    this.listener = listener;
  }

  public JPanel getPanel()
  {
    return main;
  }

  private class LocalExitListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The null check stops a press before setListener from throwing; only one listener is held,
      // so a later setListener replaces the earlier one.
      if (listener != null)
        listener.onUserAction(UserCase.Ok);
    }
  }
}
