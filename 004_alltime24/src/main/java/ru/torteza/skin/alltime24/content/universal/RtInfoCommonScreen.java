/*
 * Builds an info screen that shows HTML text in a scrolling pane under a service header, with Exit
 * and Next navigation buttons. The constructor lays out the fixed components once. `init` then
 * checks the description type, sets the locale, button captions and title, and takes the text
 * either from the screen data under the description's key or from the description's own info
 * before loading it into the pane. The listener given to `setListener` is forwarded to both button
 * action listeners. The inner scroll bar UI draws a translucent frame around the thumb in place of
 * a standard track.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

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
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class RtInfoCommonScreen implements CommonScreen {

    /**
     * Root panel returned by `getPanel`, painted with the background image looked up under
     * "services".
     */
    private final JPanel main = new ImagePanel(ElementFactory.getBackgroud("services"), true);

    private final JPanel content;

    private ScreenListener listener;

    private final SimpleActionListener exitActionListener;

    private final SimpleActionListener nextActionListener;

    private InfoScreenDescription isd;

    private final ServiceHeaderPanel headerPanel;

    private final NaviButtonScreen naviPanel;

    private final JTextPane textPane;

    private final JScrollPane scroll;

    public RtInfoCommonScreen() {
        main.setOpaque(false);
        // In TableLayout, -1 means fill, so the layout has four zero-width scaled columns around
        // one fill column. The rows are a 218 header, a fill row for content, a 97 navigation row
        // and a 27 bottom margin, all passed through `Scaler`. Each child spans columns 1 to 3.
        main.setLayout(new TableLayout(new double[]{Scaler.x(0), Scaler.x(0), -1, Scaler.x(0), Scaler.x(0)},
                new double[]{Scaler.y(218), -1, Scaler.y(97), Scaler.y(27)}));

        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0,3,0,f,f");

        content = new JPanel();
        content.setOpaque(false);
        // Inner margins are 110 left, 50 right, 42 top and 40 bottom; the scroll pane fills the
        // centre cell 1,1.
        content.setLayout(new TableLayout(new double[]{Scaler.x(110), -1, Scaler.x(50)},
                new double[]{Scaler.y(42), -1, Scaler.y(40)}));
        main.add(content, "1,1,3,1,f,f");

        naviPanel = new NaviButtonScreen();
        // Only Exit and Next are used on this screen, so search and previous are hidden.
        naviPanel.getSearch().setVisible(false);
        naviPanel.getPrev().setVisible(false);
        main.add(naviPanel.getPanel(), "1,2,3,2,f,f");

        // These action names match the names passed to `ScreenHelper.initButton` in `init`.
        exitActionListener = new SimpleActionListener("Exit");
        nextActionListener = new SimpleActionListener("Next");

        naviPanel.getExit().addActionListener(exitActionListener);
        naviPanel.getNext().addActionListener(nextActionListener);

        textPane = new JTextPane();
        textPane.setOpaque(false);
        textPane.setFont(FontFactory.getInstance().createFont(30f));
        // HTML content type makes `setText` parse markup, which is why `init` adds an "<html>"
        // prefix to plain text.
        textPane.setContentType("text/html");
        textPane.setEditable(false);
        textPane.setFocusable(false);
        textPane.setText("");

        scroll = new JScrollPane(textPane);
        scroll.setOpaque(false);
        scroll.setBorder(null);
        scroll.setViewportBorder(null);
        scroll.getViewport().setOpaque(false);
        // Every change of scroll position calls `UserAction.update`, so scrolling counts as user
        // activity.
        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                UserAction.getInstance().update();
            }
        });
        scroll.getVerticalScrollBar().setUI(new UI());
        content.add(scroll, "1,1,f,f");
    }

    // Scroll bar without arrow buttons; the track is painted around the thumb
    class UI extends BasicScrollBarUI {

        /**
         * Set by `paintTrack` and read by `paintScroll`; `BasicScrollBarUI` paints the track
         * before the thumb, so the value is current when the thumb is drawn.
         */
        private Rectangle trackBounds;

        /**
         * A button of zero size in every dimension takes no room, so the thumb can use the whole
         * bar.
         */
        private JButton createZeroButton() {
            JButton button = new JButton();
            button.setPreferredSize(new Dimension(0, 0));
            button.setMinimumSize(new Dimension(0, 0));
            button.setMaximumSize(new Dimension(0, 0));
            return button;
        }

        @Override
        protected JButton createDecreaseButton(int orientation) {
            return createZeroButton();
        }

        @Override
        protected JButton createIncreaseButton(int orientation) {
            return createZeroButton();
        }

        @Override
        protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
            // Draws nothing here; the track area is filled by `paintScroll` around the thumb
            // instead.
            this.trackBounds = trackBounds;
        }

        private void paintScroll(Graphics g, JComponent c, Rectangle thumbBounds) {
            c.setOpaque(false);

            g.translate(trackBounds.x, trackBounds.y);

            final int w = trackBounds.width;
            final int h = trackBounds.height;
            // y0 and y1 are the thumb's top and bottom measured from the top of the track.
            final int y0 = thumbBounds.y - trackBounds.y;
            final int y1 = thumbBounds.y - trackBounds.y + thumbBounds.height;

            // The frame thickness is a quarter of the track width. It drops to 0 when the thumb is
            // too short to hold two frame edges. For example, width 20 gives bound 5; a thumb 8
            // high gives 8 - 10 < 0, so bound becomes 0.
            int bound = w / 4;
            if (((y1 - bound) < 0) || ((y1 - y0 - 2 * bound) < 0)) {
                bound = 0;
            }

            g.setColor(new Color(139, 69, 19, 128));

            // The four fills cover the track above the thumb and bound pixels into it, below the
            // thumb from y1 - bound, and left and right strips of width bound in between. This
            // leaves the inside of the thumb unpainted. With w 20, h 200, y0 50, y1 110 and bound
            // 5, the fills cover y 0-55, y 105-200, and x 0-5 and 15-20 for y 55-105.
            g.fillRect(0, 0, w, y0 + bound);
            g.fillRect(0, y1 - bound, w, (h - y1) + bound);
            g.fillRect(0, y0 + bound, bound, y1 - y0 - 2 * bound);
            g.fillRect(w - bound, y0 + bound, bound, y1 - y0 - 2 * bound);

            // Undoes the translation so later painting with the same Graphics is not offset.
            g.translate(-trackBounds.x, -trackBounds.y);
        }

        @Override
        protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
            paintScroll(g, c, thumbBounds);
        }
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // The panel stays hidden while it is updated, and also stays hidden if the type check
        // below throws.
        main.setVisible(false);

        if (!(sd instanceof InfoScreenDescription)) {
            throw new InitException("Need's to use InfoScreenDescription");
        }
        isd = (InfoScreenDescription) sd;
        // The locale must be set before the button captions are read from Messages.
        Messages.setLocale(si.getLocale());
        ScreenHelper.initButton(naviPanel.getExit(), sd, "Exit", Messages.getString("button.exit"));
        ScreenHelper.initButton(naviPanel.getNext(), sd, "Next", Messages.getString("button.next"));
        
        DetailRender.setTitle(headerPanel.getHeaderLabel(), sd, si);
        
        headerPanel.initBanner();

        String info = null;
        // With a key, the text is the value of the screen data entry under that key, cast to
        // InputElement; without a key, it is the description's static info.
        if (isd.getKey() != null) {
            InputElement ie = (InputElement) si.getData().get(isd.getKey());
            info = ie.getValue();
        } else {
            info = isd.getInfo();
        }
        // Plain text gets the prefix so the HTML pane parses it; "Hello <b>x</b>" becomes
        // "<html>Hello <b>x</b>". A null text is passed on unchanged.
        if (info != null && !info.startsWith("<html>")) {
            info = "<html>" + info;
        }

        textPane.setText(info);
        // Moves the caret to the start so each new text is shown from the top.
        textPane.setCaretPosition(0);

        main.setVisible(true);
    }

    /**
     * The same listener receives the "Exit" and "Next" actions.
     */
    public void setListener(ScreenListener listener) {
        nextActionListener.setListener(listener);
        exitActionListener.setListener(listener);
        this.listener = listener;
    }

    /**
     * This screen supplies no keyboard listener and no action notifier, and ignores events.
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

}
