/*
 * Shows one numeric or letter field on a full-screen fitness-styled panel: a title, a single input
 * label, a large digital keyboard and a navigation panel with Prev and Next. The constructor
 * builds this layout once and wires the keyboard and both buttons to one NumericActionNotifier.
 * Each init validates the description and builds a fresh model for its field. It then binds that
 * model to the shared key listener and notifier, so typed values show in the input label and
 * validators act on Next.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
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
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.FitnessNaviPanel;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory2.BigDigitalFitnessKeyFactory;

public class RtNumericFitnessScreen implements CommonScreen {
    private JPanel main;
    private ComplexKeyboardListener keyListener;
    private GuiKeyboard keyboard;
    private InputFieldModel model;
    private InputField inputField;
    private ButtonActionListener next;
    private ButtonActionListener prev;
    private SimpleBannerRedirectListener redirectListener;
    /**
     * Initialised before the constructor body runs, so the key listener and both button listeners
     * can receive it there.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();
    private JLabel title;
    private FitnessNaviPanel naviPanel;
    private JLabel inputLabel;

    /**
     * Single fill column. Rows, in scaled units, are 130 for the title, 55 of space, 100 for the
     * input label, 70 of space, the remaining height for the keyboard, and 100 for the navigation
     * panel.
     */
    public RtNumericFitnessScreen() {
        main = new ImagePanel(BsImageStore.getInstance().getImage("bg_motiv.png"), true);
        main.setLayout(new TableLayout(new double[]{-1},
                                       new double[]{Scaler.y(130), Scaler.y(55), Scaler.y(100), Scaler.y(70), -1, Scaler.y(100)}));

        title = BsButtonFactory.createFitnessTitle();
        main.add(title, "0,0,c,b");

        naviPanel = new FitnessNaviPanel();

        main.add(naviPanel.getPanel(), "0,5,f,f");

        inputLabel = BsButtonFactory.createFitnessViewLabel();

        main.add(inputLabel, "0,2,c,c");

        //keyboard
        keyListener = new ComplexKeyboardListener(naviPanel.getNext(), null);
        keyListener.setActionNotifier(notifier);

        keyboard = new DigitalKeyboard(new BigDigitalFitnessKeyFactory());
        keyboard.getPanel().setOpaque(false);
        keyboard.addKeyboardListener(keyListener);

        // The keyboard holder is 458 units wide. A fill row sits above a 585-unit row for the
        // keys, and the holder is centred at the top of the fill row of main.
        JPanel kbp = new JPanel(new TableLayout(new double[]{Scaler.x(458)},
                                                new double[]{-1, Scaler.y(585)}));
        kbp.setOpaque(false);
        kbp.add(keyboard.getPanel(), "0,1,f,f");

        main.add(kbp, "0,4,c,t");

        prev = new ButtonActionListener("Prev", notifier);
        naviPanel.getPrev().addActionListener(prev);

        next = new ButtonActionListener("Next", notifier);
        naviPanel.getNext().addActionListener(next);
        //redirect
        redirectListener = new SimpleBannerRedirectListener();

    }
    
    /**
     * Performs the same checks in the same order as the common numeric screen. A missing sequence
     * throws a NullPointerException; a count other than one field, or a type other than Numeric or
     * Letter, throws InitException.
     */
    public void init(ScreenDescription description, ScreenInit screenInit) throws InitException {
        Field field;
        if (description.getSequence() == null) {
            throw new NullPointerException("Field sequence is not specify");
        }

        if (description.getSequence().getFields() == null || description.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }

        if ((field = (Field) description.getSequence().initFields(ScreenUtil.toModel(screenInit.getData())).get(0)).getType() != FieldType.Numeric && field.getType() != FieldType.Letter) {
            throw new InitException("Field has wrong type");
        }

        // The title is taken directly from the description and set before the panel is hidden for
        // rebinding.
        title.setText(description.getTitle());

        main.setVisible(false);

        Messages.setLocale(screenInit.getLocale());

        // Both buttons are configured with empty captions, so here the locale set above does not
        // affect their text.
        ScreenHelper.initNext(naviPanel.getNext(), description.getButtons(), "");
        ScreenHelper.initButton(naviPanel.getPrev(), description, "Prev", "");

        if (field.getType() == FieldType.Numeric) {
            NumericField nf = (NumericField) field;
            this.inputField = nf;

            // The value is drawn unformatted into the input label through VoidFormatter, and no
            // placeholder is shown when it is empty.
            model = new NumericFieldModel(nf.getUnitCount(),nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter(), nf.getKeyboard().getExtraCharacter());
            model.addListener(new ViewUpdaterListener(inputLabel, new VoidFormatter()));
            model.addListener(new ValidateNumericFieldListener(naviPanel.getNext(), new JLabel(), nf));
        } else {
            TextField tf = (TextField) field;

            this.inputField = tf;
            model = new TextFieldModel(tf.getMaxLength(), tf.getPrefix(), tf.getPostfix(), tf.isReadOnly(), tf.getFilter());
            // Letter fields, by contrast, are displayed through their own view formatter.
            model.addListener(new ViewUpdaterListener(inputLabel, tf.getViewFormatter()));
            model.addListener(new ValidateTextFieldListener(naviPanel.getNext(), new JLabel(), tf));
        }

        // The model is wired into the key listener and the notifier before the keyboard is
        // initialised. setValue comes last, after both model listeners exist, so they observe the
        // initial value.
        keyListener.setModel(model);
        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);
        keyboard.init(inputField.getKeyboard());
        model.setValue(inputField.getValue());

        main.setVisible(true);
    }

    /**
     * The notifier and the banner redirect listener both forward to this one screen listener.
     */
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
        redirectListener.setListener(listener);
    }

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

}
