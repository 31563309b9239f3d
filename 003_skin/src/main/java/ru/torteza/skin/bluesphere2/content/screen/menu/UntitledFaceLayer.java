/*
 * Menu layer with a row of seven hot buttons above a 3x3 grid of group buttons, drawn over header
 * and content background images, with a three-button bar at the bottom. The constructor builds the
 * layout and routes the 7 hot and 9 group buttons through one CommonButtonListener that holds the
 * listener set addListener fills. initLayer sets the bar texts and dealer details, then hands the
 * filling of hot and group buttons to MenuHelper, using the addHotToMax flag given at
 * construction. The bar's assistance and offer buttons notify the listeners directly, and the
 * third button, when enabled, opens the payment status provider.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class UntitledFaceLayer implements MenuLayer {
    private ButtonMenu3x buttonMenuScreen;
    private JPanel hotKeysPanel;
    private JPanel groupKeyPanel;
    private JPanel main;
    private Set<MenuLayerListener> listeners;
    /**
     * Passed to MenuHelper.initHotKeys on every initLayer.
     */
    private boolean addHotToMax;
    private LabeledClickButton[] hotButtons;
    private IconifiedClickButton[] groupButtons;

    public UntitledFaceLayer(boolean showStateButton, boolean addHotToMax) {
        this.addHotToMax = addHotToMax;

        main = new JPanel();
        // Rows are a scaled header of 80, the remaining space, and a scaled bottom bar of 90.
        main.setLayout(new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{Scaler.y(80), TableLayout.FILL, Scaler.y(90)}));

        JPanel content = new JPanel();
        content.setOpaque(false);
        content.setBackground(new Color(239, 239, 239));
        // The upper quarter holds the hot keys and the lower three quarters hold the group grid.
        content.setLayout(new TableLayout(new double[]{TableLayout.FILL},
                new double[]{0.25, 0.75}));
        // The content panel spans rows 0 and 1 and is added before the background panels; Swing
        // paints earlier-added children on top, so the transparent content lies over both images.
        main.add(content, "0,0,0,1");

        ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("header"), false);
        main.add(imagePanel, "0,0");
        imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), false);
        main.add(imagePanel, "0,1");

        // Fixed scaled size of 1280 by 200; the glue added before and after the hot buttons
        // centres them horizontally.
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
        hotKeysPanel.setBackground(new Color(239, 239, 239));
        hotKeysPanel.setOpaque(false);
        hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
        content.add(hotKeysPanel, "0,0");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setBackground(new Color(239, 239, 239));
        groupKeyPanel.setOpaque(false);
        // Button cells 365 wide and 135 high sit at column and row indices 1, 3 and 5, with FILL
        // gaps between them and fixed margins at the edges.
        groupKeyPanel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(365), TableLayout.FILL, Scaler.x(365), TableLayout.FILL, Scaler.x(365), Scaler.x(50)},
                new double[]{Scaler.y(20), Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), Scaler.y(20)}));
        content.add(groupKeyPanel, "0,1");

        // Bottom buttons
        buttonMenuScreen = new ButtonMenu3x();
        buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        // Without showStateButton, the third button gets no listener and is not made visible here,
        // though initLayer still sets its text.
        if (showStateButton) {
            buttonMenuScreen.getButton3().addActionListener(new LocalSearchListener());
            buttonMenuScreen.getButton3().setVisible(true);
        }
        main.add(buttonMenuScreen.getPanel(), "0,2");

        // Create all ServiceButton
        listeners = new HashSet<MenuLayerListener>();
        // One listener instance serves all hot and group buttons and holds the same set object
        // that addListener fills later.
        CommonButtonListener commonListener = new CommonButtonListener(listeners);

        hotButtons = new LabeledClickButton[7];
        hotKeysPanel.add(Box.createHorizontalGlue());
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(commonListener);
            hotKeysPanel.add(hotButtons[i]);
        }
        hotKeysPanel.add(Box.createHorizontalGlue());

        // Create all group ServiceButton
        groupButtons = new IconifiedClickButton[9];
        for (int i = 0; i < groupButtons.length; i++) {
            groupButtons[i] = ElementFactory.createGroupButton();
            groupButtons[i].addActionListener(commonListener);
            // Every branch computes the same cell, column 1+(i%3)*2 and row 1+(i/3)*2; for
            // example, i = 7 gives column 3 and row 5.
            if (i % 3 == 0) {
                groupKeyPanel.add(groupButtons[i], "" + (1 + i % 3 * 2) + ", " + (1 + i / 3 * 2));
            } else if (i % 3 == 1) {
                groupKeyPanel.add(groupButtons[i], "" + (1 + i % 3 * 2) + ", " + (1 + i / 3 * 2));
            } else {
                groupKeyPanel.add(groupButtons[i], "" + (1 + i % 3 * 2) + ", " + (1 + i / 3 * 2));
            }
        }
    }

    @Override
    public void initLayer(LayerData data) {
        MessageBundle.setLocale(data.getLocale());
        buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
        buttonMenuScreen.getButton3().setText(MessageBundle.getString("shell.button.paysearch"));
        // This layer uses the dealer display with time, where TwoButtonLayer uses the one without
        // it.
        DetailRender.setDealerWithTime(buttonMenuScreen.getInfo(), data);
        // Both panels are hidden while buttons are filled and shown again afterwards, even when
        // nothing was filled.
        hotKeysPanel.setVisible(false);
        groupKeyPanel.setVisible(false);
        // With a null root or null root types, the buttons keep whatever state the previous call
        // left them in.
        if (data.getRoot() != null) {
            if (data.getRoot().getTypes() != null) {
                // initHotKeys receives only the buttons, the flag and the locale, while
                // initGroupKeys receives the full layer data.
                MenuHelper.initHotKeys(hotButtons, addHotToMax, data.getLocale());
                MenuHelper.initGroupKeys(groupButtons, data);
            }
        }
        hotKeysPanel.setVisible(true);
        groupKeyPanel.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class LocalOfferListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                // Each registered listener is notified, in the set's iteration order.
                mll.onOffer();
            }
        }
    }

    private class LocalAssistanceListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onAssistance();
            }
        }
    }

    private class LocalSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the payment status provider, matching the third button's "paysearch" label.
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }

    private class ServiceSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }
}
