/*
 * Shows an offer page for one service and holds its Agree button until the text has been read to
 * the end. The constructor builds a scaled grid with a header, title, a read-only HTML pane in a
 * scroll pane, Up and Down buttons, navigation buttons and a support line. init takes a file name
 * from the session data under the description's key, loads that HTML file from the service's
 * resource folder or shows a not-found label instead, and resets the view to the top. A check at
 * the end of init and a scroll-bar listener keep Agree enabled only at the bottom of the text.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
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
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonOfferScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.system.util.PathUtils;

public class RtInfoContextOfferScreen implements CommonScreen {
    /**
     * Root panel with the background image; getPanel hands it to the host, and every other
     * component sits inside it.
     */
    private JPanel main = new ImagePanel(ElementFactory.getBackgroud(),true);
    private JPanel panel;

    private RtNaviButtonOfferScreen buttonScreen;

    private SimpleActionListener prev;
    private SimpleActionListener exit;
    private SimpleActionListener next;

    private InfoScreenDescription icsd;

    private JLabel supportLabel;
    private HeaderPanel headerPanel;

    private JScrollPane scroll;
    private JTextPane pane;
    private JLabel noFileLabel;
    private JLabel title;

    private ClickButton scrollUp;
    private ClickButton scrollDown;

    public RtInfoContextOfferScreen() {
        // Columns are scaled 72, fill and 75 wide; rows are 130 for the header, a filling content
        // area and 50 for the support line, which spans all three columns.
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(72), TableLayout.FILL, Scaler.x(75)}
                , new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        panel = new JPanel();
        panel.setOpaque(false);
        // Content rows from the top: gap, title, text area, scroll buttons, gap, navigation
        // buttons and bottom gap; column 1, between two thin margins, holds every component.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)}
                , new double[]{Scaler.y(15), Scaler.y(60), TableLayout.FILL, Scaler.y(75), Scaler.y(10), Scaler.y(130), Scaler.y(50)}));
        main.add(panel, "1,1");

        buttonScreen = new RtNaviButtonOfferScreen();

        prev = new SimpleActionListener("Prev");
        buttonScreen.getPrev().addActionListener(prev);

        exit = new SimpleActionListener("Exit");
        buttonScreen.getExit().addActionListener(exit);

        next = new SimpleActionListener("Next");
        // Agree has no action of its own; pressing it fires the Next action.
        buttonScreen.getAgree().addActionListener(next);

        panel.add(buttonScreen.getPanel(), "1,5");

        //TITLE
        title = BsButtonFactory.createTitle(); // << --Text Title
        panel.add(title, "1,1,c,t");

        noFileLabel = BsButtonFactory.createNoInfoLabel();
        noFileLabel.setVisible(false);
        // The label shares cell 1,2 with the scroll pane; init makes exactly one of the two
        // visible.
        panel.add(noFileLabel, "1,2,c,c");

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

        // Agree is enabled only once the text has been scrolled to the end
        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                final JScrollBar scrollBar = (JScrollBar) e.getAdjustable();
                // Example: with maximum 1000 and visible amount 300, Agree is enabled only at
                // value 700, and any step back disables it again.
                buttonScreen.getAgree().setEnabled(scrollBar.getValue() == scrollBar.getMaximum() - scrollBar.getVisibleAmount());
                UserAction.getInstance().update();
            }
        });

        panel.add(scroll, "1,2,f,f");
        JPanel scrollPanel;
        scrollPanel = new JPanel(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(5), TableLayout.FILL}, new double[]{TableLayout.FILL}));
        scrollPanel.setOpaque(false);
        panel.add(scrollPanel, "1,3,f,f");

        scrollUp = BsButtonFactory.createScrollUpButton();
        scrollUp.addActionListener(new LocalScrollListener());
        scrollPanel.add(scrollUp, "0,0,r,c");

        scrollDown = BsButtonFactory.createScrollDownButton();
        scrollDown.addActionListener(new LocalScrollListener());
        scrollPanel.add(scrollDown, "2,0,l,c");

        // SUPPORT Info
        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");
    }


    public void init(ScreenDescription sd, ScreenInit si) throws InitException {

        // The panel stays hidden while it is refilled, and stays hidden if the type check below
        // throws.
        main.setVisible(false);
        if (!(sd instanceof InfoScreenDescription)) throw new InitException("Need's to use InfoContextScreenDescription");
        icsd = (InfoScreenDescription) sd;

        Messages.setLocale(si.getLocale());

        ScreenHelper.initNext(buttonScreen.getAgree(), sd.getButtons(), "");
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(buttonScreen.getExit(), sd, "Exit", "");
        // Hidden after initButton has run, so Exit stays hidden on this screen.
        buttonScreen.getExit().setVisible(false);

        title.setText(icsd.getTitle());

        String serviceInfo = "";
        // A missing entry, or one that is not an InputElement, leaves the file name empty.
        Object obj = si.getData().get(icsd.getKey());
        if (obj instanceof InputElement) {
            serviceInfo = ((InputElement) obj).getValue();
        }

        noFileLabel.setText(Messages.getString("Screen.info-context.html.not-found.message"));

        // For example, service code 12 and value offer.html give <app
        // home>/resources/cart/12/offer.html. A name that leads out of that folder counts as
        // not found.
        final String baseDir = PathUtils.getAppHome() + "/resources/cart/" + si.getService().getCode();
        final String filePath = baseDir + "/" + serviceInfo;
        // Both checks must pass: the file has to lie under the service folder and be a regular
        // file, not a directory or a missing path.
        if (RtInfoContextHtmlScreen.isInside(new File(baseDir), new File(filePath)) && new File(filePath).isFile()) {
            noFileLabel.setVisible(false);
            scroll.setVisible(true);
            try {
                // An IOException clears the pane and shows the not-found label instead. An HTML
                // page may finish loading on a background thread after
                // the Agree check below has run; the adjustment listener then updates Agree as the
                // range changes.
                pane.setPage("file:" + filePath);
            } catch (IOException e) {
                // Clearing the text drops any content left from an earlier init.
                pane.setText("");
                scroll.setVisible(false);
                noFileLabel.setVisible(true);
            }
        } else {
            scroll.setVisible(false);
            noFileLabel.setVisible(true);
        }
        headerPanel.init(si.getDealer(), si.getPoint());
        DetailRender.setSupport(supportLabel, si.getDealer());

        // Each init starts the text at the top, even when the screen object is reused for another
        // service.
        pane.setCaretPosition(0);
        scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum());

        // Example: a short page whose maximum equals its visible amount, say 400 and 400, gives 0
        // == 0 at value 0, so Agree is enabled at once.
        buttonScreen.getAgree().setEnabled(scroll.getVerticalScrollBar().getValue() ==
                scroll.getVerticalScrollBar().getMaximum() - scroll.getVerticalScrollBar().getVisibleAmount());

        main.setVisible(true);
    }

    /**
     * All three navigation actions report to the same listener; they are created in the
     * constructor, so this may be called before or after init.
     */
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
    }

    /**
     * Returns null: the screen has no keyboard handling.
     */
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Screen events are ignored.
     */
    public void onEvent(Event e) {

    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * Scrolls the text by a scaled step of 40 per press; each of the two scroll buttons gets its
     * own instance.
     */
    private class LocalScrollListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {

            // Any source other than Up is treated as Down.
            if (event.getSource() == scrollUp) {
                int i = scroll.getVerticalScrollBar().getValue() - Scaler.y(40);
                // Example: value 20 minus a step of 40 gives -20, which is clamped to the minimum
                // 0.
                if (i < scroll.getVerticalScrollBar().getMinimum()) {
                    i = scroll.getVerticalScrollBar().getMinimum();
                }
                scroll.getVerticalScrollBar().setValue(i);
                return;
            }

            int val = scroll.getVerticalScrollBar().getValue() + Scaler.y(40);
            // Capped at the maximum; setValue on the range model further keeps value plus visible
            // amount within that maximum.
            if (val > scroll.getVerticalScrollBar().getMaximum()) {
                val = scroll.getVerticalScrollBar().getMaximum();
            }
            scroll.getVerticalScrollBar().setValue(val);
        }
    }
}
