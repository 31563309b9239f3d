/*
 * Menu face that pages a sorted list of service types and menu items across screens of a 3x3
 * button grid. When the list does not fit on one screen, left and right navigation buttons are
 * added. initGroup builds and filters the list, keeps the layer data and paints screen 0;
 * paintLayer then maps a slice of the list onto the nine slots. Clicks are handled on the event
 * queue: group and item buttons notify the registered menu listeners, and navigation buttons call
 * paintLayer again with the target screen. initGroup must run before any paint, because paintLayer
 * reads the list and data fields it sets.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JButton;

import org.apache.log4j.Logger;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.NaviRule;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class ScrollFaceLayer extends FaceLayer {
    /**
     * Nine grid slots at odd table cells, so slot i sits at column 1+(i%3)*2 and row 1+(i/3)*2;
     * slots 6 and 8 share their cells with the navigation buttons.
     */
    private IconifiedClickButton[] groupButtons;
    private int screenNo;
    /**
     * Entries in display order, mixing ServiceType and MenuItem objects; each initGroup builds it
     * anew.
     */
    private LinkedList<Object> list;
    private LabeledClickButton naviLeft;
    private LabeledClickButton naviRight;
    /**
     * Layer data from the last initGroup, which paintLayer uses for the locale and the menu item
     * states.
     */
    private LayerData data;

    public ScrollFaceLayer(boolean showStateButton, boolean addHotToMax) {
        super(addHotToMax);
        // Create listener
        LocalGroupButtonListener buttonListener = new LocalGroupButtonListener();
        // Create all group ClickButton
        groupButtons = new IconifiedClickButton[9];
        // naviLeft sits in cell (1,5), the same cell as slot 6, and naviRight in (5,5) like slot
        // 8, so paintLayer hides the slot button whenever it shows a navigation button there.
        naviLeft = ElementFactory.createLabGroupButton();
        naviLeft.addActionListener(buttonListener);
        groupKeyPanel.add(naviLeft, "1,5");
        naviRight = ElementFactory.createLabGroupButton();
        groupKeyPanel.add(naviRight, "5,5");
        naviRight.addActionListener(buttonListener);
        for (int i = 0; i < groupButtons.length; i++) {
            groupButtons[i] = ElementFactory.createGroupButton();
            groupButtons[i].addActionListener(buttonListener);
            // Example: i = 4 gives column 1 + 1*2 = 3 and row 1 + 1*2 = 3, the centre cell.
            groupKeyPanel.add(groupButtons[i], ((1 + i % 3 * 2) + ", " + (1 + i / 3 * 2)));
        }
    }

    @Override
    protected void initGroup(LayerData data) {
        this.data = data;
        ServiceType[] types = data.getRoot().getTypes();
        MenuItem[] items = data.getRoot().getMenuItems();
        list = new LinkedList<Object>();
        if (types != null) {
            for (ServiceType st : types) {
                // Types with a null name are kept; a named type is dropped when its name starts
                // with "#" or it is marked hidden.
                if (st.getName() == null || (!st.getName().startsWith("#") && !st.getHidden()))
                    list.add(st);
            }
        }
        if (items != null) {
            // Items are appended after types, and the whole list is then filtered and sorted
            // together, so the comparator decides the final mixed order.
            list.addAll(Arrays.asList(items));
        }
        // Remove blocked and hidden elements
        MenuUtils.clearBlockedSchedule(list, false);
        MenuUtils.clearHidden(list, data.getMenuItemStates());
        Collections.sort(list, new ItemComparator());
        paintLayer(0); // По умолчанию 1-й экран
    }

    private void paintLayer(int screenNo) {
        content.setVisible(false);
        // Up to 9 entries fit on one screen. The first screen gives slot 8 to naviRight and the
        // last gives slot 6 to naviLeft, so 10 to 16 entries take two screens of 8, and each
        // middle screen holds 7. Example: 17 entries give 1/7 = 0, plus 1 for the remainder, plus
        // 2, which makes 3 screens.
        int scCount = 1;
        if (list.size() > 16) {
            scCount = (list.size() - 16) / 7 + ((list.size() - 16) % 7 > 0 ? 1 : 0) + 2;
        } else if (list.size() > 9) {
            scCount = 2;
        }
        // A screen number out of range, from an old rule or a shorter list, falls back to the
        // first screen.
        if (screenNo >= scCount || screenNo < 0) {
            screenNo = 0;
        }
        // Screen 0 starts at 0, screen 1 at 8, and each later screen adds 7. Example with 17
        // entries: screen 1 shows entries 8 to 14 and screen 2 starts at 8 + 7 = 15.
        int startIndex = 0;
        if (screenNo > 1) {
            startIndex = 8 + 7 * (screenNo - 1);
        } else if (screenNo == 1) {
            startIndex = 8;
        }
        naviLeft.setVisible(false);
        naviRight.setVisible(false);
        // index counts only the slots that show list entries, so a slot taken by a navigation
        // button does not use up an entry.
        int index = 0;
        for (int i = 0; i < 9; i++) {
            IconifiedClickButton cb = groupButtons[i];
            // The left arrow appears on every screen after the first, and the right arrow on every
            // screen but the last.
            if (i == 6 && screenNo > 0) {
                cb.setVisible(false);
                ButtonHelper.initButton(naviLeft, new NaviRule(screenNo - 1, false));
                naviLeft.setVisible(true);
            } else if (i == 8 && screenNo != scCount - 1) {
                cb.setVisible(false);
                ButtonHelper.initButton(naviRight, new NaviRule(screenNo + 1, true));
                naviRight.setVisible(true);
            } else {
                if (startIndex + index < list.size()) {
                    Object obj = list.get(startIndex + index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        ButtonHelper.initButton(cb, st, data.getLocale());
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        ButtonHelper.initButton(cb, mi, StateUtil.getState(mi, data.getMenuItemStates()), data.getLocale());
                    }
                    cb.setVisible(true);
                } else {
                    // Slots past the end of the list are hidden, as on a last screen that is not
                    // full.
                    cb.setVisible(false);
                }
                index++;
            }
        }
        content.setVisible(true);
    }

    private class LocalGroupButtonListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // invokeLater defers the work, so listener calls and repaints run after the current
            // click event finishes.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    JButton b = (JButton) e.getSource();
                    // The clicked button's "item" client property chooses the action; a value of
                    // none of the three checked types does nothing.
                    Object obj = b.getClientProperty("item");
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        int i = 0;
                        for (MenuLayerListener mll : listeners) {
                            Logger.getLogger(ScrollFaceLayer.class).debug("ScrollFaceLayer notify " + mll.getClass().getName() + " " + i++);
                            mll.onGroup(st);
                        }
                        return;
                    }
                    if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        for (MenuLayerListener mll : listeners) {
                            // Each listener gets its own SimpleCancelListener built on the clicked
                            // button.
                            mll.onMenuItem(mi, new SimpleCancelListener(b));
                        }
                        return;
                    }
                    if (obj instanceof NaviRule) {
                        NaviRule nr = (NaviRule) obj;
                        // Navigation repaints at the rule's screen number, and paintLayer checks
                        // that number against the screen count.
                        paintLayer(nr.getScreenNo());
                    }
                }
            });
        }
    }
}
