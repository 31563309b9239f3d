/*
 * Search screen where the user types a query on an on-screen letter keyboard, each change is
 * reported to the screen listener as an "Edit" action, and the returned menu items are shown in a
 * selectable list. Key presses go through LocalKeyboardListener into the TextFieldModel that init
 * creates. That model's change listener echoes the text into the input panel and reports it.
 * updateData refills the list from an "items" map; selecting an entry enables Next, which
 * redirects to that item's service id. setListener must run before any typing or button press,
 * because the change and button handlers call the stored listener directly.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.banner.AdvHelper;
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
import ru.torteza.gui2.screen.input.InputComponent;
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
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.panel.add.CpSearchInputPanel;
import ru.torteza.skin.kengu24.factory.CpLetterKeyFactory;
import ru.torteza.skin.kengu24.gui.CpLetterKeyboard;
import ru.torteza.system.util.PathUtils;

public class CpSearchProviderScreen implements CommonDynamicScreen
{
    private JPanel main;
    private JPanel content;
    private CpButtonMenuScreen buttonScreen;
    private TextFieldModel model;
    private final JList list;
    private final JScrollPane pane;
    private final Color activeColor = new Color(0,147,221);
    private CpLetterKeyboard letterKeyboard;
    private ScreenDescription description;
    private ScreenInit initData;
    private ScreenListener listener;
    private LocalKeyboardListener keyboardListener;
    private CpSearchInputPanel inputPanel;
    private SimpleRedirectListener redirectListener;
    private JPanel bannerPanel;

    public CpSearchProviderScreen()
    {
        super();
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), false);
        // One stretching column; rows are the banner (200 scaled), content filling the rest, a 10
        // gap, the button bar at preferred height (TableLayout -2), and a 20 bottom margin.
        main.setLayout(new TableLayout(new double[]{-1}, new double[]{Scaler.y(200), -1, Scaler.y(10), -2, Scaler.y(20)}));

        content = new JPanel();
        content.setOpaque(false);
        content.setBackground(Color.WHITE);
        // A 1232-wide centre column between two fill columns; rows are a 5 gap, the 78-high input
        // panel, a zero-height row, the list filling the rest, a 7 gap, then the keyboard at
        // preferred height.
        content.setLayout(new TableLayout(new double[]{-1,Scaler.x(1232),-1}, new double[]{Scaler.y(5), Scaler.y(78), Scaler.y(0), -1, Scaler.y(7), -2}));


        main.add(content, "0,1");

        inputPanel = new CpSearchInputPanel();
        content.add(inputPanel.getPanel(), "1,1,c,c");

        buttonScreen = new CpButtonMenuScreen();
        // The back button reports an "Exit" action to the listener, not "Prev".
        buttonScreen.getPrev().addActionListener(new LocalActionListener("Exit"));
        buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
        // Next stays disabled until LocalSelectorListener sees a selected list entry.
        buttonScreen.getNext().setEnabled(false);
        
        main.add(buttonScreen.getPanel(), "0,3");
        // This screen hides the bar's main button, so only back and Next are shown.
        buttonScreen.getMain().setVisible(false);

        list = new JList();
        list.setFont(FontFactory.getInstance().createFont("listselector.list"));
        list.setFixedCellHeight(Scaler.y(40));
        list.setBackground(Color.WHITE);
        // Each entry is a ComboBoxItem, so the renderer shows its toString, which is the item
        // name.
        list.setCellRenderer(new DefaultOnlineListRenderer());
        list.addListSelectionListener(new LocalSelectorListener());
        pane = new JScrollPane(list);
        pane.setBorder(null);
        JPanel paneBackgroud = new JPanel(new TableLayout(new double[] {Scaler.x(10), -1, Scaler.x(10)}, new double[] {-1}));
        paneBackgroud.setBackground(Color.WHITE);
        paneBackgroud.add(pane, "1,0");
        content.add(paneBackgroud, "1,3");

        keyboardListener = new LocalKeyboardListener();
        // Keyboard layouts are loaded from resources/keyboards under the application home, using
        // the set name "kengu24".
        letterKeyboard = new CpLetterKeyboard(new CpLetterKeyFactory(), new FileSetLoader(new File(PathUtils.getAppHome(),"/resources/keyboards/"), "kengu24"));
        letterKeyboard.getPanel().setOpaque(false);
        letterKeyboard.addKeyboardListener(keyboardListener);

        redirectListener = new SimpleRedirectListener();

        content.add(letterKeyboard.getPanel(),"1,5");
    }

    public JPanel getPanel()
    {
        return main;
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException
    {
        Messages.setLocale(si.getLocale());
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
        // Next is disabled again and the shown text cleared, so a repeated init starts from an
        // empty query with no usable selection.
        buttonScreen.getNext().setEnabled(false);
        inputPanel.getView().setText("");
                
        letterKeyboard.setLocale(si.getLocale());

        // Only a first field of type Letter configures input. Otherwise the model keeps its
        // previous value (null on the first init) and LocalKeyboardListener drops every key.
        List<IdentityField> fields = sd.getSequence().initFields(ScreenUtil.toModel(si.getData()));

        if (fields.size() > 0 && fields.get(0).getType() == FieldType.Letter)
        {
            TextField f = (TextField) fields.get(0);

            // The model caps input at the field's max length; the same model is handed to the
            // keyboard listener and observed for changes.
            model = new TextFieldModel(f.getMaxLength(), null, null, false, new VoidFilter());
            model.addListener(new LocalTextFieldModelListener());

            keyboardListener.setModel(model);
            letterKeyboard.init(f.getKeyboard());
            
            inputPanel.getViewTitle().setText(f.getTitle());
        }

        List<Integer> bi = new LinkedList<Integer>();
        // The previous banner is removed first so repeated init calls do not stack banners in cell
        // 0,0; if the helper returns null the banner row stays empty.
        if (bannerPanel != null) {
            main.remove(bannerPanel);
        }
        bannerPanel = AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200), redirectListener, null, bi, true);
        if (bannerPanel != null) {
            main.add(bannerPanel, "0,0");
        }        
    }

    public void setListener(ScreenListener listener)
    {
        this.listener = listener;
        // Banner clicks are redirected through the same screen listener.
        redirectListener.setListener(listener);
    }

    public KeyboardListener getKeyboardListener()
    {
        return keyboardListener;
    }

    public void onEvent(Event e)
    {
    }

    /**
     * The list is rebuilt only when data holds an "items" map; null data or a missing key leaves
     * the current list untouched. Names come from the map keys in its iteration order, so a
     * LinkedHashMap keeps the caller's order.
     */
    public void updateData(Map<String, Object> data)
    {
        if (data != null && data.get("items") != null) {
            Map<String, MenuItem> items = (Map<String, MenuItem>) data.get("items");
            content.setVisible(false);
            // A fresh model replaces the old one, so earlier results and the old selection
            // disappear together; content is hidden meanwhile to avoid repainting half-filled
            // rows.
            DefaultComboBoxModel listModel = new DefaultComboBoxModel();
            list.setModel(listModel);

            for (String key : items.keySet()) {
                listModel.addElement(new ComboBoxItem(items.get(key), key));
            }            
            // The new model has no selection yet, so Next is disabled until the user picks an
            // entry.
            buttonScreen.getNext().setEnabled(false);
            content.setVisible(true);
        }
    }

    public ActionNotifier getActionNotifier()
    {
        return null;
    }
    
    private class LocalTextFieldModelListener implements FieldListener
    {
        public void onChange(String value)
        {
            // The reported "input" is read from the model itself, while the panel shows the value
            // passed to the callback.
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("input", model.getValue());
            
            inputPanel.getView().setText(value);
            
            listener.onAction("Edit", data, null);
        }
    }

    private class LocalActionListener implements ActionListener
    {
        private String type;

        public LocalActionListener(String type)
        {
            this.type = type;
        }

        public void actionPerformed(ActionEvent e)
        {
            // "Next" redirects to the service of the selected menu item
            if (ActionType.isNext(type)) {
                // Without a selected ComboBoxItem, Next does nothing; otherwise the MenuItem's
                // service id becomes the redirect target.
                if (list.getSelectedValue() != null && list.getSelectedValue() instanceof ComboBoxItem) {
                    MenuItem mi = (MenuItem) ((ComboBoxItem) list.getSelectedValue()).getObject();
                    listener.onRedirect(mi.getService().getId());
                }
            } else {
                // Every other type (here only "Exit") is passed on as a plain action without data.
                listener.onAction(type, null, null);
            }
        }
    }
    
    
    /**
     * Non-selected rows alternate between first and second by index, both white here, with dark
     * blue text; the selected row is light blue with white text.
     */
    public class DefaultOnlineListRenderer extends DefaultListCellRenderer
    {
        Color first = Color.WHITE;
        Color second = Color.WHITE;
        Color selected = new Color(0x53C0E8);

        @Override
        public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (isSelected)
            {
                c.setBackground(selected);
                c.setForeground(Color.WHITE);
            }
            else
            {
                if (index % 2 == 0)
                    c.setBackground(first);
                else
                    c.setBackground(second);
                
                 c.setForeground(BsConstants.textColorDarkBlue2);
            }

            return c;
        }
    }
    
    private class LocalSelectorListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Next is enabled exactly while the list has a selected value, so clearing the
            // selection disables it again.
            if (e.getSource() instanceof JList) {
                JList list = (JList) e.getSource();

                if (list.getSelectedValue() != null) {
                    buttonScreen.getNext().setEnabled(true);
                } else {
                    buttonScreen.getNext().setEnabled(false);
                }
            }
        }
    }    
    
    /**
     * Pairs a MenuItem with its display name. Equality and hashCode use only the wrapped object
     * and ignore the name, so two entries wrapping equal objects compare equal.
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

        @Override
        public String toString() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ComboBoxItem other = (ComboBoxItem) obj;
            // Identical references, including both being null, are equal; otherwise this object
            // must be non-null and equal to the other's.
            if (this.object != other.object && (this.object == null || !this.object.equals(other.object))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // A null object contributes 0, giving 7 * 79 = 553; otherwise 553 plus the object's
            // hash.
            hash = 79 * hash + (this.object != null ? this.object.hashCode() : 0);
            return hash;
        }
    }    

    /**
     * Forwards keyboard events to the field model set by init; until a model is set, presses and
     * clears are ignored.
     */
    private class LocalKeyboardListener extends KeyboardAdapter
    {

        private InputFieldModel model;
        private InputComponent activeComponent;

        public void setModel(InputFieldModel model)
        {
            this.model = model;
        }

        @Override
        public void onKeyPress(char key)
        {
            if (model != null)
            {
                model.add(key);
            }
        }

        @Override
        public void onClear()
        {
            if (model != null)
            {
                model.clear();
            }
        }

        @Override
        public void onClearLast()
        {
            if (model != null)
            {
                model.clearLast();
            }
        }

        @Override
        public void onEnter()
        {
            // Enter behaves like pressing Next; while Next is disabled the click triggers no
            // action.
            buttonScreen.getNext().doClick();
        }        
    }
    
}
