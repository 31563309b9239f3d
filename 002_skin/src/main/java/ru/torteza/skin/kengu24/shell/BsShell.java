/*
 * Top-level shell panel that overlays a top panel on a work area with OverlayLayout, so both fill
 * the same space. The top panel is added first, which in Swing puts it above the work panel in
 * paint order. The owner panel turns off optimized drawing because its children overlap. Content
 * screens go into row 1 of the work panel, and popups are passed on to the top panel.
 */
package ru.torteza.skin.kengu24.shell;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import org.apache.log4j.Logger;

import ru.torteza.gui.GuiContext;
import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.screen.shell.panel.BaseTopPanel;
import ru.torteza.gui.screen.shell.panel.TopPanel;
import ru.torteza.gui.utils.Scaler;

public class BsShell implements Shell {
    /**
     * Swing only paints overlapping children correctly when the parent reports optimized drawing
     * as disabled, which this override does.
     */
    private JPanel ownerPanel = new JPanel() {
        public boolean isOptimizedDrawingEnabled() {
            return false;
        }
    };

    private TopPanel topPanel;
    private JPanel workPanel;
    private JPanel contentPanel;

    private ContentScreen currentContentScreen;

    private GuiContext guiContext;

    private Logger log;

    private AdvDescription description;
    private PopupScreen dialog;

    public BsShell() {

        ownerPanel.setLayout(new OverlayLayout(ownerPanel));

        topPanel = new BaseTopPanel();
        ownerPanel.add(topPanel.getPanel());

        dialog = null;

        workPanel = new JPanel();
        // A single filling column with a zero-height first row and a 1024-high second row; content
        // goes into the second row.
        workPanel.setLayout(new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{0, Scaler.y(1024)}));
        ownerPanel.add(workPanel);


        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        workPanel.add(contentPanel, "0,1");

        log = Logger.getLogger("adv");
        // Turning off log4j additivity keeps "adv" messages out of the parent loggers' appenders.
        log.setAdditivity(false);
    }



    public void setGuiContext(GuiContext guiContext) {
        this.guiContext = guiContext;
    }


    public void notifyServiceOpen(Integer id) {

    }

    public void showContent(ContentScreen screen) {
        // Passing the screen already shown leaves the content untouched; passing null clears the
        // content and leaves the panel hidden.
        if (currentContentScreen != screen) {
            contentPanel.setVisible(false);
            contentPanel.removeAll();

            if (screen != null) {
                contentPanel.add(screen.getPanel());
                contentPanel.setVisible(true);
            }
            currentContentScreen = screen;
        }

        // The top panel is repainted on every call, even when the content did not change, because
        // it is drawn over the content area.
        topPanel.repaint();
    }

    @Override
    public void showPopup(PopupScreen screen) {
        dialog = screen;
        topPanel.showPopup(screen);
    }

    public JPanel getPanel() {
        return ownerPanel;
    }



}
