/*
 * Builds a Swing screen for entering one Numeric or Letter field with an on-screen digital
 * keyboard, showing the service icon, a title, help text and banners. The constructor lays out the
 * panels, attaches a SimpleKeyboardListener to the keyboard, and wires Prev, Next, Exit and
 * PinRestore to ButtonActionListeners that share one NumericActionNotifier. init checks that the
 * description holds exactly one Numeric or Letter field. It builds a NumericFieldModel or
 * TextFieldModel for that field and gives the model to the keyboard listener and the notifier.
 * Listeners on the model refresh the input view and tie the Next button to the field's validator.
 * setListener forwards the ScreenListener to the notifier and the banner redirect listener.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.listener.SimpleKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.NumericActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.gui2.screen.textfield.ValidateUpdaterListener;
import ru.torteza.gui2.screen.textfield.ViewUpdaterListener;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.InputField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.content.panel.add.CpMobileInputPanel;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.factory.BsDigitalKeyFactory4cp;
import ru.torteza.skin.kengu24.utils.AdvHelper;
import ru.torteza.skin.kengu24.utils.BannerManager;

public class CpNumericCommonScreen implements CommonScreen {

    private JPanel main;
    private JPanel panel;
    private JPanel bannerPanel;
    private CpInfoPanel infoPanel;
    private DigitalKeyboard keyboard;
    private CpButtonMenuScreen buttonScreen;
    private JLabel helpLabel;
    private SimpleKeyboardListener keyListener;
    private SimpleRedirectListener redirectListener;
    private ButtonActionListener next;
    private ButtonActionListener prev;
    private ButtonActionListener exit;
    private ButtonActionListener restorePin;
    private InputFieldModel model;
    private InputField inputField;
    private CpMobileInputPanel inputPanel;
    /**
     * One notifier is shared by all four button listeners. init re-initialises it and gives it the
     * current field and model.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();
    private LabeledClickButton pinRestoreButton;
    private JLabel pinRestoreInfoLabel;

    public CpNumericCommonScreen() {
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Rows: a scaled 200 banner, a 30 title strip, a filling content row, a preferred-size
        // button row and a 20 bottom margin.
        main.setLayout(new TableLayout(
                new double[]{-1},
                new double[]{Scaler.y(200), Scaler.y(30), -1, -2, Scaler.y(20)}
        ));
        infoPanel = new CpInfoPanel();
        // The info panel's second label stays hidden. init puts the title into the input panel's
        // view title instead.
        infoPanel.getInfo2().setVisible(false);

        main.add(infoPanel.getPanel(), "0,1");
        panel = new JPanel();
        panel.setOpaque(false);
        // Three filling columns around two preferred-size columns keep the input panel and the
        // keyboard centred with equal gaps. Rows are a 50 top gap, the preferred-size content, a
        // 25 gap, and a filling area that holds the PIN-restore panel.
        panel.setLayout(new TableLayout(
                new double[]{-1, -2, -1, -2, -1},
                new double[]{Scaler.y(50), -2, Scaler.y(25), -1}));
        main.add(panel, "0,2");
        inputPanel = new CpMobileInputPanel();
        panel.add(inputPanel.getPanel(), "1,1,c,t");

        keyListener = new SimpleKeyboardListener();
        keyboard = new DigitalKeyboard(new BsDigitalKeyFactory4cp());
        keyboard.getPanel().setOpaque(false);
        // The fixed preferred size of 400 by 520 (scaled) is what the preferred-size column 3
        // takes. The keyboard spans rows 1 to 3 from the top.
        keyboard.getPanel().setPreferredSize(new Dimension(Scaler.x(400), Scaler.y(520)));

        panel.add(keyboard.getPanel(), "3,1,3,3,c,t");
        keyboard.addKeyboardListener(keyListener);

        helpLabel = BsButtonFactory.createHelpLabel();

        buttonScreen = new CpButtonMenuScreen();
        prev = new ButtonActionListener("Prev", notifier);
        buttonScreen.getPrev().addActionListener(prev);
        next = new ButtonActionListener("Next", notifier);
        buttonScreen.getNext().addActionListener(next);
        exit = new ButtonActionListener("Exit", notifier);
        buttonScreen.getMain().addActionListener(exit);
        main.add(buttonScreen.getPanel(), "0,3");

        redirectListener = new SimpleRedirectListener();
      JPanel restorePinPanel=new JPanel();
        restorePinPanel.setOpaque(false);
        // A 470-wide label column, a filling gap and a 190-wide button column, all in a single
        // 175-high row.
        restorePinPanel.setLayout(new TableLayout(
                new double[]{Scaler.x(470), -1, Scaler.x(190)},
                new double[]{Scaler.y(175),-1}));
        panel.add(restorePinPanel,"1,3,f,t");
        pinRestoreButton=BsButtonFactory.createPinRestoreButton();
        pinRestoreButton.setOpaque(true);
        // The button and its label start hidden. init decides on each call whether they appear.
        pinRestoreButton.setVisible(false);
        restorePinPanel.add(pinRestoreButton, "2,0,f,f");
        restorePin=new ButtonActionListener("PinRestore",notifier);
        pinRestoreButton.addActionListener(restorePin);
      pinRestoreInfoLabel=new JLabel();
        pinRestoreInfoLabel.setFont(FontFactory.getInstance().createBoldFont("numberscreen.pincode.label"));
        pinRestoreInfoLabel.setForeground(BsConstants.backColor);
        pinRestoreInfoLabel.setOpaque(false);
        pinRestoreInfoLabel.setVisible(false);
        restorePinPanel.add(pinRestoreInfoLabel, "0,0,f,t");
        }


    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // Draws the service's image and name into the input panel's icon label at 140 by 140
        // (scaled).
        BsButtonFactory.createServiceIcon(si.getService().getImage(), si.getService().getName(), inputPanel.getImageLabel(), new Dimension(Scaler.x(140), Scaler.y(140)));

        //check
        if (sd.getSequence() == null)
            throw new NullPointerException("Field sequence is not specify");
        // A missing field list, or any count other than one, is rejected.
        if ((sd.getSequence().getFields() == null) || (sd.getSequence().getFields().size() != 1))
            throw new InitException("Screen must have one field");

        // The fields are initialised from the screen data converted by ScreenUtil.toModel. If the
        // single field is not an IdentityField, the cast throws ClassCastException.
        IdentityField field = (IdentityField) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
        if ((field.getType() != FieldType.Numeric) && (field.getType() != FieldType.Letter))
            throw new InitException("Field has wrong type");

        // main stays hidden while labels, model and banners are rebuilt. It is shown again once
        // the banner is in place.
        main.setVisible(false);
        //-- base text
        Messages.setLocale(si.getLocale());
        DetailRender.setTitle(inputPanel.getViewTitle(), sd, si);
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getMain(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        String pinButtonTitle=Messages.getString("Screen.number.restore.pin.button.title");
        // Plain titles are wrapped so the label centres them, for example "Restore PIN" becomes
        // "<html><p align = 'center'>Restore PIN</p></html>". A null title or one already in HTML
        // is set unchanged.
        if(pinButtonTitle!= null&&!pinButtonTitle.startsWith("<html>")){
            pinButtonTitle= "<html><p align = 'center'>"+pinButtonTitle+"</p></html>";
        }
        pinRestoreButton.getJLabel().setText(pinButtonTitle);
        pinRestoreInfoLabel.setText(Messages.getString("Screen.number.restore.pin.label.title"));

        //-- screen
        if (field.getType() == FieldType.Numeric) {
            NumericField nf = (NumericField) field;
            inputField = nf;
            model = new NumericFieldModel(nf.getUnitCount(), nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter());
            // Numeric values are shown through a VoidFormatter, while text fields use their own
            // view formatter.
            model.addListener(new ViewUpdaterListener(inputPanel.getView(), new VoidFormatter()));
            model.addListener(new ValidateUpdaterListener(buttonScreen.getNext(), nf.getValidator()));
            helpLabel.setText(nf.getHelp());
        } else {
            TextField tf = (TextField) field;
            inputField = tf;
            model = new TextFieldModel(tf.getMaxLength(), tf.getPrefix(), tf.getPostfix(), tf.isReadOnly(), tf.getFilter());
            model.addListener(new ViewUpdaterListener(inputPanel.getView(), tf.getViewFormatter()));
            model.addListener(new ValidateUpdaterListener(buttonScreen.getNext(), tf.getValidator()));
            helpLabel.setText(tf.getHelp());
        }
        // The keyboard listener and the notifier get the new model before the value is set. This
        // way both work on the same model that the view and validator listeners watch.
        keyListener.setModel(model);
        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);
        keyboard.init(inputField.getKeyboard());
        // The field's current value is loaded only after both listeners are attached, so any
        // update fired by setValue reaches the view and the Next-button validation.
        model.setValue(inputField.getValue());

        // The banner manager is reset before new banners are requested for this screen.
        BannerManager.getInstance().reset();
        if (bannerPanel != null) {
            main.remove(bannerPanel);
            bannerPanel = null;
        }
        // The TOP banner is requested first, and the second request receives it as its first
        // argument. The TOP-SERVICE-NUM result is used only when TOP returned null. If both are
        // null, nothing is added.
        bannerPanel = AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200), redirectListener);
        JPanel bannerPanel2 = AdvHelper.getImageBanner(bannerPanel, si.getService(), "TOP-SERVICE-NUM", Scaler.x(1280), Scaler.y(200), redirectListener);
        if (bannerPanel == null) {
            bannerPanel = bannerPanel2;
        }
        if (bannerPanel != null) {
            main.add(bannerPanel, "0,0");
        }
        main.setVisible(true);
        // Both are hidden again on every init, so visibility left by an earlier call does not
        // remain.
        pinRestoreButton.setVisible(false);
        pinRestoreInfoLabel.setVisible(false);
        // Shown only when the data holds exactly one key and that key is "keeper.login". Data with
        // {keeper.login} shows them, while {keeper.login, x} or empty data keeps them hidden.
        if(si.getData() != null && si.getData().keySet().size() == 1
                && si.getData().containsKey("keeper.login")
                && pinRestoreButton != null && pinRestoreInfoLabel != null){
            pinRestoreButton.setVisible(true);
            pinRestoreInfoLabel.setVisible(true);
        }
    }

    /**
     * Button actions reach the listener through the shared notifier, and banner clicks reach it
     * through the redirect listener.
     */
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
        redirectListener.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        // This is the same listener the digital keyboard reports to, so external key input drives
        // the same model.
        return keyListener;
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {

    }

    public ActionNotifier getActionNotifier() {
        // Returns null even though the buttons report through the notifier field.
        return null;
    }
}
