/*
 * Abstract base for sum screens. It builds the common frame: background, header, a content panel
 * left empty for subclasses, and a navigation bar whose Back, Home and Next buttons report "Prev",
 * "Exit" and "Next" through one notifier that the keyboard listener also uses. The constructor
 * ends with postCreate, where subclasses lay out the panel. init configures the buttons and
 * header, starts a one-second countdown and calls postInit before notifier.init. updateSums passes
 * a subset of its arguments to postUpdateSums, and the inner ticker turns the remaining time into
 * m:ss text for setTimeoutText.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.point.PointOptions;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuNaviPanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public abstract class BsCommonSumScreen implements CommonSumScreen {
    protected JPanel main;
    protected JPanel panel;

    private ButtonActionListener prev;
    private ButtonActionListener exit;
    private ButtonActionListener next;
    private ButtonActionListener cbc;
    private SimpleActionNotifier notifier = new SimpleActionNotifier();
    /**
     * Set on every init from the service's isDisableExitOnCash flag and left for subclasses to
     * read.
     */
    protected boolean disableOnCash;

    private ActionKeyboardListener keyListener;
    private TopPanel top;
    protected MenuNaviPanel naviPanel;

    private Timer timeoutTimer;
    private LocalTimeoutTickerListener tickerListener;

    public BsCommonSumScreen() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);
        exit = new ButtonActionListener("Exit", notifier);
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        main.setLayout(new TableLayout(new double[] { Scaler.x(75), TableLayout.FILL, Scaler.x(75) }, new double[] { Scaler.y(205), TableLayout.FILL, Scaler.y(170) }));
        top = new TopPanel();
        main.add(top.getPanel(), "1,0");
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        // The content image panel is made non-opaque so the background shows around it.
        panel.setOpaque(false);
        main.add(panel, "1,1");

        naviPanel = new MenuNaviPanel();
        main.add(naviPanel.getPanel(), "1,2");
        naviPanel.getBackButton().addActionListener(prev);
        naviPanel.getHomeButton().addActionListener(exit);
        naviPanel.getNextButton().addActionListener(next);

        keyListener = new ActionKeyboardListener(naviPanel.getNextButton(), naviPanel.getHomeButton());
        keyListener.setActionNotifier(notifier);

        // Unlike the confirm screen, each instance has its own ticker whose timeout is fixed when
        // the ticker is constructed.
        tickerListener = new LocalTimeoutTickerListener();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);

        // Called from the superclass constructor, before subclass field initializers run. A
        // subclass field that has an initializer would overwrite whatever postCreate stored in it.
        postCreate();
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        Messages.setLocale(si.getLocale());
        ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.pay"));
        naviPanel.getNextButton().setEnabled(true);
        ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        disableOnCash = si.getService().isDisableExitOnCash();

        DetailRender.setTopInfo(top, si.getDealer(), si.getPoint());

        timeoutTimer.start();
        // The immediate call writes the countdown text without waiting for the first 1000 ms tick;
        // the handler never reads its event argument, so null is passed.
        tickerListener.actionPerformed(null);

        postInit(sd, si);
        notifier.init();
    }

    protected abstract void postCreate();

    protected abstract void postInit(ScreenDescription sd, ScreenInit si);

    @Override
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    @Override
    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
        // operSum, minLimit, maxLimit and fullComm are not forwarded to subclasses.
        postUpdateSums(sumIncome, sumRequired, result, canPay, canBack, canCBC);
    }

    protected abstract void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC);

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }

    private class LocalTimeoutTickerListener implements ActionListener {
        /**
         * Seconds allowed; 120 stays unless the point's GUI timeout is strictly between 60 and
         * 180, so 60 or 180 also leave it at 120.
         */
        private int TIMEOUT = 120;

        public LocalTimeoutTickerListener() {
            PointOptions po = null;
            try {
                po = ReferenceManager.getInstance().getPointOptions();
            } catch (ReferenceException e) {
            }
            // A ReferenceException leaves po null, which keeps the default.
            if (po != null && po.getGuiProcessTimeout() > 60 && po.getGuiProcessTimeout() < 180) {
                TIMEOUT = po.getGuiProcessTimeout();
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Remaining seconds are TIMEOUT minus the UserAction timeout, floored at zero.
            // Example: 120 − 45 = 75 gives "1:15", and 130 elapsed gives "0:00".
            int left = TIMEOUT - UserAction.getInstance().getTimeout();
            if (left < 0) {
                left = 0;
            }
            setTimeoutText(String.format("%d:%02d", left / 60, left % 60));
        }

    }

    protected abstract void setTimeoutText(String text);
}
