/*
 * Builds a search screen with a header, a bordered label echoing the typed text, a scrollable
 * result list, a letter keyboard paired with a small digital keyboard, and a bottom bar with one
 * button. Key presses from both keyboards go to LocalKeyboardListener, which edits the
 * TextFieldModel created in _init. Each change updates the label and sends an "Edit" action
 * carrying the text to the screen listener. Results come back through updateData as a map of
 * MenuItems that refills the list. Selecting a row enables Next, and Next redirects to the
 * selected item's service id, so setListener must be called before any typing or clicks.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenLocalisationUtil;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardAdapter;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.letter.BaseLetterKeyboard;
import ru.torteza.gui2.keyboard.letter.StandartLetterKeyboard;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.ActionType;
import ru.torteza.gui2.screen.BaseCommonDynamicScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory2.BsLetterKeyFactory;
import ru.torteza.skin.bluesphere2.factory2.MiniDigitalKeyFactory;
import ru.torteza.system.util.PathUtils;

public class BsSearchProviderScreen extends BaseCommonDynamicScreen {

    private JPanel main;
    private JPanel content;
    private BsButtonMenuScreen2 buttonScreen;

    private final Color activeColor = new Color(0, 147, 221);
    private JLabel title;
    private final JList list;
    private final JScrollPane pane;
    private final Border activeBorder;
    private ClickButton nextButton;
    private BaseLetterKeyboard letterKeyboard;
    private ScreenListener listener;
    private LocalKeyboardListener keyboardListener;

    private JLabel viewLabel;
    private TextFieldModel model;

    public BsSearchProviderScreen() {

        main = new JPanel();
        // One column and three rows: a scaled 80 px header row, a fill row (-1 is TableLayout's
        // fill size) and a scaled 90 px bottom bar row.
        main.setLayout(new TableLayout(new double[]{-1}, new double[]{Scaler.y(80), -1, Scaler.y(90)}));

        content = new JPanel();
        content.setOpaque(false);
        content.setBackground(Color.WHITE);
        // Constraint strings below such as "1,3,2,3" name the first column, first row, last column
        // and last row in this grid. Column 5 and row 5 are the fill cells, so the list grows with
        // the window.
        content.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(270), Scaler.x(470), Scaler.x(35),
            Scaler.x(160), -1, Scaler.x(15), Scaler.x(210), Scaler.x(50)},
                new double[]{Scaler.y(35), Scaler.y(35), Scaler.y(5), Scaler.y(65),
            Scaler.y(15), -1, Scaler.y(7), Scaler.y(320)}));
        // Content spans the header and middle rows and is added before the two background images.
        // Swing paints earlier-added children on top, so the transparent content panel sits over
        // both backgrounds.
        main.add(content, "0,0,0,1");

        ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("header"), false);
        main.add(imagePanel, "0,0");
        
        imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), false);
        main.add(imagePanel, "0,1");

        title = BsButtonFactory.createSearchLabel();
        content.add(title, "1,1,2,1");

        nextButton = BsButtonFactory.createLetterActionButton();
        nextButton.setName("Digital.next");
        // Spans columns 3 to 7 and rows 1 to 3, filled horizontally and aligned to the bottom of
        // that area.
        content.add(nextButton, "3,1,7,3,f,b");


        activeBorder = BorderFactory.createLineBorder(activeColor, 2);
        viewLabel = BsButtonFactory.createGroupViewLabel();
        viewLabel.setBorder(activeBorder);
        content.add(viewLabel, "1,3,2,3");

        buttonScreen = new BsButtonMenuScreen2();
        buttonScreen.getButton().addActionListener(new LocalActionListener("Exit"));
        nextButton.addActionListener(new LocalActionListener("Next"));
        // Stays disabled until LocalSelectorListener sees a selected row.
        nextButton.setEnabled(false);
        main.add(buttonScreen.getPanel(), "0,2");

        list = new JList();
        list.setFont(FontFactory.getInstance().createFont("listselector.list"));

        list.setFixedCellHeight(Scaler.y(50));

        list.setBackground(Color.WHITE);
        list.setCellRenderer(new BsSearchProviderScreen.DefaultOnlineListRenderer());
        list.addListSelectionListener(new LocalSelectorListener());


        pane = new JScrollPane(list);
        pane.setViewportBorder(activeBorder);
        pane.setBorder(null);
        content.add(pane, "1,5,7,5");
        keyboardListener = new LocalKeyboardListener();
        // The digital keyboard is handed to the letter keyboard and also reports to the same
        // keyboardListener, so both feed one text model.
        DigitalKeyboard digitalKeyboard = new DigitalKeyboard(new MiniDigitalKeyFactory());
        digitalKeyboard.getPanel().setOpaque(false);
        digitalKeyboard.addKeyboardListener(keyboardListener);
        content.add(digitalKeyboard.getPanel(), "7,7");

        letterKeyboard = new StandartLetterKeyboard(
                new BsLetterKeyFactory(),
                new FileSetLoader(
                new File(PathUtils.getAppHome(), "/resources/keyboards/"), "standart"),
                digitalKeyboard);
        letterKeyboard.getPanel().setOpaque(false);
        letterKeyboard.addKeyboardListener(keyboardListener);
        // Spans columns 1 to 5 of the bottom row, left-aligned and filled vertically.
        content.add(letterKeyboard.getPanel(), "1,7,5,7,l,f");
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException {

        MessageBundle.setLocale(si.getLocale());
        ScreenHelper.initButton(buttonScreen.getButton(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));

        ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.next"));
        // Every init starts with Next disabled, whatever button setup initNext applied.
        nextButton.setEnabled(false);

        viewLabel.setText("");

        letterKeyboard.setLocale(si.getLocale());
        List<IdentityField> fields = sd.getSequence().initFields(ScreenUtil.toModel(si.getData()));
        // A model is built only when the first field is a Letter field. Otherwise any model from
        // an earlier init stays in place, and on a first init key presses are dropped because the
        // model is still null.
        if (!fields.isEmpty() && fields.get(0).getType() == FieldType.Letter) {
            TextField f = (TextField) fields.get(0);
            // The model's length limit comes from the field's max length.
            model =
                    new TextFieldModel(
                    f.getMaxLength(),
                    null,
                    null,
                    false,
                    new VoidFilter());
            model.addListener(new LocalTextFieldModelListener());
            keyboardListener.setModel(model);
            letterKeyboard.init(f.getKeyboard());

            title.setText(ScreenLocalisationUtil.chooseText(f.getTitle(), f.getTitleId()));
        }
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {

        return keyboardListener;
    }

    @Override
    public void updateData(Map<String, Object> data) {
        // Does nothing without an "items" entry. The cast assumes the entry is a Map from display
        // name to MenuItem.
        if (data != null && data.get("items") != null) {
            Map<String, MenuItem> items = (Map<String, MenuItem>) data.get("items");
            // Content is hidden while the list is rebuilt and shown again once every item has been
            // added.
            content.setVisible(false);
            DefaultComboBoxModel<BsSearchProviderScreen.ComboBoxItem> listModel =
                    new DefaultComboBoxModel<ComboBoxItem>();
            // JList.setModel clears the selection, so the old choice is gone before the new rows
            // are added.
            list.setModel(listModel);
            // Rows appear in the map's own iteration order, each shown by its key.
            for (String key : items.keySet()) {
                listModel.addElement(new ComboBoxItem(items.get(key), key));
            }
            // Matches the cleared selection, so Next stays off until the user picks a new row.
            nextButton.setEnabled(false);
            content.setVisible(true);
        }

    }

    @Override
    public ActionNotifier getActionNotifier() {
        // The screen supplies no action notifier, so callers get null.
        return null;
    }

    /**
     * Turns each text change into an "Edit" action so the screen listener can search and answer
     * through updateData.
     */
    private class LocalTextFieldModelListener implements FieldListener {

        @Override
        public void onChange(String value) {

            Map<String, Object> data = new LinkedHashMap<String, Object>();
            // The model's value is sent, while the label below shows the value passed to onChange
            // with a leading space.
            data.put("input", model.getValue());

            viewLabel.setText(" " + value);

            // Needs setListener to have run first, otherwise this call throws
            // NullPointerException.
            listener.onAction("Edit", data, null);

        }
    }

    /**
     * Only the Next button is wired with "Next"; the bottom bar button is wired with "Exit".
     */
    private class LocalActionListener implements ActionListener {

        private String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        public void actionPerformed(ActionEvent e) {
            // On Next with no row selected, nothing is sent.
            if (ActionType.isNext(type)) {
                if (list.getSelectedValue() != null
                        && list.getSelectedValue() instanceof ComboBoxItem) {
                    MenuItem mi = (MenuItem) ((ComboBoxItem) list.getSelectedValue()).getObject();
                    // Redirects to the service id of the MenuItem held by the selected row.
                    listener.onRedirect(mi.getService().getId());
                }
            } else {
                // Other types go to the listener as a plain action with no data.
                listener.onAction(type, null, null);
            }

        }
    }

    /**
     * Key handling is inert until _init supplies a model through setModel.
     */
    private class LocalKeyboardListener extends KeyboardAdapter {

        private InputFieldModel model;
        private InputComponent activeComponent;

        public LocalKeyboardListener() {
        }

        public void setModel(InputFieldModel model) {
            this.model = model;
        }

        public void onKeyPress(char key) {
            if (model != null) {
                model.add(key);
            }
        }

        public void onClear() {
            if (model != null) {
                model.clear();
            }
        }

        public void onClearLast() {
            if (model != null) {
                model.clearLast();
            }
        }

        @Override
        public void onEnter() {
            // Enter presses Next through doClick, so it acts exactly like the button and fires
            // nothing while Next is disabled.
            nextButton.doClick();
        }
    }

    /**
     * Rows are striped by index: even rows use the light blue, odd rows the mid blue, and the
     * selected row uses the darkest blue with white text. For example, rows 0 and 2 are light and
     * row 1 is mid.
     */
    public class DefaultOnlineListRenderer extends DefaultListCellRenderer {

        Color first = new Color(0xc0eaff);
        Color second = new Color(0x79c2e7);
        Color selected = new Color(0x4b9ac3);

        @SuppressWarnings("rawtypes")
        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            Component c = super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
            if (isSelected) {
                c.setBackground(selected);
                c.setForeground(Color.WHITE);
            }
            else if (index % 2 == 0) {
                c.setBackground(first);
            }
            else {
                c.setBackground(second);
            }
            return c;
        }
    }

    private class LocalSelectorListener implements ListSelectionListener {

        /**
         * Runs on every selection change, including the clear caused by setModel, so Next always
         * tracks whether a row is selected.
         */
        public void valueChanged(ListSelectionEvent e) {
            JList list;
            if (e.getSource() instanceof JList) {
                if ((list = (JList) e.getSource()).getSelectedValue() != null) {
                    nextButton.setEnabled(true);
                }
                else {
                    nextButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Pairs a MenuItem with its map key. toString returns the key, and that is the text the
     * default renderer shows.
     */
    private class ComboBoxItem {

        private Object object;
        private String name;

        public ComboBoxItem(Object object, String name) {
            this.object = object;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Object getObject() {
            return object;
        }

        public String toString() {
            return name;
        }

        /**
         * Equality and the hash use only the wrapped object, so two rows with the same MenuItem
         * but different names are equal.
         */
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            BsSearchProviderScreen.ComboBoxItem other = (BsSearchProviderScreen.ComboBoxItem) obj;
            // Null-safe comparison: equal when both objects are the same reference, or when this
            // object is non-null and equals the other.
            if (this.object != other.object && (this.object == null || !this.object.equals(other.object))) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hash = 7;
            // With a null object the hash is 79 * 7 = 553. Otherwise the object's hash is added to
            // that.
            hash = 79 * hash + (this.object != null ? this.object.hashCode() : 0);
            return hash;
        }
    }
}
