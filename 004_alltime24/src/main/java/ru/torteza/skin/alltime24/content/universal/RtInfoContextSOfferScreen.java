/*
 * Shows offer text taken straight from the session data rather than from a file: init puts the
 * value stored under the description's key into a read-only HTML pane. The layout follows the
 * file-based offer screen, but it has no separate row of scroll buttons; Up and Down come from the
 * navigation button panel. The vertical scroll bar is never displayed, yet its model still drives
 * scrolling. A viewport listener shows the navigation panel and hides Exit while the text is
 * taller than the view, and does the reverse when it fits.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonOfferScreen2;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class RtInfoContextSOfferScreen implements CommonScreen {
    private JPanel main = new ImagePanel(ElementFactory.getBackgroud(),true);
    private JPanel panel;

    private RtNaviButtonOfferScreen2 buttonScreen;

    private SimpleActionListener prev;
    private SimpleActionListener exit;
    private SimpleActionListener next;

    private InfoScreenDescription icsd;
    private JLabel supportLabel;
    private HeaderPanel headerPanel;

    private JScrollPane scroll;
    private JTextPane pane;
    private JLabel title;

    public RtInfoContextSOfferScreen() {
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(72), TableLayout.FILL, Scaler.x(75)},
                new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        panel = new JPanel();
        panel.setOpaque(false);
        // Rows from the top: gap, title, text area, gap, navigation buttons and bottom gap; column
        // 1, between thin margins, holds every component.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)}					// 0              1              2
                , new double[]{Scaler.y(15), Scaler.y(60), TableLayout.FILL,                // 0              1              2
                Scaler.y(10), Scaler.y(130), Scaler.y(50)}));                   // 3              4              5
        main.add(panel, "1,1");

        buttonScreen = new RtNaviButtonOfferScreen2();

        prev = new SimpleActionListener("Prev");
        buttonScreen.getPrev().addActionListener(prev);

        exit = new SimpleActionListener("Exit");
        buttonScreen.getExit().addActionListener(exit);

        next = new SimpleActionListener("Next");
        buttonScreen.getAgree().addActionListener(next);

        panel.add(buttonScreen.getPanel(), "1,4");

        // Up and Down come from the button panel here, and each gets its own scroll listener.
        buttonScreen.getUp().addActionListener(new LocalScrollListener());
        buttonScreen.getDown().addActionListener(new LocalScrollListener());


        buttonScreen.getExit().setVisible(false); // Exit отключена

        //TITLE
        title = BsButtonFactory.createTitle(); // << --Text Title
        panel.add(title, "1,1,c,t");


        pane = new JTextPane();
        pane.setOpaque(false);
        pane.setContentType("text/html");// << --HTML
        pane.setEditable(false);
        pane.setFocusable(false);
        pane.setText("");

        scroll = new JScrollPane();
        scroll.setViewportView(pane);
        scroll.setOpaque(false);
        scroll.setBorder(null);
        scroll.setViewportBorder(null);
        // The bar is never displayed but stays in use: the Up and Down buttons and the adjustment
        // listener still work through its value.
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scroll.getViewport().setOpaque(false);

        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // Each change of scroll position calls UserAction's update.
                UserAction.getInstance().update();
            }
        });
        panel.add(scroll, "1,2,f,f");


        // Scroll navigation is shown only when the text does not fit; otherwise Exit is shown
        scroll.getViewport().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Example: text needing 900 in a 600 high view gives 300 > 0, so the navigation
                // panel shows and Exit hides; text needing 400 gives -200, and Exit comes back.
                if (scroll.getViewport().getPreferredSize().height - scroll.getViewport().getExtentSize().height > 0) {
                    buttonScreen.getExit().setVisible(false);
                    buttonScreen.getNaviPanel().setVisible(true);
                } else {
                    buttonScreen.getExit().setVisible(true);
                    buttonScreen.getNaviPanel().setVisible(false);
                }
            }
        });


        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");

    }


    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        main.setVisible(false);
        // A wrong description type aborts with the panel still hidden.
        if (!(sd instanceof InfoScreenDescription)) throw new InitException("Needs to use InfoScreenDescription");
        icsd = (InfoScreenDescription) sd;

        Messages.setLocale(si.getLocale());

        // Unlike the file-based screen, Agree is set up as a plain Next button, with no check of
        // scroll position.
        ScreenHelper.initButton(buttonScreen.getAgree(), sd, "Next", "");
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(buttonScreen.getExit(), sd, "Exit", "");
        // Exit starts hidden; the viewport listener may show it once the new text is laid out.
        buttonScreen.getExit().setVisible(false);

        title.setText(icsd.getTitle());

        String serviceInfo = "";
        // A missing entry, or one that is not an InputElement, leaves the pane empty.
        Object obj = si.getData().get(icsd.getKey());
        if (obj instanceof InputElement) {
            serviceInfo = ((InputElement) obj).getValue();
        }

        // The pane's content type makes this value HTML, and it replaces any text from an earlier
        // init.
        pane.setText(serviceInfo);

        headerPanel.init(si.getDealer(), si.getPoint());
        DetailRender.setSupport(supportLabel, si.getDealer());

        // Each init starts the text at the top, even when the screen object is reused.
        pane.setCaretPosition(0);
        scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum());
        main.setVisible(true);
    }

    /**
     * All three navigation actions report to the same listener; they exist from construction on.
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

    public void onEvent(Event e) {

    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * Scrolls by a scaled step of 40 per press; any source other than Up counts as Down.
     */
    private class LocalScrollListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == buttonScreen.getUp()) {
                int i = scroll.getVerticalScrollBar().getValue() - Scaler.y(40);
                // Example: value 30 minus a step of 40 gives -10, which is clamped to the minimum
                // 0.
                if (i < scroll.getVerticalScrollBar().getMinimum()) {
                    i = scroll.getVerticalScrollBar().getMinimum();
                }
                scroll.getVerticalScrollBar().setValue(i);
                return;
            }

            int val = scroll.getVerticalScrollBar().getValue() + Scaler.y(40);
            // Capped at the maximum; the range model's setValue further keeps value plus visible
            // amount within that maximum.
            if (val > scroll.getVerticalScrollBar().getMaximum()) {
                val = scroll.getVerticalScrollBar().getMaximum();
            }
            scroll.getVerticalScrollBar().setValue(val);
        }
    }
}
