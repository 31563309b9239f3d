/*
 * Shows the closing screen after a payment. It has a dealer header, the first entered field, a
 * result area with the paid-out sum, an exit button and a support line. An embedded native web
 * browser shows ending banners. init reads dealer, point, pack and service from the init data
 * through bean-property paths. It fills the texts according to cancel, payout and change, then
 * loads banners into the browser. If banners are loaded, the rocket image, the sum and the bottom
 * text are hidden, so the banner area overlaying them stands alone. User actions leave only
 * through the PanelListener: exit sends null, and banner clicks send a one-entry map keyed "sid"
 * or "gid".
 */
package ru.torteza.skin.alltime24.content.screen;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.input.model.InputElement;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtFinalInputPanel;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.screen.menu.WebBrowserListener;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.AdvHelper;
import ru.torteza.skin.alltime24.utils.FlashService;

public class BsCompletePanel implements CompletePanel {

    private JPanel content, main;
    private PanelListener listener;
    private Locale locale;
    private JLabel topMessage, outcome, bottomMessage;
    private Logger log;
    private HeaderPanel headerPanel;
    private RtFinalInputPanel inputPanel;
    private RtNaviButtonScreen buttonScreen;
    private JLabel supportLabel;
    private JPanel center, bannerPanel;
    private JWebBrowser browser;
    private LocalRedirectListener redirectListener;
    private ImagePanel raketa;

    public BsCompletePanel() {
        log = Logger.getLogger("gui");
        log.setAdditivity(false);
        main = new ImagePanel(ElementFactory.getBackgroud(), true);
        // Main has scaled side margins of 72 and 75 units, a 130-unit header row, a filling
        // content row and a 50-unit row for the support label.
        TableLayout mainLayout = new TableLayout(new double[]{Scaler.x(72), TableLayout.FILL, Scaler.x(75)}, new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(50)});
        main.setLayout(mainLayout);

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        // The content rows are a filling top row for the input panel and top message, a 380-unit
        // result area, a 130-unit button row and a 50-unit spacer.
        content = new JPanel(new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)}, new double[]{TableLayout.FILL, Scaler.y(380), Scaler.y(130), Scaler.y(50)}));
        content.setOpaque(false);
        main.add(content, "1,1");

        inputPanel = new RtFinalInputPanel();
        content.add(inputPanel.getPanel(), "0,0,2,0");

        topMessage = BsButtonFactory.createHelpLabel4();
        // The top message shares cell "0,0,2,0" with the input panel; bottom alignment puts it
        // under the input field's view.
        content.add(topMessage, "0,0,2,0,c,b");

        center = new JPanel(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL, TableLayout.PREFERRED, Scaler.y(5)}));
        // A scaled 3-unit line in a fixed light color separates the result area from the input
        // above it.
        center.setBorder(BorderFactory.createMatteBorder(Scaler.y(3), 0, 0, 0, new Color(0xEEF1F4)));
        center.setOpaque(false);
        content.add(center, "1,1");

        raketa = new ImagePanel(BsImageStore.getInstance().getImage("/elements/raketa.png"), true);
        raketa.setOpaque(false);
        center.add(raketa, "0,0,c,c");

        outcome = BsButtonFactory.createHelpLabel2();
        // The rocket image and the outcome sum share cell 0,0, centered and bottom-aligned, so the
        // sum appears under the rocket.
        center.add(outcome, "0,0,c,b");

        bottomMessage = BsButtonFactory.createHelpLabel4();
        center.add(bottomMessage, "0,1,c,c");

        buttonScreen = new RtNaviButtonScreen();
        // Only the exit button is used; prev and next are hidden, and exit is the only way this
        // screen reports a plain user action.
        buttonScreen.getPrev().setVisible(false);
        buttonScreen.getExit().addActionListener(new CompleteListener());
        buttonScreen.getNext().setVisible(false);
        content.add(buttonScreen.getPanel(), "1,2");


        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");


        // the native browser must be created on the event dispatch thread
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            browser = new JWebBrowser(JWebBrowser.destroyOnFinalization(), JWebBrowser.constrainVisibility());
            browser.setBarsVisible(false);
            browser.setVisible(false);
            browser.setBackground(Color.WHITE);
            browser.setOpaque(false);
        } else {
            try {
                // invokeAndWait blocks the calling thread until the event dispatch thread has
                // created the browser, so the field is set before the listener and the banner
                // panel use it below.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        browser = new JWebBrowser(JWebBrowser.destroyOnFinalization(), JWebBrowser.constrainVisibility());
                        browser.setBarsVisible(false);
                        browser.setVisible(false);
                        browser.setBackground(Color.WHITE);
                        browser.setOpaque(false);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        WebBrowserListener webListener = new WebBrowserListener();
        browser.addWebBrowserListener(webListener);

        bannerPanel = ComponentUtil.createJPanelBySize(Scaler.x(1124), Scaler.y(375));
        bannerPanel.setLayout(new BorderLayout());
        bannerPanel.setBackground(Color.WHITE);
        bannerPanel.setOpaque(false);
        bannerPanel.add(browser);
        // The banner panel spans all three rows of the result area and is centered. It therefore
        // overlays the rocket, the sum and the bottom message; init decides which of them stay
        // visible.
        center.add(bannerPanel, "0,0,0,2,c,c");

        // One redirect listener is created here and passed to AdvHelper on every init.
        redirectListener = new LocalRedirectListener();
    }

    @Override
    public void init(CompleteInit init) {
        this.locale = init.getLocale();
        Messages.setLocale(locale);
        // All texts and the input view are cleared, so a branch that sets nothing leaves nothing
        // from the previous payment.
        this.topMessage.setText("");
        this.outcome.setText("");
        this.bottomMessage.setText("");
        this.inputPanel.getViewTitle().setText("");
        this.inputPanel.getView().setText("");

        SumResult sumResult = null;
        try {
            // The "env" entry of the data map supplies both dealer and point. The dealer is read
            // again on the next line to set the support text.
            headerPanel.init((Dealer) PropertyUtils.getProperty(init.getData().get("env"), "dealer"), (Point) PropertyUtils.getProperty(init.getData().get("env"), "point"));

            DetailRender.setSupport(supportLabel, (Dealer) PropertyUtils.getProperty(init.getData().get("env"), "dealer"));

            sumResult = (SumResult) PropertyUtils.getProperty(init.getData(), "pack.sumResult");

            boolean isCancel = (Boolean) MethodUtils.invokeMethod(PropertyUtils.getProperty(init.getData(), "pack"), "isCancel", null);
            if (isCancel) {

                // A paybackType of 1 selects the ".pin" text. A null paybackType fails the
                // unboxing and jumps to the outer catch, which skips banner loading.
                if (((Integer) PropertyUtils.getProperty(init.getData(), "pack.paybackType")).intValue() == 1) {
                    topMessage.setText(Messages.getString("Screen.end.message.top.empty.change.pin"));
                } else {
                    topMessage.setText(Messages.getString("Screen.end.message.top.empty.change"));
                }

            } else {

                try {
                    // Reads key "id1" from the data map of the first entry in pack.payments. A
                    // missing payment or key is swallowed here, so the input view stays empty and
                    // the rest of init still runs.
                    InputElement element = (InputElement) PropertyUtils.getMappedProperty(PropertyUtils.getIndexedProperty(PropertyUtils.getProperty(init.getData(), "pack"), "payments", 0), "data", "id1");
                    this.inputPanel.getViewTitle().setText(element.getKeyTitle().toUpperCase());
                    this.inputPanel.getView().setText(element.getValueTitle());
                } catch (Exception ignor) {                }

                // With a payout, the formatted sum, bottom text and top text are shown; if change
                // was also returned, the top text is replaced by the change variant. With no
                // payout but with change, only the empty-change top text is set.
                if (!sumResult.getOut().isEmpty()) {
                    outcome.setText(formatSum(sumResult.getOut()));
                    bottomMessage.setText(Messages.getString("Screen.end.message.bottom"));
                    topMessage.setText(Messages.getString("Screen.end.message.top"));

                    if (sumResult.getChange() != null && !sumResult.getChange().isEmpty()) {
                        if (((Integer) PropertyUtils.getProperty(init.getData(), "pack.paybackType")).intValue() == 1) {
                            topMessage.setText(Messages.getString("Screen.end.message.top.change.pin"));
                        } else {
                            topMessage.setText(Messages.getString("Screen.end.message.top.change"));
                        }
                    }
                } else if (sumResult.getChange() != null && !sumResult.getChange().isEmpty()) {
                    if (((Integer) PropertyUtils.getProperty(init.getData(), "pack.paybackType")).intValue() == 1) {
                        topMessage.setText(Messages.getString("Screen.end.message.top.empty.change.pin"));
                    } else {
                        topMessage.setText(Messages.getString("Screen.end.message.top.empty.change"));
                    }
                }
            }

            // The list is passed to AdvHelper.initWebBrowser. The ids it holds afterwards are
            // reported as BannerShow events and decide visibility below.
            List<Integer> advIdList = new LinkedList<Integer>();

            FlashService.reset();
            AdvHelper.initWebBrowser(browser, (Service) PropertyUtils.getProperty(init.getData(), "pack.service"), "ENDING", bannerPanel.getSize().width, bannerPanel.getSize().height, redirectListener, advIdList);

            AppEnvironment.getInstance().addAdvEvent(advIdList, AdvStatisticType.BannerShow);

            // An empty list means no banner ids, so the rocket, sum and bottom text are shown;
            // otherwise they are hidden behind the banner.
            if (advIdList.isEmpty()) {
                raketa.setVisible(true);
                outcome.setVisible(true);
                bottomMessage.setVisible(true);
            } else {
                raketa.setVisible(false);
                outcome.setVisible(false);
                bottomMessage.setVisible(false);
            }

        } catch (Exception ex) {
            // An exception before this point skips banner loading and the visibility toggles,
            // which keep their state from the previous init.
            log.error(ex, ex);
        }
    }

    @Override
    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class CompleteListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (listener != null) listener.onUserAction(null);
        }
    }

    /**
     * The basic sum is treated as hundredths. Null gives "0", 12300 gives "123", and 12345 gives
     * "123.45". Grouping is off and the separator is forced to '.', so 123456 gives "1234.56" in
     * any locale.
     */
    private String formatSum(Sum sum) {
        if (sum == null) {
            return "0";
        } else if (sum.getBasicSum() % 100 != 0) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            df.setGroupingUsed(false);
            return df.format(((double) sum.getBasicSum()) / 100);
        } else {
            return String.valueOf(sum.getBasicSum() / 100);
        }
    }

    /**
     * Turns banner clicks into listener actions: a redirect to a service sends {"sid": serviceId},
     * and a jump to a label sends {"gid": label}. The bannerId is not passed on.
     */
    private class LocalRedirectListener implements BannerRedirectListener {

        @Override
        public void onRedirect(int serviceId, Integer bannerId) {
            if (listener != null) listener.onUserAction(Collections.singletonMap("sid", serviceId));
        }

        @Override
        public void toLabel(int label, Integer bannerId) {
            if (listener != null) listener.onUserAction(Collections.singletonMap("gid", label));
        }
    }
}
