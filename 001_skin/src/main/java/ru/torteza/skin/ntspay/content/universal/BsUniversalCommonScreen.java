/*
 * Builds a full-screen Swing input form from a ScreenDescription and lets the user fill its fields
 * with on-screen keyboards. The constructor lays out two alternative areas: a newer "content"
 * panel with a large digital keypad, and an older "panel" with a scrollable field table plus
 * letter and mini-digital keyboards. init rebuilds one of them, depending on the description's
 * decor, turning each Field into an InputComponent. Every component shares one
 * RotateKeyboardListener, which receives key presses, and one notifier, which receives
 * Next/Prev/Exit button commands. A 500 ms timer blinks a "|" cursor in the focused label, and
 * every field change re-validates all components to decide whether Next is shown.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.digital.SimpleDigitalKeyboard;
import ru.torteza.gui2.keyboard.letter.BaseLetterKeyboard;
import ru.torteza.gui2.keyboard.letter.RotateKeyboardListener;
import ru.torteza.gui2.keyboard.letter.StandartLetterKeyboard;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.SelectorInputComponent;
import ru.torteza.gui2.screen.input.TextInputComponent;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.media.MediaPlayer;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory2.BigCustomDigitalKeyFactory;
import ru.torteza.skin.ntspay.factory2.BsLetterKeyFactory;
import ru.torteza.skin.ntspay.factory2.MiniDigitalKeyFactory;
import ru.torteza.skin.ntspay.gui.input.NTSInputComponent;
import ru.torteza.skin.ntspay.gui.input.NumericInputComponentB;
import ru.torteza.skin.ntspay.gui.input.TextInputComponentB;
import ru.torteza.skin.ntspay.gui.input.ui.NtsPayComboBoxUI;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;
import ru.torteza.system.util.PathUtils;

public class BsUniversalCommonScreen implements CommonScreen{
    private JPanel main;
    private JPanel panel;
    private JPanel tablePanel;
    private JPanel subContent;
    private BsHeaderScreen headerScreen;

    private JLabel helpLabel;


    private BaseLetterKeyboard letterKeyboard;
    /**
     * Replaced on every init, and the same list is handed to the notifier, the keyboard listener,
     * clearCursor and processNext, so all of them see only the current screen's fields.
     */
    private List<InputComponent> components;
    private JLabel failLabel;

    /**
     * The first pair of borders frames fields in the old layout, with an orange 2px matte border
     * on focus; the "2" pair is used by the new layout, where both borders are empty, so no focus
     * frame is drawn there.
     */
    private Border emptyBorder;
    private Border focusBorder;
    private Border emptyBorder2;
    private Border focusBorder2;
    private JScrollPane sp;
    private ScreenDescription description;
    private ScreenInit initData;
    private ScreenListener listener;
    /**
     * One listener is shared by all three keyboards, so whichever keyboard is pressed, input goes
     * to the component last set active in onSelect.
     */
    private RotateKeyboardListener keyboardListener;
    private CommonActionNotifier notifier = new CommonActionNotifier();
    private TopPanel top;
    private MenuInfoNaviCoffeePanel naviPanel;
    private JLabel invitationLabel;
    private JLabel logo;
    private ImagePanel content;
    private SimpleDigitalKeyboard digitalKb;
    private JLabel digitalHelp;

    public BsUniversalCommonScreen() {
        // TableLayout sizes: fixed 75-unit side margins and a -1 (fill) centre column; rows are
        // 205 top, fill middle, 170 bottom, all passed through Scaler for the screen resolution.
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        main.setLayout(new TableLayout(new double[]{Scaler.x(75), -1, Scaler.x(75)},
                new double[]{Scaler.y(205), -1, Scaler.y(170)}));

        top = new TopPanel();
        main.add(top.getPanel(), "1,0");

        content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        content.setOpaque(false);
        // A six-column, seven-row grid; column 1 and row 5 are the only fill cells, so they absorb
        // any spare space.
        content.setLayout(new TableLayout(new double[]{
                Scaler.x(38),-1,Scaler.x(125),Scaler.x(30),Scaler.x(370),Scaler.x(30)
        },new double[]{
                Scaler.y(15),Scaler.y(74),Scaler.y(36),Scaler.y(17),Scaler.y(100),-1,Scaler.y(20)
        }));
        main.add(content,"1,1");
        subContent = new JPanel();
        subContent.setOpaque(false);
        // Constraint "1,4,3,5,f,f" spans columns 1–3 and rows 4–5, stretched in both directions;
        // init fills this panel with the new-layout field rows.
        content.add(subContent, "1,4,3,5,f,f");
        ImagePanel kb = new ImagePanel(BsImageStore.getInstance().getImage("/elements/dkb_background.png"), true);
        kb.setOpaque(false);
        kb.setLayout(new TableLayout(new double[]{Scaler.x(20), -1, Scaler.x(20)}, new double[]{Scaler.y(20), -1, Scaler.y(20)}));
        // The keypad background occupies column 4 over rows 3–5 and is centred there rather than
        // stretched.
        content.add(kb, "4,3,4,5,c,c");

        keyboardListener = new RotateKeyboardListener();

        digitalKb = new SimpleDigitalKeyboard(Scaler.x(24), Scaler.y(24), new BigCustomDigitalKeyFactory(), null, null);
        digitalKb.getPanel().setOpaque(false);
        digitalKb.addKeyboardListener(keyboardListener);
        kb.add(digitalKb.getPanel(), "1,1,f,f");

        invitationLabel = BsButtonFactory.createInvitationLabel();
        content.add(invitationLabel,"0,1,5,1");
        // The title shadow spans every column across rows 2–4, centred horizontally and pinned to
        // the top.
        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),"0,2,5,4,c,t");
        logo = new JLabel();
        content.add(logo,"4,1,4,4,r,t");

        panel = new JPanel();
        panel.setOpaque(false);
        // Old-layout grid; the .99 column is relative and takes 99% of the width left after the
        // fixed columns. The 216+76 row holds the keyboards.
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(50), Scaler.x(320), Scaler.x(520), Scaler.x(35), Scaler.x(70), .99, Scaler.x(210),Scaler.x(50)
        }, new double[]{
                Scaler.y(10), 0, Scaler.y(65), Scaler.y(10), Scaler.y(95), Scaler.y(5), -1, Scaler.y(4), Scaler.y(216+76),Scaler.y(4)
        }));
        // The old-layout panel covers the whole middle row, margins included; it overlaps the
        // content panel, and init makes only one of them visible.
        main.add(panel, "0,1,2,1");

        headerScreen = new BsHeaderScreen();
        panel.add(headerScreen.getPanel(), "0,0,7,2,c,t");

        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(), "1,2");

        // componentShown fires when the Next button goes from hidden to visible, which processNext
        // causes when all fields become valid, so the sound plays on each such transition.
        naviPanel.getNextButton().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                MediaPlayer.getInstance().play("press_next.mp3");
            }
        });


        // These command strings are the same names init uses to look up the Prev and Exit button
        // settings in the screen description.
        naviPanel.getNextButton().addActionListener(new ButtonActionListener("Next", notifier));
        naviPanel.getBackButton().addActionListener(new ButtonActionListener("Prev", notifier));
        naviPanel.getHomeButton().addActionListener(new ButtonActionListener("Exit", notifier));


        tablePanel = new JPanel();
        tablePanel.setOpaque(false);
        // The scroll pane and its viewport are made transparent and borderless so the background
        // image shows behind the field table; horizontal scrolling is disabled.
        sp = new JScrollPane(tablePanel);
        sp.getVerticalScrollBar().setUnitIncrement(Scaler.y(20));
        sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        sp.setViewportBorder(null);
        sp.setBorder(null);
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);

        panel.add(sp, "1,4,2,4");

        // This mini keypad is placed in cell 6,8 and is also handed to the letter keyboard's
        // constructor.
        DigitalKeyboard digitalKeyboard = new DigitalKeyboard(new MiniDigitalKeyFactory());
        digitalKeyboard.getPanel().setOpaque(false);
        digitalKeyboard.addKeyboardListener(keyboardListener);
        panel.add(digitalKeyboard.getPanel(), "6,8");

        // Letter layouts are read from the "standart" set under resources/keyboards in the
        // application home.
        letterKeyboard = new StandartLetterKeyboard(
                new BsLetterKeyFactory(),
                new FileSetLoader(new File(PathUtils.getAppHome(), "/resources/keyboards/"), "standart"),
                digitalKeyboard);
        letterKeyboard.getPanel().setOpaque(false);
        letterKeyboard.addKeyboardListener(keyboardListener);
        panel.add(letterKeyboard.getPanel(), "1,8,4,8,f,f");


        helpLabel = BsButtonFactory.createHelpLabel();
        digitalHelp = BsButtonFactory.createDigitalHelpLabel();
        panel.add(helpLabel, "1,6,6,6");

        failLabel = BsButtonFactory.createFailLabel();


        emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        focusBorder = BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0xEF6723));
        emptyBorder2 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        focusBorder2 = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        // Each 500 ms tick toggles the cursor in the focused field, so the bar is visible for one
        // tick and hidden for the next. The timer starts here and keeps running across init calls.
        timer = new Timer(500, new LocalTimerTickListener());
        timer.start();

        tickerListener = TimeoutTickerListener.getInstance();
        // The 1000 ms timer delivers ticks to the shared TimeoutTickerListener instance.
        timeoutTimer = new Timer(1000, tickerListener);

    }

    /**
     * Paints the blinking cursor. Only label-based NTSInputComponents are touched; combo-box
     * selectors are left alone.
     */
    private class LocalTimerTickListener implements ActionListener {
        boolean isCurcsor = false;

        public void actionPerformed(ActionEvent e) {
            // Copies the field into a local so the instanceof checks and the casts below act on
            // the same component even if focus changes.
            InputComponent ic = focusedComponent;
            if (ic instanceof NTSInputComponent && ic.getComponent() instanceof JLabel) {
                NTSInputComponent nic = (NTSInputComponent) ic;
                JLabel comp = (JLabel) ic.getComponent();
                String text = nic.getOriginalText();
                // mask every character of secure input
                if (ic instanceof TextInputComponent && ((TextInputComponent) ic).getField().isSecure()) {
                    text = text.replaceAll("\\W{1}|\\w{1}", "*");
                }
                // The cursor is appended to a freshly rebuilt text, never to the label's current
                // text, so bars do not pile up. For example, "12" shows as "12|" on one tick and
                // "12" on the next.
                if (isCurcsor) {
                    comp.setText(text);
                } else {
                    comp.setText(text + "|");

                }
                isCurcsor = !isCurcsor;
            }
        }
    }

    /**
     * Written by onSelect and read by the cursor timer; it stays null until some component gets
     * focus.
     */
    private InputComponent focusedComponent;
    private Timer timer;

    /**
     * Validates the description, localizes texts, rebuilds the field rows in the layout chosen by
     * decor, wires the new components to the notifier and keyboard listener, focuses one field and
     * sets the Next button state. It must run before the screen is used and can be called again
     * for a new screen.
     */
    public void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
        this.description = screenDescription;
        this.initData = screenInit;

        // A missing sequence, a null field list or an empty field list aborts init with
        // InitException; so does a list of more than 10 fields.
        if (screenDescription.getSequence() == null || screenDescription.getSequence().getFields() == null || screenDescription.getSequence().getFields().isEmpty()) {
            throw new InitException("Не заданы поля");
        }
        if (screenDescription.getSequence().getFields().size() > 10) {
            throw new InitException("Слишком много полей");
        }

        String focusedField = null;

        InputComponent focusedInput = null;
        // The locale has to be set before any Messages lookup below, so every label and button
        // text comes from the screen's locale.
        Messages.setLocale(screenInit.getLocale());
        failLabel.setText(Messages.getString("inputscreen.fail"));


        digitalHelp.setText(Messages.getString("Screen.std.letter.digital.help"));
        // The letter keyboard takes the JVM default locale, not the locale from screenInit.
        letterKeyboard.setLocale(Locale.getDefault());

        ScreenHelper.initNext(naviPanel.getNextButton(), screenDescription.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(), screenDescription, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), screenDescription, "Exit", Messages.getString("shell.button.main.cancel"));

        // Both areas are hidden first and only the chosen one is shown again, so a previous init's
        // layout never stays visible.
        panel.setVisible(false);
        content.setVisible(false);
        components = new LinkedList<InputComponent>();

        // Only the exact decor values "digital" or "comunal" choose the new layout; any other
        // value, null included, falls through to the old one.
        if("digital".equals(screenDescription.getDecor()) || "comunal".equals(screenDescription.getDecor())){
            // init new layout
            content.setVisible(true);
            DetailRender.setTitle(invitationLabel,screenDescription,screenInit);
            logo.setIcon( BsImageStore.getInstance().getIcon("icon/logo/"+screenInit.getService().getImage()));




            // Hidden while its rows are rebuilt; removeAll drops everything the previous init
            // added.
            subContent.setVisible(false);
            subContent.removeAll();

            // Columns are 40% titles/fields, a 5-unit gap, a fill column and a preferred-size
            // column for clear buttons. The single zero-height row pads the top.
            TableLayout layout = new TableLayout(new double[] {0.4, Scaler.x(5), -1,-2}, new double[] {Scaler.y(0)});
            subContent.setLayout(layout);

            // initFields gets the current data as a model; the double cast lets its list be read
            // as Fields.
            for (Field f : (List<Field>) (List<?>) screenDescription.getSequence().initFields(ScreenUtil.toModel(screenInit.getData()))) {
                // A field flagged isExist is skipped when the init data has no value for its id.
                if (f.isExist() && !screenInit.getData().containsKey(f.getId())) {
                    continue;
                }
                String title = null;
                InputComponent component = null;
                LabeledClickButton clearButton = null;
                if (f.getType() == FieldType.Letter) {
                    TextField field = (TextField) f;
                    // Each component gets its own focus listener, and all of them report into the
                    // same screen state.
                    component = new TextInputComponentB(BsButtonFactory.createGroupViewLabel2(), field, screenInit.getData().get(field.getId()), new LocalFocusListeer(), emptyBorder2, focusBorder2);
                    title = field.getTitle();
                    clearButton = BsButtonFactory.createClearButton();
                    clearButton.setText(Messages.getString("Screen.std.numeric.clear.button"));
                    // The clear button removes the last character from this field's model only.
                    clearButton.addActionListener(new LocalClearListener(((TextInputComponentB) component).getModel()));
                } else if (f.getType() == FieldType.Numeric) {
                    NumericField field = (NumericField) f;
                    component = new NumericInputComponentB(BsButtonFactory.createGroupViewLabel2(), field, screenInit.getData().get(field.getId()), new LocalFocusListeer(), emptyBorder2, focusBorder2);
                    title = field.getTitle();
                    clearButton = BsButtonFactory.createClearButton();
                    clearButton.setText(Messages.getString("Screen.std.numeric.clear.button"));
                    clearButton.addActionListener(new LocalClearListener(((NumericInputComponentB) component).getModel()));
                } else if (f.getType() == FieldType.Selector) {
                    SelectorField field = (SelectorField) f;
                    JComboBox comboBox = new JComboBox();
                    comboBox.setUI(new NtsPayComboBoxUI(BsConstants.textColorWhite));
                    comboBox.setFont(FontFactory.getInstance().createBoldFont(38f));
                    comboBox.setForeground(BsConstants.textColor);
                    component = new SelectorInputComponent(comboBox, field, screenInit.getData().get(field.getId()), new LocalFocusListeer(), Scaler.y(43));
                    title = field.getTitle();
                } else {
                    // Any other field type stops init here; subContent then stays hidden because
                    // setVisible(true) below is not reached.
                    throw new InitException("Неподдерживаемый тип поля: " + f.getType());
                }
                if (f.getId().equals(focusedField)) {
                    focusedInput = component;
                }

                JLabel label = BsButtonFactory.createGroupViewDigitalLabelTitle();
                label.setText(title + ":");
                // Each field adds a 45-high title row, a 93-high input row and a 4-high spacer.
                // Trace: starting from 1 row, the first field puts its title in row 1 and its
                // input in row 2, the clear button spans rows 1–2 in column 3, bottom-aligned, and
                // the spacer is row 3; the second field then uses rows 4, 5 and 6.
                layout.insertRow(layout.getNumRow(), Scaler.y(45));
                subContent.add(label, "0," + (layout.getNumRow() - 1)+",3,"+(layout.getNumRow() - 1)+",l,c");
                layout.insertRow(layout.getNumRow(), Scaler.y(93));
                subContent.add(component.getComponent(), "0," + (layout.getNumRow() - 1) + ",2," + (layout.getNumRow() - 1));

                if(clearButton!=null){
                    subContent.add(clearButton,"3,"+(layout.getNumRow() - 2)+",3,"+(layout.getNumRow() - 1)+",c,b");
                }

                components.add(component);
                layout.insertRow(layout.getNumRow(), Scaler.x(4));

            }
            // The trailing spacer is replaced by a fill row, which takes the leftover height; for
            // "digital" decor the keypad hint is centred in it.
            layout.deleteRow(layout.getNumRow()-1);
            layout.insertRow(layout.getNumRow(), -1);
            if("digital".equals(screenDescription.getDecor())){
                subContent.add(digitalHelp, "0,"+(layout.getNumRow() - 1)+",2,"+(layout.getNumRow() - 1)+",c,c");
            }            
            subContent.setVisible(true);

        }else{
            // init old layout
            panel.setVisible(true);
            DetailRender.setHeader(headerScreen, screenDescription, screenInit, true);

            tablePanel.setVisible(false);
            tablePanel.removeAll();

            // The old table starts with no rows; its columns are 40% for titles, a zero-width gap
            // and fill for inputs.
            TableLayout layout = new TableLayout(new double[] {0.4, Scaler.x(0), -1}, new double[] {});
            tablePanel.setLayout(layout);

            for (Field f : (List<Field>) (List<?>) screenDescription.getSequence().initFields(ScreenUtil.toModel(screenInit.getData()))) {
                if (f.isExist() && !screenInit.getData().containsKey(f.getId())) {
                    continue;
                }
                String title = null;
                InputComponent component = null;
                if (f.getType() == FieldType.Letter) {
                    TextField field = (TextField) f;
                    component = new TextInputComponentB(BsButtonFactory.createGroupViewLabel(), field, screenInit.getData().get(field.getId()), new LocalFocusListeer(), emptyBorder, focusBorder);
                    title = field.getTitle();
                } else if (f.getType() == FieldType.Numeric) {
                    NumericField field = (NumericField) f;
                    component = new NumericInputComponentB(BsButtonFactory.createGroupViewLabel(), field, screenInit.getData().get(field.getId()), new LocalFocusListeer(), emptyBorder, focusBorder);
                    title = field.getTitle();
                } else if (f.getType() == FieldType.Selector) {
                    SelectorField field = (SelectorField) f;
                    JComboBox comboBox = new JComboBox();
                    comboBox.setUI(new NtsPayComboBoxUI(BsConstants.textColorWhite));
                    comboBox.setFont(FontFactory.getInstance().createBoldFont("groupscreen.view"));
                    comboBox.setForeground(BsConstants.textColor);
                    // Selector height here is Scaler.x(40), whereas the new layout uses
                    // Scaler.y(43).
                    component = new SelectorInputComponent(comboBox, field, screenInit.getData().get(field.getId()), new LocalFocusListeer(), Scaler.x(40));
                    title = field.getTitle();
                } else {
                    throw new InitException("Неподдерживаемый тип поля: " + f.getType());
                }
                if (f.getId().equals(focusedField)) {
                    focusedInput = component;
                }

                JLabel label = BsButtonFactory.createLetterInvitationLabel();
                label.setText(title + ":");
                // In the old layout the title and input share one 40-high row, in columns 0 and 2.
                layout.insertRow(layout.getNumRow(), Scaler.y(40));
                tablePanel.add(label, "0," + (layout.getNumRow() - 1) + ",f,f");
                tablePanel.add(component.getComponent(), "2," + (layout.getNumRow() - 1) + ",f,f");

                components.add(component);
                layout.insertRow(layout.getNumRow(), Scaler.x(4));

            }
            // If every field was skipped, there are no rows, and the guard avoids deleting a row
            // that does not exist.
            if (layout.getNumRow() > 0) {
                layout.deleteRow(layout.getNumRow()-1);
            }


            // The scroll position resets to the top so a new screen starts at its first field.
            sp.getVerticalScrollBar().setValue(0);
            tablePanel.setVisible(true);
        }


        // The notifier is re-initialised and given this screen's component list, replacing the
        // previous one.
        notifier.init();
        notifier.setComponents(components);

        keyboardListener.setComponents(components);
        // With no components, focus is not set and the Next button keeps its state from before
        // this call.
        if (!components.isEmpty()) {
            if (focusedInput != null) {
                focusedInput.getFocus();
            } else {
                components.get(0).getFocus();
            }

            processNext();
        }

    }

    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;

    public void setListener(ScreenListener listener) {
        this.notifier.setListener(listener);
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * The same listener the on-screen keyboards use is exposed here, so outside key input also
     * reaches the active component.
     */
    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    private class LocalFocusListeer implements InputComponentListener {

        /**
         * Runs when a component is selected: it clears cursor bars, records the focus for the
         * blink timer, points the keyboard listener at the component and its model, tells every
         * other component it lost focus, and updates the help text and keyboard layout.
         */
        public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
            // Called before focusedComponent changes, because the timer may have left a "|" on the
            // old label and would never repaint it once focus moves.
            clearCursor();
            focusedComponent = component;
            keyboardListener.setActiveComponent(component);
            for (InputComponent c : components) {
                if (c != component) {
                    c.onLostFocus();
                }
            }
            keyboardListener.setModel(model);


            // The help label is shown only for non-empty help; null or "" hides it.
            if (component.getHelp() != null && !component.getHelp().isEmpty()) {
                helpLabel.setVisible(true);
                helpLabel.setText(component.getHelp());
            } else {
                helpLabel.setVisible(false);
            }
            // A null keyboard leaves both keyboards with their current configuration.
            if (keyboard != null) {
                letterKeyboard.init(keyboard);

                digitalKb.init(keyboard);
            }

        }

        /**
         * Every value change re-runs validation, so Next appears or disappears as the user types.
         */
        public void onChange() {
            processNext();
        }
    }

    /**
     * Puts back the original text of every label-based field, masked for secure input, removing
     * any blink cursor.
     */
    private void clearCursor(){
        // Uses the same masking as the blink timer, so secure fields stay starred once the cursor
        // is removed.
        for (InputComponent ic : components) {
            if (ic instanceof NTSInputComponent && ic.getComponent() instanceof JLabel) {
                NTSInputComponent nic = (NTSInputComponent) ic;
                String text = nic.getOriginalText();
                if (ic instanceof TextInputComponent && ((TextInputComponent) ic).getField().isSecure()) {
                    text = text.replaceAll("\\W{1}|\\w{1}", "*");
                }
                ((JLabel) ic.getComponent()).setText(text);
            }
        }
    }

    /**
     * Bound to the model of the one field whose clear button it serves.
     */
    private class LocalClearListener implements ActionListener{
        private InputFieldModel model;

        private LocalClearListener(InputFieldModel model) {
            this.model = model;
        }

        public void actionPerformed(ActionEvent e) {
            model.clearLast();
        }
    }

    /**
     * Next is enabled and shown only if every component is valid; the &= keeps checking all of
     * them. Example: three fields with one invalid gives false, so Next is disabled and hidden. An
     * empty list gives true.
     */
    private void processNext() {
        boolean res = true;
        for (InputComponent c : components) {
            res &= c.isValid();
        }
        naviPanel.getNextButton().setEnabled(res);
        naviPanel.getNextButton().setVisible(res);
    }

}
