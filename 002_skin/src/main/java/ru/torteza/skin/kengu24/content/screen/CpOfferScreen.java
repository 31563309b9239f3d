/*
 * Shows read-only HTML in a scrolling text pane on an image background, with an info panel above
 * it and a button bar below it. Pressing the bar's main button calls onExit on every registered
 * OfferListener, and other code can attach its own handlers to the same button through
 * getButtonMenuScreen. setText reloads the pane only when the text changes, while setTitle and
 * initLayer fill the info panel.
 */
package ru.torteza.skin.kengu24.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.offer.OfferListener;
import ru.torteza.gui.screen.content.offer.OfferScreen;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;

public class CpOfferScreen implements OfferScreen{
    private JPanel main;
    private JPanel panel;
    private JScrollPane scroll;
    private JTextPane pane;
    private String lastText = "";
    private CpButtonMenuScreen buttonMenuScreen;
    private Set<OfferListener> listeners;
    private CpInfoPanel infoPanel;
    public CpOfferScreen() {
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"),true);
        // Rows from top to bottom: Scaler.y(30) for the info panel, a fill row for the text, a
        // preferred-size (-2) row for the button bar and a Scaler.y(20) bottom strip.
        main.setLayout(new TableLayout(new double[]{-1},new double []{Scaler.y(30),-1,-2,Scaler.y(20)}));
        infoPanel = new CpInfoPanel();        
        main.add(infoPanel.getPanel(),"0,0");
        panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        main.add(panel,"0,1");
        
        buttonMenuScreen = new CpButtonMenuScreen(true);
        
        // Only the main button stays visible, and it is the one wired to the exit listener.
        buttonMenuScreen.getPrev().setVisible(false);
        buttonMenuScreen.getNext().setVisible(false);
        buttonMenuScreen.getMain().addActionListener(new LocalExitListener());
        main.add(buttonMenuScreen.getPanel(),"0,2");
        panel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(20),Scaler.x(50), Scaler.y(20),Scaler.x(50)));
        pane= new JTextPane();
        // The HTML content type makes setText parse markup; the pane is neither editable nor
        // focusable.
        pane.setContentType("text/html");
        pane.setEditable(false);
        pane.setFocusable(false);
        pane.setText("");
        scroll = new JScrollPane();
        scroll.setViewportView(pane);
        scroll.setBorder(null);
        panel.add(scroll,BorderLayout.CENTER);
        // A HashSet ignores a listener added twice and fires its listeners in no fixed order. The
        // set is created after the exit listener is registered, which works because that listener
        // reads the set only when the button is clicked.
        listeners = new HashSet<OfferListener>();
    }

    public void afterHide() {
        
    }

    public void afterShow() {
       
    }

    public CpButtonMenuScreen getButtonMenuScreen() {
        return buttonMenuScreen;
    }
    public CpInfoPanel getInfoPanel() {
        return infoPanel;
    }    
    public void initLayer(LayerData data) {
        DetailRender.setPointInfo(infoPanel, data.getDealer(), data.getPoint());        
    }

    public JPanel getPanel() {
        return main;
    }

    public void reset() {
        pane.setCaretPosition(0);
    }

    public void setText(String text) {
        // Null-safe change check: with lastText "", a call with "" does nothing. A call with
        // "<b>a</b>" stores and shows the text and puts the caret back at the start, and repeating
        // that call leaves the pane and caret as they are.
        if (text==null?lastText!=null:!text.equals(lastText)) {
            lastText = text;
            pane.setText(text);
            pane.setCaretPosition(0);
        }
    }
    
    
    public void setTitle(String text) {
        // A null title is passed through as null; any other text is upper-cased with the default
        // locale.
        infoPanel.getInfo2().setText(text==null?null:text.toUpperCase());        
    }
    private class LocalExitListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            for (OfferListener os:listeners)
                os.onExit();            
        }
        
    }

    public void addListener(OfferListener listener) {
        // Null listeners are ignored.
        if (listener!=null)
        listeners.add(listener);    
    }
}
