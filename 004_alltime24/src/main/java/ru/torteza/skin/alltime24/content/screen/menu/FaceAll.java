/*
 * Shows a main-menu face: fifteen hot service buttons in a five-by-three grid above a three-cell
 * bottom bar with search or back, info or main, and one group button. The constructor builds both
 * panels once. initLayer chooses which bar buttons show by menu depth, has MenuHelper fill the hot
 * buttons, and calls paintLayer, which sets up the group button from the root's second service
 * type. Hot and group button clicks go through one shared listener to the set filled by
 * addListener. Back, info and main raise onBack, onOffer and onExit on each listener, and search
 * opens the search provider.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

public class FaceAll implements MenuLayer {

    private JPanel hotKeysPanel;
    private JPanel main;
    private IconifiedClickButton[] hotButtons;
    private LabeledClickButton[] groupButtons;

    private Set<MenuLayerListener> listeners;
    private JPanel naviPanel;
    private LayerData layerData;
    private ClickButton prevButton;
    private ClickButton infoButton;
    private ClickButton searchButton;
    private ClickButton mainButton;

    public FaceAll() {

        main = new JPanel();

        main.setOpaque(false);
        main.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0),// 0*
                        Scaler.x(5),// 1*
                        TableLayout.FILL,// 2*
                        Scaler.x(5),// 3*
                        Scaler.x(0),// 4*
                },
                new double[]{
                        Scaler.y(15), // 0*
                        Scaler.y(210), // 1*
                        Scaler.y(425), // 2*
                        TableLayout.FILL, // 3
                        Scaler.y(130),
                        Scaler.y(70),
                }));

        // Created at a scaled 1280 by 210 size and placed over columns 1 to 3 and rows 1 to 3 of
        // the outer layout.
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(210));
        hotKeysPanel.setOpaque(false);
        // The buttons use columns 1 to 5 of this layout; the top and bottom rows are thin scaled
        // padding.
        hotKeysPanel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0), // 0*
                        0.2, // 1*
                        0.2, // 2*
                        0.2, // 3*
                        0.2, // 4*
                        0.2, // 5*
                        0.2, // 6*
                        Scaler.x(0), // 7*
                },
                new double[]{
                        Scaler.y(6), // 0*
                        1d / 3d, // 1*
                        1d / 3d, // 2*
                        1d / 3d, // 3*
                        Scaler.y(5), // 4

                }));

        main.add(hotKeysPanel, "1,1,3,3");

        listeners = new HashSet<MenuLayerListener>();

        CommonButtonListener commonButtonListener = new CommonButtonListener(listeners);

        hotButtons = new IconifiedClickButton[15];

        for (int i = 0; i < hotButtons.length; i++) {

            hotButtons[i] = ElementFactory.createServiceButton();

            hotButtons[i].addActionListener(commonButtonListener);

            // Button i goes to column i % 5 + 1 and row i / 5 + 1; button 11 lands in column 2,
            // row 3.
            hotKeysPanel.add(hotButtons[i], (i % 5 + 1) + "," + (i / 5 + 1));
        }
        // search and info on the first face, back and main on deeper ones, group button always last
        naviPanel = new JPanel();
        naviPanel.setOpaque(false);
        naviPanel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0), // 0*
                        1d / 3d, // 1
                        1d / 3d, // 2
                        1d / 3d, // 3
                        Scaler.x(0), // 4*
                },
                new double[]{
                        TableLayout.FILL, // 0*
                }));
        // The bar sits in row 4, the scaled 130-high row, across columns 1 to 3.
        main.add(naviPanel, "1,4,3,4");

        prevButton = BsButtonFactory.createBackButtonBig();
        prevButton.addActionListener(new LocalBackListener());
        naviPanel.add(prevButton, "1,0,c,c");

        searchButton = BsButtonFactory.createSearchButtonBig();
        searchButton.addActionListener(new ServiceSearchListener());
        // Shares cell 1,0 with prevButton, so the two overlap if both are shown.
        naviPanel.add(searchButton, "1,0,c,c");

        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener(new LocalOfferListener());
        naviPanel.add(infoButton, "2,0,c,c");

        mainButton = BsButtonFactory.createMainButton();
        mainButton.addActionListener(new LocalExitListener());
        // Shares cell 2,0 with infoButton in the same way.
        naviPanel.add(mainButton, "2,0,c,c");

        // Only one group button exists; paintLayer hides it and shows it again only when the root
        // has a second type.
        groupButtons = new LabeledClickButton[1];

        groupButtons[0] = ElementFactory.createGroupButton();

        // Group clicks go through the same listener as the hot buttons.
        groupButtons[0].addActionListener(commonButtonListener);

        naviPanel.add(groupButtons[0], "3,0,c,c");
    }

    @Override
    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        layerData = data;

        // The threshold is a depth greater than 1. Each branch sets all four buttons, so exactly
        // one button of each shared cell ends up visible.
        if (data.getDeep() > 1) {
            searchButton.setVisible(false);
            prevButton.setVisible(true);
            infoButton.setVisible(false);
            mainButton.setVisible(true);
        } else {
            searchButton.setVisible(true);
            prevButton.setVisible(false);
            infoButton.setVisible(true);
            mainButton.setVisible(false);
        }

        // The hot keys stay hidden while they are refilled and the bar is repainted, then shown
        // again.
        hotKeysPanel.setVisible(false);

        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            // MenuHelper gets only the buttons and their count; the root just decides whether it
            // runs.
            MenuHelper.initHotKeys(hotButtons, hotButtons.length, true, data.getLocale());
        }

        // paintLayer does no paging here; it only rebuilds the group button in the bar.
        paintLayer(0);

        hotKeysPanel.setVisible(true);
    }

    private void paintLayer(int screenNo) {

        // The bar is hidden while the group button is rebuilt.
        naviPanel.setVisible(false);

        for (LabeledClickButton labeledClickButton : groupButtons) {
            labeledClickButton.setVisible(false);
        }

        ServiceType[] types = layerData.getRoot().getTypes();
        MenuItem[] items = layerData.getRoot().getMenuItems();

        List<Object> list = new LinkedList<Object>();

        if (types != null) {
            list.addAll(Arrays.asList(types));
        }

        if (items != null) {
            list.addAll(Arrays.asList(items));
        }

        // Needs at least two types: with two or more, the button is set from the type at index 1;
        // with none or one, it stays hidden from the loop above.
        if (layerData.getRoot().getTypes() != null && layerData.getRoot().getTypes().length > 1) {
            ButtonHelper.initCustomButton(groupButtons[0], layerData.getRoot().getTypes()[1], layerData.getLocale());
            groupButtons[0].setVisible(true);
        }

        naviPanel.setVisible(true);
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

    private class ServiceSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalBackListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each registered listener gets onBack, in no set order.
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }

    private class LocalOfferListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Info button: each registered listener gets onOffer.
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalExitListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Main button: each registered listener gets onExit.
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }
}
