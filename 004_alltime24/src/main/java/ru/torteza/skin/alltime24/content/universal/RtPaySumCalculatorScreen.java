/*
 * Builds a payment-sum screen with a header, an input panel, a large digital keyboard, Next/Prev
 * buttons and a support label, and keeps the sum on that screen up to date. The constructor lays
 * out every component once. init must run before use: it binds the first of exactly two sequence
 * fields to a TextFieldModel and wires that model into the keyboard listener and the numeric
 * notifier. Key presses go through LocalKeyboardListener into the model and raise "Edit" on the
 * notifier. The yellow label shows the second field's stored value, its title, or the sum last
 * passed to updateSums, formatted by formatSum.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.NumericActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.PlaceholderViewUpdaterListener;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.gui2.screen.textfield.ValidateTextFieldListener;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.InputField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtMobileInputPanel2;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BigDigitalKeyFactory;

public class RtPaySumCalculatorScreen implements CommonSumScreen {

    private JPanel main;
    private JPanel content;
    /**
     * Receives the keys from the digital keyboard; it gets its model in init, so no key should
     * arrive before init has run.
     */
    private LocalKeyboardListener localKeyListener;
    private GuiKeyboard keyboard;
    private InputFieldModel model;
    private InputField inputField;
    private ButtonActionListener next;
    private ButtonActionListener prev;
    /**
     * Shared by the key listener and both navigation buttons, so "Edit", "Next" and "Prev" all
     * reach the same ScreenListener.
     */
    private final NumericActionNotifier notifier;
    private RtNaviButtonScreen buttonScreen;
    private RtMobileInputPanel2 inputPanel;
    private HeaderPanel headerPanel;
    private JLabel supportLabel;

    private ScreenDescription sd;
    private ScreenInit si;
    /**
     * Replaced on every updateSums call; updateData shows it when the second field has no stored
     * value.
     */
    private Sum resultSum = ac.a();

    public RtPaySumCalculatorScreen() {
        this.notifier = new NumericActionNotifier();
        createPanel();
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // A missing sequence fails at once with an explicit message; a missing or wrong-sized
        // field list is reported as an InitException below.
        if (sd.getSequence() == null) {
            throw new NullPointerException("Field sequence is not specify");
        }
        if (sd.getSequence().getFields() == null || sd.getSequence().getFields().size() != 2) {
            throw new InitException("Screen must have two field");
        }

        this.sd = sd;
        this.si = si;
        // Only the first initialised field is used for input; the second field is used only for
        // its id and title in the yellow label.
        Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);


        // The panel stays hidden while its contents change and is shown again at the end of init.
        main.setVisible(false);

        Messages.setLocale(si.getLocale());

        headerPanel.init(si.getDealer(), si.getPoint());
        // Initialize screen
        DetailRender.setServiceIcon(inputPanel.getIconLabel(), inputPanel.getCommLabel(), si);
        inputPanel.getViewTitle().setText(("<html><b>" + si.getService().getName()).toUpperCase());

        //Init next and prev action
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), "");
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", "");

        // Text part initialize
        TextField tfGrey = (TextField) field;

        // The cast above requires the first field to be a TextField; any other field type ends
        // init with a ClassCastException.
        this.inputField = tfGrey;
        // The model copies the field's length limit, prefix, postfix, read-only flag and filter,
        // so input rules come from the field description.
        this.model = new TextFieldModel(tfGrey.getMaxLength(), tfGrey.getPrefix(),
                tfGrey.getPostfix(), tfGrey.isReadOnly(), tfGrey.getFilter());

        // Keeps the grey label in step with the model, showing the field title as a placeholder
        // and formatting the rest with the field's view formatter; updateData relies on that
        // placeholder text.
        model.addListener(
                new PlaceholderViewUpdaterListener(this.inputField.getTitle(),
                inputPanel.getViewGreyLabel(), tfGrey.getViewFormatter())
        );

        // Lets the field's validation enable or disable the Next button as the value changes.
        model.addListener(new ValidateTextFieldListener(buttonScreen.getNext(), new JLabel(), tfGrey));

        // The stored value of the second field is shown only when the first field already holds an
        // InputElement in the data; the cast inside assumes the second entry is an InputElement
        // too. In every other case the second field's title is shown.
        if (si.getData().get(((IdentityField) sd.getSequence().getFields().get(0)).getId()) instanceof InputElement) {
            if (si.getData().containsKey(((IdentityField) sd.getSequence().getFields().get(1)).getId())) {
                inputPanel.getViewYellowLabel().setText(
                        ((InputElement) si.getData().get(((IdentityField) sd.getSequence().getFields().get(1)).getId())).getOriginalValue());
            } else {
                inputPanel.getViewYellowLabel().setText(((IdentityField) sd.getSequence().getFields().get(1)).getTitle());
            }
        } else {
            inputPanel.getViewYellowLabel().setText(((IdentityField) sd.getSequence().getFields().get(1)).getTitle());
        }

        // Initialize listeners
        localKeyListener.setModel(model);
        // The notifier is reset before it gets the field and model of this init, so nothing from
        // an earlier screen stays attached.
        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);

        // Load values
        model.setValue(inputField.getValue());
        keyboard.init(inputField.getKeyboard());

        DetailRender.setSupport(supportLabel, si.getDealer());
        main.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return localKeyListener;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        // Returns null and does not expose the internal notifier.
        return null;
    }

    /**
     * Called once from the constructor. The outer TableLayout has scaled side margins, a header
     * row, a FILL centre for content and a bottom row for the support label.
     */
    private void createPanel() {
        main = new ImagePanel(ElementFactory.getBackgroud(), true);
        this.main.setLayout(new TableLayout(
                new double[]{Scaler.x(72), TableLayout.FILL, Scaler.x(75)},
                new double[]{Scaler.y(150), TableLayout.FILL, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        // Content grid: a FILL row for the input panel and keyboard, then rows of 430, 130 and 49
        // scaled pixels; the 130 row holds the navigation buttons.
        content = new JPanel(new TableLayout(
                new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
                new double[]{TableLayout.FILL, Scaler.y(430), Scaler.y(130), Scaler.y(49)}));
        content.setOpaque(false);
        main.add(content, "1,1");

        JPanel leftPanel = new JPanel(new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{Scaler.y(247), TableLayout.FILL}));
        leftPanel.setOpaque(false);
        // Spans rows 0 to 2 of the middle column, aligned left and top, and has no children added
        // here.
        content.add(leftPanel, "1,0,1,2,l,t");

        // ###  Input panel  ###
        inputPanel = new RtMobileInputPanel2();
        // Spans all three columns of row 0; the keyboard panel below shares those cells and is
        // bottom-aligned, so the keyboard sits at the lower edge.
        content.add(inputPanel.getPanel(), "0,0,2,0");


        buttonScreen = new RtNaviButtonScreen();
        buttonScreen.getPanel().setBorder((Border) null);

        // ###  Keyboard  ###
        localKeyListener = new LocalKeyboardListener(buttonScreen.getNext(), buttonScreen.getExit());
        localKeyListener.setActionNotifier(notifier);

        keyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
        keyboard.getPanel().setOpaque(false);
        keyboard.addKeyboardListener(localKeyListener);

        // Keyboard panel
        JPanel kbp = new JPanel(new TableLayout(
                new double[]{Scaler.x(393)},
                new double[]{TableLayout.FILL, Scaler.y(515), Scaler.y(20)}));
        kbp.setOpaque(false);
        kbp.add(keyboard.getPanel(), "0,1,f,f");
        content.add(kbp, "1,0,1,2,c,b");

        //#############  Next & Prev  ################
        prev = new ButtonActionListener("Prev", notifier);
        buttonScreen.getPrev().addActionListener(prev);
        // Exit stays hidden; its button is still passed to the key listener above.
        buttonScreen.getExit().setVisible(false);
        next = new ButtonActionListener("Next", notifier);
        buttonScreen.getNext().addActionListener(next);
        content.add(buttonScreen.getPanel(), "1,2");

        // support label
        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");
    }

    /**
     * Only sum is used; fee, commission, balance, the limits, the result and the three flags are
     * ignored.
     */
    public void updateSums(Sum sum, Sum fee, Sum commission, Sum balance, Sum maxLimit, SumResult sumResult, Sum minLimit, boolean first, boolean second, boolean third) {
        resultSum = sum;
        inputPanel.getViewYellowLabel().setText(formatSum(resultSum));

    }

    /**
     * Adds behaviour on top of ComplexKeyboardListener: after each edit it raises "Edit" or
     * refreshes the yellow label.
     */
    private class LocalKeyboardListener extends ComplexKeyboardListener {

        /**
         * Shadows the outer notifier field; it is set through setActionNotifier in createPanel.
         */
        private ActionNotifier notifier;

        public LocalKeyboardListener(JButton next, JButton exit) {
            super(next, exit);
        }

        @Override
        public void onKeyPress(char value) {
            super.onKeyPress(value);
            // "Edit" is raised after the superclass has handled the key.
            notifier.notify("Edit");
        }

        @Override
        public void onClear() {
            super.onClear();
            // After a full clear the yellow label is rebuilt by updateData.
            updateData();
        }

        @Override
        public void onClearLast() {
            super.onClearLast();
            updateData();

            // "Edit" is raised only while something is left after the deletion; deleting the last
            // character refreshes the label without an event.
            if (!model.getClearValue().isEmpty()) {
                notifier.notify("Edit");
            }
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onEnter() {
            super.onEnter();
        }

        @Override
        public void setActionNotifier(ActionNotifier notifier) {
            this.notifier = notifier;
        }

        /**
         * If the grey label shows anything other than the first field's title, the yellow label
         * gets the second field's stored original value, or the formatted resultSum when there is
         * none; while the title is shown, the yellow label shows the second field's title.
         */
        private void updateData () {
            if (!inputPanel.getViewGreyLabel().getText().equals(((IdentityField) sd.getSequence().getFields().get(0)).getTitle())) {
                if (si.getData().containsKey(((IdentityField) sd.getSequence().getFields().get(1)).getId())) {
                    inputPanel.getViewYellowLabel().setText(
                            ((InputElement) si.getData().get(((IdentityField) sd.getSequence().getFields().get(1)).getId())).getOriginalValue());
                } else {
                    inputPanel.getViewYellowLabel().setText(formatSum(resultSum));
                }
            } else {
                inputPanel.getViewYellowLabel().setText(((IdentityField) sd.getSequence().getFields().get(1)).getTitle());
            }
        }
    }

    /**
     * Turns a sum in hundredths into text: null gives "0", whole amounts have no fraction (12300
     * gives "123"), and others get two decimals with a comma and no grouping (123456 gives
     * "1234,56", -50 gives "-0,50").
     */
    private String formatSum(Sum sum) {
        if (sum == null) return "0";

        if (sum.getBasicSum() % 100 != 0) {
            // DecimalFormat starts from the default locale's symbols; only the decimal separator
            // is overridden, so the comma is used whatever the locale.
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);

            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            df.setDecimalFormatSymbols(dfs);
            df.setGroupingUsed(false);
            return df.format(((double) sum.getBasicSum()) / 100.);
        } else {
            // Integer division is exact here because the remainder check above is zero.
            return String.valueOf(sum.getBasicSum() / 100);
        }
    }
}
