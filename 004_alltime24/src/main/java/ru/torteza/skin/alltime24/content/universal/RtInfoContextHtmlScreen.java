/*
 * Displays an HTML file from the service's cart resource folder, with the file name taken from the
 * screen data. `init` builds the path from the app home, "resources/cart" and the service code. It
 * loads the file into the pane through `setPage` only when `isInside` confirms the canonical path
 * stays under that folder and the file exists; otherwise it hides the scroll pane and shows a
 * not-found label. The Add button carries the "Next" action in place of the hidden Next button.
 * Exit is hidden on each init.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.system.util.PathUtils;

public class RtInfoContextHtmlScreen implements CommonScreen {

    private JPanel main = new ImagePanel(ElementFactory.getBackgroud(), true);

    private JPanel panel;

    private RtNaviButtonScreen buttonScreen;

    private SimpleActionListener prev;

    private SimpleActionListener exit;

    private SimpleActionListener next;

    private InfoScreenDescription icsd;

    private JLabel supportLabel;

    private HeaderPanel headerPanel;

    private JScrollPane scroll;

    private JTextPane pane;

    private JLabel noFileLabel;

    public RtInfoContextHtmlScreen() {
        main.setLayout(new TableLayout(new double[]{Scaler.x(72), -1, Scaler.x(75)},
                new double[]{Scaler.y(130), -1, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        panel = new JPanel();
        panel.setOpaque(false);
        // Inner grid: content in the fill row at 1,1, a 10 gap, the 130 button row at 1,3, and 50
        // below.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(5)},
                new double[]{Scaler.y(15), -1, Scaler.y(10), Scaler.y(130), Scaler.y(50)}));
        main.add(panel,"1,1");
        buttonScreen = new RtNaviButtonScreen();
        prev = new SimpleActionListener("Prev");
        buttonScreen.getPrev().addActionListener(prev);
        exit = new SimpleActionListener("Exit");
        buttonScreen.getExit().addActionListener(exit);
        next = new SimpleActionListener("Next");
        // Next is hidden and Add is shown carrying the "Next" action, so the listener receives
        // "Next" when Add is pressed.
        buttonScreen.getNext().setVisible(false);
        buttonScreen.getAdd().setVisible(true);
        buttonScreen.getAdd().addActionListener(next);
        panel.add(buttonScreen.getPanel(),"1,3");

        // The label shares cell 1,1 with the scroll pane; `init` makes exactly one of them
        // visible.
        noFileLabel = BsButtonFactory.createNoInfoLabel();
        noFileLabel.setVisible(false);
        panel.add(noFileLabel,"1,1,c,c");

        pane = new JTextPane();
        pane.setOpaque(false);
        pane.setContentType("text/html");
        pane.setEditable(false);
        pane.setFocusable(false);
        pane.setText("");

        scroll = new JScrollPane();
        scroll.setViewportView(pane);
        scroll.setOpaque(false);
        scroll.setBorder(null);
        scroll.setViewportBorder(null);
        scroll.getViewport().setOpaque(false);
        // Scrolling counts as user activity through `UserAction.update`.
        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                UserAction.getInstance().update();
            }
        });
        panel.add(scroll, "1,1,f,f");

        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");

    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        main.setVisible(false);

        if (!(sd instanceof InfoScreenDescription)) {
            throw new InitException("Need's to use InfoContextScreenDescription");
        }
        icsd = (InfoScreenDescription) sd;
        Messages.setLocale(si.getLocale());

        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", "");
        buttonScreen.getAdd().setEnabled(true);
        // Exit is hidden here although its action listener stays attached.
        buttonScreen.getExit().setVisible(false);

        // Defaults to empty, so the path becomes the base folder plus "/". That canonicalises to
        // the base folder itself, which fails `isInside` and shows the not-found label.
        String serviceInfo = "";
        Object obj = si.getData().get(icsd.getKey());
        if (obj instanceof InputElement) {
            InputElement ie = (InputElement) obj;
            serviceInfo = ie.getValue();
        }

        // The message is read after the locale is set, so it follows the current locale.
        noFileLabel.setText(Messages.getString("Screen.info-context.html.not-found.message"));
        // For service code "S1" and value "info.html", the file is <app
        // home>/resources/cart/S1/info.html.
        String baseDir = PathUtils.getAppHome() + "/resources/cart/" + si.getService().getCode();
        String filePath = baseDir + "/" + serviceInfo;
        
        // The containment check rejects names such as "../other.html" that resolve outside the
        // service folder, before existence is checked.
        if (isInside(new File(baseDir), new File(filePath)) && new File(filePath).exists()) {
            noFileLabel.setVisible(false);
            scroll.setVisible(true);
            try {
                // The path becomes a "file:" URL string; if loading fails, the pane is cleared
                // instead.
                pane.setPage("file:" + filePath);
            } catch (IOException ex) {
                // the page is left empty if it can't be loaded
                pane.setText("");
            }

        } else {
            scroll.setVisible(false);
            noFileLabel.setVisible(true);
        }

        headerPanel.init(si.getDealer(), si.getPoint());
        DetailRender.setSupport(supportLabel, si.getDealer());
        // Runs in both branches, so the pane starts at the top even when it is hidden.
        pane.setCaretPosition(0);

        main.setVisible(true);
    }

    /**
     * Canonical paths resolve ".." segments. A separator is added to the base so a sibling folder
     * with the same prefix does not match; for base ".../cart/A", a file ".../cart/AB/x" fails. An
     * IOException counts as outside.
     */
    static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Forwards the listener to all three actions; unlike the other screens, it keeps no reference
     * to it.
     */
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    
}
