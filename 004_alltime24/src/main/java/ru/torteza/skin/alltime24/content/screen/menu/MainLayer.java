/*
 * Builds the main menu screen on a background image panel: a header, a 6-by-4 grid of 24 hot-key
 * service buttons, a top row of five group buttons and a right column of eight. initLayer stores
 * the LayerData, fills the header and hot keys, then calls paintLayer. paintLayer fills the group
 * buttons from the first two child types of the root: the first feeds the top row and the second
 * the right column. Button clicks go through one CommonButtonListener built on the listeners set
 * that addListener fills. A language pick in the header rebuilds the locale in layerData and
 * repeats the refresh done by initLayer.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.LangListener;
import ru.torteza.skin.alltime24.content.panel.add.head.MainHeaderPanel;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

/**
 * Главный слой меню
 */
public class MainLayer
        implements MenuLayer {
    private JPanel hotKeysPanel;
    /**
     * Root container returned by getPanel; its background image comes from ElementFactory.
     */
    private JPanel main = new ImagePanel(ElementFactory.getBackgroud(), true);

    private MainHeaderPanel headerPanel;

    private IconifiedClickButton[] hotButtons;
    private IconifiedClickButton[] groupButtonsTop;
    private IconifiedClickButton[] groupButtonsRight;

    /**
     * The same set object is handed to CommonButtonListener and the header, and is iterated by the
     * inner listener classes.
     */
    private Set<MenuLayerListener> listeners;

    private JPanel groupKeyPanelTop;
    private JPanel groupKeyPanelRight;

    /**
     * Data from the latest initLayer call; paintLayer and LocalLangListener read it, so initLayer
     * must run before either.
     */
    private LayerData layerData;

    public MainLayer() {
        main.setOpaque(false);
        // In TableLayout, -1 is FILL, so column 3 and row 3 take the space left after the scaled
        // fixed sizes; the hot-key grid sits in that cell.
        main.setLayout(new TableLayout(new double[]
                {Scaler.x(40), Scaler.x(13), Scaler.x(45), -1, Scaler.x(167), Scaler.x(25)},
                new double[]
                        {Scaler.y(210), Scaler.y(20), Scaler.y(95), -1, Scaler.y(40)}));

        headerPanel = new MainHeaderPanel();
        headerPanel.addListener(listeners);
        headerPanel.setLangListener(new LocalLangListener());
        // The header spans columns 1 to 4 of row 0, filled both ways.
        main.add(headerPanel.getPanel(), "1,0,4,0,f,f");


        hotKeysPanel = new JPanel();
        hotKeysPanel.setOpaque(false);
        hotKeysPanel.setLayout(new TableLayout(new double[]
                {Scaler.x(7), -1, -1, -1, -1, -1, -1, Scaler.x(20)},
                new double[]
                        {Scaler.y(13), -1, -1, -1, -1, Scaler.y(6)}));
        main.add(hotKeysPanel, "3,3,f,f");

        groupKeyPanelTop = new JPanel();
        groupKeyPanelTop.setOpaque(false);
        groupKeyPanelTop.setLayout(new TableLayout(new double[]
                {Scaler.x(0), 0.2, 0.2, 0.2, 0.2, 0.2, Scaler.x(0)},
                new double[]
                        {Scaler.y(0), -1, Scaler.y(0)}));
        // The top group row covers columns 2 to 3 of row 2, directly above the hot-key grid.
        main.add(groupKeyPanelTop, "2,2,3,2,f,f");


        groupKeyPanelRight = new JPanel();
        groupKeyPanelRight.setOpaque(false);
        groupKeyPanelRight.setLayout(new TableLayout(new double[]
                {Scaler.x(0), -1, Scaler.x(2)},
                new double[]
                        {Scaler.y(32), -1, -1, -1, -1, -1, -1, -1, -1, Scaler.y(10)}));
        // The right group column covers column 4 across rows 2 and 3, beside both the top row and
        // the hot keys.
        main.add(groupKeyPanelRight, "4,2,4,3");

        listeners = new HashSet<MenuLayerListener>();
        // One listener serves every hot-key and group button, built on the listeners set.
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        hotButtons = new IconifiedClickButton[24];
        for (int i = 0; i < 24; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            // Column is i%6+1 and row is i/6+1 among the six fill columns and four fill rows;
            // button 13 lands in column 2, row 3.
            hotKeysPanel.add(hotButtons[i], ((i % 6) + 1) + "," + ((i / 6) + 1));
        }

        groupButtonsTop = new IconifiedClickButton[5];
        for (int i = 0; i < 5; i++) {
            groupButtonsTop[i] = ElementFactory.createGroupTopButton();
            groupButtonsTop[i].addActionListener(cbl);
            String pos = ",c,c";
            // Button i goes to column i+1 of row 1, centred; the five 0.2 columns share the width
            // equally.
            groupKeyPanelTop.add(groupButtonsTop[i], (i + 1) + ",1" + pos);
        }

        groupButtonsRight = new IconifiedClickButton[8];
        for (int i = 0; i < 8; i++) {
            groupButtonsRight[i] = ElementFactory.createGroupRightButton(i);
            groupButtonsRight[i].addActionListener(cbl);
            String pos = ",c,c";
            // Button i goes to fill row i+1 of the single column, centred; eight fill rows match
            // the eight buttons.
            groupKeyPanelRight.add(groupButtonsRight[i], "1," + (1 + i) + pos);
        }
    }


    @Override
    public void initLayer(LayerData data) {
        // The locale is set on Messages before the header and buttons are filled.
        Messages.setLocale(data.getLocale());
        this.layerData = data;
        headerPanel.init(data.getDealer(), data.getPoint());

        // кнопочки
        hotKeysPanel.setVisible(false);
        if (data.getRoot() != null &&
            data.getRoot().getTypes() != null) {
            // Hot keys are filled only when the root has a types array; the count 24 matches the
            // hotButtons length.
            MenuHelper.initHotKeys(hotButtons, 24, true, data.getLocale(), "large/");
        }
        // paintLayer reads layerData, so it runs only after the field is set.
        paintLayer(0);
        hotKeysPanel.setVisible(true);
    }


    private void paintLayer(final int screenNo) {
        groupKeyPanelTop.setVisible(false);
        groupKeyPanelRight.setVisible(false);
        // Every group button is hidden first, so a button with no matching entry stays hidden
        // after the repaint.
        for (IconifiedClickButton button : groupButtonsTop) {
            button.setVisible(false);
        }
        for (IconifiedClickButton button : groupButtonsRight) {
            button.setVisible(false);
        }
        ServiceType[] types = layerData.getRoot().getTypes();
        ServiceType[] typesT = new ServiceType[0];
        ServiceType[] typesR = new ServiceType[0];
        // Only the first two child types of the root are used. With one type the right column
        // stays empty, and any further types are ignored.
        if (types.length > 0) {
            typesT = types[0].getTypes();
        }
        if (types.length >= 2) {
            typesR = types[1].getTypes();
        }

        // соберем в общем порядке и отфильтруем
        List<Object> listTop = new LinkedList<Object>();
        List<Object> listRight = new LinkedList<Object>();
        // A child type's own types array may be null, which leaves its list empty.
        if (typesT != null) {
            listTop.addAll(Arrays.asList(typesT));
        }
        if (typesR != null) {
            listRight.addAll(Arrays.asList(typesR));
        }
        // Filtering runs before sorting, so entries that clearBlockedSchedule removes never reach
        // a button.
        MenuUtils.clearBlockedSchedule(listTop, true);
        MenuUtils.clearBlockedSchedule(listRight, true);
        // сортируем
        Collections.sort(listTop, new ItemComparator());
        Collections.sort(listRight, new ItemComparator());


        if (listTop.size() > 0) {
            // Only as many entries as there are buttons are shown: with seven top entries the last
            // two get no button. An entry that is not a ServiceType leaves its button hidden.
            for (int j = 0; j < groupButtonsTop.length; j++) {
                if (j < listTop.size()) {
                    Object obj = listTop.get(j);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        // это обычная группировка
                        ButtonHelper.initGroupTopButton(groupButtonsTop[j], st, layerData.getLocale(), 1, "");
                        groupButtonsTop[j].setVisible(true);
                    }
                }
            }
        }

        if (listRight.size() > 0) {
            for (int j = 0; j < groupButtonsRight.length; j++) {
                if (j < listRight.size()) {
                    Object obj = listRight.get(j);

                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        // это обычная группировка
                        ButtonHelper.initGroupTopButton(groupButtonsRight[j], st, layerData.getLocale(), 1, "0.2");
                        groupButtonsRight[j].setVisible(true);
                    }
                }
            }
        }

        // Both group panels are shown again once every button is set.
        groupKeyPanelTop.setVisible(true);
        groupKeyPanelRight.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
            // The header is given the same set again each time a listener is added.
            headerPanel.addListener(listeners);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }


    private class LocalOfferListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Forwards an offer click to every registered listener.
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalBackListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }

    private class LocalExitListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }

    private class ServiceSearchListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the search service provider directly instead of notifying listeners.
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalLangListener
            implements LangListener {
        @Override
        public void onLang(String lang) {
            String[] split = lang.split("_");
            // Splits the code on underscores: "en_US" gives Locale("en", "US"), while "en" keeps
            // the country of the current locale.
            layerData.setLocale(new Locale(split[0], split.length > 1 ? split[1] : layerData.getLocale().getCountry()));
            for (MenuLayerListener mll : listeners) {
                // Listeners get the raw language string before the buttons are rebuilt.
                mll.onLanguage(lang);
            }

            // кнопочки
            hotKeysPanel.setVisible(false);
            if (layerData.getRoot() != null &&
                layerData.getRoot().getTypes() != null) {
                MenuHelper.initHotKeys(hotButtons, 24, true, layerData.getLocale(), "large/");
            }
            paintLayer(0);
            hotKeysPanel.setVisible(true);
        }
    }
}
