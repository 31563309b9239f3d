/*
 * Shows a card wait screen with a message, two title and value rows for the outgoing and incoming
 * sums, a commission box and a cancel button. The constructor builds the fixed layout once, and
 * init fills every label from MessageBundle and from init data for each display. init accepts only
 * an InfoScreenDescription. It hides the root panel while it works and shows it again only at the
 * end, so an exception part way through leaves the screen hidden. setListener routes the cancel
 * button's "Exit" action to the given screen listener and stores that listener.
 */
package ru.torteza.skin.bluesphere2.content.cards;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;

public class BsWaitCardScreen implements CommonScreen {

    private JPanel panel;
    private JPanel commissionPanel;
    private JPanel info;
    private ScreenListener listener;
    private JPanel main = new JPanel(new BorderLayout());
    private BsHeaderScreen headerScreen;
    private BsButtonMenuScreen2 buttonScreen;
    private SimpleActionListener exit;
    private InfoScreenDescription isd;
    private JLabel infoLabel;
    private JLabel commissionLabel;
    private JLabel title1;
    private JLabel title2;
    private JLabel value1;
    private JLabel value2;

    public BsWaitCardScreen() {
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        header.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL}));
        main.add(header, BorderLayout.PAGE_START);

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Columns: 50 margin, 760, fill, 400, 50 margin; rows: 0, 42 for the message, 100 for the
        // sums, a 42 gap, fill, then 150 at the bottom.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(760), TableLayout.FILL, Scaler.x(400), Scaler.x(50)},
                new double[]{0, Scaler.y(42), Scaler.y(100), Scaler.y(42), TableLayout.FILL, Scaler.y(150)}
        ));
        main.add(panel, BorderLayout.CENTER);

        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");

        buttonScreen = new BsButtonMenuScreen2();
        
        exit = new SimpleActionListener("Exit");
        buttonScreen.getButton().addActionListener(exit);
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        infoLabel = new JLabel();
        infoLabel.setFont(FontFactory.getInstance().createFont(30));
        infoLabel.setVerticalAlignment(SwingConstants.TOP);
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Spans columns 1 to 3 of row 1, the full width between the margins.
        panel.add(infoLabel, "1,1,3,1");


        commissionPanel = new JPanel(new BorderLayout());
        // Light blue box with scaled 10 padding on each side, holding the commission text.
        commissionPanel.setBackground(new Color(207, 231, 243));
        commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));

        commissionLabel = new JLabel();
        commissionLabel.setForeground(BsConstants.textColor);
        commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17));
        commissionLabel.setVerticalAlignment(SwingConstants.TOP);
        commissionPanel.add(commissionLabel);
        // Spans column 3, the 400 wide right column, from the fill row 4 down through the 150 high
        // row 5.
        panel.add(commissionPanel, "3,4,3,5");


        info = new JPanel();
        info.setOpaque(false);
        // A 420 title column, a zero spacer and a fill value column; rows 1 and 3 are 40 high for
        // the two title and value pairs, and each follows a 5 gap.
        info.setLayout(new TableLayout(
                new double[]{Scaler.x(420), Scaler.x(0), TableLayout.FILL},
                new double[]{Scaler.y(5), Scaler.y(40), Scaler.y(5), Scaler.y(40)}
        ));
        // Placed in the 100 high row 2, which holds the 5+40+5+40 = 90 of rows.
        panel.add(info, "1,2,3,2");

        title1 = BsButtonFactory.createLetterInvitationLabel();
        info.add(title1, "0,1");

        value1 = BsButtonFactory.createGroupViewLabel();
        info.add(value1, "2,1");

        title2 = BsButtonFactory.createLetterInvitationLabel();
        info.add(title2, "0,3");
        value2 = BsButtonFactory.createGroupViewLabel();
        info.add(value2, "2,3");
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit init) throws InitException {
        // Hidden first so a partly filled screen is never shown; main.setVisible(true) at the end
        // reverses this only when init finishes.
        main.setVisible(false);
        // Checked before the cast, so a wrong description fails with InitException instead of
        // ClassCastException.
        if (!(sd instanceof InfoScreenDescription)) {
            throw new InitException("Need's to use InfoScreenDescription");
        }

        isd = (InfoScreenDescription) sd;
        MessageBundle.setLocale(init.getLocale());
        buttonScreen.getButton().setText(MessageBundle.getString("shell.button.main.cancel"));
        buttonScreen.getButton().setEnabled(true);
        infoLabel.setText(MessageBundle.getString("Screen.cards.card.wait.message"));
        title1.setText(MessageBundle.getString("Screen.cards.card.wait.sum-outcome"));
        // toString on the map value means a missing "sum-outcome" key (the same for "sum-income"
        // below) throws NullPointerException, which leaves main hidden.
        value1.setText(init.getData().get("sum-outcome").toString());
        title2.setText(MessageBundle.getString("Screen.cards.card.wait.sum-income"));
        value2.setText(init.getData().get("sum-income").toString());
        DetailRender.setHeader(headerScreen, sd, init, true);

        // The "<html>" prefix makes JLabel render the returned commission string as HTML, so it
        // can wrap inside the fixed width column.
        commissionLabel.setText("<html>" + BsCommissionRender.getInstance().processWithFeeSum(init.getCommission(),
                init.getService(),
                init.getData(),
                init.getLocale(),
                init.getDateOfStartPayment(),
                init.getProviderFee()));

        // Reached only after every label is set.
        main.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener listener) {
        exit.setListener(listener);
        // The listener is kept in a field as well as passed to exit.
        this.listener = listener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void onEvent(Event event) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
