/*
 * Builds a Swing screen that splits the items of a nested data list into two paged columns: items
 * still available on the left and chosen items, the cart, on the right with a running total. init
 * checks the screen description and the context data, sorts each item into selected or notSelected
 * by its "selected" attribute, then rebuilds both columns through processServices and processCart.
 * The current page of each column lives in the shared contextData map, and the lazily created
 * pager buttons carry their target page as a client property that their listeners write back
 * before re-rendering. Item clicks are reported to the ScreenListener as an "Edit" action, while
 * the Prev, Next and Exit buttons report their own type. init must run before any rendering or
 * click, since contextData and listener start out null.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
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
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class BsCommunalCommonScreen2 implements CommonScreen {
    
    /**
     * Root panel returned by getPanel; a 3x3 table with the header in the top middle cell, the
     * content in the centre and the support label across the bottom row.
     */
    private JPanel main;
    private JPanel content;
    private JPanel cartPanel;
    private JPanel goodPanel;
    
    private HeaderPanel headerPanel;
    private JLabel titleLabel;
    private JLabel serviceTitle;
    private JLabel cartTitle;
    private JLabel splitLabel;
    private JLabel totalSumLabel;
    private JLabel supportLabel;
    
    /**
     * Items shown in the cart. LinkedHashSet keeps insertion order, which processCart walks in
     * reverse. The set survives repeated init calls and is cleared only by LocalActionListener.
     */
    private Set<Data> selected; 
    /**
     * Items offered for selection; emptied and refilled on every init.
     */
    private Set<Data> notSelected;
    
    private CommunalScreenDescription description;
    private NestedData nested;
    
    /**
     * Pager buttons are created once by their getters and reused on each rebuild, so each keeps
     * exactly one navigation listener.
     */
    private ClickButton cartPrevButton;
    private ClickButton cartNextButton;
    private ClickButton servicePrevButton;
    private ClickButton serviceNextButton;
    
    /**
     * Receives every action this screen raises; it is set through setListener and must be present
     * before any button is clicked.
     */
    private ScreenListener listener;
    private LocalButtonListener buttonListener;
    private RtNaviButtonScreen buttonScreen;
    
    /**
     * The data map from ScreenInit, shared with the caller; it also stores the page index of each
     * column under the two "#communal...Indent" keys, so a page survives re-rendering.
     */
    private Map<String, Object> contextData;
    
    
    /**
     * Builds only the fixed layout; labels, buttons and item rows are filled in later by init.
     * TableLayout constraints read "col,row" or "col1,row1,col2,row2,hAlign,vAlign".
     */
    public BsCommunalCommonScreen2() {
        main = new ImagePanel(ElementFactory.getBackgroud(), true);
        main.setLayout(new TableLayout(new double[] {
                Scaler.x(72), TableLayout.FILL, Scaler.x(75)
            }, new double[] {
                Scaler.y(130), TableLayout.FILL, Scaler.y(50) 
            }));
        
        //шапка
        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");
        
        // Columns 1 and 3 are the two item lists with column 2 as a divider; rows hold the title,
        // the column headings, the lists, the navigation buttons and a bottom margin.
        content = new JPanel(new TableLayout(new double[] {
                Scaler.x(5), TableLayout.FILL, Scaler.x(10), TableLayout.FILL, 
                Scaler.x(5), Scaler.x(5)
            }, new double[] {
                Scaler.y(100), Scaler.y(30), TableLayout.FILL, 
                Scaler.y(130), Scaler.y(50)
            }
        ));
        content.setOpaque(false);
        main.add(content, "1,1");
        
        
        titleLabel = BsButtonFactory.createCommunalTitleLabel();
        // The title spans columns 1 to 4 of row 0 and is centred.
        content.add(titleLabel, "1,0,4,0,c,c");
        serviceTitle = BsButtonFactory.createCommunalSubTitleLabel();
        content.add(serviceTitle, "1,1,c,c");
        splitLabel = BsButtonFactory.createCommunalSplitLabel();
        // The divider label covers rows 1 and 2 of the middle column, between the two lists.
        content.add(splitLabel, "2,1,2,2,c,c");
        cartTitle = BsButtonFactory.createCommunalSubTitleLabel();
        content.add(cartTitle, "3,1,4,1,c,c");
        
        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");        
        
        // кнопки
        buttonScreen = new RtNaviButtonScreen();
        // Each navigation button gets its own LocalActionListener, whose type string is passed on
        // to ScreenListener.onAction.
        buttonScreen.getPrev().addActionListener(new LocalActionListener("Prev"));
        buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
        buttonScreen.getExit().addActionListener(new LocalActionListener("Exit"));
        content.add(buttonScreen.getPanel(), "1,3,4,3");
        
        // услуги
        goodPanel = new JPanel();
        goodPanel.setOpaque(false);
        // Row 0 and the last row are margins; odd rows 1 to 15 are eight 60-unit button slots
        // separated by filler rows. Row 15 doubles as the pager row when the list needs more than
        // one page.
        goodPanel.setLayout(new TableLayout(new double[] {
                Scaler.x(5), TableLayout.FILL, Scaler.x(5)
            }, new double[] {
                Scaler.y(5),
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60),
                Scaler.y(10)
            }
        ));
        content.add(goodPanel, "1,2");
        
        // корзина
        cartPanel = new JPanel();
        cartPanel.setOpaque(false);
        // Same eight-slot row scheme as the service panel; each cart row spans columns 1 to 3 so
        // the item and its delete button share one slot.
        cartPanel.setLayout(new TableLayout(new double[] {
                Scaler.x(5), TableLayout.FILL, Scaler.x(0), Scaler.x(60), Scaler.x(5)
            }, new double[] {
                Scaler.y(6),
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60), TableLayout.FILL,
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60), TableLayout.FILL, 
                Scaler.y(60),
                Scaler.y(10)
            }
        ));
        content.add(cartPanel, "3,2,4,2");
        
        totalSumLabel = BsButtonFactory.createCommunalTotalSummLabel();
        // The total shares row 0 with the title, right-aligned over the cart column.
        content.add(totalSumLabel, "3,0,r,c");
        
        buttonListener = new LocalButtonListener();
        // Both sets are created once here so that init can be called again on the same instance.
        selected = new LinkedHashSet<Data>();
        notSelected = new LinkedHashSet<Data>();
    }
    
    
    /**
     * Renders one page of notSelected. The page index comes from contextData, defaulting to 0. Up
     * to 8 items fit on one page; beyond that each page shows 7 and the eighth slot holds the
     * pager. Example: 15 items gives 15/7 = 2 plus 1 for the remainder, so 3 pages; a stored page
     * of 5 is clamped to 2, startIndex becomes 14 and only the fifteenth item is shown.
     */
    private void processServices() {
        int screen = 0;
        Object o = contextData.get("#communalGoodPanelIndent");
        if (o instanceof Integer) {
            screen = (Integer) o;
        }
        // The panel is hidden while it is rebuilt and shown again through invokeLater once the
        // pending events are processed.
        goodPanel.setVisible(false);
        goodPanel.removeAll();
        int buttonCount = 8;
        int startIndex = 0;
        // The copy is used only for its size.
        List<Data> list = new LinkedList<Data>(notSelected);
        if (list.size() > 8) {
            buttonCount = 7;
            int screenCount = (list.size() / 7) + (list.size() % 7 > 0 ? 1 : 0);
            if (screen >= screenCount) {
                screen = screenCount - 1;
            }
            startIndex = screen * 7;
            JPanel panel = new JPanel();
            panel.setLayout(new TableLayout(new double[] {
                    TableLayout.FILL, Scaler.x(20), TableLayout.FILL
                }, new double[] {
                    TableLayout.FILL
                }
            ));
            panel.setOpaque(false);
            // The pager occupies row 15, the slot the eighth item would otherwise use.
            goodPanel.add(panel, "1,15,c,c");
            
            ClickButton prev = getServicePrevButton();
            prev.setEnabled(screen > 0);
            // The target page is stored on the button itself; ServicesNaviListener reads it back
            // on click.
            prev.putClientProperty("screen", screen - 1);
            panel.add(prev, "0,0,r,c");
            
            ClickButton next = getServiceNextButton();
            next.setEnabled(screen + 1 < screenCount);
            next.putClientProperty("screen", screen + 1);
            panel.add(next, "2,0,l,c");
        }

        int i = 0;
        Iterator<Data> iterator = notSelected.iterator();
        while (iterator.hasNext()) {
            Data d = iterator.next();
            // Attributes are looked up by element name ("summ", "name", "allow-change-state").
            Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());
            String str;
            // The service list shows the value title of "summ" as text, or an empty string when it
            // is missing.
            if (attrs.get("summ") != null && attrs.get("summ").getValueTitle() != null) {
                str = attrs.get("summ").getValueTitle();
            } else {
                str = "";
            }
            // Every item advances i, but only those in the window [startIndex, startIndex +
            // buttonCount) get a button.
            if (i >= startIndex && i - startIndex < buttonCount) {
                String name;
                if (attrs.get("name") == null) {
                	name = "Услуга";
                } else {
                	name = attrs.get("name").getValue();
                }
                // Plain names are wrapped in HTML so the label renders bold, left-aligned and
                // wrapping; names already starting with "<html>" are kept as they are.
                name = name.startsWith("<html>") ? name : "<html><p align=left><b>" + name;
                
                ClickButton clickButton;
                // Only items whose "allow-change-state" equals "1" get the click listener; with a
                // null listener nothing is added, so clicking the button raises no action.
                if (attrs.get("allow-change-state") != null && "1".equals(attrs.get("allow-change-state").getValue())) {
                    clickButton = createCommunalGoodButton(name, str, d, buttonListener);
                } else {
                    clickButton = createCommunalGoodButton(name, str, d, null);
                }
                // The slot row is 2*(i mod buttonCount)+1. With 7 per page and i = 9 on page 1
                // (startIndex 7), 9 mod 7 = 2 gives row 5, the third slot. This works because
                // startIndex is always a multiple of buttonCount.
                goodPanel.add(clickButton, "1," + ((((i % buttonCount) << 1) + 1))); // кнопки занимают нечётные строки
            }
            i++;
        }
        
        // панель показывается после обработки очереди событий
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                goodPanel.setVisible(true);
            }
        });
    }
    
    /**
     * Renders one page of the cart with the same paging rules as processServices, and also totals
     * every selected item, not just the visible ones. It then updates the total label and the Next
     * button.
     */
    private void processCart() {
        int screen = 0;
        Object o = contextData.get("#communalCartPanelIndent");
        if (o instanceof Integer) {
            screen = (Integer) o;
        }
        cartPanel.setVisible(false);
        cartPanel.removeAll();
        
        int buttonCount = 8;
        int startIndex = 0;
        List<Data> list = new LinkedList<Data>(selected);
        if (list.size() > 8) {
            buttonCount = 7;
            int screenCount = (list.size() / 7) + (list.size() % 7 > 0 ? 1 : 0);
            if (screen >= screenCount) {
                screen = screenCount - 1;
            }
            startIndex = screen * 7;
            JPanel panel = new JPanel();
            panel.setLayout(new TableLayout(new double[] {
                    TableLayout.FILL, Scaler.x(20), TableLayout.FILL
                }, new double[] {
                    TableLayout.FILL
                }
            ));
            panel.setOpaque(false);
            // Here the pager spans columns 1 to 3 and fills the cell.
            cartPanel.add(panel, "1,15,3,15,f,f");
            
            ClickButton prev = getCartPrevButton();
            prev.setEnabled(screen > 0);
            prev.putClientProperty("screen", screen - 1);
            panel.add(prev, "0,0,r,c");
            
            ClickButton next = getCartNextButton();
            next.setEnabled(screen + 1 < screenCount);
            next.putClientProperty("screen", screen + 1);
            panel.add(next, "2,0,l,c");
        }

        Sum sum = ac.a();
        int i = 0;
        // Iterates from the last inserted item back to the first, so the most recently added item
        // shows at the top; i counts display positions, not list indexes.
        for (int j = list.size() - 1; j >= 0; j--) {
            Data d = list.get(j);
            Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());
            
            Sum sum1;
            // "summ" is read as a decimal with comma or dot and turned into hundredths by
            // multiplying by 100 and rounding: "12,50" becomes 12.50 and then 1250. The currency
            // comes from the running sum. A non-numeric value makes parseDouble throw
            // NumberFormatException.
            if (attrs.get("summ") != null && attrs.get("summ").getValue() != null && ! attrs.get("summ").getValue().trim().isEmpty()) {
            	sum1 = new Sum((int) Math.round(100.0 * Double.parseDouble(attrs.get("summ").getValue().replace(',', '.'))), sum.getCurrency());
            } else {
                sum1 = ac.a();
            }
            // "service-count" multiplies the item amount before it is added, defaulting to 1; for
            // example, 1250 with a count of 3 adds 3750. A non-numeric count makes parseInt throw.
            int nService = 1;
            if (attrs.get("service-count") != null) {
                nService = Integer.parseInt(attrs.get("service-count").getValue());
            }
            sum = sum.add(sum1.mul(nService));
            if (i >= startIndex && i - startIndex < buttonCount) {
                String name;
                if (attrs.get("name") == null) {
                    name = "Услуга";
                } else {
                    name = attrs.get("name").getValue();
                }
                name = name.startsWith("<html>") ? name : "<html><p align=left><b>" + name;
                
                // Uses the same slot formula as the service list.
                int posY = ((i % buttonCount) << 1) + 1;
                // Each cart row is an image panel: the item button fills the left column and the
                // delete button sits in the 60-unit right column.
                ImagePanel panel = new ImagePanel(BsImageStore.getInstance().getImage("buttons/cart/cart.png"), true);
                panel.setLayout(new TableLayout(new double[] {
                        TableLayout.FILL,
                        Scaler.y(60)
                    }, new double[] {TableLayout.FILL}
                )); 
                panel.setOpaque(false);
                cartPanel.add(panel, "1," + posY + ",3," + posY + ",c,c");
                                
                // The button shows the count, the name and the rounded getBasicSum of a single
                // item, not the multiplied amount.
                ClickButton clickButton = createCommunalCartButton(String.valueOf(nService), name, String.valueOf(Math.round(sum1.getBasicSum())), d, buttonListener);
                // "edit" makes LocalButtonListener report this cart item as "#selected" rather
                // than "#removed".
                if (attrs.get("editable") != null && "1".equals(attrs.get("editable").getValue())) {
                    clickButton.putClientProperty("action", "edit");
                }
                panel.add(clickButton, "0,0");
                if (attrs.get("allow-change-state") != null && "1".equals(attrs.get("allow-change-state").getValue())) {
                    clickButton = BsButtonFactory.createCommunalDelButton("X", d, buttonListener);
                } else {
                    clickButton = BsButtonFactory.createCommunalDelButton("X", d, null); // не активен
                }
                // LocalButtonListener only tests for "edit", so a delete click on a cart item
                // falls through to "#removed" because the item is not in notSelected.
                clickButton.putClientProperty("action", "remove");
                panel.add(clickButton, "1,0");
            }
            i++;
        }
        
        totalSumLabel.setText(Messages.getString("Screen.communal.sum.total") + sum + " ");
        
        // Next is enabled only while Sum.isEmpty reports a non-empty total, so checkout is blocked
        // for an empty cart.
        if (sum.isEmpty()) {
            buttonScreen.getNext().setEnabled(false);
        } else {
            buttonScreen.getNext().setEnabled(true);
        }
        
        // панель показывается после обработки очереди событий
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                cartPanel.setVisible(true);
            }
        });
    }
    
    
    /**
     * The data client property links the button to its item for LocalButtonListener; a null
     * listener leaves the button inert.
     */
    private ClickButton createCommunalGoodButton(String name, String sum, Object data, ActionListener listener) {
        LocalClickButton b = new LocalClickButton(name, sum);
        b.putClientProperty("data", data);        
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_press.png"));
        b.addActionListener(listener);
        return b;
    }
    
    /**
     * Builds a cart row button with count, name and sum labels, tagged with its item just like the
     * service buttons.
     */
    private ClickButton createCommunalCartButton(String nService, String name, String sum, Object data, ActionListener listener) {
        LocalClickButton b = new LocalClickButton(nService, name, sum);
        b.putClientProperty("data", data);
        b.addActionListener(listener);
        return b;
    }
    
    
    @Override
    public JPanel getPanel() {
        return main;
    }

    /**
     * Throws InitException if the description is not a CommunalScreenDescription or if the context
     * value under its key is not a List. The locale is set before any Messages lookup that
     * follows. Buttons and titles are set up first, then the items are partitioned, then both
     * lists are rendered.
     */
    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        if ( !(sd instanceof CommunalScreenDescription)) {
            throw new InitException("Неверное описание экрана");
        }
        description = (CommunalScreenDescription) sd;
        Object data = si.getData().get(description.getKey());
        if ( !(data instanceof List)) {
            throw new InitException(data +" не является NestedData");
        }
        nested = new NestedData(description.getKey(), (List) data);
        contextData = si.getData();
        Messages.setLocale(si.getLocale());
        headerPanel.init(si.getDealer(), si.getPoint());
        DetailRender.setSupport(supportLabel, si.getDealer());
        
        titleLabel.setText(sd.getTitle());
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getExit(), sd, "Exit", "");
        
        // Only notSelected is reset; selected keeps its earlier contents and is updated item by
        // item, so insertion order, and with it cart order, is preserved across re-init.
        notSelected.clear();
        for (Data dataItem : nested.getData()) {
        	Map<String, InputElement> attrs = StoreHelper.convert(dataItem.getElements());
            InputElement selectedElement = attrs.get("selected");
            // Only the exact value "1" counts as selected; a missing or other value moves the item
            // to notSelected.
            if (selectedElement != null && "1".equals(selectedElement.getValue())) {
                if (! selected.contains(dataItem)) {
                    selected.add(dataItem);
                }
            } else {
                selected.remove(dataItem);
                notSelected.add(dataItem);
            }
        }
        
        serviceTitle.setText(Messages.getString("Screen.communal.title.service"));
        cartTitle.setText(Messages.getString("Screen.communal.title.cart"));
        
        processServices();
        processCart();
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /**
     * No keyboard listener or action notifier is supplied, and onEvent ignores events.
     */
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
    
    /**
     * The getters create each pager button and attach its listener only on first use; removeAll
     * during a rebuild detaches the buttons without discarding them.
     */
    private ClickButton getServiceNextButton() {
        if (serviceNextButton == null) {
            serviceNextButton = BsButtonFactory.createCommunalCartNextButton2();
            serviceNextButton.addActionListener(new ServicesNaviListener());
        }
        return serviceNextButton;
    }
    
    private ClickButton getServicePrevButton() {
        if (servicePrevButton == null) {
            servicePrevButton = BsButtonFactory.createCommunalCartPrevButton2();
            servicePrevButton.addActionListener(new ServicesNaviListener());
        }
        return servicePrevButton;
    }
    
    
    private ClickButton getCartNextButton() {
        if (cartNextButton == null) {
            cartNextButton = BsButtonFactory.createCommunalCartNextButton2();
            cartNextButton.addActionListener(new CartNaviListener());
        }
        return cartNextButton;
    }
    
    private ClickButton getCartPrevButton() {
        if (cartPrevButton == null) {
            cartPrevButton = BsButtonFactory.createCommunalCartPrevButton2();
            cartPrevButton.addActionListener(new CartNaviListener());
        }
        return cartPrevButton;
    }
    
    
    /**
     * Shared by the service Prev and Next buttons, which differ only in the page stored on them.
     * The work is deferred to the event queue, the target page is written into contextData, and
     * the list is rebuilt.
     */
    private class ServicesNaviListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    goodPanel.setVisible(false);
                    ClickButton cb = (ClickButton)e.getSource();
                    Integer screen = (Integer) cb.getClientProperty("screen");
                    contextData.put("#communalGoodPanelIndent", screen);
                    processServices();
                }
            });
        }
    }
    
    /**
     * Cart counterpart of ServicesNaviListener; it does not hide the panel itself because
     * processCart does so.
     */
    private class CartNaviListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ClickButton cb = (ClickButton)e.getSource();
                    Integer screen = (Integer) cb.getClientProperty("screen");
                    contextData.put("#communalCartPanelIndent", screen);
                    processCart();
                }
            });
        }
    }
    
    /**
     * Disables the clicked button so it cannot fire again while the action is handled. It then
     * drops both stored page indices, so the next render starts at page 0, and empties the cart
     * before passing the type to the listener with an empty data map.
     */
    private class LocalActionListener implements ActionListener {

        private String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            
            JButton button = (JButton) e.getSource();
            button.setEnabled(false);
            
            contextData.remove("#communalGoodPanelIndent");
            contextData.remove("#communalCartPanelIndent");
            selected.clear();
            
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            listener.onAction(type, data, new LocalCancelListener(button));
        }
    }
    
    /**
     * Handed to ScreenListener.onAction so the listener can re-enable the button that started the
     * action.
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
     * Decides what an item click means. Items still in notSelected, or cart buttons marked "edit",
     * are sent as "#selected"; any other item is sent as "#removed", in both cases under the
     * "Edit" action. Clicks from buttons with no Data property are ignored.
     */
    private class LocalButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            Object obj = b.getClientProperty("data");
            if (obj != null && obj instanceof Data) {
                Map<String, Object> dt = new HashMap<String, Object>();
                Data d = (Data) obj;
                if (notSelected.contains(d) || "edit".equals(b.getClientProperty("action"))) {
                    dt.put("#selected", d);
                } else {
                    dt.put("#removed", d);
                }
                listener.onAction("Edit", dt, new LocalCancelListener(b));
            }
        }
    }
    
    
    /**
     * A ClickButton that draws its own labels in a TableLayout instead of using button text. One
     * constructor makes the two-label service row and the other the four-label cart row.
     */
    private class LocalClickButton extends ClickButton {
        
        private JLabel nLabel;
        private JLabel nameLabel;
        private JLabel sumLabel;
        private JLabel xLabel;
        
        public LocalClickButton(String nameLabel, String sumLabel) {
            this.nameLabel = new JLabel(nameLabel);
            this.nameLabel.setFont(FontFactory.getInstance().createFont(18f));
            this.nameLabel.setHorizontalAlignment(JLabel.LEFT);
            this.nameLabel.setForeground(BsConstants.getTextColorGray());
            
            this.sumLabel = new JLabel(sumLabel);
            this.sumLabel.setFont(FontFactory.getInstance().createBoldFont(28f));
            this.sumLabel.setHorizontalAlignment(JLabel.LEFT);
            this.sumLabel.setForeground(Color.red);
            
            setLayout(new TableLayout(new double[] {
                    Scaler.x(10), TableLayout.FILL, Scaler.x(5), Scaler.x(100)
                }, new double[] {TableLayout.FILL}
            ));
            add(this.nameLabel, "1,0,f,f");
            add(this.sumLabel, "3,0,l,f");
        }
        
        /**
         * Cart layout: count in a 40-unit column, "x" in 18 units, the name filling the remainder
         * and the sum in 100 units.
         */
        public LocalClickButton(String nLabel, String nameLabel, String sumLabel) {
            this.nLabel = new JLabel(nLabel);
            this.nLabel.setFont(FontFactory.getInstance().createBoldFont(28f));
            this.nLabel.setHorizontalAlignment(JLabel.LEFT);
            this.nLabel.setForeground(BsConstants.getTextColorGray());
            
            this.xLabel = new JLabel("x");
            this.xLabel.setFont(FontFactory.getInstance().createBoldFont(28f));
            this.xLabel.setHorizontalAlignment(JLabel.LEFT);
            this.xLabel.setForeground(BsConstants.getTextColorGray());
            
            this.nameLabel = new JLabel(nameLabel);
            this.nameLabel.setFont(FontFactory.getInstance().createBoldFont(18f));
            this.nameLabel.setHorizontalAlignment(JLabel.LEFT);
            this.nameLabel.setForeground(BsConstants.getTextColorGray());
            
            this.sumLabel = new JLabel(sumLabel);
            this.sumLabel.setFont(FontFactory.getInstance().createBoldFont(28f));
            this.sumLabel.setHorizontalAlignment(JLabel.LEFT);
            this.sumLabel.setForeground(Color.red);
            
            setLayout(new TableLayout(new double[] {
                    Scaler.x(5), Scaler.x(40), Scaler.x(18), Scaler.x(5), TableLayout.FILL, 
                    Scaler.x(5), Scaler.x(100)
                }, new double[] {TableLayout.FILL}
            ));
            add(this.nLabel, "1,0,l,f");
            add(this.xLabel, "2,0,l,f");
            add(this.nameLabel, "4,0,f,f");
            add(this.sumLabel, "6,0,l,f");
        }

        public JLabel getnLabel() {
            return nLabel;
        }

        public JLabel getNameLabel() {
            return nameLabel;
        }

        public JLabel getSumLabel() {
            return sumLabel;
        }

        /**
         * Redirects button text to the name label; the null check covers any call made before the
         * constructor assigns it.
         */
        @Override
        public void setText(String text) {
            if (nameLabel != null) {
                nameLabel.setText(text);
            }
        }
    }
}
