/*
 * Shows a single selector field and lets the user pick one of its items, drawing the choices with
 * a Selector chosen by the screen description's decor. The constructor builds the header, the
 * content area and the bottom bar, and creates every selector once. All selectors share one
 * SelectorNextListener, and the button variants also share the bar's paging buttons. _init checks
 * the field, fills labels and header, turns items into ComboBoxItems, rewires paging to the chosen
 * selector and swaps its panel into the content area. setListener passes the screen listener to
 * the next, prev and exit listeners.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SelectorNextListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.content.universal.selector.BigButtonSelector;
import ru.torteza.skin.bluesphere2.content.universal.selector.ButtonSelector;
import ru.torteza.skin.bluesphere2.content.universal.selector.CardsSelector;
import ru.torteza.skin.bluesphere2.content.universal.selector.ImageSelector;
import ru.torteza.skin.bluesphere2.content.universal.selector.ListSelector;
import ru.torteza.skin.bluesphere2.content.universal.selector.Selector;
import ru.torteza.skin.bluesphere2.content.universal.selector.VariantSelector;
import ru.torteza.skin.bluesphere2.content.universal.selector.VariantSelectorLong;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsSelectorCommonScreen extends BaseCommonScreen {

    private JPanel main = new JPanel(new BorderLayout());
    private JPanel content;

    private BsHeaderScreen headerScreen;
    private BsNaviButtonScreen2x buttonScreen;
    private ClickButton nextButton;

    private Map<String, Selector> selectors;
    private SelectorNextListener next;
    private SimpleActionListener prev;
    private SimpleActionListener exit;

    public BsSelectorCommonScreen() {

        ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
        // A single fill cell, so "0,0,c,c" centres the header inside the image.
        imagePanel.setLayout(new TableLayout(new double[]{-1}, new double[]{-1}));
        main.add(imagePanel, BorderLayout.PAGE_START);

        headerScreen = new BsHeaderScreen();
        imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

        content = new JPanel(new BorderLayout());
        main.add(content, BorderLayout.CENTER);

        buttonScreen = new BsNaviButtonScreen2x();
        prev = new SimpleActionListener("Prev");
        buttonScreen.getButton().addActionListener(prev);
        buttonScreen.getButton().setName("Digital.back");
        exit = new SimpleActionListener("Exit");
        buttonScreen.getButton2().addActionListener(exit);
        buttonScreen.getButton2().setName("Digital.cancel");

        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        next = new SelectorNextListener();
        nextButton = BsButtonFactory.createDigitalActionButton();
        nextButton.setName("Digital.next");

        // Keys are matched against sd.getDecor() in _init. An unknown or null decor falls back to
        // "list".
        selectors = new HashMap<String, Selector>();
        // Only the list selector receives the Next button. The button and bigbutton selectors
        // receive the bar's paging buttons.
        selectors.put("list", new ListSelector(next, nextButton));
        selectors.put("variant", new VariantSelector(next));
        selectors.put("variant-long", new VariantSelectorLong(next));
        selectors.put("button", new ButtonSelector(next, buttonScreen.getButtonPrev(), buttonScreen.getButtonNext()));
        selectors.put("bigbutton", new BigButtonSelector(next, buttonScreen.getButtonPrev(), buttonScreen.getButtonNext()));
        selectors.put("image", new ImageSelector(next));
        selectors.put("cards", new CardsSelector(next));

    }

    @Override
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
        // Exactly one field is required. A null or larger field list throws "Screen must have one
        // field".
        if (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() == 1) {
            // The type is checked before anything visible changes, so a wrong field type leaves
            // the screen as it was.
            Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
            if (field.getType() != FieldType.Selector) {
                throw new InitException("Field has wrong type");
            }
            // The whole screen stays hidden while it is rebuilt and is shown again at the end of
            // this block.
            main.setVisible(false);
            MessageBundle.setLocale(si.getLocale());

            // This field instance, initialised with the same data, is the one handed to the Next
            // listener.
            SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
            sf.init(ScreenUtil.toModel(si.getData()));
            next.setSelectorField(sf);
            ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.next"));
            ScreenHelper.initButton(buttonScreen.getButton(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
            ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
            // Paging buttons start hidden on every init.
            buttonScreen.getButtonPrev().setVisible(false);
            buttonScreen.getButtonNext().setVisible(false);

            DetailRender.setHeader(headerScreen, sd, si, true);
            DetailRender.setProvider(buttonScreen.getInfo(), si);

            // One ComboBoxItem per selector item, in the field's item order, each carrying the
            // value, the title twice and the item itself.
            ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];

            for (int i = 0; i < items.length; i++) {
                SelectorItem item = (SelectorItem) sf.getItems().get(i);
                ComboBoxItem cbi = new ComboBoxItem(
                        item.getValue(),
                        item.getTitle(),
                        item.getTitle(), item);
                items[i] = cbi;
            }

            Selector selector;
            if ((selector = selectors.get(sd.getDecor())) == null) {
                selector = selectors.get("list");
            }
            
            // Old listeners are removed first. Without this, repeated inits would stack listeners
            // from earlier selectors, and one click would page several of them.
            clearListeners(buttonScreen.getButtonPrev());
            clearListeners(buttonScreen.getButtonNext());
            buttonScreen.getButtonPrev().addActionListener(selector.getNaviPrevListener());
            buttonScreen.getButtonNext().addActionListener(selector.getNaviNextListener());            
            
            
            // The selector is filled before its panel is swapped in.
            selector.init(sd, si, items);
            content.setVisible(false);
            // removeAll leaves only the current selector's panel in content.
            content.removeAll();
            content.add(selector.getPanel());
            content.setVisible(true);
            main.setVisible(true);

        }
        else {
            throw new InitException("Screen must have one field");
        }
    }



    @Override
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        // The screen has no keyboard input, so it returns null.
        return null;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
    
    /**
     * getActionListeners returns an array, so removing listeners while looping over it does not
     * disturb the loop.
     */
    private void clearListeners(JButton button) {
        for(ActionListener al : button.getActionListeners()) {
            button.removeActionListener(al);
        }
    }
}
