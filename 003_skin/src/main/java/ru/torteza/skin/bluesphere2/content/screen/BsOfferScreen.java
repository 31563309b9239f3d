/*
 * Shows offer text as read-only HTML in a scrollable pane under a header title, above a button bar
 * whose button notifies the OfferListeners through onExit. Scrolling and link clicks both act
 * inside the pane. Activating a hyperlink loads that URL into the same pane. Each move of the
 * vertical scroll bar reports user activity through UserAction.
 */
package ru.torteza.skin.bluesphere2.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.offer.OfferListener;
import ru.torteza.gui.screen.content.offer.OfferScreen;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsOfferScreen implements OfferScreen {

    private JPanel panel;
    private JScrollPane pane1;
    private JTextPane pane;
    private BsHeaderScreen headerScreen;
    private BsButtonMenuScreen2 buttonMenuScreen;
    private Set<OfferListener> listeners;
    private JPanel main = new JPanel(new BorderLayout());

    public BsOfferScreen() {
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        header.setLayout(new TableLayout(new double[]{-1}, new double[]{-1}));
        main.add(header, BorderLayout.PAGE_START);

        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        panel.setLayout(new BorderLayout());
        main.add(panel, BorderLayout.CENTER);

        buttonMenuScreen = new BsButtonMenuScreen2();
        buttonMenuScreen.getButton().addActionListener(new LocalCloseListener());
        main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

        // The empty border keeps scaled margins of 20 vertically and 50 horizontally around the
        // scroll pane.
        panel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(20), Scaler.x(50), Scaler.y(20), Scaler.x(50)));

        pane = new JTextPane();
        pane.setContentType("text/html");
        pane.setEditable(false);
        // Not focusable, so the pane shows no caret. Scrolling goes through the scroll bar, whose
        // adjustments are reported as user activity.
        pane.setFocusable(false);
        pane.setText("");
        pane.addHyperlinkListener(new LocalHyperlinkListener());
        pane1 = new JScrollPane();
        pane1.setViewportView(pane);
        pane1.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        pane1.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                UserAction.getInstance().update();
            }
        });
        panel.add(pane1, BorderLayout.CENTER);
        listeners = new HashSet<OfferListener>();        
    }

    @Override
    public void setText(String text) {
        // The text is replaced only when it differs from the current content. In that case the
        // caret moves to 0, which scrolls the view back to the top. Identical text leaves the
        // scroll position unchanged.
        boolean change = (text == null) ? pane.getText() != null : !(text.equals(pane.getText()));
        if (change) {
            pane.setText(text);
            pane.setCaretPosition(0);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void afterShow() {
    }

    @Override
    public void afterHide() {

    }

    public BsButtonMenuScreen2 getButtonMenuScreen() {
        return buttonMenuScreen;
    }

    @Override
    public void reset() {
        // Moving the caret to 0 scrolls the pane back to the beginning of the text.
        pane.setCaretPosition(0);
    }

    @Override
    public void setTitle(String text) {
        // The title is upper-cased and passed without an icon. Null stays null.
        headerScreen.setData(text == null ? null : text.toUpperCase(), null);
    }

    @Override
    public void addListener(OfferListener listener) {
        // Null listeners are ignored, and the HashSet holds each listener once.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private class LocalCloseListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (OfferListener ol : listeners) {
                ol.onExit();
            }
        }
    }

    private class LocalHyperlinkListener implements HyperlinkListener {


        @Override
        public void hyperlinkUpdate(HyperlinkEvent evt) {
            // Only activation (a click) loads the link. Entered and exited events are ignored.
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane) evt.getSource();
                try {
                    // The page is loaded into the clicked pane itself. An IOException leaves the
                    // pane as it was.
                    pane.setPage(evt.getURL());
                } catch (IOException e) {
                }
            }
        }
    }
}
