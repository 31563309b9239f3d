/*
 * Presents one numeric or letter input field as a kiosk screen with a header, service name and
 * icon, an input view, help text, an on-screen digital keyboard and Next/Prev buttons. The
 * constructor builds all components once, and each init call rebinds them to the single field of a
 * new screen description. Keys pressed on the on-screen keyboard reach the shared
 * ComplexKeyboardListener, which edits the current InputFieldModel. The model's listeners redraw
 * the input view and let a validator act on the Next button. Button presses reach the same
 * NumericActionNotifier, which forwards them to the ScreenListener passed to setListener.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleBannerRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.NumericActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.gui2.screen.textfield.PlaceholderViewUpdaterListener;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.gui2.screen.textfield.ValidateNumericFieldListener;
import ru.torteza.gui2.screen.textfield.ValidateTextFieldListener;
import ru.torteza.gui2.screen.textfield.ViewUpdaterListener;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.InputField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreenService;
import ru.torteza.skin.alltime24.content.panel.add.RtMobileInputPanel;
import ru.torteza.skin.alltime24.content.panel.add.RtServiceInfoPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BigDigitalKeyFactory;

public class RtNumericCommonScreen implements CommonScreen {
    private JPanel main;
    private JPanel content;
    private ComplexKeyboardListener keyListener;
    private GuiKeyboard keyboard;
    private InputFieldModel model;
    private InputField inputField;
    private ButtonActionListener next;
    private ButtonActionListener prev;
    private ButtonActionListener exit;
    private SimpleBannerRedirectListener redirectListener;
    /**
     * Created in the field initializer, which runs before the constructor body, so createPanel can
     * already hand this notifier to the key listener and to the button listeners.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();
    private NaviButtonScreenService buttonScreen;
    private RtMobileInputPanel inputPanel;
    private JPanel headerPanel;
    private RtServiceInfoPanel serviceInfoPanel;
    private JLabel headerLabel;
    private JLabel helpLabel;

    private Logger log = Logger.getLogger("gui");

    /**
     * Builds the layout and listener wiring only once; nothing here depends on a screen
     * description, so the same instance can be reused through repeated init calls.
     */
    public RtNumericCommonScreen() {
        createPanel();
    }

    /**
     * Preconditions, checked in this order: a field sequence must exist, or a NullPointerException
     * is thrown rather than an InitException; it must hold exactly one field, so zero or two
     * fields both fail; and that field, once initialised, must be Numeric or Letter.
     */
    public void init(ScreenDescription description, ScreenInit screenInit) throws InitException {
        Field field;
        if (description.getSequence() == null) {
            throw new NullPointerException("Field sequence is not specify");
        }

        if (description.getSequence().getFields() == null || description.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }

        // The sequence initialises its fields from the screen data converted by
        // ScreenUtil.toModel, and only the first result is used. A Letter field is handled below
        // as a TextField in the else branch.
        if ((field = (Field) description.getSequence().initFields(ScreenUtil.toModel(screenInit.getData())).get(0)).getType() != FieldType.Numeric && field.getType() != FieldType.Letter) {
            throw new InitException("Field has wrong type");
        }

        // Every check that can throw InitException comes before this line, so a rejected
        // description leaves the previous screen's content untouched. The panel stays hidden while
        // labels, model and keyboard are swapped, and is shown again at the end of init.
        main.setVisible(false);

        // The locale must be set before the Messages.getString calls below, or the button captions come
        // out in the previous language.
        Messages.setLocale(screenInit.getLocale());
        log.error("DAN: SUNT IN RtNumericCommonScreen.init!!!!!!!!!");
        DetailRender.setTitle(headerLabel, description, screenInit);
        DetailRender.setServiceIcon(serviceInfoPanel.getIconLabel(), screenInit);
        serviceInfoPanel.getTitleLabel().setText(screenInit.getService().getName());

        // Next is configured from the description's button list, while Prev is looked up by the
        // name "Prev". Both take their captions from the bundle in the locale that was just set.
        ScreenHelper.initNext(buttonScreen.getNext(), description.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), description, "Prev", Messages.getString("button.prev"));

        if (field.getType() == FieldType.Numeric) {
            NumericField nf = (NumericField) field;
            this.inputField = nf;

            // The numeric model is sized by the field's unit and decimal counts. It also receives
            // the extra character declared by the field's keyboard configuration.
            model = new NumericFieldModel(nf.getUnitCount(), nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter(), nf.getKeyboard().getExtraCharacter());

            // The placeholder is the field's view formatter applied to an empty string. The
            // VoidFormatter is then given for the value itself.
            model.addListener(new PlaceholderViewUpdaterListener(inputField.getViewFormatter().format(""), inputPanel.getView(), new VoidFormatter()));
            // The validator gets a new JLabel that is never added to any panel, so on this screen
            // its visible effect is limited to the Next button.
            model.addListener(new ValidateNumericFieldListener(buttonScreen.getNext(), new JLabel(), nf));
        } else {
            TextField tf = (TextField) field;

            this.inputField = tf;

            model = new TextFieldModel(tf.getMaxLength(), tf.getPrefix(), tf.getPostfix(), tf.isReadOnly(), tf.getFilter());

            // With the "splitter" decor the view is redrawn through the field's own formatter
            // without a placeholder. Any other decor, including none, uses the placeholder
            // variant.
            if ("splitter".equals(description.getDecor())) {
                model.addListener(new ViewUpdaterListener(inputPanel.getView(), tf.getViewFormatter()));
            } else {
                model.addListener(new PlaceholderViewUpdaterListener(inputField.getViewFormatter().format(""), inputPanel.getView(), tf.getViewFormatter()));
            }

            model.addListener(new ValidateTextFieldListener(buttonScreen.getNext(), new JLabel(), tf));
        }

        inputPanel.getTitleLabel().setText("<html><b>" + inputField.getTitle());

        // The raw help text is first filled in from the screen data, then passed through
        // FieldUtil.getHelp. The null test below looks at the raw help, not at this processed
        // result.
        String help = FieldUtil.getHelp(StoreHelper.processHelpTemplate(inputField.getHelp(), screenInit.getData()));

        if (inputField.getHelp() != null) {
            // Help that already starts with an html tag is shown as is. Anything else is wrapped
            // so the label renders it as left-aligned HTML.
            helpLabel.setText(help.startsWith("<html>") ? help : "<html><p align=\"left\">" + help);
        } else {
            helpLabel.setText(null);
        }

        // The model is attached to the key listener and the notifier before the keyboard is set
        // up. setValue runs last, after every model listener is registered, so anything it
        // triggers reaches both the view and the validator.
        keyListener.setModel(model);
        // The notifier is reused across screens, so init is called on it before it is given the
        // new field and model.
        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);
        keyboard.init(inputField.getKeyboard());
        model.setValue(inputField.getValue());

        log.error("DAN: SUNT IN RtNumericCommonScreen.this.keyboard" + keyboard.toString());

        main.setVisible(true);
    }

    /**
     * Points the notifier and the banner redirect listener at the same screen listener.
     */
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
        redirectListener.setListener(listener);
    }

    /**
     * Returns the same listener the on-screen keyboard feeds, so callers outside this class edit
     * the current model too.
     */
    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }


    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event event) {
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * In TableLayout a size of -1 means fill. Scaler converts design pixels into screen units. In
     * main, column 1 fills between two 60-unit margins; row 1 holds the content and row 3 the
     * footer. Constraint strings read column,row,hAlign,vAlign, or
     * col1,row1,col2,row2,hAlign,vAlign for spans. For example, "0,0,2,0,l,f" spreads the header
     * across all three columns.
     */
    private void createPanel() {
        main = new ImagePanel(ElementFactory.getBackgroud("numeric"), true);
        main.setLayout(new TableLayout(new double[]{Scaler.x(60), -1, Scaler.x(60)},
                                       new double[]{Scaler.y(67), -1, Scaler.y(35), Scaler.y(105), Scaler.y(37)}));
        //header

        headerPanel = new JPanel();
        headerPanel.setOpaque(false);
        headerPanel.setLayout(new TableLayout(new double[]{Scaler.x(40), Scaler.x(1200), Scaler.x(40)},
                                              new double[]{Scaler.y(67)}));

        headerLabel = BsButtonFactory.createInvitationLabel();

        headerPanel.add(headerLabel, "1,0,l,f");                                        //header

        main.add(headerPanel, "0,0,2,0,l,f");

        // Column 1 fills and column 2 is a fixed 540 units, so in row 5 the help label sits on the
        // left and the keyboard on the right. The service info occupies row 1 and the input panel
        // row 3, each spanning both columns.
        content = new JPanel(new TableLayout(new double[]{Scaler.x(0), -1, Scaler.x(540), Scaler.x(0)},
                                             new double[]{Scaler.y(12), Scaler.y(156), Scaler.y(12), Scaler.y(172), Scaler.y(26), -1, Scaler.y(0)}));

        content.setOpaque(false);

        main.add(content, "1,1,f,f");

        buttonScreen = new NaviButtonScreenService();                                   //footer

        main.add(buttonScreen.getPanel(), "0,3,2,3,f,f");

        log.error("DAN: SUNT IN RtNumericCommonScreen.createPanel!!!!!!!!!");
        JPanel topPanel = new JPanel(new TableLayout(new double[]{-1},      //top panel
                                                     new double[]{-1}));

        topPanel.setOpaque(false);
        serviceInfoPanel = new RtServiceInfoPanel();
        topPanel.add(serviceInfoPanel.getPanel(), "0,0,c,c");

        content.add(topPanel, "1,1,2,1,c,c");   //top panel

        inputPanel = new RtMobileInputPanel();
        content.add(inputPanel.getPanel(), "1,3,2,3,f,f");

        helpLabel = BsButtonFactory.createHelpLabel();

        content.add(helpLabel, "1,5,f,f");//help panel

        //keyboard
        keyListener = new ComplexKeyboardListener(buttonScreen.getNext(), buttonScreen.getPrev());
        keyListener.setActionNotifier(notifier);
        log.error("DAN: SUNT IN RtNumericCommonScreen.createPanel.this.keyListener" + keyListener);

        keyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
        keyboard.getPanel().setOpaque(false);
        keyboard.addKeyboardListener(keyListener);
        log.error("DAN: SUNT IN RtNumericCommonScreen.createPanel.this.keyListener" + keyboard);
        JPanel kbp = new JPanel(new TableLayout(new double[]{Scaler.x(55), -1, Scaler.x(25)},
                                                new double[]{Scaler.y(10), -1, Scaler.y(15)}));
        kbp.setOpaque(false);
        kbp.add(keyboard.getPanel(), "1,1,f,f");

        content.add(kbp, "2,5,f,f");

        // Each button listener carries a command name that it reports to the shared notifier.
        prev = new ButtonActionListener("Prev", notifier);
        buttonScreen.getPrev().addActionListener(prev);

        exit = new ButtonActionListener("Exit", notifier);

        next = new ButtonActionListener("Next", notifier);
        buttonScreen.getNext().addActionListener(next);
        //redirect
        redirectListener = new SimpleBannerRedirectListener();
    }

}
