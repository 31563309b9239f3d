/*
 * Builds a confirmation screen: a scaled background with a header, a content panel with title,
 * value box, message and service logo, and a navigation bar whose Back, Home and Next buttons
 * report "Prev", "Exit" and "Next" through one shared notifier. The constructor creates and lays
 * out every component once. init then fills them from the screen description and session data,
 * hiding the panel while it switches between the single value box and the two "comunal" boxes. It
 * reconfigures and starts the countdown timer, shows the panel, and calls notifier.init last. The
 * listener passed to setListener is handed to that notifier, which the keyboard listener also
 * reports through.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsCommonConfirmScreen implements CommonScreen {
    private JPanel main;
    private ScreenListener listener;

    private JLabel info;

    private ButtonActionListener next;
    private ButtonActionListener prev;
    private ButtonActionListener exit;
    /**
     * One notifier is shared by the three button listeners and the keyboard listener, so every
     * action path reaches the listener given in setListener.
     */
    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private ActionKeyboardListener keyListener;
    private TopPanel top;
    private MenuInfoNaviCoffeePanel naviPanel;
    private JLabel invitationLabel;
    /**
     * viewLabel lives in numberPanel for the default decor; viewLabels has exactly two slots, one
     * in numberPanel21 and one in numberPanel22, and is used only under the "comunal" decor.
     */
    private JLabel viewLabel, viewLabels[];
    private JLabel logo;
    /**
     * numberPanel and numberPanel21 occupy the same content cell "0,3", and init makes exactly one
     * of them visible.
     */
    private ImagePanel numberPanel, numberPanel21, numberPanel22;

    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;

    public BsCommonConfirmScreen() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);
        exit = new ButtonActionListener("Exit", notifier);
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Outer grid with three columns, 75-unit scaled side margins and a filling middle. Its
        // three rows are a 205-unit header, content filling the rest and a 170-unit navigation
        // bar, all placed in column 1.
        main.setLayout(new TableLayout(new double[] { Scaler.x(75), TableLayout.FILL, Scaler.x(75) }, new double[] { Scaler.y(205), TableLayout.FILL, Scaler.y(170) }));
        top = new TopPanel();
        main.add(top.getPanel(), "1,0");

        ImagePanel content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        // Content rows: 0 top gap, 1 title, 2 shadow band, 3 and 4 the value boxes sized to their
        // content, 5 gap, 6 the message taking the remaining height, 7 bottom gap.
        content.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { Scaler.y(20), Scaler.y(74), Scaler.y(65), TableLayout.PREFERRED, TableLayout.PREFERRED, Scaler.y(20),
                TableLayout.FILL, Scaler.y(30) }));
        main.add(content, "1,1");

        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(), "1,2");

        naviPanel.getBackButton().addActionListener(prev);
        naviPanel.getHomeButton().addActionListener(exit);
        naviPanel.getNextButton().addActionListener(next);

        invitationLabel = BsButtonFactory.createInvitationLabel();
        content.add(invitationLabel, "0,1");

        numberPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/input_confirm.png"), true);
        content.add(numberPanel, "0,3,c,c");
        numberPanel.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }));

        viewLabel = BsButtonFactory.createConfirmViewLabel();
        numberPanel.add(viewLabel, "0,1");

        viewLabels = new JLabel[2];
        numberPanel21 = new ImagePanel(BsImageStore.getInstance().getImage("/elements/input_confirm2.png"), true);
        numberPanel21.setVisible(false);
        content.add(numberPanel21, "0,3,c,c");
        numberPanel21.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }));

        viewLabels[0] = BsButtonFactory.createConfirmViewLabel2();
        viewLabels[0].setVisible(false);
        numberPanel21.add(viewLabels[0], "0,1,c,c");

        // The second comunal box sits in row 4 under the first and is made visible in init only
        // when a second value is placed.
        numberPanel22 = new ImagePanel(BsImageStore.getInstance().getImage("/elements/input_confirm2.png"), true);
        numberPanel22.setVisible(false);
        content.add(numberPanel22, "0,4,c,c");
        numberPanel22.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }));

        viewLabels[1] = BsButtonFactory.createConfirmViewLabel2();
        viewLabels[1].setVisible(false);
        numberPanel22.add(viewLabels[1], "0,1,c,c");

        // The title shadow spans rows 2 to 3, centred and top-aligned.
        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");

        // Enter and cancel keys map onto the Next and Home buttons and report through the same
        // notifier as the mouse listeners.
        keyListener = new ActionKeyboardListener(naviPanel.getNextButton(), naviPanel.getHomeButton());
        keyListener.setActionNotifier(notifier);

        info = new JLabel();
        info.setForeground(BsConstants.textColorBlack);
        info.setFont(FontFactory.getInstance().createBoldFont(30F));
        info.setHorizontalAlignment(JLabel.CENTER);
        content.add(info, "0,6,f,f");

        logo = new JLabel();
        logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
        content.add(logo, "0,0,0,3,r,t");

        // The ticker comes from getInstance and receives every tick of the 1000 ms timer. init
        // reconfigures it on each call before starting the timer.
        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);

    }

    /**
     * fields and message are read only when sd is a ConfirmScreenDescription. Otherwise both stay
     * null, so all data keys are used and the info label is set to null.
     */
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        List<String> fields = null;
        String message = null;
        if (sd instanceof ConfirmScreenDescription) {
            ConfirmScreenDescription csd = (ConfirmScreenDescription) sd;
            fields = csd.getFields();
            message = csd.getMessage();
        }

        // Visibility is reset first so that labels shown by an earlier init call do not stay
        // visible.
        viewLabels[0].setVisible(false);
        viewLabels[1].setVisible(false);
        // main stays hidden while boxes and texts change and is shown again only after the timer
        // starts.
        main.setVisible(false);
        if ("comunal".equals(sd.getDecor())) {
            numberPanel.setVisible(false);
            numberPanel21.setVisible(true);
            numberPanel22.setVisible(false);
        } else {
            numberPanel.setVisible(true);
            numberPanel21.setVisible(false);
            numberPanel22.setVisible(false);
        }

        Messages.setLocale(si.getLocale());

        DetailRender.setTopInfo(top, si.getDealer(), si.getPoint());
        DetailRender.setTitle(invitationLabel, sd, si);
        ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));

        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // The right label shows the current keeper's sum, or a zero Sum when the session has no
        // keeper.
        naviPanel.getRightInfoLabel().setText(Session.getInstance().getCurrentKeeper() == null ? new Sum(0).toString() : Session.getInstance().getCurrentKeeper().getSum()
                .toString());
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));

        naviPanel.getNextButton().setEnabled(true);

        Collection<String> keys;
        // Display order comes from the description's field list when it is non-empty, otherwise
        // from the iteration order of the data map's key set.
        if (fields != null && !fields.isEmpty()) {
            keys = fields;
        } else {
            keys = si.getData().keySet();
        }
        int pos = 0;
        // pos counts only displayed elements. Under the "comunal" decor only the first two are
        // shown, because viewLabels has two slots.
        for (String key : keys) {
            Object obj = si.getData().get(key);
            // Keys whose value is null or is not an InputElement are skipped without advancing
            // pos.
            if (obj != null && (obj instanceof InputElement)) {
                InputElement ie = (InputElement) obj;
                // elements with flag bit 1 set are not shown
                if ((ie.getFlags() & 1) != 0) {
                    continue;
                }
                // Example under "comunal" with keys a, b (flag bit 1), c, d: a goes to
                // viewLabels[0], b is skipped, c goes to viewLabels[1] and shows numberPanel22,
                // and d sees pos 2 and stops the loop.
                if ("comunal".equals(sd.getDecor())) {
                    if (pos >= viewLabels.length) {
                        break;
                    }
                    viewLabels[pos].setText(ie.getValueTitle());
                    viewLabels[pos].setVisible(true);
                    if (pos == 1) {
                        numberPanel22.setVisible(true);
                    }
                } else {
                    // Each shown element overwrites viewLabel, so under the default decor the last
                    // one displayed remains.
                    viewLabel.setText(ie.getValueTitle());
                }
                pos++;
            }
        }
        info.setText(message);

        // The shared ticker is pointed at the left info label, with a prefix text and the keeper's
        // sum, or null when there is no keeper.
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
        tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null ? null : Session.getInstance().getCurrentKeeper().getSum());
        // If reading point options throws ReferenceException, it is ignored and the ticker keeps
        // whatever timeout it already had.
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException e) {
        }
        timeoutTimer.start();

        main.setVisible(true);

        // notifier.init runs as the final step, after the screen has been made visible.
        notifier.init();
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.listener = listener;
        notifier.setListener(listener);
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
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        // Callers get null here, not the internal notifier.
        return null;
    }

}
