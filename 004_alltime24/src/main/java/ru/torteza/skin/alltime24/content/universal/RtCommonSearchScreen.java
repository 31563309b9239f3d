/*
 * Shows up to fifteen payout services as buttons in a five-by-three grid, together with a header,
 * a support label and a navigation bar where only the exit button is visible. The constructor
 * builds the layout and wires every service button to one shared "Next" listener and the exit
 * button to an "Exit" listener. init fills the header, asks MenuUtils.processMenu to run a
 * PayoutServiceVisitor and shows one configured button per candidate item. A click disables the
 * pressed button and reports the action to the ScreenListener given through setListener, passing a
 * SimpleCancelListener built around that button.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.PayoutServiceVisitor;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

public class RtCommonSearchScreen implements CommonScreen{
    
    private JPanel main = new ImagePanel(ru.torteza.skin.alltime24.factory.ElementFactory.getBackgroud(), true);
    private JPanel content;
        
    private ScreenListener listener;
    
    private IconifiedClickButton[] services;
    private HeaderPanel headerPanel;
    private JLabel supportLabel;
    private RtNaviButtonScreen naviPanel;
    private JPanel center;
    
    public RtCommonSearchScreen () {
        // Three columns give 72 and 75 scaled margins around a filling centre; three rows hold the
        // 130-high header, the filling centre and the 50-high support strip.
        main.setLayout(new TableLayout(new double[]{Scaler.x(72), TableLayout.FILL, Scaler.x(75)}, new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(50)}));
        
        headerPanel = ru.torteza.skin.alltime24.factory.ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1, 0");
        
        supportLabel = BsButtonFactory.createSupportLabel();
        // The "0, 2, 2, 2, c, c" constraint spans all three columns of the bottom row and centres
        // the label.
        main.add(supportLabel, "0, 2, 2, 2, c, c");
        
        center = new JPanel();
        center.setOpaque(false);
        center.setLayout(new TableLayout(new double[]{Scaler.x(0), Scaler.x(5), TableLayout.FILL, Scaler.x(5), Scaler.x(0)}, new double[]{Scaler.y(20), TableLayout.FILL, Scaler.y(130), Scaler.y(50)}));
        main.add(center, "1, 1");
                
        content = new JPanel();
        content.setOpaque(false);
        // Five equal fifths and three equal thirds sit between zero-width edge cells, so grid
        // cells 1..5 by 1..3 hold the fifteen buttons.
        content.setLayout(new TableLayout(new double[]{Scaler.x(0), 1D/5, 1D/5, 1D/5, 1D/5, 1D/5, Scaler.x(0)}, new double[]{Scaler.y(0), 1D/3, 1D/3, 1D/3, Scaler.y(10)}));
        center.add(content, "1, 1, 3, 1");
        
        naviPanel = new RtNaviButtonScreen();
        naviPanel.getExit().addActionListener(new LocalCancelListener("Exit"));
        // Prev and next are hidden because the screen has no paging; items past the fifteenth are
        // simply not shown by init.
        naviPanel.getPrev().setVisible(false);
        naviPanel.getNext().setVisible(false);
        center.add(naviPanel.getPanel(), "2, 2");
       
        services = new IconifiedClickButton[15];
        // One listener instance serves every service button and tells them apart only by the
        // clicked button's "item" client property.
        ActionListener al = new LocalNextListener("Next");
        for(int i = 0; i < 15; i++) {
            services[i] = ru.torteza.skin.alltime24.factory.ElementFactory.createServiceButton();
            services[i].addActionListener(al);
            // Index i maps to column i % 5 + 1 and row i / 5 + 1; for example i = 7 lands at "3,
            // 2".
            content.add(services[i], (i % 5 + 1) + ", " + (i / 5 + 1));
         }
    }
    
    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        headerPanel.init(si.getDealer(), si.getPoint());
        
        PayoutServiceVisitor ptv = new PayoutServiceVisitor();
        MenuUtils.processMenu(ptv);
        List<MenuItem> items = ptv.getCandidates();
        
        int i;
        // Every button is hidden first so buttons left visible by an earlier init with more items
        // do not stay on screen.
        for(i = 0; i < services.length; i++) {
            services[i].setVisible(false);
        }
        
        // Both bounds apply: 4 items show buttons 0 to 3 and leave 4 to 14 hidden, while 20 items
        // fill all fifteen and drop the rest.
        for(i = 0; i < items.size() && i < services.length; i++) {
            ButtonHelper.initSmallButton(services[i], items.get(i), null, si.getLocale());
            services[i].setVisible(true);
        }
        
        Messages.setLocale(si.getLocale());
        
        ScreenHelper.initButton(naviPanel.getExit(), sd, "Exit", "");
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }
    
    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
    
    private class LocalCancelListener implements ActionListener {
        
        private String type;
        
        public LocalCancelListener(String type) {
            this.type = type;
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // The source is cast to JButton, and the button is disabled before the action is
            // reported so another press cannot send a second action meanwhile.
            JButton button = (JButton) e.getSource();
            button.setEnabled(false);
            listener.onAction(type, null, new SimpleCancelListener(button));
        }
    }
    
    private class LocalNextListener implements ActionListener {
        
        private String type;
        
        public LocalNextListener(String type) {
            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Without a listener the click is ignored and the button stays enabled.
            if(listener != null) {
                JButton button = (JButton) e.getSource();
                button.setEnabled(false);
                Map<String, Object> data = new HashMap<String, Object>();
                // Only the button's "item" client property is passed on, so a button whose
                // property is unset reports a null item.
                data.put("item", button.getClientProperty("item"));
                listener.onAction(type, data, new SimpleCancelListener(button));
            }
        }
    }
}
