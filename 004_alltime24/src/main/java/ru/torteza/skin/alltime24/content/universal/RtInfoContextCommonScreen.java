/*
 * Builds an info screen with Prev, Exit and Next buttons, a dealer header, a support label and a
 * scrolling HTML text pane. The constructor lays out the components once. `init` checks the
 * description type, sets the locale, configures the buttons, fills in the header and support
 * label, and loads the text into the pane. Text is read only when the screen data entry under the
 * description's key is an InputElement; otherwise the pane receives null text. `setListener`
 * forwards the listener to all three button actions.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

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
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class RtInfoContextCommonScreen implements CommonScreen {

    private JPanel main = new ImagePanel(ElementFactory.getBackgroud(), true);

    private JPanel panel;

    private ScreenListener listener;

    private RtNaviButtonScreen buttonScreen;

    private SimpleActionListener prev;

    private SimpleActionListener exit;

    private SimpleActionListener next;

    private InfoScreenDescription isd;

    private HeaderPanel headerPanel;

    private JLabel supportLabel;

    private JTextPane pane;
    private JScrollPane scroll;

    public RtInfoContextCommonScreen() {
        // Main grid: 72 left and 75 right margins around a fill column; a 130 header row, a fill
        // row for content, and a 50 bottom row where the support label spans all three columns.
        main.setLayout(new TableLayout(new double[]{Scaler.x(72), -1, Scaler.x(75)},
                new double[]{Scaler.y(130), -1, Scaler.y(50)}));
        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        panel = new JPanel();
        panel.setOpaque(false);
        // Inner grid: text in the fill row at 1,1, a 20 gap, the 130 button row at 1,3, and 50
        // below.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(5)},
                new double[]{Scaler.y(25), -1, Scaler.y(20), Scaler.y(130), Scaler.y(50)}));
        main.add(panel,"1,1");
        buttonScreen = new RtNaviButtonScreen();
        // The names "Prev", "Exit" and "Next" match those used in `init` and reach the listener
        // set by `setListener`.
        prev = new SimpleActionListener("Prev");
        buttonScreen.getPrev().addActionListener(prev);
        exit = new SimpleActionListener("Exit");
        buttonScreen.getExit().addActionListener(exit);
        next = new SimpleActionListener("Next");
        buttonScreen.getNext().addActionListener(next);
        panel.add(buttonScreen.getPanel(),"1,3");

        pane = new JTextPane();
        pane.setOpaque(false);
        pane.setFont(FontFactory.getInstance().createFont(30f));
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
            throw new InitException("Needs to use InfoScreenDescription");
        }
        isd = (InfoScreenDescription) sd;
        Messages.setLocale(si.getLocale());

        // Next is configured from the description's button list and then enabled explicitly, so it
        // ends up enabled whatever `initNext` left.
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), "");
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(buttonScreen.getExit(), sd, "Exit", "");
        buttonScreen.getNext().setEnabled(true);

        // Header and support label are filled from the dealer (and the point, for the header) on
        // every init.
        headerPanel.init(si.getDealer(), si.getPoint());
        DetailRender.setSupport(supportLabel, si.getDealer());

         String info = null;

        // A missing key yields null, which fails the instanceof check, so info stays null.
        Object element = si.getData().get(isd.getKey());
        if(element instanceof InputElement) {
          InputElement ie = (InputElement) element;
          info = ie.getValue();
        }
        // Adds the "<html>" prefix so plain text is parsed by the HTML pane; null is left as is.
        if (info != null && !info.startsWith("<html>")) {
            info = "<html>" + info;
        }

        pane.setText(info);
        // Starts each new text at the top.
        pane.setCaretPosition(0);

        main.setVisible(true);
    }

    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        this.listener = listener;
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
