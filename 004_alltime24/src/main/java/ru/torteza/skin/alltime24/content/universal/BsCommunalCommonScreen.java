/*
 * Builds a Swing screen that splits a list of nested data items into two paged columns, available
 * services on the left and a cart of selected items on the right, and shows a total for the cart.
 * init checks the description, reads a List from the init data under the description's key, sorts
 * each item into selected or notSelected by its "selected" element, and then draws both columns
 * from page 0. Item clicks, delete buttons and the Prev/Next/Exit buttons all report to the
 * ScreenListener given to setListener, so setListener must be called before the user can click.
 * Each such call passes a callback that re-enables the clicked button. The page buttons redraw one
 * column, using the page number stored on the button.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.NestedData;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.CommunalScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

/**
 * Screen that keeps the two item sets, the panels built from them and the lazily created page
 * buttons; processServices and processCart redraw the columns whenever init runs or a page button
 * is pressed.
 */
public class BsCommunalCommonScreen implements CommonScreen {

    /**
     * Root panel with a 3x3 grid: the header sits at the top middle, content in the centre and the
     * support label across the whole bottom row.
     */
    private JPanel main;
    private JPanel content;
    private JPanel cartPanel;
    private JPanel goodPanel;
    private HeaderPanel headerPanel;
    private JLabel serviceTitle;
    private JLabel titleLabel;
    private JLabel cartTitle;
    private JLabel splitLabel;
    private JLabel totalSumLabel;
    private JLabel supportLabel;

    /**
     * Insertion-ordered sets, so the order of the source list decides page and slot positions;
     * membership in notSelected is also what LocalButtonListener uses to tell "add" from "remove".
     * Only init fills them.
     */
    private Set<Data> selected;
    private Set<Data> notSelected;

    private CommunalScreenDescription description;
    private NestedData nested;

    /**
     * Page buttons are created on first use and then reused on every redraw, so each gets exactly
     * one listener.
     */
    private ClickButton cartPrevButton;
    private ClickButton cartNextButton;
    private ClickButton servicePrevButton;
    private ClickButton serviceNextButton;

    private ScreenListener listener;
    /**
     * One shared listener for all item and delete buttons; it reads the item and the action from
     * the clicked button's client properties.
     */
    private LocalButtonListener buttonListener;
    private RtNaviButtonScreen buttonScreen;


    public BsCommunalCommonScreen() {
        main = new ImagePanel(ElementFactory.getBackgroud(), true);
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(72), TableLayoutConstants.FILL, Scaler.x(75)},
                new double[]{Scaler.y(130), TableLayoutConstants.FILL, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        // Content grid: the columns are a margin, the services column, a gap, the cart column and
        // two margins; the rows are the title, the subtitles, the lists, the navigation buttons
        // and a bottom strip.
        content = new JPanel(new TableLayout(
                new double[]{
                        Scaler.x(5),
                        TableLayoutConstants.FILL,
                        Scaler.x(10),
                        TableLayoutConstants.FILL,
                        Scaler.x(5),
                        Scaler.x(5)},
                new double[]{
                        Scaler.y(100),
                        Scaler.y(30),
                        TableLayoutConstants.FILL,
                        Scaler.y(130),
                        Scaler.y(50)
                }));
        content.setOpaque(false);

        main.add(content, "1,1");
        titleLabel = BsButtonFactory.createCommunalTitleLabel();
        // Spans columns 1 to 4 of row 0, so the title is centred over both lists; the total label
        // later shares cell 3,0, right-aligned.
        content.add(titleLabel, "1,0,4,0,c,c");
        serviceTitle = BsButtonFactory.createCommunalSubTitleLabel();
        content.add(serviceTitle, "1,1,c,c");
        splitLabel = BsButtonFactory.createCommunalSplitLabel();
        // The split label fills the gap column through the subtitle and list rows, between the two
        // lists.
        content.add(splitLabel, "2,1,2,2,c,c");

        cartTitle = BsButtonFactory.createCommunalSubTitleLabel();
        content.add(cartTitle, "3,1,4,1,c,c");
        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");

        buttonScreen = new RtNaviButtonScreen();
        buttonScreen.getPrev().addActionListener(new LocalActionListener("Prev"));
        buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
        buttonScreen.getExit().addActionListener(new LocalActionListener("Exit"));
        content.add(buttonScreen.getPanel(), "1,3,4,3");

        goodPanel = new JPanel();
        goodPanel.setOpaque(false);
        // Row 0 is a top margin, followed by eight pairs of a 60-unit button row and a filler,
        // then a bottom margin; buttons go in odd rows 1..15. Row 15, the eighth slot, also holds
        // the page controls when a list needs paging.
        goodPanel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(5),
                        TableLayoutConstants.FILL,
                        Scaler.x(5)},
                new double[]{
                        Scaler.y(5),
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL, Scaler.y(10)

                }
                ));

        content.add(goodPanel, "1,2");


        cartPanel = new JPanel();
        cartPanel.setOpaque(false);
        // Item rows span columns 1 to 3, so each cart entry can hold its own 60-unit delete
        // button; column 2 has zero width.
        cartPanel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(5),
                        TableLayoutConstants.FILL,
                        Scaler.x(0),
                        Scaler.x(60),
                        Scaler.x(5)},
                new double[]{
                        Scaler.y(6),
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL,
                        Scaler.y(60), TableLayoutConstants.FILL, Scaler.y(10)

                }));

        content.add(cartPanel, "3,2,4,2");

        totalSumLabel = BsButtonFactory.createCommunalTotalSummLabel();
        content.add(totalSumLabel, "3,0,r,c");

        buttonListener = new LocalButtonListener();
        selected = new LinkedHashSet<>();
        notSelected = new LinkedHashSet<>();

    }


    /**
     * Redraws the services column for page number screen. Up to 8 items fit with no paging; with
     * more, 7 go on each page and the eighth slot holds the page buttons. Example: 15 items give
     * screensCnt = 15/7 + 1 = 3, and page 1 shows items 7..13.
     */
    private void processServices(int screen) {
        // The panel is hidden while it is emptied and refilled, and is shown again in a later
        // event-queue task after all buttons are added.
        goodPanel.setVisible(false);
        goodPanel.removeAll();
        int btnCnt = 8;
        int start = 0;
        List<Data> arrayList = new LinkedList<Data>(notSelected);
        if (arrayList.size() > 8) {
            btnCnt = 7;
            // Ceiling division: a partly filled last page still counts as a page.
            int screensCnt = arrayList.size() / btnCnt + ((arrayList.size() % btnCnt) > 0 ? 1 : 0);
            start = screen * btnCnt;
            JPanel buttons = new JPanel();
            buttons.setLayout(new TableLayout(
                    new double[]{
                            TableLayoutConstants.FILL,
                            Scaler.x(20), TableLayoutConstants.FILL
                    },
                    new double[]{
                            TableLayoutConstants.FILL
                    }));
            buttons.setOpaque(false);
            goodPanel.add(buttons, "1,15,c,c");

            ClickButton button = getServicePrevButton();
            button.setEnabled(screen > 0);
            // The target page is stored on the button, and ServicesNaviListener reads it back. On
            // page 0 this stores -1, but the button is disabled there.
            button.putClientProperty("screen", screen - 1);
            buttons.add(button, "0,0,r,c");

            button = getServiceNextButton();
            button.setEnabled((screen + 1) < screensCnt);
            button.putClientProperty("screen", screen + 1);
            buttons.add(button, "2,0,l,c");
        }

        int index = 0;
        // index counts every item, including skipped ones, so only items with index in [start,
        // start + btnCnt) are drawn.
        for (Data data : notSelected) {
            Map<String, InputElement> elements = StoreHelper.convert(data.getElements());
            if (index < start || index - start >= btnCnt) {
                index++;
                continue;
            }
            // The label is HTML so long names wrap and stay centred; an item without a "name"
            // element gets the fixed fallback text.
            String name = "<html><p align=center><b>" + (elements.get("name") == null ? "Услуга" : elements.get("name").getValue());
            ClickButton button;
            // Only items whose "allow-change-state" is "1" get a click listener; the rest are
            // drawn but do nothing when clicked.
            if (elements.get("allow-change-state") != null && "1".equals(elements.get("allow-change-state").getValue())) {
                button = BsButtonFactory.createCommunalGoodButton(name, data, buttonListener);
            } else {
                button = BsButtonFactory.createCommunalGoodButton(name, data, null);
            }
            // The slot row is (index % btnCnt) * 2 + 1. Because start is a multiple of btnCnt, the
            // first item on each page lands in row 1; for example, index 9 with btnCnt 7 goes to
            // row 5, the third slot.
            goodPanel.add(button, "1," + ((((index % btnCnt) * 2) + 1)));
            index++;
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                goodPanel.setVisible(true);
            }
        });
    }

    /**
     * Redraws the cart column for page number screen, using the same paging rule as
     * processServices. It also totals the "summ" of every selected item and enables Next only when
     * that total is not empty.
     */
    private void processCart(int screen) {
        cartPanel.setVisible(false);
        cartPanel.removeAll();
        int btnCnt = 8;
        int start = 0;
        List<Data> arrayList = new LinkedList<Data>(selected);

        if (arrayList.size() > 8) {
            btnCnt = 7;
            int screensCnt = arrayList.size() / btnCnt + ((arrayList.size() % btnCnt) > 0 ? 1 : 0);
            start = screen * btnCnt;
            JPanel buttons = new JPanel();
            buttons.setLayout(new TableLayout(
                    new double[]{
                            TableLayoutConstants.FILL,
                            Scaler.x(20), TableLayoutConstants.FILL
                    },
                    new double[]{
                            TableLayoutConstants.FILL
                    }));

            buttons.setOpaque(false);
            cartPanel.add(buttons, "1,15,3,15,f,f");

            ClickButton button = getCartPrevButton();
            button.setEnabled(screen > 0);
            button.putClientProperty("screen", screen - 1);
            buttons.add(button, "0,0,r,c");

            button = getCartNextButton();
            button.setEnabled((screen + 1) < screensCnt);
            button.putClientProperty("screen", screen + 1);
            buttons.add(button, "2,0,l,c");
        }
        // The total starts from the value of ac.a(), and each item amount is built with that
        // value's currency.
        Sum sum = ac.a();
        int index = 0;
        Map<String, InputElement> elements;
        for (Data data : selected) {
            elements = StoreHelper.convert(data.getElements());
            Sum itemSum;
            if (elements.get("summ") != null && elements.get("summ").getValue() != null && !elements.get("summ").getValue().trim().isEmpty()) {
                // The amount is a decimal string that may use a comma, converted to hundredths and
                // rounded; "12,345" becomes 1234.5 and rounds to 1235. A text that is not a number
                // makes parseDouble throw NumberFormatException. A missing or blank "summ" adds
                // ac.a() instead.
                itemSum = new Sum((int) Math.round(100 * Double.parseDouble(elements.get("summ").getValue().replace(',', '.'))), sum.getCurrency());
            } else {
                itemSum = ac.a();
            }
            // The amount is added before the page check, so the total covers items on every page,
            // not only the page shown.
            sum = sum.add(itemSum);
            if (index < start || index - start >= btnCnt) {
                index++;
                continue;
            }
            String name = "<html><p align=center><b>" + (elements.get("name") == null ? "Услуга" : elements.get("name").getValue());
            // The amount is not appended when the name already contains "СУММА". Spaces become
            // &nbsp; so the amount stays on one line in the HTML label.
            if (elements.get("summ") != null && !name.contains("СУММА")) {
                name = name + (" (Сумма: " + itemSum + ")").replace(" ", "&nbsp;");
            }
            // Same slot formula as the services column, so each cart entry lines up with an odd
            // row of cartPanel.
            int cartIndex = ((index % btnCnt) * 2) + 1;
            // Each entry is a panel with the cart image as background and two columns: the item
            // button fills the first, and a 60-unit delete button takes the second.
            ImagePanel del = new ImagePanel(BsImageStore.getInstance().getImage("buttons/cart/cart.png"), true);
            del.setLayout(new TableLayout(
                    new double[]{
                            TableLayoutConstants.FILL,
                            Scaler.y(60)
                    },
                    new double[]{
                            TableLayoutConstants.FILL
                    }));
            del.setOpaque(false);
            cartPanel.add(del, "1," + cartIndex + ",3," + cartIndex + ",c,c");
            // An item that is neither editable nor allowed to change state gets no listener.
            boolean active = (elements.get("editable") != null && "1".equals(elements.get("editable").getValue()))
                    || (elements.get("allow-change-state") != null && "1".equals(elements.get("allow-change-state").getValue()));
            ClickButton button = BsButtonFactory.createCommunalCartButton(name, data, active ? buttonListener : null);
            // Marking the button "edit" makes LocalButtonListener send the item as "#selected"
            // even though the item is already in the cart.
            if (elements.get("editable") != null && "1".equals(elements.get("editable").getValue())) {
                button.putClientProperty("action", "edit");
            }
            del.add(button, "0,0");

            // The delete button is live only when "allow-change-state" is "1"; otherwise it shows
            // "X" but has no listener.
            if (elements.get("allow-change-state") != null && "1".equals(elements.get("allow-change-state").getValue())) {
                button = BsButtonFactory.createCommunalDelButton("X", data, buttonListener);
            } else {
                button = BsButtonFactory.createCommunalDelButton("X", data, null);
            }

            // Set even on inactive delete buttons, and it overwrites nothing because this is a new
            // button.
            button.putClientProperty("action", "remove");
            del.add(button, "1,0");
            index++;
        }

        // The total text is the localised prefix, then the sum's string form, then a trailing
        // space.
        totalSumLabel.setText(Messages.getString("Screen.communal.sum.total") + sum + " ");
        if (sum.isEmpty()) {
            buttonScreen.getNext().setEnabled(false);
        }else{
            buttonScreen.getNext().setEnabled(true);
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                cartPanel.setVisible(true);
            }
        });
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void init(ScreenDescription screenDescription, final ScreenInit screenInit) throws InitException {
        // Only a CommunalScreenDescription is accepted, because its key is needed to find the item
        // list.
        if (!(screenDescription instanceof CommunalScreenDescription)) {
            throw new InitException("Неверное описание экрана");
        }
        description = (CommunalScreenDescription) screenDescription;
        // The value under the key must be a List, or InitException is thrown with that value's
        // text, which is "null" when the key is absent.
        Object obj = screenInit.getData().get(description.getKey());
        if (obj instanceof List) {
            nested = new NestedData(description.getKey(), (List) obj);
        } else {
            throw new InitException(obj + " не является NestedData");
        }

        // The locale is set first, so every Messages.getString call below returns text in the new
        // language.
        Messages.setLocale(screenInit.getLocale());
        headerPanel.init(screenInit.getDealer(), screenInit.getPoint());
        DetailRender.setSupport(supportLabel, screenInit.getDealer());

        titleLabel.setText(screenDescription.getTitle());
        // Configures the Next, Prev and Exit buttons from the description's button settings, with
        // localised default labels; Exit gets an empty default.
        ScreenHelper.initNext(buttonScreen.getNext(), screenDescription.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), screenDescription, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getExit(), screenDescription, "Exit", "");

        // Both sets are cleared so that calling init again does not keep items from an earlier
        // description.
        selected.clear();
        notSelected.clear();
        Map<String, InputElement> elements;
        for (final Data data : nested.getData()) {
            elements = StoreHelper.convert(data.getElements());
            // Every item must have a "selected" element, because it is read here without a null
            // check; only the value "1" puts an item in the cart.
            if ("1".equals(elements.get("selected").getValue())) {
                selected.add(data);
            } else {
                notSelected.add(data);
            }

        }

        serviceTitle.setText(Messages.getString("Screen.communal.title.service"));
        cartTitle.setText(Messages.getString("Screen.communal.title.cart"));
        // Each column is drawn from its first page; processCart also sets the total and the Next
        // button state.
        processServices(0);
        processCart(0);

    }

    @Override
    public void setListener(ScreenListener screenListener) {
        this.listener = screenListener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public void onEvent(Event event) {
        // nothing
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * Sends Prev, Next or Exit to the screen listener with an empty parameter map.
     */
    private class LocalActionListener implements ActionListener {
        private String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final JButton button = (JButton) e.getSource();
            // The button stays disabled until the listener runs the cancel callback, which blocks
            // repeated clicks while the action is handled.
            button.setEnabled(false);
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            listener.onAction(type, map, new LocalCancelListener(button));
        }
    }

    /**
     * Callback passed to the screen listener that re-enables the button which started the action.
     */
    private class LocalCancelListener implements Runnable {
        private JButton button;

        public LocalCancelListener(JButton button) {
            this.button = button;
        }

        @Override
        public void run() {
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }

    /**
     * Turns a click on an item or delete button into an "Edit" action for the screen listener,
     * using the Data stored on the button under "data".
     */
    private class LocalButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            final JButton button = (JButton) e.getSource();

            Object obj = button.getClientProperty("data");
            if (obj != null && obj instanceof Data) {
                Map<String, Object> params = new HashMap<>();

                Data data = (Data) obj;
                // A service from the left list, or a cart button marked "edit", is sent as
                // "#selected". Any other cart click is sent as "#removed", including a click on an
                // item that may change state but is not editable.
                if (notSelected.contains(data) || "edit".equals(button.getClientProperty("action"))) {
                    params.put("#selected", data);
                } else {
                    params.put("#removed", data);
                }

                listener.onAction("Edit", params, new LocalCancelListener(button));
            }
        }
    }


    /**
     * Redraws the services column for the page stored on the clicked Prev or Next button.
     */
    private class ServicesNaviListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // The redraw runs in a later event-queue task, after the click has finished being
            // handled, since it removes the button that was clicked.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    goodPanel.setVisible(false);
                    ClickButton button = (ClickButton) e.getSource();
                    Integer screen = (Integer) button.getClientProperty("screen");
                    processServices(screen);
                }
            });

        }
    }

    /**
     * Redraws the cart column for the page stored on the clicked page button; like the services
     * listener, it does this in a later event-queue task.
     */
    private class CartNaviListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ClickButton button = (ClickButton) e.getSource();
                    Integer screen = (Integer) button.getClientProperty("screen");
                    processCart(screen);
                }
            });
        }
    }

    /**
     * The listener is added only when the button is created, so redraws never add more listeners.
     * The services page buttons use the same factory methods as the cart page buttons.
     */
    private ClickButton getServiceNextButton() {
        if (serviceNextButton == null) {
            serviceNextButton = BsButtonFactory.createCommunalCartNextButton();
            serviceNextButton.addActionListener(new ServicesNaviListener());
        }
        return serviceNextButton;
    }

    private ClickButton getServicePrevButton() {
        if (servicePrevButton == null) {
            servicePrevButton = BsButtonFactory.createCommunalCartPrevButton();
            servicePrevButton.addActionListener(new ServicesNaviListener());
        }
        return servicePrevButton;
    }


    private ClickButton getCartNextButton() {
        if (cartNextButton == null) {
            cartNextButton = BsButtonFactory.createCommunalCartNextButton();
            cartNextButton.addActionListener(new CartNaviListener());
        }
        return cartNextButton;
    }

    private ClickButton getCartPrevButton() {
        if (cartPrevButton == null) {
            cartPrevButton = BsButtonFactory.createCommunalCartPrevButton();
            cartPrevButton.addActionListener(new CartNaviListener());
        }
        return cartPrevButton;
    }
}
