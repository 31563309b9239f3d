/*
 * Abstract menu layer that stacks a hot-key panel, one main group button and a web-browser banner,
 * and fills them again on each initLayer. The constructor builds every component once and creates
 * the JWebBrowser on the Swing event dispatch thread. initLayer reloads the banner through
 * browserInit. When the layer data has a root with types, it also lets the subclass rebuild the
 * hot keys through initHotKeysPanel and has MenuHelper update the group button. The group button
 * listener and the banner redirect listener both get the same listener set that addListener fills.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.AdvHelper;
import ru.torteza.skin.alltime24.utils.FlashService;

public abstract class FaceLayer2 implements MenuLayer {

    private JPanel hotKeysPanel;

    private JPanel main = new JPanel();

    private JPanel bannerPanel;

    private ClickButton[] groupButtons;

    private Set<MenuLayerListener> listeners;

    private JPanel groupKeyPanel;

    private MenuRedirectListener redirectListener;

    /**
     * Banner size in unscaled units, 1124 by 375; Scaler converts it when bannerPanel is sized.
     */
    private int bannerWidth;

    private int bannerHeight;

    private JWebBrowser browser;

    public FaceLayer2() {

        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[] {
            Scaler.x(0),
            -1,
            Scaler.x(0) }, new double[] {
            Scaler.y(20),
            Scaler.y(210),
            Scaler.y(175),
            Scaler.y(375),
            -1 }));

        bannerWidth = 1124;
        bannerHeight = 375;

        // Fixed scaled size of 1280 by 210, centred in row 1; its layout and contents are left to
        // initHotKeysPanel.
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(210));
        hotKeysPanel.setOpaque(false);
        main.add(hotKeysPanel, "1,1,c,c");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        groupKeyPanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));
        main.add(groupKeyPanel, "1,2,c,c");

        listeners = new HashSet<MenuLayerListener>();

        redirectListener = new MenuRedirectListener(listeners);

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupButtons = new LabeledClickButton[1];
        // This loop runs once, for index 0 only.
        for (int i = 0; i <= 0; i++) {
            groupButtons[0] = ElementFactory.createMainGroupButton();
            groupButtons[0].addActionListener(cbl);
            groupKeyPanel.add(groupButtons[0], "0,0,c,c");
        }

        bannerPanel =
            ComponentUtil.createJPanelBySize(new Dimension(Scaler.x(bannerWidth), Scaler.y(bannerHeight)));
        bannerPanel.setLayout(new BorderLayout());
        bannerPanel.setBackground(Color.WHITE);
        bannerPanel.setOpaque(false);

        main.add(bannerPanel, "1,3,c,c");

        // Swing components are meant to be created on the event dispatch thread, so off that
        // thread the same setup runs there through invokeAndWait. That call blocks until run() has
        // assigned browser, so the lines after this branch can use it.
        if (SwingUtilities.isEventDispatchThread()) {
            // we're on the EDT
            browser =
                new JWebBrowser(new NSOption[] {
                    JWebBrowser.destroyOnFinalization(),
                    JWebBrowser.constrainVisibility() });
            browser.setBarsVisible(false);
            browser.setVisible(false);
            browser.setBackground(Color.WHITE);
            browser.setOpaque(false);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        // we're on EDT
                        browser =
                            new JWebBrowser(new NSOption[] {
                                JWebBrowser.destroyOnFinalization(),
                                JWebBrowser.constrainVisibility() });
                        browser.setBarsVisible(false);
                        browser.setVisible(false);
                        browser.setBackground(Color.WHITE);
                        browser.setOpaque(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WebBrowserListener wbl = new WebBrowserListener();
        browser.addWebBrowserListener(wbl);
        // With BorderLayout, adding without a constraint places the browser in the centre, so it
        // fills bannerPanel.
        bannerPanel.add(browser);
    }

    @Override
    public void initLayer(LayerData data) {

        Messages.setLocale(data.getLocale());

        hotKeysPanel.setVisible(false);
        groupKeyPanel.setVisible(false);

        // browserInit runs on every call, even when the data has no root or types; only the key
        // panels depend on that check.
        browserInit();

        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            initHotKeysPanel(data, hotKeysPanel, listeners);

            MenuHelper.initMainGroupKeys(groupButtons, data);
        }

        // Both panels are shown again whether or not they were rebuilt, but an exception from the
        // calls above leaves them hidden.
        hotKeysPanel.setVisible(true);
        groupKeyPanel.setVisible(true);

    }

    public void browserInit() {

        // The list starts empty and is passed to initWebBrowser; whatever it holds afterwards is
        // recorded as a BannerShow event.
        List<Integer> bi = new LinkedList<Integer>();

        FlashService.reset();

        // Uses the panel's current size rather than bannerWidth and bannerHeight.
        AdvHelper.initWebBrowser(browser, null, "FACE", bannerPanel.getSize().width, bannerPanel
            .getSize().height, redirectListener, bi);

        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

    }

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    /**
     * Subclass hook that lays out and fills hotKeysPanel, which initLayer calls only when the data
     * root and its types are non-null. It receives the shared listener set so subclasses can wire
     * their buttons to it.
     */
    abstract void initHotKeysPanel(LayerData data, JPanel hotKeysPanel,
        Set<MenuLayerListener> listeners);
}
