/*
 * Builds the application's root panel, which stacks a top panel over a work panel with
 * OverlayLayout. The work panel holds a fixed-size content area. showContent swaps the screen in
 * that area. showPopup records whether a popup is showing in the DialogMonitor singleton, hides
 * FlashService while a popup is shown, and passes the popup to the top panel.
 */
package ru.torteza.skin.alltime24.shell;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import ru.torteza.gui.GuiContext;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.screen.shell.panel.BaseTopPanel;
import ru.torteza.gui.screen.shell.panel.TopPanel;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.utils.FlashService;

public class BsShell implements Shell {

    private JPanel ownerPanel;
    private JPanel workPanel;
    private JPanel contentPanel;
    private TopPanel topPanel;

    private ContentScreen currentContentScreen;
    private GuiContext guiContext;

    public BsShell() {

        ownerPanel = new JPanel() {

            @Override
            public boolean isOptimizedDrawingEnabled() {
                // Returning false tells Swing that children may overlap, so repaints draw the
                // stacked layers in order instead of painting one child alone over the others.
                return false;
            }
        };
        ownerPanel.setLayout(new OverlayLayout(ownerPanel));


        topPanel = new BaseTopPanel();
        // Added first, so it gets index 0, the topmost place in Swing's painting order, above the
        // work panel.
        ownerPanel.add(topPanel.getPanel());

        workPanel = new JPanel();
        workPanel.setLayout(new BorderLayout());

        ownerPanel.add(workPanel);


        contentPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(1024));
        contentPanel.setLayout(new BorderLayout());
        workPanel.add(contentPanel, BorderLayout.CENTER);

    }

    public void setGuiContext(GuiContext guiContext) {
        this.guiContext = guiContext;

    }

    public void showContent(ContentScreen screen) {
        // The same screen again skips the rebuild; null clears the area and leaves it hidden.
        if (currentContentScreen != screen) {
            // The area is hidden during the swap, so the empty in-between state is never shown.
            contentPanel.setVisible(false);
            contentPanel.removeAll();
            if (screen != null) {
                contentPanel.add(screen.getPanel());
                contentPanel.setVisible(true);
            }
            currentContentScreen = screen;
        }
        // The top panel is repainted on every call, even when the screen did not change.
        topPanel.repaint();
    }

    public void showPopup(PopupScreen screen) {
        // A non-null popup marks a dialog as shown and null clears the mark; FlashService is
        // visible only while no popup is shown.
        DialogMonitor.getInstance().setDialogDisplayed(screen != null);
        FlashService.setVisible(screen == null);
        topPanel.showPopup(screen);
    }

    public void notifyServiceOpen(Integer serviceIndex){

    }

    public JPanel getPanel() {
        return ownerPanel;
    }
}
