/*
 * Builds a full popup wait screen: a background image with a top panel and a centred dialog image
 * holding a title, a message and an indeterminate progress bar. The constructor builds everything
 * and calls setText once, so the message shows from the start. setText can be called again to
 * change the message. Each call also reloads the title from Messages in whatever locale it
 * currently holds.
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;

public class BsWaitScreen implements WaitScreen
{
  private JPanel main;

  private TopPanel top;
  private JPanel panel;
  private JLabel title;
  private JLabel label;
  private JProgressBar progressBar;

  public BsWaitScreen(String text)
  {
    main = new ImagePanel(BsImageStore.getInstance().getImage("bg_popup.png"), true);
    // -1 is TableLayout.FILL, so the middle column and row take whatever space the 75 px sides,
    // 205 px top and 170 px bottom leave.
    main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler.y(205), -1, Scaler.y(170)}));

    /* initialize top panel */
    top = new TopPanel();
    main.add(top.getPanel(), "1,0");

    /* initialize panel */
    panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/dialog_panel.png"), true);
    // "c,c" centres the dialog at its preferred size instead of stretching it over the fill cell.
    main.add(panel, "1,1,c,c");
    panel.setLayout(new TableLayout(new double[] { Scaler.x(15), -1, Scaler.x(15) }, new double[]{ Scaler.y(20),
        Scaler.y(70), -1, Scaler.y(20), Scaler.y(20) }));

    /* panel content */
    title = new JLabel();
    title.setHorizontalAlignment(SwingConstants.CENTER);
    title.setForeground(BsConstants.dialogTextColor);
    title.setFont(FontFactory.getInstance().createBoldFont(40));
    panel.add(title, "1,1");

    label = new JLabel();
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setForeground(BsConstants.textColorWhite);
    label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
    panel.add(label, "1,2");

    progressBar = new JProgressBar();
    // Asks for half of the dialog panel's preferred width and height as reported at this point,
    // before any content is added to it.
    progressBar.setPreferredSize(new Dimension(panel.getPreferredSize().width / 2, panel.getPreferredSize().height / 2));
    progressBar.setIndeterminate(true);
    panel.add(progressBar, "1,3,c,c");

    setText(text);
  }

  public void setText(String text)
  {
    title.setText(Messages.getString("dialog.title"));
    // The text is upper-cased and put in an HTML paragraph so the JLabel centres and wraps it. A
    // null text throws NullPointerException at toUpperCase, including when it comes through the
    // constructor.
    label.setText("<html><p align='center'>" + text.toUpperCase());
  }

  public JPanel getPanel()
  {
    return main;
  }
}
