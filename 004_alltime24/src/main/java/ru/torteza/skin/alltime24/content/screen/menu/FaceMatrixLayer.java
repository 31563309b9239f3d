/*
 * Shows up to twenty service buttons whose icon, spacing, panel size and label prefix depend on
 * how many entries a hot-key visitor returns. The constructor creates the twenty buttons once, all
 * wired to one CommonButtonListener on the listener set. initLayer hides everything and collects
 * sorted entries with HotVisitorNg through MenuUtils.processMenu. It then calls initContentPanel
 * to pick the visuals and add the first buttons to a FlowLayout panel, and fills each button from
 * its group or menu item. The fields image, imagePress and prefix are written by initContentPanel
 * and prefix is read afterwards in initLayer, so that call must come first.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.menu.HotVisitorNg;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.compare.GroupComparable;
import ru.torteza.gui.utils.menu.compare.HotComparable;
import ru.torteza.gui.utils.menu.compare.MenuItemComparable;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class FaceMatrixLayer implements MenuLayer {

    private JPanel main = new JPanel();
    private JPanel content;
    private Set<MenuLayerListener> listeners;
    private IconifiedClickButton[] buttons;

    private ImageIcon image;
    private ImageIcon imagePress;
    private String prefix;

    public FaceMatrixLayer() {
        main.setOpaque(false);
        // The columns are zero, x(1), fill, zero and zero, and the rows are y(8) then fill.
        // Content sits in the fill cell.
        main.setLayout(new TableLayout(new double[]{x(0), x(1), -1, x(0), x(0), }, new double[]{y(8), -1}));
        
        content = new JPanel();
        content.setOpaque(false);
        // Content is centred rather than stretched, so its preferred size set in initContentPanel
        // decides its extent.
        main.add(content, "2,1,c,c");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        // The pool is fixed at twenty. Entries past the twentieth never get a button, and
        // initContentPanel caps its loop at this length.
        buttons = new IconifiedClickButton[20];
        for (int i = 0; i < buttons.length; i++) {
           buttons[i] = ElementFactory.createServiceButton();
           buttons[i].addActionListener(cbl);
        }
    }

    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());

        // Every button is hidden first, so buttons shown for a longer earlier list stay hidden
        // when the new list is shorter.
        main.setVisible(false);
        content.setVisible(false);
        for (IconifiedClickButton button : buttons) {
           button.setVisible(false);
        }

        HotVisitorNg hkv = new HotVisitorNg(20, false, false, true);
        MenuUtils.processMenu(hkv);
        List<HotComparable> list = hkv.getSortedItems();
        // When the list is empty, initContentPanel is skipped. The content panel keeps its
        // previous layout, but all buttons remain hidden.
        if (!list.isEmpty()) {
           initContentPanel(list.size());
           int index = 0; 
           // index and j advance together, so button j gets list entry j. An entry that is neither
           // GroupComparable nor MenuItemComparable leaves its button hidden.
           for(int j = 0; j < buttons.length; j++) {
              if(index < list.size()) { 
                  Object obj = list.get(index);
                  if (obj instanceof GroupComparable) {
                     GroupComparable st = (GroupComparable) obj;
                     // prefix was chosen by initContentPanel for this list size and is null when
                     // there are nine or more entries.
                     ButtonHelper.initSmallButtonWithPrefix(buttons[j], st.getServiceType(), prefix);
                     buttons[j].setVisible(true);
                  } else if (obj instanceof MenuItemComparable) {
                     MenuItemComparable mi = (MenuItemComparable) obj;
                     // The item's state is looked up in the layer data's state list before the
                     // button is configured.
                     MenuItemState mis = StateUtil.getState(mi.getItem().getMenuItem(), data.getMenuItemStates());
                     ButtonHelper.initSmallButtonWithPrefix(buttons[j], mi.getItem().getMenuItem(), mis, data.getLocale(), prefix);
                     buttons[j].setVisible(true);
                  }
              }
              index++;
           }
        }

        content.setVisible(true);
        main.setVisible(true);
    }

    private void paintLayer() {
    }

    /**
     * Chooses the icon pair, FlowLayout gaps, optional preferred size and label prefix from the
     * entry count. It then clears the content panel and re-adds the first count buttons, up to
     * twenty, with that icon pair.
     */
    private void initContentPanel(int allServicesNumber) {
        content.removeAll();

        FlowLayout layout = null;
        Dimension dimension = null;
        
        // Counts 1 and 2 use btn_1, 3 uses btn_2, 4 to 6 use btn_3, 7 and 8 use btn_4, and 9 or
        // more use btn_5. A count of 1 uses no horizontal gap.
        if (allServicesNumber == 1) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, 0, 0);
            this.prefix = "380_350_";
        } else if (allServicesNumber == 2) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), 0);
            this.prefix = "380_350_";
        } else if (allServicesNumber == 3) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_2.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_2_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), 0);
            this.prefix = "360_330_";
        } else if (allServicesNumber == 4) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), y(15));
            if (image != null) {
                // Four entries give two icons per row and two rows, plus a gap per icon. For a
                // 300-wide icon and a 15-unit gap, the width is 2*300+2*15=630.
                dimension = new Dimension(image.getIconWidth() * 2 + x(15) * 2, image.getIconHeight() * 2 + y(15) * 2);
            }
            this.prefix = "325_300_";
        } else if (allServicesNumber == 5 || allServicesNumber == 6) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), y(15));
            if (image != null) {
                // Five or six entries give three icons per row over two rows, so the width holds
                // three icons and three gaps.
                dimension = new Dimension(image.getIconWidth() * 3 + x(15) * 3, image.getIconHeight() * 2 + y(15) * 2);
            }
            this.prefix = "325_300_";
        } else if (allServicesNumber == 7 || allServicesNumber == 8) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_4.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_4_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(10), y(10));
            if (image != null) {
                // Seven or eight entries give four icons per row over two rows, with 10-unit gaps.
                dimension = new Dimension(image.getIconWidth() * 4 + x(10) * 4, image.getIconHeight() * 2 + y(10) * 2);
            }
            this.prefix = "270_245_";
        } else if (allServicesNumber >= 9) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(9), y(9));
            if (image != null) {
                // This uses five icons per row. The icon rows are n/5 rounded up and the gap rows
                // are n/5+1. For n=12, that is three icon heights and three gaps; for n=10, it is
                // two icon heights and three gaps.
                dimension = new Dimension(image.getIconWidth() * 5 + x(9) * 5,
                        image.getIconHeight() * (allServicesNumber / 5 + ((allServicesNumber % 5 != 0) ? 1 : 0)) + y(9) * (allServicesNumber / 5 + 1));
            }
            this.prefix = null;
        }

        // For counts 1 to 3, or when the icon is missing, dimension is null. Passing null lets the
        // panel's size come from its FlowLayout instead.
        content.setPreferredSize(dimension);
        content.setLayout(layout);
        for (int i = 0; i < allServicesNumber && i < buttons.length; i++) {
            buttons[i].setIcon(image);
            buttons[i].setPressedIcon(imagePress);
            if (image != null) {
                // Each button's preferred size matches the icon, so FlowLayout wraps rows where
                // the panel width computed above allows.
                buttons[i].setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
            }
            content.add(buttons[i]);
        }
    }

    public JPanel getPanel() {
        return main;
    }

    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public String toString() {
        return "FaceMatrixLayer";
    }

}
