/*
 * Builds a PIN entry screen: a header strip, a content panel with an invitation label and a label
 * that shows the entered value, and a cancel button at the bottom. Characters from the keyboard
 * listener are added to a text field model, and a view updater listener attached to that model
 * copies each change into viewLabel. init localizes the cancel button, shows or hides it from
 * configuration and clears the model, while updateData replaces the model value from the "pin"
 * entry. setListener connects the cancel button's action to the surrounding screen listener.
 */
package ru.torteza.skin.bluesphere2.content.cards;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonDynamicScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.gui2.screen.textfield.ViewUpdaterListener;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsPinScreen implements CommonDynamicScreen {

    /**
     * Root component returned by getPanel; its BorderLayout holds the header at the top, the
     * content in the centre and the button strip at the bottom.
     */
    private JPanel main = new JPanel(new BorderLayout());

    private JPanel panel;
    private BsHeaderScreen headerScreen;
    private JLabel viewLabel;
    /**
     * Handed out by getKeyboardListener; its onKeyPress feeds each character into model.
     */
    private KeyboardListener kbdListener = new LocalKeyboardLisnetener();
    private JLabel invitationLabel;
    private BsButtonMenuScreen2 buttonScreen;
    /**
     * Holds the entered text; changes reach viewLabel through the ViewUpdaterListener added in the
     * constructor.
     */
    private InputFieldModel model;
    private SimpleActionListener exit;

    public BsPinScreen() {
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        // A single fill cell, so the header panel added with "0,0,c,c" is centred in the strip.
        header.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL}));
        main.add(header, BorderLayout.PAGE_START);

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Scaled 50 margins sit on both sides of a 760 wide column 2, with fill columns between
        // them, so column 2 stays centred; row 1 (42) holds the invitation and row 2 (100) holds
        // the entered value.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), TableLayout.FILL, Scaler.x(760), TableLayout.FILL, Scaler.x(50)},
                new double[]{0, Scaler.y(42), Scaler.y(100), Scaler.y(21), Scaler.y(21), TableLayout.FILL, Scaler.y(21)}
        ));

        main.add(panel, BorderLayout.CENTER);

        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");

        buttonScreen = new BsButtonMenuScreen2();

        // The cancel button triggers this "Exit" action; setListener later gives it the screen
        // listener.
        exit = new SimpleActionListener("Exit");
        buttonScreen.getButton().addActionListener(exit);
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        viewLabel = BsButtonFactory.createMobileViewLabel();
        panel.add(viewLabel, "2,2,c,t");

        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "2,1,c,c");


        // Uses VoidFilter for input and VoidFormatter for display, so viewLabel receives the value
        // through these no-op classes.
        model = new TextFieldModel(10, "", "", false, new VoidFilter());
        model.addListener(new ViewUpdaterListener(viewLabel, new VoidFormatter()));

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit init) throws InitException {
        // The locale must be set before getString so the cancel caption uses the locale from init.
        MessageBundle.setLocale(init.getLocale());
        buttonScreen.getButton().setText(MessageBundle.getString("shell.button.main.cancel"));
        // The property defaults to true; when false, the button is both disabled and hidden, so
        // the cancel action cannot be pressed on this screen.
        if (AppDefaults.getInstance().getBooleanProperty("Module.payment.card.allow-cancel-pin", true)) {
            buttonScreen.getButton().setEnabled(true);
            buttonScreen.getButton().setVisible(true);
        } else {
            buttonScreen.getButton().setEnabled(false);
            buttonScreen.getButton().setVisible(false);            
        }
        // A fixed literal rather than a MessageBundle key, so this text does not follow the locale
        // set above.
        invitationLabel.setText("ВВЕДИТЕ ПИНКОД");
        DetailRender.setHeader(headerScreen, sd, init, true);

        // Clearing here stops characters from an earlier use of this screen instance from showing
        // again.
        model.clear();
    }

    @Override
    public void setListener(ScreenListener listener) {
        exit.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return kbdListener;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void updateData(Map<String, Object> screenData) {
        // Clears, then loads the "pin" value; a value that is not a String makes the cast throw
        // ClassCastException.
        model.clear();
        model.setValue((String) screenData.get("pin"));
    }

    @Override
    public void onEvent(Event event) {

    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * Only onKeyPress has a body; it appends through model.add, which in turn refreshes viewLabel.
     */
    private class LocalKeyboardLisnetener implements KeyboardListener {

        @Override
        public void onKeyPress(char ch) {
            model.add(ch);
        }

        @Override
        public void onClear() {

        }

        @Override
        public void onClearLast() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onEnter() {

        }
    }
}
