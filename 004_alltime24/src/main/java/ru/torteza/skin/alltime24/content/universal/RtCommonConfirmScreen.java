/*
 * Shows the entered values as rows of title and value. When the description's field sequence
 * contains a checkbox field, it adds a confirmation checkbox. The constructor builds the layout
 * and wires the Next, Prev and Exit buttons to a CommonActionNotifier. init rebuilds the header,
 * service info, button texts, checkbox and rows, then gives the notifier the list of input
 * components before calling its init. setListener routes the notifier's actions to the screen
 * listener.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.CheckBoxInputComponent;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.listener.SimpleBannerRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.checkbox.CheckBoxField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.ConfirmElement;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.RtServiceInfoPanel;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.gui.PrevActionListener;

public class RtCommonConfirmScreen implements CommonScreen {
    private final JPanel main;
    private final JPanel content;

    /**
     * Receives the input-component list in init, and the keyboard and buttons report their actions
     * through it.
     */
    private CommonActionNotifier notifier = new CommonActionNotifier();
    private SimpleBannerRedirectListener redirectListener;
    private ButtonActionListener next = new ButtonActionListener("Next", notifier);
    private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
    private ButtonActionListener exit = new ButtonActionListener("Exit", notifier);
    private ActionKeyboardListener keyListener;
    private PrevActionListener naviPrev;

    private ScreenListener listener;

    private ServiceHeaderPanel headerPanel;
    private RtServiceInfoPanel serviceInfoPanel;
    private JPanel componentsPanel;
    private JPanel confirmPanel;
    private NaviButtonScreen naviPanel;

    private JCheckBox confirmCheckBox;

    /**
     * Rebuilt on each init. It holds at most one component, the confirmation checkbox.
     */
    private LinkedList<InputComponent> components;

    public RtCommonConfirmScreen() {
        main = new ImagePanel(ElementFactory.getBackgroud("services"), true);
        // The rows hold a 218-unit header, the filling content area, a 97-unit navigation bar and
        // a 27-unit bottom margin.
        main.setLayout(new TableLayout(new double[]{Scaler.x(0), -1, Scaler.x(0)}, new double[]{Scaler.y(218), -1, Scaler.y(97), Scaler.y(27)}));

        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "0,0,2,0,f,f");

        content = new JPanel();
        content.setOpaque(false);
        // Row 1 holds the service info. componentsPanel and confirmPanel share row 3: the rows are
        // top-aligned and the checkbox is bottom-aligned.
        content.setLayout(new TableLayout(new double[]{Scaler.x(94), -1, Scaler.x(44)}, new double[]{Scaler.y(0), Scaler.y(196), Scaler.y(28), -1, Scaler.y(30)}));
        main.add(content, "1,1,f,f");


        naviPanel = new NaviButtonScreen();
        main.add(naviPanel.getPanel(), "0,2,2,2,f,f");

        JPanel topPanel = new JPanel(new TableLayout(new double[]{-1}, new double[]{-1}));
        topPanel.setOpaque(false);
        serviceInfoPanel = new RtServiceInfoPanel();
        topPanel.add(serviceInfoPanel.getPanel(), "0,0,c,c");
        content.add(topPanel, "1,1,f,f");

        componentsPanel = new JPanel();
        componentsPanel.setOpaque(false);
        componentsPanel.setLayout(new BoxLayout(componentsPanel, BoxLayout.Y_AXIS));
        content.add(componentsPanel, "1,3,f,t");

        confirmPanel = new JPanel();
        confirmPanel.setOpaque(false);
        confirmPanel.setLayout(new TableLayout(new double[]{Scaler.x(50), -1, Scaler.x(50)}, new double[]{Scaler.y(0), -2, Scaler.y(25)}));
        content.add(confirmPanel, "1,3,f,b");


        prev = new ButtonActionListener("Prev", notifier);
        naviPanel.getPrev().addActionListener(prev);
        exit = new ButtonActionListener("Exit", notifier);
        naviPanel.getExit().addActionListener(exit);
        next = new ButtonActionListener("Next", notifier);
        naviPanel.getNext().addActionListener(next);
        // The search button of the navigation panel is not used on this screen.
        naviPanel.getSearch().setVisible(false);

        keyListener = new ActionKeyboardListener(naviPanel.getNext(), naviPanel.getExit());
        keyListener.setActionNotifier(notifier);

        redirectListener = new SimpleBannerRedirectListener();
        naviPrev = new PrevActionListener("Prev");

        // One checkbox is reused across inits. init removes it and adds it back only when it finds
        // a checkbox field.
        confirmCheckBox = BsButtonFactory.createConfirmCheckBox();
    }

    /**
     * The checkbox component needs a listener, and this one ignores change and selection
     * callbacks.
     */
    private class LocalInputListener implements InputComponentListener {
        public void onChange() {
        }

        public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
        }
    }

    /**
     * The description is optional. If it is not a ConfirmScreenDescription, every key of the data
     * map is listed and no checkbox appears. Rows follow the description's fields when that list
     * is non-empty, and the data map's key order otherwise.
     */
    public void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
        ConfirmScreenDescription description = null;
        List<String> fields = null;
        if (screenDescription instanceof ConfirmScreenDescription) {
            description = (ConfirmScreenDescription) screenDescription;
            fields = description.getFields();
        }
        // The screen stays hidden while it is rebuilt and is shown again after the rows are added.
        main.setVisible(false);
        Messages.setLocale(screenInit.getLocale());
        componentsPanel.removeAll();
        headerPanel.init(screenInit.getDealer(), screenInit.getPoint());
        headerPanel.initBanner();
        DetailRender.setTitle(headerPanel.getHeaderLabel(), screenDescription, screenInit);

        DetailRender.setServiceIcon(serviceInfoPanel.getIconLabel(), screenInit);
        serviceInfoPanel.getTitleLabel().setText(screenInit.getService().getName());
        ScreenHelper.initButton(naviPanel.getNext(), screenDescription, "Next", Messages.getString("menu.next"));
        ScreenHelper.initButton(naviPanel.getPrev(), screenDescription, "Prev", Messages.getString("menu.prev"));
        ScreenHelper.initButton(naviPanel.getExit(), screenDescription, "Exit", Messages.getString("menu.exit"));
        Collection<String> keys = ((fields != null) && !fields.isEmpty()) ? fields : screenInit.getData().keySet();
        components = new LinkedList<InputComponent>();

        // Removing the box first means it is present only when this init finds a checkbox field.
        confirmPanel.remove(confirmCheckBox);
        String exKey = null;
        if (description != null) {
            if (description.getSequence() != null) {
                // The sequence builds its fields from the current data. The loop keeps the first
                // CheckBoxField and stops there.
                List<IdentityField> initFields = description.getSequence().initFields(ScreenUtil.toModel(screenInit.getData()));
                CheckBoxField checkBoxField = null;
                for (IdentityField field : initFields) {
                    if (field instanceof CheckBoxField) {
                        checkBoxField = (CheckBoxField) field;
                        break;
                    }
                }
                if (checkBoxField != null) {
                    // The id and initial value come from the checkbox field. That id is then left
                    // out of the rows below.
                    IdentityField fld = (IdentityField) checkBoxField;

                    // The box is enabled and ticked before the input component wraps it.
                    confirmCheckBox.setEnabled(true);

                    confirmCheckBox.setSelected(true);
                    CheckBoxInputComponent inputComponent = new CheckBoxInputComponent(confirmCheckBox, checkBoxField, screenInit.getData().get(fld.getId()), new LocalInputListener());
                    components.add(inputComponent);
                    confirmPanel.add(confirmCheckBox, "1,1,c,b");
                    exKey = fld.getId();
                }
            }
        }
        // The list is passed even when empty, that is when no checkbox field was found.
        notifier.setComponents(components);

        ConfirmElement lastCE = null;
        // Values that are not InputElements are skipped, as is the element whose key matches the
        // checkbox field's id.
        for (String key : keys) {
            Object obj = screenInit.getData().get(key);
            if (obj instanceof InputElement) {
                InputElement ie = (InputElement) obj;
                // flag bit 1 marks elements that are not shown on the confirm screen
                if ((ie.getFlags() & 1) == 0) {
                    if ((ie.getKey() != null) && ie.getKey().equals(exKey)) {
                        continue;
                    }
                    {
                        lastCE = new ConfirmElement();
                        lastCE.getTitle().setText(ie.getKeyTitle());
                        lastCE.getValue().setText(ie.getValueTitle());
                        componentsPanel.add(lastCE.getPanel());
                    }
                }
            }
        }
        // The last row's splitter is hidden, so no separator follows the final row.
        if (lastCE != null) {
            lastCE.getSplitter().setVisible(false);
        }
        main.setVisible(true);
        // The notifier is initialised only after the screen is visible again.
        notifier.init();
    }


    /**
     * Actions from the notifier and from naviPrev reach the screen listener only after this is
     * called.
     */
    public void setListener(ScreenListener l) {
        this.listener = l;
        notifier.setListener(l);
        naviPrev.setListener(l);
    }

    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Events are ignored by this screen.
     */
    public void onEvent(Event event) {
    }

    public ActionNotifier getActionNotifier() {
        return notifier;
    }

}
