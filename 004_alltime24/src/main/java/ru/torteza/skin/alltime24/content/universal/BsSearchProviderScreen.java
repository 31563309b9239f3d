/*
 * Builds a search screen with a header, an on-screen letter keyboard, an input view and a paged
 * row of up to five result buttons, plus an Exit button. Key presses pass through
 * LocalKeyboardListener into a TextFieldModel. On each change, the model's listener refreshes the
 * input view and sends an "Edit" action carrying the current input to the screen listener.
 * updateData, when given an "items" map, flattens it into a list that repaintLayer shows five per
 * page, with NaviListener moving between pages. Pressing a result button redirects to that item's
 * service id; listener is used without a null check, so setListener must come before any button or
 * key event.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardAdapter;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.ActionType;
import ru.torteza.gui2.screen.CommonDynamicScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.RtSearchInputPanel;
import ru.torteza.skin.alltime24.content.panel.add.RtSearchResultPanel;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BsLetterKeyFactory;
import ru.torteza.skin.alltime24.gui.AllTime24LetterKeyboard;
import ru.torteza.skin.alltime24.utils.ButtonHelper;
import ru.torteza.system.util.PathUtils;

public class BsSearchProviderScreen implements CommonDynamicScreen {
    /**
     * Page size, and also the number of result buttons created once in the constructor and reused
     * on every page; button i sits in column i of the result panel, so changing this changes both.
     */
    private final static int RESULT_PER_PAGE = 5;

    private ScreenDescription description;
    private ScreenInit initData;
    private ScreenListener listener;
    private LocalKeyboardListener keyboardListener;
    private SimpleRedirectListener redirectListener;
    private Locale locale;

    private JPanel main = new ImagePanel(ElementFactory.getBackgroud("services"), true);
    private JPanel content;
    private ServiceHeaderPanel headerPanel;
    private RtSearchInputPanel inputPanel;
    private RtSearchResultPanel elementsPanel;
    private AllTime24LetterKeyboard letterKeyboard;
    private NaviButtonScreen naviPanel;
    private IconifiedClickButton[] elements;
    private TextFieldModel model;
    private List<MenuItem> items;
    /**
     * Zero-based index of the page shown; stays within 0..screenCount-1 while screenCount is
     * positive.
     */
    private int currentScreen;
    private int screenCount;
    /**
     * Loaded in init; keeps its earlier value (null on first use) if ReferenceManager throws, and
     * is handed to StateUtil.getState as is.
     */
    private MenuItemState[] states;

    public BsSearchProviderScreen() {
        // TableLayout, where -1 means fill: zero-width side margins around a fill column, then
        // rows for the header (218), the fill content area, the navigation strip (97) and a bottom
        // strip (27), all scaled.
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(0), -1, Scaler.x(0)},
                new double[]{Scaler.y(218), -1, Scaler.y(97), Scaler.y(27)}
        ));

        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "0, 0, 2, 0, f, f");

        content = new JPanel();
        content.setOpaque(false);
        // Row 1 holds the input panel across all three columns, row 3 the result panel and the
        // fill row 5 the keyboard, both in the middle column between scaled 94 and 44 margins.
        content.setLayout(new TableLayout(
                new double[]{Scaler.x(94), -1, Scaler.x(44)},
                new double[]{Scaler.y(22), Scaler.y(85),
                    Scaler.y(22), Scaler.y(174),
                    Scaler.y(0), -1,
                    Scaler.y(0)}
        ));

        main.add(content, "1, 1, f, f");

        naviPanel = new NaviButtonScreen();
        main.add(naviPanel.getPanel(), "0, 2, 2, 2, f, f");

        inputPanel = new RtSearchInputPanel();
        content.add(inputPanel.getPanel(), "0, 1, 2, 1, c, c");

        naviPanel.getExit().addActionListener(new LocalActionListener("Exit"));
        // Only Exit stays visible on this navigation strip; paging uses the result panel's own
        // Prev and Next buttons instead.
        naviPanel.getNext().setVisible(false);
        naviPanel.getPrev().setVisible(false);
        naviPanel.getSearch().setVisible(false);

        keyboardListener = new LocalKeyboardListener();
        // Keyboard layouts come from resources/keyboards under the application home, set
        // "alltime24"; the concrete layout is picked later in init from the field's keyboard.
        letterKeyboard = new AllTime24LetterKeyboard(new BsLetterKeyFactory(),
                new FileSetLoader(new File(PathUtils.getAppHome(), "/resources/keyboards/"), "alltime24"));
        letterKeyboard.getPanel().setOpaque(false);
        letterKeyboard.addKeyboardListener(keyboardListener);

        // One preferred-width column (-2) and a scaled 350 row between two fill rows, which
        // centres the keyboard vertically inside its cell.
        JPanel kbPanel = new JPanel(new TableLayout(
                new double[]{-2},
                new double[]{-1, Scaler.y(350), -1}
        ));
        kbPanel.setOpaque(false);
        kbPanel.add(letterKeyboard.getPanel(), "0,1");
        content.add(kbPanel, "1, 5, f, f");

        elementsPanel = new RtSearchResultPanel();

        NaviListener nl = new NaviListener();

        elementsPanel.getPrev().addActionListener(nl);
        elementsPanel.getNext().addActionListener(nl);

        elements = new IconifiedClickButton[RESULT_PER_PAGE];

        // One listener serves all five buttons; it reads the MenuItem stored under the "item"
        // client property of whichever button fired and ignores buttons without one.
        LocalActionListener next = new LocalActionListener("Next");

        for (int i = 0; i < RESULT_PER_PAGE; ++i) {
            elements[i] = ElementFactory.createServiceButton();
            elements[i].addActionListener(next);
            elementsPanel.getResultPanel().add(elements[i], i + ",1");
        }

        content.add(elementsPanel.getPanel(), "1, 3, f, f");

        redirectListener = new SimpleRedirectListener();
    }


    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
        this.locale = screenInit.getLocale();
        Messages.setLocale(screenInit.getLocale());

        headerPanel.init(screenInit.getDealer(), screenInit.getPoint());
        headerPanel.initBanner();

        DetailRender.setTitle(headerPanel.getHeaderLabel(), screenDescription, screenInit);

        ScreenHelper.initButton(naviPanel.getExit(), screenDescription, "Exit", "");
        naviPanel.getExit().setText(Messages.getString("menu.exit"));
        elementsPanel.getPrev().setText(Messages.getString("menu.prev"));
        elementsPanel.getNext().setText(Messages.getString("menu.next"));

        // Resets the input area so that it is hidden and empty, and shows the italic hint title
        // instead until the first key press.
        inputPanel.getView().setText("");
        inputPanel.getView().setVisible(false);
        inputPanel.getViewTitle().setVisible(true);
        inputPanel.getViewTitle().setText("<html><i>" + Messages.getString("Screen.std.search.help.text"));
        letterKeyboard.setLocale(screenInit.getLocale());

        List<IdentityField> fields;

        // Only when the first initialised field is of Letter type is a new model built and wired
        // to the keyboard; otherwise the previous model, or none on first init, stays in place and
        // key presses are dropped while it is null.
        if ((fields = screenDescription.getSequence().initFields(ScreenUtil.toModel(screenInit.getData()))).size() > 0) {
            if (fields.get(0).getType() == FieldType.Letter) {
                TextField f = (TextField) fields.get(0);
                // The model's length limit comes from the field's max length, and VoidFilter is
                // passed as its filter.
                model = new TextFieldModel(f.getMaxLength(), null, null, false, new VoidFilter());
                model.addListener(new LocalTextFieldModelListener());
                keyboardListener.setModel(model);
                letterKeyboard.init(f.getKeyboard());
            }
        }

        content.setVisible(true);

        // A ReferenceException is swallowed, so the screen still opens and result buttons get
        // states looked up against whatever states holds.
        try {
            ReferenceManager refm = ReferenceManager.getInstance();
            states = refm.getMenuItemStates();
        } catch (ReferenceException ignore) {

        }
    }

    @Override
    public void setListener(ScreenListener screenListener) {
        this.listener = screenListener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    @Override
    public void updateData(Map<String, Object> map) {
        // A null map or a missing "items" entry leaves the current results and page untouched.
        if ((map == null) || (map.get("items") == null)) {
            return;
        }

        // Items are listed in the map's own iteration order. A value that is not a Map fails here
        // with ClassCastException, and a non-MenuItem value fails later when it is read.
        Map<String, MenuItem> mis = (Map<String, MenuItem>) map.get("items");

        items = new LinkedList<MenuItem>();

        for (String key : mis.keySet()) {
            items.add(mis.get(key));
        }

        currentScreen = 0;

        // Ceiling division: 12 items give 12/5 = 2 plus 1 for the remainder, so 3 pages; 10 give
        // exactly 2; an empty map gives 0 pages.
        screenCount = (items.size() / RESULT_PER_PAGE) +
                ((items.size() % RESULT_PER_PAGE) == 0 ? 0 : 1);

        // Paging buttons appear only when there is more than one page; repaintLayer then sets
        // whether each one is enabled.
        elementsPanel.getPrev().setVisible(screenCount > 1);
        elementsPanel.getNext().setVisible(screenCount > 1);

        repaintLayer();
    }

    @Override
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }

    private class LocalActionListener implements ActionListener {
        private String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // When ActionType.isNext accepts the type, this redirects to the clicked item's
            // service. Any other type, such as "Exit", is forwarded as a plain action with no
            // data.
            if (ActionType.isNext(type)) {
                if (e.getSource() instanceof JButton) {
                    JButton b = (JButton) e.getSource();
                    Object obj = b.getClientProperty("item");
                    if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        listener.onRedirect(mi.getService().getId());
                    }
                }
            } else {
                listener.onAction(type, null, null);
            }
        }
    }

    private class LocalKeyboardListener extends KeyboardAdapter {
        private InputFieldModel model;

        public void setModel(InputFieldModel model) {
            this.model = model;
        }

        @Override
        public void onKeyPress(char key) {
            if (model != null) {
                model.add(key);
            }
        }

        /**
         * Enter does nothing, because the search is triggered on every change of the text rather
         * than on confirmation.
         */
        @Override
        public void onEnter() {
        }

        @Override
        public void onClear() {
            if (model != null) {
                model.clear();
            }
        }

        @Override
        public void onClearLast() {
            if (model != null) {
                model.clearLast();
            }
        }
    }

    /**
     * Renders list rows with alternating background colours, the first colour for even indexes and
     * the second for odd ones. Selected rows get a third colour with white text, and unselected
     * rows keep the foreground set by the default renderer.
     */
    public class DefaultOnlineListRenderer extends DefaultListCellRenderer {
        Color first = new Color(0xC0EAFF);
        Color second = new Color(0x79C2E7);
        Color selected = new Color(0x4B9AC3);

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (isSelected) {
                c.setBackground(selected);
                c.setForeground(Color.WHITE);
            } else {
                if ((index % 2) == 0) {
                    c.setBackground(first);
                } else {
                    c.setBackground(second);
                }
            }
            return c;
        }
    }

    private class LocalTextFieldModelListener implements FieldListener {
        @Override
        public void onChange(String value) {
            // An empty value hides the view and shows the hint title again; any text swaps them
            // back.
            inputPanel.getView().setVisible(!value.isEmpty());
            inputPanel.getViewTitle().setVisible(value.isEmpty());
            inputPanel.getView().setText("<html><i>" + value);
            // Every change, including clearing, sends "Edit" with the model's current value under
            // "input", so the listener can answer with new items through updateData.
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("input", model.getValue());
            listener.onAction("Edit", data, null);
        }
    }


    private class NaviListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Prev steps back and stops at 0; any other source counts as Next and stops at the
            // last page. With screenCount 0, 0 < -1 is false, so nothing moves.
            if (e.getSource() == elementsPanel.getPrev()) {
                if (currentScreen > 0) {
                    currentScreen--;
                }
            } else {
                if (currentScreen < (screenCount - 1)) {
                    currentScreen++;
                }
            }

            repaintLayer();
        }
    }

    /**
     * Sets Prev and Next enabled from the page position, hides all buttons, then fills and shows
     * only those with an item. Example: 7 items on page 1 show items 5 and 6 in buttons 0 and 1
     * and leave buttons 2–4 hidden. Needs items to be set, which updateData does.
     */
    private void repaintLayer() {
        elementsPanel.getPrev().setEnabled(currentScreen > 0);
        elementsPanel.getNext().setEnabled(currentScreen < (screenCount - 1));

        for (IconifiedClickButton button : elements) {
            button.setVisible(false);
        }

        for (int i = 0; (i < RESULT_PER_PAGE) &&
                ((currentScreen * RESULT_PER_PAGE) + i) < items.size(); ++i) {
            MenuItem mi = items.get(currentScreen * RESULT_PER_PAGE + i);
            MenuItemState mis = StateUtil.getState(mi, states);

            ButtonHelper.initSmallButton(elements[i], mi, mis, locale);
            elements[i].setVisible(true);
        }
    }
}
