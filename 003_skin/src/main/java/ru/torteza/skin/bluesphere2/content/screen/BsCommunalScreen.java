/*
 * Builds a two-column Swing screen for picking services out of a Calculation's tree of
 * ServiceGroups and ServiceDescriptors. The left panel (goodPanel) lists the subgroups and
 * inactive services of the group being browsed, and the right panel (cartPanel) lists the active
 * services with a purchase sum from the whole tree. init must run before any button is used,
 * because it stores the calculation that every rebuild reads. Clicks, notifications and page steps
 * all end in processLayer, which rebuilds both panels and both border titles from scratch. Exit,
 * Next and edit events are passed on to the registered MenuLayerListeners.
 */
package ru.torteza.skin.bluesphere2.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.communal.CommunalField;
import ru.torteza.gui.screen.content.communal.CommunalHelper;
import ru.torteza.gui.screen.content.communal.CommunalListener;
import ru.torteza.gui.screen.content.communal.CommunalScreen;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.srv.api.communal.Calculation;
import ru.torteza.srv.api.communal.ServiceDescriptor;
import ru.torteza.srv.api.communal.ServiceGroup;

public class BsCommunalScreen implements CommunalScreen {
    private BsButtonMenuScreen3 buttonScreen;
    private Set<MenuLayerListener> listeners;
    private ImagePanel content;
    private LocalButtonListener buttonListener;
    private JPanel main = new JPanel(new BorderLayout());
    /**
     * The group whose contents are in the left panel, or null if processLayer got null. The Exit
     * listener compares it with the root group by identity.
     */
    private ServiceGroup currentGroup;
    private Calculation calculation;
    private JLabel totalLabel;
    private JLabel totalSumLabel;
    private BsHeaderScreen headerScreen;
    private JPanel cartPanel;
    private JPanel goodPanel;
    private TitledBorder cartBorder;
    private TitledBorder goodBorder;
    /**
     * These two page the left list, not the cart. Each is created on first use and then re-added
     * on every paged rebuild.
     */
    private ClickButton cartPrevButton;
    private ClickButton cartNextButton;

    public BsCommunalScreen() {
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        header.setLayout(new TableLayout(new double[]{-1}, new double[]{-1}));
        main.add(header, BorderLayout.PAGE_START);

        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");
        content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // TableLayout treats -1 as fill. The columns are a 25 margin, goodPanel in column 1, a 10
        // gap, cartPanel in column 3 and a 25 margin, all scaled by Scaler.
        content.setLayout(new TableLayout(new double[]{Scaler.x(25), -1, Scaler.x(10), -1, Scaler.x(25)}, new double[]{Scaler.y(10), -1, Scaler.y(10)}));
        main.add(content);

        buttonScreen = new BsButtonMenuScreen3();
        buttonScreen.getMain().addActionListener(new LocalExitListener());
        buttonScreen.getMain().setText(MessageBundle.getString("button.exit"));

        buttonScreen.getNext().addActionListener(new LocalNextListener());
        buttonScreen.getNext().setText(MessageBundle.getString("button.nextpay"));
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        listeners = new HashSet<MenuLayerListener>();
        buttonListener = new LocalButtonListener();

        goodPanel = new JPanel();
        goodPanel.setOpaque(false);
        goodBorder = BorderFactory.createTitledBorder(new LineBorder(Color.WHITE), MessageBundle.getString("Screen.communal.title.availableserv") + " ");
        goodBorder.setTitleFont(FontFactory.getInstance().createBoldFont("communal.title"));
        goodBorder.setTitleColor(Color.WHITE);
        goodPanel.setBorder(goodBorder);
        // Rows 0 and 18 are 5-high edges. Nine fixed 60-high rows sit at odd indexes 1..17, with
        // fill rows between them. Entry number pos goes to row 2*pos+1, so pos 0 lands in row 1
        // and pos 8 in row 17.
        goodPanel.setLayout(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(5)},
                new double[]{Scaler.y(5), Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60),
                        -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), Scaler.y(5)}));
        content.add(goodPanel, "1,1");

        cartPanel = new JPanel();
        cartPanel.setOpaque(false);
        cartBorder = BorderFactory.createTitledBorder(new LineBorder(Color.WHITE), MessageBundle.getString("Screen.price.services.selected") + " ");
        cartBorder.setTitleFont(FontFactory.getInstance().createBoldFont("communal.title"));
        cartBorder.setTitleColor(Color.WHITE);
        cartPanel.setBorder(cartBorder);
        // Column 1 (fill) holds the service button and the 60-wide column 3 holds its "X" delete
        // button, on the same nine-row scheme as goodPanel.
        cartPanel.setLayout(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(5), Scaler.x(60), Scaler.x(5)},
                new double[]{Scaler.y(5), Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60)
                        , -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), Scaler.y(5)}));
        content.add(cartPanel, "3,1");

        totalLabel = new JLabel();
        totalLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));

        totalSumLabel = new JLabel();
        totalSumLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
    }

    @Override
    public void init(MenuItem parentMenuItem, CommunalField field, Calculation calculation, Locale locale) {


        // The header shows the parent menu item's service name and operator icon.
        headerScreen.setData(parentMenuItem.getService().getName(), BsImageStore.getInstance().getOperatorIcon(parentMenuItem.getService().getImage()));

        this.calculation = calculation;
        // Always opens at the root group, page 0.
        processLayer(calculation.getServiceGroup(), 0);
    }

    /**
     * _screen is a zero-based page index and only matters when the list needs paging. The panel is
     * hidden while its children are replaced, and setVisible(true) at the end makes Swing lay it
     * out again.
     */
    private void processLayer(ServiceGroup group, int _screen) {
        currentGroup = group;
        goodPanel.setVisible(false);
        goodPanel.removeAll();
        int pos = 0;
        int menu = 9;
        int start = 0;
        int screen = _screen;
        // With the filter false, only groups that hasServices accepts with false, and services
        // whose isActive() is false, are listed. Active services are shown in the cart instead.
        Boolean activeFilter = false;
        ServiceGroup serviceGroup = group;
        LinkedList<Object> list = new LinkedList<Object>();
        // Subgroups are collected before services, so they come first on every page.
        if (serviceGroup != null && serviceGroup.getGroups() != null) {
            for (ServiceGroup sg : serviceGroup.getGroups()) {
                if (CommunalHelper.hasServices(sg, activeFilter)) list.add(sg);
            }
        }
        if (serviceGroup != null && serviceGroup.getServices() != null) {
            for (ServiceDescriptor sd : serviceGroup.getServices()) {
                if (activeFilter != null && sd.isActive() != activeFilter) continue;
                list.add(sd);
            }
        }
        // more than 9 items: page them 7 per screen, with prev/next buttons in the first and last rows
        if (list.size() > 9) {
            // pos starts at 1 because row 1 holds the prev button. The loop then fills pos 1..7
            // (rows 3..15) and next sits in row 17. Example: 20 items give count = 20/7 + 1 = 3
            // pages. On screen 2, start is 14, items 14..19 are shown, prev is enabled and next is
            // disabled because 3 < 3 is false.
            pos = 1;
            menu = 7;
            int count = (list.size() / menu + (list.size() % menu > 0 ? 1 : 0));
            start = menu * screen;
            ClickButton prev = getCartPrevButton();
            prev.setEnabled(screen > 0);
            // The target group and page are stored on the button for NaviListener to read. On page
            // 0 the stored page is -1, but prev is disabled there.
            prev.putClientProperty("group", group);
            prev.putClientProperty("screen", screen - 1);
            goodPanel.add(prev, "1,1");
            ClickButton next = getCartNextButton();
            next.setEnabled(screen + 1 < count);
            next.putClientProperty("group", group);
            next.putClientProperty("screen", screen + 1);
            goodPanel.add(next, "1,17");
        }
        // Without paging, the list has at most 9 items, so pos runs 0..8 and uses rows 1..17.
        for (int i = start; i < list.size() && pos <= menu; i++) {
            if (list.get(i) instanceof ServiceGroup) {
                ServiceGroup sg = (ServiceGroup) (list.get(i));
                // A skipped entry does not use up a row, because pos is not advanced.
                if (!CommunalHelper.hasServices(sg, false)) continue;
                String name = "<html><p align=center>" + sg.getName() + " (" + MessageBundle.getString("Screen.communal.title.amount") + " " + CommunalHelper.getTotalSum(sg, false) + ")";
                ClickButton button = BsButtonFactory.createCommunalGoodButton(name, sg, buttonListener);
                button.setEnabled(CommunalHelper.hasServices(sg, false));
                int posY = (pos << 1) + 1;
                goodPanel.add(button, "1," + posY);
                pos++;
            } else {
                ServiceDescriptor sd = (ServiceDescriptor) (list.get(i));
                // Active services are skipped here too, so only inactive ones become buttons.
                if (sd.isActive()) continue;
                ClickButton button = BsButtonFactory.createCommunalGoodButton(getButtonName(sd), sd, buttonListener);
                // "edit" makes LocalButtonListener pass the descriptor to onNext.
                button.putClientProperty("action", "edit");
                int posY = (pos << 1) + 1;
                goodPanel.add(button, "1," + posY);
                pos++;
            }
        }
        // The cart is always rebuilt from the root group, whichever group is browsed on the left.
        cartPanel.setVisible(false);
        cartPanel.removeAll();
        fillCart(calculation.getServiceGroup(), cartPanel, 0);
        cartPanel.setVisible(true);
        // The total computed with the flag true sets the cart title and enables Next only when it
        // is not empty. The total with false sets the left panel's title.
        Sum sum = CommunalHelper.getTotalSum(calculation.getServiceGroup(), true);
        Sum sumTotal = CommunalHelper.getTotalSum(calculation.getServiceGroup(), false);
        buttonScreen.getNext().setEnabled(!sum.isEmpty());
        cartBorder.setTitle(MessageFormat.format(MessageBundle.getString("Screen.communal.title.cart"), sum));
        goodBorder.setTitle(MessageFormat.format(MessageBundle.getString("Screen.communal.title.cartamount"), sumTotal));
        goodPanel.setVisible(true);
    }

    @Override
    public void notifyChange(ServiceDescriptor sd) {
        // The argument is not used. Both notifications return to the root group at page 0, so the
        // browsed group and page are lost.
        processLayer(calculation.getServiceGroup(), 0);
    }

    @Override
    public void notifyRemove(ServiceDescriptor sd) {
        processLayer(calculation.getServiceGroup(), 0);
    }

    @Override
    public void addListener(CommunalListener listener) {
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and the HashSet keeps a listener only once.
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void afterShow() {

    }

    @Override
    public void afterHide() {

    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class LocalExitListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // At the root, or with no group shown, Exit tells the listeners onPrevious. Inside a
            // subgroup it jumps straight back to the root, not to the parent group.
            if (currentGroup == null || currentGroup == calculation.getServiceGroup()) {
                for (MenuLayerListener l : listeners) l.onPrevious();
            } else {
                processLayer(calculation.getServiceGroup(), 0);
            }
        }
    }

    private class LocalPreviosListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (currentGroup == null || currentGroup == calculation.getServiceGroup()) {
                for (MenuLayerListener l : listeners) l.onPrevious();
            } else {
                processLayer(calculation.getServiceGroup(), 0);
            }
        }
    }

    private class LocalNextListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Next hands the calculation's info object to every listener.
            for (MenuLayerListener l : listeners) l.onNext(calculation.getInfo());
        }
    }

    private class LocalButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The update is called on every click, before the button's data is checked.
            UserAction.getInstance().update();
            JButton button = (JButton) e.getSource();
            Object data = button.getClientProperty("data");
            // Buttons without a "data" property do nothing further.
            if (data == null) return;
            if (data instanceof ServiceDescriptor) {
                if ("edit".equals(button.getClientProperty("action"))) {
                    for (MenuLayerListener l : listeners) l.onNext(data);
                } else if ("remove".equals(button.getClientProperty("action"))) {
                    // Taken out of the cart here: it goes back to the available list.
                    ((ServiceDescriptor) data).setActive(false);
                    // The rebuild moves the descriptor from the cart to the left list.
                    notifyRemove((ServiceDescriptor) data);
                }
            } else if (data instanceof ServiceGroup) {
                // The rebuild is queued to run after this event, so the clicked button is removed
                // from goodPanel only after its listener returns.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        processLayer((ServiceGroup) data, 0);
                    }
                });
            }
        }
    }

    /**
     * Walks the tree depth-first, placing a group's own services before those of its subgroups.
     * cnt is the next free entry position and the method returns the next free one after its
     * entries. Example: a root with two qualifying services and one subgroup with one gives rows
     * 1, 3 and 5 and returns 3.
     */
    private int fillCart(ServiceGroup sg, JPanel panel, int cnt) {
        int pos = cnt;
        if (sg != null && sg.getServices() != null)
            for (ServiceDescriptor sd : sg.getServices()) {
                // Only active services that have a purchase sum go into the cart.
                if (sd.getSumPurchase() != null && sd.isActive()) {
                    ClickButton button = BsButtonFactory.createCommunalCartButton(getButtonName(sd), sd, buttonListener);
                    button.putClientProperty("action", "edit");
                    panel.add(button, "1," + ((pos << 1) + 1));

                    // The delete button shares the row of its service button, in column 3.
                    button = BsButtonFactory.createCommunalDelButton("X", sd, buttonListener);
                    button.putClientProperty("action", "remove");

                    panel.add(button, "3," + ((pos << 1) + 1));
                    pos++;
                }
            }
        // the recursive call returns the next free position, not a count
        if (sg != null && sg.getGroups() != null)
            for (ServiceGroup sg1 : sg.getGroups()) pos = fillCart(sg1, panel, pos);
        return pos;
    }

    private String getButtonName(ServiceDescriptor sd) {
        // When a meter is set, its point name is shown instead of the service name.
        String meterName = sd.getMeter() == null ? null : sd.getMeter().getPointName();
        // Spaces become &nbsp; so the sum stays on one line in the HTML label. The string is built
        // even when the sum is null, but it is only appended when the sum is non-null and
        // non-empty.
        String sum = ("(" + MessageBundle.getString("Screen.std.verifyscreen.sum") + ": " + sd.getSumPurchase() + ")").replace(" ", "&nbsp;");
        String name = "<html><p align=center>" + (meterName == null ? sd.getService().getName() : meterName) +
                (sd.getSumPurchase() == null || sd.getSumPurchase().isEmpty() ? "" : " " + sum);
        return name;
    }

    /**
     * Created once with a single NaviListener, so reusing the button across rebuilds never stacks
     * listeners.
     */
    private ClickButton getCartNextButton() {
        if (cartNextButton == null) {
            cartNextButton = BsButtonFactory.createCommunalCartNextButton();
            cartNextButton.addActionListener(new NaviListener());
        }
        return cartNextButton;
    }

    private ClickButton getCartPrevButton() {
        if (cartPrevButton == null) {
            cartPrevButton = BsButtonFactory.createCommunalCartPrevButton();
            cartPrevButton.addActionListener(new NaviListener());
        }
        return cartPrevButton;
    }


    private class NaviListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Reads the group and page stored on the button during the last paged rebuild.
                    // This runs later on the event thread.
                    ClickButton cb = (ClickButton) e.getSource();
                    ServiceGroup sg = (ServiceGroup) cb.getClientProperty("group");
                    Integer screen = (Integer) cb.getClientProperty("screen");
                    processLayer(sg, screen);
                }
            });


        }
    }
}
