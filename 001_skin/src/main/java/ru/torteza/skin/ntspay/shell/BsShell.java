/*
 * Holds the application shell: an owner panel that stacks a top panel over a work panel with
 * OverlayLayout, and the work panel hosts one content area. showContent swaps the screen shown
 * there. showPopup hands popups to the top panel, which sits above the content in the stack.
 */
package ru.torteza.skin.ntspay.shell;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import org.apache.log4j.Logger;

import ru.torteza.gui.GuiContext;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.screen.shell.panel.BaseTopPanel;
import ru.torteza.gui.screen.shell.panel.TopPanel;

public class BsShell implements Shell
{
  private JPanel ownerPanel;
  private TopPanel topPanel;
  private JPanel workPanel;
  private JPanel contentPanel;

  private ContentScreen currentContentScreen;

  private GuiContext guiContext;

  private Logger log;

  public BsShell()
  {
    ownerPanel = new JPanel() {
      // Returning false tells Swing the children may overlap, so it repaints them in stacking
      // order instead of assuming they tile.
      public boolean isOptimizedDrawingEnabled() {
        return false;
      }
    };
    ownerPanel.setLayout(new OverlayLayout(ownerPanel));

    // top panel
    topPanel = new BaseTopPanel();
    // Added first, so it has index 0 and Swing paints it above the work panel.
    ownerPanel.add(topPanel.getPanel());

    // workPanel panel
    workPanel = new JPanel();
    workPanel.setLayout(new TableLayout( new double[]{ TableLayout.FILL }, new double[]{ TableLayout.FILL } ));
    ownerPanel.add(workPanel);

    // 1. content panel
    contentPanel = new JPanel();
    contentPanel.setLayout(new BorderLayout());
    workPanel.add(contentPanel, "0,0");

    log = Logger.getLogger("adv");
    // With additivity off, this logger's events are not also passed to parent appenders such as
    // the root logger's.
    log.setAdditivity(false);
  }

  public void setGuiContext(GuiContext guiContext)
  {
    this.guiContext = guiContext;
  }

  public void showContent(ContentScreen screen)
  {
    // Reference comparison: showing the same screen again skips the rebuild but still repaints the
    // top panel.
    if (currentContentScreen != screen)
    {
      // Hidden before removeAll and shown only after the new screen is added; a null screen leaves
      // the content area empty and hidden.
      contentPanel.setVisible(false);
      contentPanel.removeAll();

      if (screen != null)
      {
        contentPanel.add(screen.getPanel());
        contentPanel.setVisible(true);
      }

      currentContentScreen = screen;
    }

    // Repainted on every call, whether or not the screen changed.
    topPanel.repaint();
  }

  public void showPopup(PopupScreen screen)
  {
    topPanel.showPopup(screen);
  }

  public JPanel getPanel()
  {
    return ownerPanel;
  }

  public void notifyServiceOpen(Integer id)
  {
  }
}
