/*
 * Builds a single-field input screen for a numeric or letter value. The constructor lays out,
 * once, a header, a view label, an on-screen keyboard, a Next button, back/cancel/extra buttons,
 * and a lower area for help text, an image, a commission text or a banner. _init binds these
 * components to a screen description whose sequence holds exactly one field, and creates a field
 * model that the keyboard listener edits and the view and validation listeners observe. The decor
 * string decides which lower-area content is shown. Button and key actions go through the shared
 * NumericActionNotifier, whose listener is set, together with the redirect listener, by
 * setListener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.BaseCommonDynamicScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.NumericActionNotifier;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.gui2.screen.textfield.ValidateNumericFieldListener;
import ru.torteza.gui2.screen.textfield.ValidateTextFieldListener;
import ru.torteza.gui2.screen.textfield.ViewUpdaterListener;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.AutoScrollPanel;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;

/**
 * Subclasses supply only createKeyboard. It is called during this class's constructor, so an
 * override runs before the subclass's own field initializers and must not rely on them.
 */
public abstract class BsNumericCommonScreen extends BaseCommonDynamicScreen {

    private JPanel main;

    private JPanel advPanel;

    private ComplexKeyboardListener keyListener;

    private BsHeaderScreen headerScreen;

    private ButtonMenu2x buttonScreen;

    private ClickButton nextButton;

    private JLabel viewLabel;

    private JLabel invitationLabel;

    private JLabel failLabel;

    private JLabel helpLabel;

    private GuiKeyboard keyboard;

    private SimpleRedirectListener redirectListener;

    private LocalExtraListener extraListener;
    /**
     * Initialized at declaration because field initializers run before the constructor body, and
     * createPanel passes this notifier to every ButtonActionListener and to the keyboard listener.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();

    /**
     * Shares grid cells 1,4 to 1,5 with helpLabel and advPanel; _init makes at most one of them
     * visible, depending on the decor.
     */
    private AutoScrollPanel commissionPanel;

    /**
     *
     * Constructor
     */
    public BsNumericCommonScreen() {
        // All components are created here once; _init only reconfigures them and creates no new
        // buttons or labels.
        createPanel();
    }

    public void _init(ScreenDescription sd, ScreenInit si)
            throws InitException {
        // A missing sequence raises NullPointerException, while a missing field list or one with
        // other than one field raises InitException.
        if (sd.getSequence() == null) {
            throw new NullPointerException("Field sequence is not specify");
        }
        if (sd.getSequence().getFields() == null || sd.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }
        // Fields are initialized against the screen data converted by ScreenUtil.toModel, and only
        // the first, and only, field is used.
        Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(
                0);

        if (field.getType() != FieldType.Numeric && field.getType() != FieldType.Letter) {
            throw new InitException("Field has wrong type");
        }
        // The panel stays hidden while it is reconfigured and is shown again at the end; if an
        // exception is thrown after this point, it stays hidden.
        main.setVisible(false);
        NumericField nf;
        TextField tf = null;
        String help;

        // The locale must be set before the MessageBundle lookups below so that button texts and
        // failure messages use the screen's language.
        MessageBundle.setLocale(si.getLocale());
        DetailRender.setHeader(headerScreen, sd, si, false);
        DetailRender.setProvider(buttonScreen, si);
        DetailRender.setTitle(invitationLabel, sd, si);
        ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle
                .getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getButton1(),
                sd,
                "Prev",
                MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(),
                sd,
                "Exit",
                MessageBundle.getString("shell.button.main.cancel"));

        // An extra button takes the place of the back button. Its pressed icon name is made by
        // replacing every dot with "_press.", e.g. "pay.png" becomes "pay_press.png". If no icon
        // is found, the defaults kept in the client properties "icon1" and "icon2" are used.
        if (sd.getExtraButton() != null) {
            if (sd.getExtraButton().getFile() != null) {
                ImageIcon icon = BsImageStore.getInstance().getIcon(sd.getExtraButton().getFile());
                if (icon != null) {
                    buttonScreen.getExtraButton().setIcon(icon);
                    buttonScreen.getExtraButton().setPressedIcon(BsImageStore.getInstance().getIcon(sd.getExtraButton().getFile().replace(".", "_press.")));
                } else {
                    buttonScreen.getExtraButton().setIcon((Icon) buttonScreen.getExtraButton().getClientProperty("icon1"));
                    buttonScreen.getExtraButton().setPressedIcon((Icon) buttonScreen.getExtraButton().getClientProperty("icon2"));
                }
            }

            // If the extra button has no file, the icons from the previous configuration are left
            // unchanged.
            buttonScreen.getExtraButton().setText(sd.getExtraButton().getName());
            extraListener.setServiceId(sd.getExtraButton().getServiceId());
            buttonScreen.getExtraButton().setVisible(true);
            buttonScreen.getButton1().setVisible(false);
        } else {
            buttonScreen.getExtraButton().setVisible(false);
            buttonScreen.getButton1().setVisible(true);
        }

        NumericFieldModel numericFieldModel = null;
        TextFieldModel textFieldModel = null;
        // NumericField is assignable to TextField (tf = nf), so the code after the branch treats
        // both field types through tf and textFieldModel.
        if (field.getType() == FieldType.Numeric) {
            nf = (NumericField) field;
            tf = nf;
            // The help template is filled from the screen data and then prefixed with "<html>" so
            // that JLabel renders markup, e.g. "Enter number" becomes "<html>Enter number". The
            // null check is made on the raw help, not on the processed text.
            help = FieldUtil.getHelp(StoreHelper.processHelpTemplate(
                    nf.getHelp(), si.getData()));
            if (nf.getHelp() != null) {
                helpLabel.setText(help.startsWith("<html>") ? help
                        : "<html>" + help);
            } else {
                helpLabel.setText((String) null);
            }
            // The numeric model is limited by the field's unit and decimal digit counts. The view
            // shows the raw value through VoidFormatter, and the validation listener gets the Next
            // button and failLabel together with the field.
            numericFieldModel = new NumericFieldModel(nf.getUnitCount(),
                    nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter(),
                    nf.getKeyboard().getExtraCharacter());
            numericFieldModel
                    .addListener(new ViewUpdaterListener(viewLabel,
                    new VoidFormatter()));
            numericFieldModel.addListener(new ValidateNumericFieldListener(
                    nextButton, failLabel, nf));
            textFieldModel = numericFieldModel;
            // The failure message key depends on the field type: "Screen.numeric.number.fail" here
            // and "Screen.numeric.text.fail" in the letter branch.
            failLabel.setText(MessageBundle.getString("Screen.numeric.number" + ".fail"));
        } else {
            tf = (TextField) field;
            help = FieldUtil.getHelp(StoreHelper.processHelpTemplate(
                    tf.getHelp(), si.getData()));
            if (tf.getHelp() != null) {
                helpLabel.setText(help.startsWith("<html>") ? help
                        : "<html>" + help);
            } else {
                helpLabel.setText((String) null);
            }
            // A letter field uses a plain TextFieldModel with a maximum length, a prefix and a
            // postfix, and its view uses the field's own formatter.
            textFieldModel = new TextFieldModel(tf.getMaxLength(),
                    tf.getPrefix(), tf.getPostfix(), tf.isReadOnly(), tf
                    .getFilter());
            textFieldModel.addListener(new ViewUpdaterListener(viewLabel, tf
                    .getViewFormatter()));
            textFieldModel.addListener(new ValidateTextFieldListener(
                    nextButton, failLabel, tf));
            failLabel.setText(MessageBundle.getString("Screen.numeric.text" + ".fail"));
        }

        // The key listener, the notifier and the keyboard are all bound to the same model and
        // field; the notifier is reset with init before its field and model are replaced.
        keyListener.setModel(textFieldModel);
        notifier.init();
        notifier.setField(tf);
        notifier.setModel(textFieldModel);
        keyboard.init(tf.getKeyboard());

        // Set current value
        textFieldModel.setValue(tf.getValue());

        // The lower area is reset first, and each decor branch below re-shows only what it needs.
        // Old advPanel content is kept but hidden until it is replaced.
        advPanel.setVisible(false);
        commissionPanel.getPanel().setVisible(false);

        // For "info" and "diff-sum", the help label is shown unless its text names an image.
        if ("info".equals(sd.getDecor()) || "diff-sum".equals(sd.getDecor())) {
            helpLabel.setVisible(true);
            Image image;
            // a help text of the form "file://<name>" is shown as an image instead
            if (helpLabel.getText() != null && helpLabel.getText().replace("<html>", "").trim().startsWith("file://")) {
                if ((image = BsImageStore.getInstance().getImage(helpLabel.getText().replace("<html>", "").trim().substring(7))) != null) {
                    helpLabel.setVisible(false);
                    advPanel.removeAll();
                    advPanel.add(new ImagePanel(image, true));
                    advPanel.setVisible(true);
                }
            }

            // "diff-sum" also disables button2, the cancel button.
            if ("diff-sum".equals(sd.getDecor()) && buttonScreen.getButton2() != null) {
                buttonScreen.getButton2().setEnabled(false);
            }
        } else if ("commission".equals(sd.getDecor())) {
            // A sum is passed only when the data holds a TransactionSum under "#sum"; otherwise
            // the commission text is rendered with a null sum.
            Integer sum = null;
            Map<String, Object> data = si.getData();
            Object obj = data != null ? data.get("#sum") : null;
            if (data != null && !data.isEmpty() && obj instanceof TransactionSum) {
                TransactionSum tr = (TransactionSum) obj;
                sum = tr.getSum();
            }
            // The commission render gets the fixed payment type "CASH" and the menu item's flag
            // for ignoring min/max commission.
            commissionPanel.setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(), si.getDateOfStartPayment(), sum, "CASH"));
            commissionPanel.getPanel().setVisible(true);
            helpLabel.setVisible(false);
        } else {
            helpLabel.setVisible(false);
            // bi is handed to AdvHelper, and its contents are then reported as BannerShow events.
            // The banner is requested at advPanel's current size, and if none is returned, the ad
            // area stays hidden.
            List<Integer> bi = new LinkedList<Integer>();
            JPanel ip = AdvHelper.getImageBanner(null, si.getService(), "DIGITAL", advPanel.getSize().width, advPanel.getSize().height, redirectListener, null, bi, true);
            AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
            if (ip != null) {
                advPanel.removeAll();
                advPanel.add(ip);
                advPanel.setVisible(true);
            }
        }
        main.setVisible(true);
    }

    /**
     * Data updates are ignored; the screen reflects only what _init received.
     */
    public void updateData(Map<String, Object> data) {
        // nothing
    }

    /**
     * Both the button actions and the banner/extra-button redirects must reach the same screen
     * listener, so it is forwarded to both.
     */
    public void setListener(ScreenListener listener) {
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

    /**
     * The layout is a BorderLayout of header, content grid and button bar. Content cells are
     * addressed as "column,row" or "col1,row1,col2,row2" in TableLayout syntax, with optional
     * alignment letters.
     */
    private void createPanel() {
        main = new JPanel(new BorderLayout());

        // fill header
        ImagePanel imagePanel1 = BsButtonFactory.createImagePanel("header", true);
        imagePanel1.setLayout(new TableLayout(new double[]{TableLayout.FILL},
                new double[]{TableLayout.FILL}));
        main.add(imagePanel1, BorderLayout.PAGE_START);
        // fill center
        ImagePanel imagePanel2 = new ImagePanel(
                BsImageStore.getInstance().getBackGround("content"), true);
        // Row 0 has zero height, row 1 holds the invitation and failure labels, row 2 holds the
        // view and Next, row 3 is a spacer, rows 4–5 are the keyboard and lower area, and row 6 is
        // a bottom spacer.
        double[] row =
                {
                    0,
                    Scaler.y(42),
                    Scaler.y(100),
                    Scaler.y(21),
                    Scaler.y(21),
                    TableLayout.FILL,
                    Scaler.y(21)
                };

        // Columns: margin 50, left content 760, flexible gap, right column 400 for Next, the
        // keyboard and failLabel, margin 50; all are scaled by Scaler.
        imagePanel2.setLayout(new TableLayout(new double[]{Scaler.x(50),
                    Scaler.x(760), TableLayout.FILL, Scaler.x(400), Scaler.x(50)},
                row));
        main.add(imagePanel2, BorderLayout.CENTER);
        // fill header
        headerScreen = new BsHeaderScreen();
        imagePanel1.add(headerScreen.getPanel(), "0,0,c,c");

        // fill view label
        viewLabel = BsButtonFactory.createMobileViewLabel();

        imagePanel2.add(viewLabel, "1,2,l,t");

        buttonScreen = new ButtonMenu2x();
        // "Prev", "Exit" and "Next" are the action names the notifier receives. The same names are
        // passed to ScreenHelper.initButton/initNext in _init.
        buttonScreen.getButton1().addActionListener(new ButtonActionListener("Prev", notifier));
        buttonScreen.getButton1().setName("Digital.back");
        buttonScreen.getButton2().addActionListener(new ButtonActionListener("Exit", notifier));
        buttonScreen.getButton2().setName("Digital.cancel");
        extraListener = new LocalExtraListener();
        buttonScreen.getExtraButton().setName("Digital.extra");
        buttonScreen.getExtraButton().addActionListener(extraListener);
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        // next

        nextButton = BsButtonFactory.createDigitalActionButton();
        nextButton.addActionListener(new ButtonActionListener("Next", notifier));
        nextButton.setName("Digital.next");
        imagePanel2.add(nextButton, "3,2");

        // The keyboard listener is given the Next and cancel buttons and reports through the
        // shared notifier.
        keyListener = new ComplexKeyboardListener(nextButton, buttonScreen
                .getButton2());
        keyListener.setActionNotifier(notifier);
        // The subclass hook runs here, so the keyboard exists before _init calls keyboard.init.
        keyboard = createKeyboard();
        keyboard.getPanel().setOpaque(false);
        keyboard.addKeyboardListener(keyListener);
        imagePanel2.add(keyboard.getPanel(), "3,4,3,5");

        // invitationLabel
        invitationLabel = BsButtonFactory.createInvitationLabel();

        imagePanel2.add(invitationLabel, "1,1,c,c");

        // failLabel
        failLabel = BsButtonFactory.createFailLabel();

        imagePanel2.add(failLabel, "3,1,c,c");
        // helpLabel
        helpLabel = BsButtonFactory.createHelpLabel2();

        imagePanel2.add(helpLabel, "1,4,1,5");
        redirectListener = new SimpleRedirectListener();
        // helpLabel, advPanel and commissionPanel overlap in cells 1,4 to 1,5; only their
        // visibility, set in _init, separates them.
        advPanel = ComponentUtil.createJPanelBySize(Scaler.x(760), Scaler.y(465));
        advPanel.setOpaque(false);
        advPanel.setLayout(new BorderLayout());
        imagePanel2.add(advPanel, "1,4,1,5,c,c");
        commissionPanel = new AutoScrollPanel();
        commissionPanel.getPanel().setBackground(BsConstants.panelColor);
        commissionPanel.getPanel().setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        commissionPanel.getLabel().setForeground(BsConstants.textColor);
        commissionPanel.getLabel().setFont(FontFactory.getInstance().createBoldFont(17.0F));
        commissionPanel.getLabel().setVerticalAlignment(SwingConstants.TOP);
        imagePanel2.add(commissionPanel.getPanel(), "1,4,1,5");
    }

    protected abstract GuiKeyboard createKeyboard();

    /**
     * Redirects to the service configured for the extra button. serviceId stays 0 until _init sets
     * it from a description that has an extra button.
     */
    private class LocalExtraListener implements ActionListener {

        private int serviceId;

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            redirectListener.onRedirect(serviceId);
        }
    }
}
