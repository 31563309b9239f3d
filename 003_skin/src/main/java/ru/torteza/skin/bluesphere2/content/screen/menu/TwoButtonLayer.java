/*
 * Menu layer showing up to two large buttons for the root's first menu items and service types.
 * They sit under a header with a title and a service-search button and above a four-button bottom
 * bar. The constructor builds all panels once and wires the listeners; initLayer, called for each
 * display, sets the locale-dependent texts and dealer details and rebinds the two buttons. The two
 * content buttons report clicks through a CommonButtonListener that holds the set addListener
 * fills. The bar's offer and assistance buttons notify that set directly, and its other buttons
 * open providers through AppEnvironment.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu4x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class TwoButtonLayer implements MenuLayer {
    private JPanel main;
    private JPanel content;
    private BsHeaderScreen headerScreen;
    private ButtonMenu4x buttonMenuScreen;
    /**
     * Registered menu listeners in a HashSet, so adding the same listener twice has no effect and
     * the notification order is not defined.
     */
    private Set<MenuLayerListener> listeners;
    private LabeledClickButton[] buttons;

    public TwoButtonLayer() {
        main = new JPanel(new BorderLayout());
        // Create content panel with background image
        content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Create main layout
        content.setLayout(new TableLayout(
                new double[]{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
                new double[]{Scaler.y(20), 0.5, 0.5, Scaler.y(10)}));
        main.add(content);
        // HeaderPanel
        ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
        // Header columns are scaled side margins around the title panel in column 2 and the search
        // button, right-aligned, in column 3.
        imagePanel.setLayout(new TableLayout(new double[]{Scaler.x(50), TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, Scaler.x(50)},
                new double[]{TableLayout.FILL}));
        main.add(imagePanel, BorderLayout.PAGE_START);
        headerScreen = new BsHeaderScreen();
        imagePanel.add(headerScreen.getPanel(), "2,0,c,c");
        ClickButton searchButton = BsButtonFactory.createSearchButton();
        searchButton.addActionListener(new ServiceSearchListener());
        imagePanel.add(searchButton, "3,0,r,c");
        // Bottom buttons
        buttonMenuScreen = new ButtonMenu4x();
        // Bar buttons 1 to 4 map to assistance, offer, check copy and payment status search, and
        // initLayer sets their texts in the same order.
        buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        buttonMenuScreen.getButton3().addActionListener(new LocalCheckCopyListener());
        buttonMenuScreen.getButton4().addActionListener(new LocalSearchListener());
        main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);
        // Create all ServiceButton
        listeners = new HashSet<MenuLayerListener>();
        // The same set object that addListener fills later goes to the shared listener for both
        // content buttons.
        CommonButtonListener commonListener = new CommonButtonListener(listeners);
        buttons = new LabeledClickButton[2];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = ElementFactory.createBigGroupButton();
            buttons[i].addActionListener(commonListener);
            // Button i goes to column 1, row i + 1, one of the two half-height rows.
            content.add(buttons[i], "1, " + (i + 1));
        }
    }

    @Override
    public void initLayer(LayerData data) {
        // The bundle locale is set first, because every getString below reads from it.
        MessageBundle.setLocale(data.getLocale());
        headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
        // With a non-empty change value, the plain title becomes argument {0} and the change
        // becomes argument {1} of the "shell.header.change" pattern.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            String title = headerScreen.getTitle().getText();
            headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"), title, data.getChange()));
        }
        buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
        buttonMenuScreen.getButton3().setText(MessageBundle.getString("shell.button.checkcopy"));
        buttonMenuScreen.getButton4().setText(MessageBundle.getString("shell.button.paysearch"));
        DetailRender.setDealer(buttonMenuScreen.getInfo(), data);
        // The content is hidden while the buttons are rebound and shown again at the end.
        content.setVisible(false);
        // Root must not be null, because its items and types are read without a check.
        ServiceType root = data.getRoot();
        MenuItem[] items = root.getMenuItems();
        ServiceType[] types = root.getTypes();
        // Menu items go before service types, with no filtering or sorting, so only the first two
        // entries in that order get buttons.
        List<Object> list = new LinkedList<Object>();
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
        // Every button is hidden first, so a button with no entry stays hidden; with an empty list
        // none is shown.
        for (LabeledClickButton cb : buttons) {
            cb.setVisible(false);
        }
        int index = 0;
        for (int i = 0; i < buttons.length; i++) {
            if (index < list.size()) {
                Object obj = list.get(index);
                if (obj instanceof ServiceType) {
                    ServiceType st = (ServiceType) obj;
                    ButtonHelper.initSmallButton(buttons[i], st, data.getLocale());
                    buttons[i].setVisible(true);
                } else if (obj instanceof MenuItem) {
                    MenuItem mi = (MenuItem) obj;
                    // Menu items take their state from the layer's state list; service types are
                    // set up without one.
                    MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                    ButtonHelper.initSmallButton(buttons[i], mi, mis, data.getLocale());
                    buttons[i].setVisible(true);
                }
            }
            index++;
        }
        content.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class LocalOfferListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Each registered listener is notified, in the set's iteration order.
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalAssistanceListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onAssistance();
            }
        }
    }

    private class LocalSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the payment status provider, the same action as the fourth bar button's label.
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }

    private class ServiceSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalCheckCopyListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.ChCopyProvider);
        }
    }
}
