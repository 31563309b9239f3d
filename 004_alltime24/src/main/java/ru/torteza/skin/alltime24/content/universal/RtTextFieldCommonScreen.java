/*
 * Builds a Swing screen that edits a single numeric or letter field, with a header, service info,
 * an input view, an on-screen letter keyboard and Prev/Next buttons. The constructor lays out
 * every component once. init then checks the screen description, fills in the labels and buttons,
 * and builds a field model of the matching kind. That model's listeners redraw the input view and
 * receive the Next button for validation. Keyboard presses reach the model through the
 * ComplexKeyboardListener, and button clicks and keyboard actions go through the shared
 * NumericActionNotifier to the ScreenListener passed to setListener.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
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
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreenService;
import ru.torteza.skin.alltime24.content.panel.add.RtMobileInputPanel;
import ru.torteza.skin.alltime24.content.panel.add.RtServiceInfoPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BsLetterKeyFactory;
import ru.torteza.skin.alltime24.gui.AllTime24LetterKeyboard;
import ru.torteza.system.util.PathUtils;

public class RtTextFieldCommonScreen implements CommonScreen {

    private JPanel main;
    private AllTime24LetterKeyboard letterKeyboard;
    private ComplexKeyboardListener keyboardListener;
    private InputFieldModel model;
    private InputField inputField;
    private JPanel headerPanel;
    private NaviButtonScreenService buttonScreen;
    private RtServiceInfoPanel serviceInfoPanel;
    private RtMobileInputPanel inputPanel;
    /**
     * This field is initialized before the constructor body runs, so createPanel can already hand
     * it to the keyboard listener and both buttons.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();
    private JPanel content;
    private JLabel headerLabel;

    public RtTextFieldCommonScreen() {
        createPanel();
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        Field f;
        // A missing sequence throws NullPointerException, while every other rejection below throws
        // InitException.
        if (sd.getSequence() == null) {
            throw new NullPointerException("Field sequence is not specify");
        }

        // The description must hold exactly one field, so a null list, an empty list and a list of
        // two are all refused.
        if (sd.getSequence().getFields() == null || sd.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }
        // The fields are initialized from the screen data converted by ScreenUtil.toModel, and
        // only element 0 is used; any type other than Numeric or Letter is refused.
        if ((f = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0)).getType() != FieldType.Numeric &&
                f.getType() != FieldType.Letter) {
            throw new InitException("Field has wrong type");
        }
        // The panel stays hidden while it is refilled and is shown again only at the end of init,
        // so an exception thrown after this point leaves it hidden.
        main.setVisible(false);

        // The bundle locale must be set before the Messages.getString calls below.
        Messages.setLocale(si.getLocale());
        letterKeyboard.setLocale(si.getLocale());
        DetailRender.setTitle(headerLabel, sd, si);
        DetailRender.setServiceIcon(serviceInfoPanel.getIconLabel(), si);
        serviceInfoPanel.getTitleLabel().setText(si.getService().getName());
        // The Prev button is set up from the description under the name "Prev", while Next is set
        // up from the description's button list.
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("button.prev"));
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));

        if (f.getType() == FieldType.Numeric) {
            NumericField nf = (NumericField) f;
            inputField = nf;
            model = new NumericFieldModel(nf.getUnitCount(), nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter(), nf.getKeyboard().getExtraCharacter());
            // The placeholder is the view formatter's output for an empty string, but typed
            // numeric text is drawn through VoidFormatter rather than the field's formatter.
            model.addListener(new PlaceholderViewUpdaterListener(inputField.getViewFormatter().format(""), inputPanel.getView(), new VoidFormatter()));
            // The JLabel is new and never added to a layout, so any text the validator writes to
            // it does not appear on screen.
            model.addListener(new ValidateNumericFieldListener(buttonScreen.getNext(), new JLabel(), nf));

        } else {
            TextField tf = (TextField) f;
            inputField = tf;
            model = new TextFieldModel(tf.getMaxLength(), tf.getPrefix(), tf.getPostfix(), tf.isReadOnly(), tf.getFilter());
            // Only decor "splitter" skips the placeholder; any other decor, including null, shows
            // it, because the literal-first equals call does not throw on null.
            if ("splitter".equals(sd.getDecor())) {
                model.addListener(new ViewUpdaterListener(inputPanel.getView(), tf.getViewFormatter()));
            } else{
                model.addListener(new PlaceholderViewUpdaterListener(inputField.getViewFormatter().format(""), inputPanel.getView(), tf.getViewFormatter()));
            }
            model.addListener(new ValidateTextFieldListener(buttonScreen.getNext(), new JLabel(), tf));
        }

        // Wraps the title in HTML so the label shows it in bold.
        inputPanel.getTitleLabel().setText("<html><b>" + inputField.getTitle());

        // The keyboard listener and notifier are pointed at the new model before setValue, so the
        // first input already goes to the current field.
        keyboardListener.setModel(model);

        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);
        letterKeyboard.init(inputField.getKeyboard());

        // The listeners are attached before this call, so setting the initial value draws the view
        // and runs validation once.
        model.setValue(inputField.getValue());

        main.setVisible(true);
    }

    private void createPanel() {
        // Layout columns are a 60 margin, a fill column (-1) and a 60 margin; rows are a 67
        // header, fill content, a 35 gap, a 105 button bar and 37 at the bottom, all passed
        // through Scaler.
        main = new ImagePanel(ElementFactory.getBackgroud("letter"), true);
        main.setLayout(new TableLayout(new double[]{
                Scaler.x(60), -1, Scaler.x(60)
        }, new double[]{
                Scaler.y(67), -1, Scaler.y(35), Scaler.y(105), Scaler.y(37)
        }));

        headerPanel = new JPanel();
        headerPanel.setOpaque(false);
        headerPanel.setLayout(new TableLayout(new double[]{
                Scaler.x(40), Scaler.x(1200), Scaler.x(40)
        }, new double[]{
                Scaler.y(67)
        }));
        headerLabel = BsButtonFactory.createInvitationLabel();
        headerPanel.add(headerLabel, "1,0,l,f");
        // The header spans columns 0 to 2 of row 0, so it ignores the side margins.
        main.add(headerPanel, "0,0,2,0,l,f");

        // Content rows are 12 padding, 156 for service info, 12, 172 for the input panel, 26, a
        // fill row for the keyboard, and 0.
        content = new JPanel(new TableLayout(new double[]{
                Scaler.x(0), -1, Scaler.x(0)
        }, new double[]{
                Scaler.y(12), Scaler.y(156), Scaler.y(12), Scaler.y(172), Scaler.y(26), -1, Scaler.y(0)
        }));
        content.setOpaque(false);
        main.add(content, "1,1,f,f");

        buttonScreen = new NaviButtonScreenService();
        buttonScreen.getCustomLeft().setVisible(false);
        buttonScreen.getCustomRight().setVisible(false);
        // The button bar takes the full width of the 105-high row 3.
        main.add(buttonScreen.getPanel(), "0,3,2,3,f,f");

        JPanel topPanel = new JPanel(new TableLayout(new double[]{
                -1
        }, new double[]{
                -1
        }));
        topPanel.setOpaque(false);
        serviceInfoPanel = new RtServiceInfoPanel();
        topPanel.add(serviceInfoPanel.getPanel(), "0,0,c,c");
        content.add(topPanel, "1,1,c,c");

        inputPanel = new RtMobileInputPanel();
        content.add(inputPanel.getPanel(), "1,3,f,f");

        // The listener gets the Next and Prev buttons and reports actions through the same
        // notifier that the button clicks use.
        keyboardListener = new ComplexKeyboardListener(buttonScreen.getNext(), buttonScreen.getPrev());
        keyboardListener.setActionNotifier(notifier);
        // Keyboard layouts are loaded from resources/keyboards under the application home, using
        // the set name "alltime24".
        letterKeyboard = new AllTime24LetterKeyboard(new BsLetterKeyFactory(), new FileSetLoader(
                new File(PathUtils.getAppHome(), "/resources/keyboards/"), "alltime24"));
        letterKeyboard.getPanel().setOpaque(false);
        letterKeyboard.addKeyboardListener(keyboardListener);
        content.add(letterKeyboard.getPanel(), "1,5,c,c");

        // Each click sends its button name to the notifier, which passes it on to the listener
        // from setListener.
        buttonScreen.getPrev().addActionListener(new ButtonActionListener("Prev", notifier));
        buttonScreen.getNext().addActionListener(new ButtonActionListener("Next", notifier));
    }

    @Override
    public void setListener(ScreenListener listener) {
        // Until this is called, the notifier has no screen listener to forward actions to.
        notifier.setListener(listener);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    /**
     * This screen ignores all events.
     */
    @Override
    public void onEvent(Event e) {
    }

    /**
     * Returns the same notifier used by the buttons and the keyboard listener.
     */
    public ActionNotifier getActionNotifier() {
        return notifier;
    }

}
