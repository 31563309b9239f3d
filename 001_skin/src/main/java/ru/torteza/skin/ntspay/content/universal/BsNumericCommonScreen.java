/*
 * Runs a kiosk screen where the user types one numeric or letter field on an on-screen digital
 * keyboard. The constructor builds every Swing component once through createPanel, and each init
 * call refills them from a ScreenDescription. init picks a NumericFieldModel or TextFieldModel for
 * the field and attaches a view updater and a validator to it. It then points the keyboard
 * listener and the shared notifier at that model, chooses a help image or an ad banner, and
 * restarts the countdown timer. Navigation buttons and keys report through the notifier to the
 * ScreenListener given to setListener.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.SimpleDigitalKeyboard;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.NumericActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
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
import ru.torteza.media.MediaPlayer;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory2.BigCustomDigitalKeyFactory;
import ru.torteza.skin.ntspay.gui.ValidateNumericNtsFieldListener;
import ru.torteza.skin.ntspay.gui.ValidateTextNtsFieldListener;
import ru.torteza.skin.ntspay.utils.AdvHelper;
import ru.torteza.skin.ntspay.utils.ScreenHelper;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsNumericCommonScreen implements CommonScreen {

    private JPanel main;
    private ComplexKeyboardListener keyListener;
    private JLabel viewLabel;
    private JLabel viewLabel2;
    private JLabel invitationLabel;
    private JLabel failLabel;
    private JLabel helpLabel;
    private GuiKeyboard keyboard;
    private InputFieldModel model;
    private InputField inputField;
    private SimpleRedirectListener redirectListener;

    /**
     * One notifier serves the three navigation buttons and the key listener for the life of the
     * screen; init re-arms it and rebinds it to each new field and model.
     */
    private NumericActionNotifier notifier = new NumericActionNotifier();

    private TopPanel top;
    private MenuInfoNaviCoffeePanel naviPanel;
    private LabeledClickButton clearButton;
    private JLabel logo;
    private JPanel advPanel;
    private ImagePanel numberPanel;
    private ImagePanel numberPanel2;
    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;

    public BsNumericCommonScreen() {
        createPanel();
    }

    public void init(final ScreenDescription sd,
            ScreenInit si) throws InitException {

        // A missing sequence is reported as NullPointerException, while a wrong field count or
        // type is reported as InitException; all three checks run before main is hidden, so a
        // rejected description leaves the panel as it was.
        if(sd.getSequence()==null) {
            throw new NullPointerException("Field sequence is not specify");
        }

        if(sd.getSequence().getFields()==null||
                sd.getSequence().getFields().size()!=1) {
            throw new InitException("Screen must have one field");
        }

        // The session data is converted with ScreenUtil.toModel before the fields are initialised,
        // and only the single field is used; a Letter field is handled as a TextField in the else
        // branch below.
        Field field = (Field) sd.getSequence().initFields(
                ScreenUtil.toModel(si.getData())).get(0);
        if(field.getType()!=FieldType.Numeric &&
                field.getType()!=FieldType.Letter) {
            throw new InitException("Field has wrong type");

        }

        // main stays hidden while labels, panels and listeners are rebuilt and is shown again only
        // at the end of init.
        main.setVisible(false);
        Messages.setLocale(si.getLocale());

        DetailRender.setTopInfo(top, si.getDealer(), si.getPoint());

        DetailRender.setTitle(invitationLabel, sd, si);

        ScreenHelper.initNext(naviPanel.getNextButton(),
                sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(), sd,
                "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd,
                "Exit", Messages.getString("shell.button.main.cancel"));

        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // The right label shows the current keeper's sum, or a zero Sum when the session has no
        // keeper.
        naviPanel.getRightInfoLabel().setText(
                Session.getInstance().getCurrentKeeper()==null?
                    new Sum(0).toString():
                    Session.getInstance().getCurrentKeeper().getSum().toString());

        logo.setIcon(BsImageStore.getInstance().getIcon(
                "icon/logo/"+si.getService().getImage()));

        // The "comunal" decor swaps in the second input panel; the same test later picks
        // viewLabel2 as the model's view target, so the visible panel and the updated label always
        // match.
        if("comunal".equals(sd.getDecor())) {
            numberPanel.setVisible(false);
            numberPanel2.setVisible(true);
        } else {
            numberPanel.setVisible(true);
            numberPanel2.setVisible(false);
        }

        clearButton.setText(Messages.getString("Screen.std.numeric.clear.button"));

        if(field.getType()==FieldType.Numeric) {
            NumericField nf = (NumericField) field;
            this.inputField = nf;

            // A help text not already starting with <html> gets that prefix so the label renders
            // it as HTML, for example "Enter 10 digits" becomes "<html>Enter 10 digits"; a field
            // without help clears the label.
            String help =
                    FieldUtil.getHelp(StoreHelper.processHelpTemplate(nf.getHelp(),
                    si.getData()));

            if(nf.getHelp()!=null) {
                helpLabel.setText(help.startsWith("<html>")?help:"<html>"+help);
            } else {
                helpLabel.setText(null);
            }

            // The numeric model is limited by the field's integer and decimal digit counts,
            // read-only flag, filter and its keyboard's extra character.
            model = new NumericFieldModel(nf.getUnitCount(),
                    nf.getDecimalCount(),nf.isReadOnly(),nf.getFilter(),
                    nf.getKeyboard().getExtraCharacter());
            // The view listener copies the value to the label without formatting, and the
            // validation listener gets the next button and fail label.
            model.addListener(new ViewUpdaterListener(
                    "comunal".equals(sd.getDecor())?viewLabel2:viewLabel,
                    new VoidFormatter()));
            model.addListener(new ValidateNumericNtsFieldListener(
                    naviPanel.getNextButton(),failLabel,nf));
            failLabel.setText(Messages.getString("Screen.numeric.number.fail"));
        } else {
            TextField tf = (TextField) field;
            this.inputField = tf;
            String help =
                    FieldUtil.getHelp(StoreHelper.processHelpTemplate(tf.getHelp(),
                    si.getData()));

            if(tf.getHelp()!=null) {
                helpLabel.setText(help.startsWith("<html>")?help:"<html>"+help);
            } else {
                helpLabel.setText(null);
            }

            // The text branch bounds input by the field's maximum length and shows it through the
            // field's own view formatter instead of VoidFormatter.
            model = new TextFieldModel(tf.getMaxLength(),tf.getPrefix(),
                    tf.getPostfix(),tf.isReadOnly(),tf.getFilter());
            model.addListener(new ViewUpdaterListener(
                    "comunal".equals(sd.getDecor())?viewLabel2:viewLabel,
                    tf.getViewFormatter()));
            model.addListener(new ValidateTextNtsFieldListener(
                    naviPanel.getNextButton(),failLabel,tf));
            failLabel.setText(Messages.getString("Screen.numeric.text.fail"));
        }

        // The key listener and notifier are switched to the new model before the keyboard is
        // configured and the field's current value is loaded. The value is loaded last, after the
        // view and validation listeners are attached.
        keyListener.setModel(model);

        notifier.init();
        notifier.setField(inputField);
        notifier.setModel(model);

        keyboard.init(inputField.getKeyboard());
        model.setValue(inputField.getValue());

        // The ad panel starts hidden each time and is shown only when an image or banner is
        // actually found.
        advPanel.setVisible(false);
        if("info".equals(sd.getDecor()) || "comunal".equals(sd.getDecor())) {
            helpLabel.setVisible(true);
            // a help text of the form "file://<path>" is shown as an image
            if(helpLabel.getText()!=null &&
                    helpLabel.getText().replace("<html>", "").trim().
                        startsWith("file://")) {
                Image image = BsImageStore.getInstance().
                        getImage(helpLabel.getText().replace("<html>", "").
                        trim().substring(7));
                if(image!=null) {
                    helpLabel.setVisible(false);
                    advPanel.removeAll();
                    advPanel.add(new ImagePanel(image,true),"Last");
                    advPanel.setVisible(true);
                }
            }
        } else {
            // Other decors hide the help text and request a "DIGITAL" banner sized to the ad
            // panel's current size, with clicks routed through redirectListener; a null banner
            // leaves the panel hidden.
            helpLabel.setVisible(false);
            //banner
            JPanel ip = AdvHelper.getImageBanner(si.getService(),"DIGITAL",
                advPanel.getSize().width,
                advPanel.getSize().height,
                this.redirectListener);
            if(ip!=null) {
                advPanel.removeAll();
                advPanel.add(ip);
                advPanel.setVisible(true);
            }
        }

        // TIMER
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        // The ticker is a shared singleton, so every init must point it again at this screen's
        // left label, expiry text and keeper sum (null without a keeper).
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));

        tickerListener.setChangeSum(Session.getInstance().
                    getCurrentKeeper()==null?
                    null:Session.getInstance().getCurrentKeeper().getSum());
        // If the options lookup fails, the exception is dropped and the singleton keeps whatever
        // timeout it last had; the timer is started either way.
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().
                    getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException ex) {
        }
        timeoutTimer.start();

        main.setVisible(true);
    }

    /**
     * Both the notifier and the banner redirect listener must reach the same ScreenListener, so it
     * is handed to both.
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

    public void onEvent(Event e) {
        
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * TableLayout sizes are pixels scaled by Scaler, with -1 meaning fill remaining space and -2
     * the preferred size; constraints read "column,row" or "col1,row1,col2,row2" plus alignment.
     * The main grid has scaled 75-pixel side margins and 205/170-pixel top and bottom rows around
     * a filling centre.
     */
    private void createPanel() {
        main = new ImagePanel(
            BsImageStore.getInstance().getBackGround("bg"),true);

        main.setLayout(new TableLayout(
            new double[]{Scaler.x(75), -1 ,Scaler.x(75)},
            new double[]{Scaler.y(205), -1,  Scaler.y(170)}));

        top = new TopPanel();
        main.add(top.getPanel(),"1,0");

        ImagePanel content = new ImagePanel(
            BsImageStore.getInstance().getImage("/elements/main_content.png"),true);
        content.setOpaque(false);
        content.setLayout(new TableLayout(
            new double[]{Scaler.x(30),-1,Scaler.x(125),0,Scaler.x(370),Scaler.x(30)},
            new double[]{Scaler.y(15),Scaler.y(74),Scaler.y(36),Scaler.y(22),Scaler.y(10),Scaler.y(100),-1,Scaler.y(20)}));
        main.add(content,"1,1");

        // NAVI PANEL
        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(),"1,2");

        // The sound plays each time the Next button becomes shown, not when it is pressed.
        naviPanel.getNextButton().addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                MediaPlayer.getInstance().play("press_next.mp3");
            }
            
        });

        // Rows fill/preferred/fill centre the view label vertically inside the input image.
        numberPanel = new ImagePanel(
            BsImageStore.getInstance().getImage("/elements/input_mobile.png"),true);
        numberPanel.setOpaque(false);
        numberPanel.setLayout(new TableLayout(
            new double[]{-1},
            new double[]{-1,-2,-1}));

        viewLabel = BsButtonFactory.createMobileViewLabel();
        numberPanel.add(viewLabel,"0,1");
        numberPanel.setVisible(true);
        // Both input panels share cell 1,5; init makes exactly one of them visible.
        content.add(numberPanel,"1,5,l,c");

        numberPanel2 = new ImagePanel(
            BsImageStore.getInstance().getImage("/elements/input_mobile2.png"),true);
        numberPanel2.setOpaque(false);
        numberPanel2.setLayout(new TableLayout(
            new double[]{-1},
            new double[]{-1,-2,-1}));

        viewLabel2 = BsButtonFactory.createNumberViewLabel();
        numberPanel2.add(viewLabel2,"0,1,c,c");
        numberPanel2.setVisible(false);
        content.add(numberPanel2,"1,5,l,c");


        clearButton = BsButtonFactory.createClearButton();
        content.add(clearButton,"2,5,l,c");

        // BOTTOM BLOCK

        naviPanel.getBackButton().addActionListener(
                new ButtonActionListener("Prev",notifier));
        naviPanel.getHomeButton().addActionListener(
                new ButtonActionListener("Exit", notifier));
        naviPanel.getNextButton().addActionListener(
                new ButtonActionListener("Next", notifier));

        keyListener = new ComplexKeyboardListener(naviPanel.getNextButton(),
                naviPanel.getHomeButton());
        keyListener.setActionNotifier(notifier);

        ImagePanel kb = new ImagePanel(BsImageStore.getInstance().
                getImage("/elements/dkb_background.png"),true);
        kb.setOpaque(false);
        kb.setLayout(new TableLayout(
                new double[]{Scaler.x(20),-1,Scaler.x(20)},
                new double[]{Scaler.y(20),-1,Scaler.y(20)}));
        content.add(kb,"4,3,4,6,c,c");

        // The clear button is handed to the keyboard, and key presses go to keyListener, which
        // edits whichever model init last set on it.
        keyboard = new SimpleDigitalKeyboard(Scaler.x(24), Scaler.y(24),
                    new BigCustomDigitalKeyFactory(), null, clearButton);
        keyboard.getPanel().setOpaque(false);
        keyboard.addKeyboardListener(keyListener);

        kb.add(keyboard.getPanel(), "1,1,f,f");

        invitationLabel = BsButtonFactory.createInvitationLabel();
        content.add(invitationLabel,"0,1,5,1");

        content.add(new ImagePanel(BsImageStore.getInstance().getImage(
                "/elements/title_shadow.png"),true),"0,2,5,6,c,t");

        failLabel  = BsButtonFactory.createFailLabel();

        helpLabel = BsButtonFactory.createHelpLabel2();
        // helpLabel and advPanel overlap in row 6, and init leaves at most one of them visible.
        content.add(helpLabel,"1,6,2,6");

        advPanel = ComponentUtil.createJPanelBySize(
                Scaler.x(560), Scaler.y(370));
        advPanel.setOpaque(false);
        advPanel.setLayout(new BorderLayout());
        content.add(advPanel,"1,6,l,b");

        logo = new JLabel();
        content.add(logo,"4,1,4,5,r,t");

        // The timer ticks the shared listener once every 1000 ms; runWhileShowing is given main
        // and the timer, while init calls start on each showing.
        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);

        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);

        // The redirect listener is created once here, so setListener can be called before or after
        // init.
        redirectListener = new SimpleRedirectListener();
    }
}
