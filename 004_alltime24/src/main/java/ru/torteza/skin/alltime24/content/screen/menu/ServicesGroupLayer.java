/*
 * Shows the child service types and menu items of the layer data's root as pages of up to fifteen
 * icon buttons, with previous, next and exit navigation below them. initLayer stores the data and
 * draws page zero. paintLayer rebuilds a page: it merges types and items into one sorted list,
 * computes the page count and hands the slice to initContentPanel, which picks icon, gaps and a
 * name prefix from the total count before the buttons are filled. Navigation clicks repaint a
 * neighbouring page, and exit sends onBack to the registered listeners.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

public class ServicesGroupLayer implements MenuLayer {
    /**
     * Outer panel returned by getPanel. Its TableLayout puts the button area across columns 1 to 3
     * of rows 0 and 1, and the navigation strip in the middle column of row 2.
     */
    private JPanel main = new JPanel();
    private JPanel content;
    private Set<MenuLayerListener> listeners;
    private LayerData data;
    private IconifiedClickButton[] buttons;
    /**
     * Index of the page last drawn. paintLayer resets it to 0 when asked for a page out of range,
     * and NaviListener steps from it.
     */
    private int currentScreen;
    /**
     * Root service type taken from the layer data; its types and menu items are the entries shown.
     */
    private ServiceType parent;
    private RtNaviButtonScreen naviPanel;
    private ImageIcon image;
    private ImageIcon imagePress;
    /**
     * Size prefix set by initContentPanel and passed to ButtonHelper for every button. It is null
     * when nine or more entries exist.
     */
    private String prefix;

    public ServicesGroupLayer() {
        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[]{
                Scaler.x(0),
                Scaler.x(5),
                TableLayout.FILL,
                Scaler.x(5),
                Scaler.x(0)},
                new double[]{
                        Scaler.y(20),
                        TableLayout.FILL,
                        Scaler.y(130),
                        Scaler.y(50)}));
        
        content = new JPanel();
        content.setOpaque(false);
        main.add(content, "1,0,3,1,c,c");

        naviPanel = new RtNaviButtonScreen();
        naviPanel.getPanel().setBorder((Border) null);
        main.add(naviPanel.getPanel(), "2,2");

        NaviListener nl = new NaviListener();
        LocalBackListener lbl = new LocalBackListener();
        naviPanel.getPrev().addActionListener(nl);
        naviPanel.getNext().addActionListener(nl);
        naviPanel.getExit().addActionListener(lbl);

        listeners = new HashSet<MenuLayerListener>();
        // One listener instance serves all fifteen buttons, and it is given the same set object
        // that addListener fills.
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        // Fifteen buttons make one page. The paging arithmetic in paintLayer uses buttons.length,
        // so changing this size changes paging too.
        buttons = new IconifiedClickButton[15];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = ElementFactory.createServiceButton();
            buttons[i].addActionListener(cbl);
        }
    }

    public void initLayer(LayerData data) {
        this.data = data;
        Messages.setLocale(data.getLocale());
        main.setVisible(false);
        parent = data.getRoot();
        paintLayer(0);
        main.setVisible(true);
    }

    private void paintLayer(int screenNo) {
        currentScreen = screenNo;
        // Everything is reset first, so buttons the new page does not fill stay hidden, and prev
        // and next stay disabled if the list is empty.
        content.setVisible(false);
        naviPanel.getPrev().setEnabled(false);
        naviPanel.getNext().setEnabled(false);
        for (IconifiedClickButton iconifiedClickButton : buttons) iconifiedClickButton.setVisible(false);

        ServiceType[] types = parent.getTypes();
        MenuItem[] items = parent.getMenuItems();
        List<Object> list = new LinkedList<Object>();
        
        // Service types go into the list before menu items; the sort below then fixes the final
        // order.
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
       
        if (items != null) list.addAll(Arrays.asList(items));

        MenuUtils.clearBlockedSchedule(list, true);
        
        Collections.sort(list, new ItemComparator());
        if (list.size() > 0) {
            // Ceiling division: 17 entries over 15 buttons gives 1 + 1 = 2 pages, while 15 entries
            // give exactly 1.
            int totalScreens = (list.size() / buttons.length) + ((list.size() % buttons.length == 0) ? 0 : 1);
            naviPanel.getPrev().setVisible(totalScreens > 1);
            naviPanel.getNext().setVisible(totalScreens > 1);
            // A page index out of range falls back to the first page instead of failing.
            if ((screenNo >= totalScreens) || (screenNo < 0)) screenNo = 0;
            currentScreen = screenNo;
            naviPanel.getPrev().setEnabled(screenNo != 0);
            naviPanel.getNext().setEnabled(screenNo != totalScreens - 1);
            int startIndex = (buttons.length * screenNo);
            // This must run before the buttons are filled, because it sets prefix, which
            // ButtonHelper reads. The first argument is the total entry count, not the page's
            // count, so with 17 entries page 2 still gets the layout for 13 or more. The second
            // argument is the number of entries from this page on, 2 in that case.
            initContentPanel(list.size(), list.size() - startIndex);
            int index = 0;
            // index moves in step with j, and slots past the end of the list stay hidden, e.g.
            // slots 2 to 14 on page 2 of 17 entries.
            for (int j = 0; j < buttons.length; j++) {
                if ((startIndex + index) < list.size()) {
                    Object obj = list.get(startIndex + index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        ButtonHelper.initSmallButtonWithPrefix(buttons[j], st, prefix);
                        buttons[j].setVisible(true);
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        // A menu item also needs its state from the layer data and the locale,
                        // while a service type is drawn from the type alone.
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initSmallButtonWithPrefix(buttons[j], mi, mis, data.getLocale(), prefix);
                        buttons[j].setVisible(true);
                    }
                }
                index++;
            }
        }
      
        // With an empty list, no button is shown and the content layout from the previous draw
        // stays in place.
        content.setVisible(true);

    }

    /**
     * Rebuilds the button area. The total entry count selects the icon pair, the FlowLayout gaps
     * and the prefix, then the panel is re-added to main with the new layout and preferred size.
     */
    private void initContentPanel(int allServicesNumber, int currServicesNumber) {
        main.remove(content);
        content.removeAll();
        FlowLayout layout = null;
        Dimension dimension = null;

        // Counts of 1 to 3 leave the preferred size null, so FlowLayout's own one-row size
        // applies.
        if (allServicesNumber == 1) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, 0, 0);
            prefix = "380_350_";
        } else if (allServicesNumber == 2) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(15), 0);
            prefix = "380_350_";
        } else if (allServicesNumber == 3) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_2.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_2_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(15), 0);
            prefix = "360_330_";
        } else if (allServicesNumber == 4) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(15), Scaler.y(15));
            if (image != null) {
                // The preferred size fits two icons plus gaps per row and two rows, so FlowLayout
                // wraps the four buttons into a 2 by 2 grid.
                dimension = new Dimension(2 * image.getIconWidth() + 2 * Scaler.x(15), 2 * image.getIconHeight() + 2 * Scaler.y(15));
            }
            prefix = "325_300_";
        } else if (allServicesNumber == 5 || allServicesNumber == 6) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(15), Scaler.y(15));
            if (image != null) {
                // Three columns by two rows; with five entries the second row holds two buttons.
                dimension = new Dimension(3 * image.getIconWidth() + 3 * Scaler.x(15), 2 * image.getIconHeight() + 2 * Scaler.y(15));
            }
            prefix = "325_300_";
        } else if (allServicesNumber == 7 || allServicesNumber == 8) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_4.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_4_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(10), Scaler.y(10));
            if (image != null) {
                dimension = new Dimension(4 * image.getIconWidth() + 4 * Scaler.x(10), 2 * image.getIconHeight() + 2 * Scaler.y(10));
            }
            prefix = "270_245_";
        } else if (allServicesNumber == 9 || allServicesNumber == 10) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(9), Scaler.y(9));
            if (image != null) {
                dimension = new Dimension(5 * image.getIconWidth() + 5 * Scaler.x(9), 2 * image.getIconHeight() + 2 * Scaler.y(10));
            }
            // From nine entries on no prefix is set, so ButtonHelper receives null.
            prefix = null;
        } else if (allServicesNumber == 11 || allServicesNumber == 12) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(10), Scaler.y(10));
            if (image != null) {
                dimension = new Dimension(4 * image.getIconWidth() + 4 * Scaler.x(10), 3 * image.getIconHeight() + 3 * Scaler.y(10));
            }
            prefix = null;
        } else if (allServicesNumber >= 13) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, Scaler.x(9), Scaler.y(9));
            if (image != null) {
                dimension = new Dimension(5 * image.getIconWidth() + 5 * Scaler.x(10), 3 * image.getIconHeight() + 3 * Scaler.y(10));
            }
            prefix = null;
        }

        // A count below 1 matches no branch and leaves both null; paintLayer only calls this for a
        // non-empty list.
        content.setPreferredSize(dimension);
        content.setLayout(layout);
        main.add(content, "1,0,3,1,c,c");

        // Only this page's buttons get the chosen icons and are added, capped at the array length;
        // 20 entries on page 1 pass 20 here but add 15.
        for (int i = 0; i < currServicesNumber && i < buttons.length; i++) {
            buttons[i].setIcon(image);
            buttons[i].setPressedIcon(imagePress);
            // Each button is sized to its icon, so the grid sizes computed above fit the buttons.
            if (image != null) buttons[i].setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
            content.add(buttons[i]);
        }
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Null listeners are ignored, and the set keeps each listener once.
     */
    public void addListener(MenuLayerListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /**
     * Prev steps back one page and any other source, the next button, steps forward. Out-of-range
     * pages fall back to page 0 in paintLayer.
     */
    private class NaviListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == naviPanel.getPrev()) paintLayer(currentScreen - 1);
            else paintLayer(currentScreen + 1);
        }
    }

    /**
     * Exit button handler: tells every registered listener to go back.
     */
    private class LocalBackListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }

    @Override
    public String toString() {
        return "DefaultGroupLayer";
    }

}
