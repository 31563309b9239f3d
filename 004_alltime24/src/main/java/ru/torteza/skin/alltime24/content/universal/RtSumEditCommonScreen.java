/*
 * Builds a screen for editing one numeric or text value with an on-screen digital keyboard, then
 * binds it to the single field a screen description supplies. The constructor lays out the fixed
 * Swing parts once: header, input panel, help label, keyboard and navigation buttons. It routes
 * Prev and Next clicks and keyboard events into one shared NumericActionNotifier. _init must run
 * before the screen is shown. It checks the description, chooses a numeric or text model for the
 * field, attaches view and validation listeners, and passes the same field and model to both the
 * keyboard listener and the notifier.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.BaseCommonDynamicScreen;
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
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.InputField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreenService;
import ru.torteza.skin.alltime24.content.panel.add.RtSumEditInputPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BigDigitalKeyFactory;
import ru.torteza.system.util.PathUtils;

public class RtSumEditCommonScreen extends BaseCommonDynamicScreen {

    /**
     * Joined with HELP_FILE_NAME in _init to form the template path given to the processor, which
     * was built with the application home directory.
     */
    private static final String HELP_REL_DIR = "resources/info/";

    private static final String HELP_FILE_NAME = "sumedit_help.html";

    private JPanel main;
    private JPanel content;

    private VSTemplateProcessor processor;

    private ComplexKeyboardListener keyListener;
    private GuiKeyboard keyboard;
    private InputFieldModel model;
    private InputField inputField;

    private ButtonActionListener next;
    private ButtonActionListener prev;
    private ButtonActionListener exit;

    private SimpleBannerRedirectListener redirectListener;

    /**
     * Created at field initialisation so it already exists when createPanel hands it to the
     * keyboard listener and the button listeners; every screen action is reported through it.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();

    private NaviButtonScreenService buttonScreen;

    private RtSumEditInputPanel inputPanel;

    private JPanel headerPanel;
    private JLabel headerLabel;
    private JLabel helpLabel;

    public RtSumEditCommonScreen() {
        // Any failure while building the template processor is printed, and the panel is still
        // created.
        try {
            processor = new VSTemplateProcessor(PathUtils.getAppHome());

        } catch (Throwable t) {
            t.printStackTrace();
        }

        createPanel();
    }

    @Override
    public void setListener(ScreenListener listener) {
        // redirectListener is assigned at the end of createPanel, which the constructor always
        // calls, so it is set before any listener can be passed in here.
        notifier.setListener(listener);
        redirectListener.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return notifier;
    }

    private void createPanel() {

        main = new ImagePanel(ElementFactory.getBackgroud("sumedit"), true);
        // Three columns (60-wide margins around a filled centre) and five rows: header 67, content
        // filling the rest, a 35 gap, navigation 105 and a 37 bottom strip, each size passed
        // through Scaler.
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(60), TableLayout.FILL, Scaler.x(60)},
                new double[]{Scaler.y(67), TableLayout.FILL, Scaler.y(35), Scaler.y(105), Scaler.y(37)}));


        headerPanel = new JPanel();
        headerPanel.setOpaque(false);
        headerPanel.setLayout(new TableLayout(
                new double[]{Scaler.x(40), Scaler.x(1200), Scaler.x(40)},
                new double[]{Scaler.y(67)}));

        headerLabel = BsButtonFactory.createInvitationLabel();
        headerPanel.add(headerLabel, "1,0,l,f");

        // Constraint "0,0,2,0,l,f" spans the header over all three columns of row 0, aligned left
        // and filled vertically.
        main.add(headerPanel, "0,0,2,0,l,f");


        // The input panel and the keyboard share the 474-wide column 3, in rows 2 and 3; the help
        // label takes column 1 across those same two rows.
        content = new JPanel(new TableLayout(
                new double[]{Scaler.x(30), TableLayout.FILL, Scaler.x(62), Scaler.x(474), Scaler.x(40)},
                new double[]{Scaler.y(0), Scaler.y(130), Scaler.y(172), TableLayout.FILL, Scaler.y(86)}));

        content.setOpaque(false);
        main.add(content, "1,1,f,f");


        buttonScreen = new NaviButtonScreenService();
        // The navigation panel spans the full width of the 105-high row 3 of main.
        main.add(buttonScreen.getPanel(),
                "0,3,2,3,f,f");

        //билдим панель ввода суммы
        inputPanel = new RtSumEditInputPanel();
        content.add(inputPanel.getPanel(), "3,2,f,f");

        helpLabel = BsButtonFactory.createHelpLabel();
        content.add(helpLabel, "1,2,1,3,f,f");

        //билдим и устанавливаем клавиатуру

        keyListener = new ComplexKeyboardListener(buttonScreen.getNext(), buttonScreen.getPrev());
        // The listener gets the Next and Prev buttons here, but its model is assigned only later
        // in _init.
        keyListener.setActionNotifier(notifier);
        keyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
        keyboard.getPanel().setOpaque(false);
        keyboard.addKeyboardListener(keyListener);

        JPanel kbp = new JPanel(new TableLayout(
                new double[]{Scaler.x(18), TableLayout.FILL, Scaler.x(18)},
                new double[]{Scaler.y(10), TableLayout.FILL, Scaler.y(10)}));
        kbp.setOpaque(false);
        kbp.add(keyboard.getPanel(), "1,1,f,f");
        content.add(kbp, "3,3,f,f");

        prev = new ButtonActionListener("Prev", notifier);
        buttonScreen.getPrev().addActionListener(prev);

        exit = new ButtonActionListener("Exit", notifier);

        next = new ButtonActionListener("Next", notifier);
        buttonScreen.getNext().addActionListener(next);

        // Created last; setListener relies on this field being non-null.
        redirectListener = new SimpleBannerRedirectListener();
    }

    @Override
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
        Field field;

        // A missing sequence is reported as a NullPointerException, while a wrong field count
        // becomes an InitException; the count must be exactly one.
        if (sd.getSequence() == null) {
            throw new NullPointerException("Field sequence is not specify");
        }

        if (sd.getSequence().getFields() == null || sd.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }

        // The screen data is converted by ScreenUtil.toModel before the fields are initialised;
        // only element 0 is taken, which the size check above makes the sole field.
        field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);

        // Only Numeric and Letter fields are accepted; Letter fields go through the TextField
        // branch below.
        if (field.getType() != FieldType.Numeric &&
                field.getType() != FieldType.Letter) {
            throw new InitException("Field has wrong type");
        }

        // The panel stays hidden while it is rebuilt and is shown again only at the end, so if a
        // later step throws, it remains hidden.
        main.setVisible(false);

        // The locale must be set before any Messages.getString lookup below.
        Messages.setLocale(si.getLocale());

        DetailRender.setTitle(headerLabel, sd, si);

        ScreenHelper.initNext(
                buttonScreen.getNext(),
                sd.getButtons(),
                Messages.getString("button.pay.editsum.next"));

        ScreenHelper.initButton(
                buttonScreen.getPrev(), sd, "Prev",
                Messages.getString("button.prev"));

        // A numeric model takes the unit and decimal digit counts, the read-only flag, the input
        // filter and the keyboard's extra character.
        if (field.getType() == FieldType.Numeric) {
            NumericField nf = (NumericField) field;
            inputField = nf;
            model = new NumericFieldModel(
                    nf.getUnitCount(), nf.getDecimalCount(),
                    nf.isReadOnly(),
                    nf.getFilter(),
                    nf.getKeyboard().getExtraCharacter()
            );

            // The placeholder is the field's view formatter applied to an empty string, while the
            // typed value itself is passed through a VoidFormatter.
            model.addListener(new PlaceholderViewUpdaterListener(
                    inputField.getViewFormatter().format(""),
                    inputPanel.getView(),
                    new VoidFormatter()));
            // The JLabel passed here is created inline and is not placed in any panel.
            model.addListener(
                    new ValidateNumericFieldListener(
                            buttonScreen.getNext(), new JLabel(), nf));
        } else {
            TextField tf = (TextField) field;
            inputField = tf;
            model = new TextFieldModel(
                    tf.getMaxLength(), tf.getPrefix(), tf.getPostfix(), tf.isReadOnly(), tf.getFilter());

            // Putting the literal first makes a null decor take the placeholder branch; "splitter"
            // uses a plain view updater with the field's own formatter.
            if("splitter".equals(sd.getDecor())) {
                model.addListener(new ViewUpdaterListener(inputPanel.getView(), tf.getViewFormatter()));
            } else {
                model.addListener(new PlaceholderViewUpdaterListener(
                        inputField.getViewFormatter().format(""),
                        inputPanel.getView(), tf.getViewFormatter()));
            }

            model.addListener(
                    new ValidateTextFieldListener(
                            buttonScreen.getNext(), new JLabel(), tf));
        }

        // The leading "<html><b>" makes the JLabel render the title as bold HTML.
        inputPanel.getTitleLabel().setText(
                "<html><b>"+ Messages.getString("Screen.std.sum.editsum.viewtitle"));

        String helpPath = HELP_REL_DIR + HELP_FILE_NAME;
        // A null processor, left by a failed constructor, gives a null help text, and the label is
        // then cleared below.
        String help = processor != null ? processor.process(helpPath, null) : null;

        if(inputField.getHelp() != null && help != null){
            // Help is shown only when the field declares help and the template produced text;
            // plain text is wrapped, so "Enter sum" becomes "<html><p align="left">Enter sum".
            helpLabel.setText(help.startsWith("<html>") ? help : "<html><p align=\"left\">" + help);
        } else {
            helpLabel.setText(null);
        }

        // The model goes to the keyboard listener and the notifier before the keyboard is
        // configured, and setValue runs only after all listeners have been attached above.
        keyListener.setModel(model);
        // init is called before the field and model are assigned to the notifier.
        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);

        keyboard.init(inputField.getKeyboard());

        model.setValue(inputField.getValue());

        main.setVisible(true);
    }

    /**
     * Incoming data is ignored; the displayed value changes only through _init and keyboard input.
     */
    @Override
    public void updateData(Map<String, Object> data) {

    }
}
