/*
 * Shows a paged grid of up to ten selection buttons, two per row, with a navigation bar for
 * previous, next and exit. The constructor builds the fixed button set once. init stores the items
 * and resets to the first page, and paintLayer shows only the buttons for the current page. A
 * click passes the ComboBoxItem stored on the button to the SelectorListener. Prev and Next move
 * screenNo within range and repaint, and visibleIcons decides whether service icons are drawn.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class IconifiedButtonSelector implements Selector {

    private static final int BUTTONS_PER_SCREEN = 10;

    private final JPanel panel;

    private final ActionListener selectActionListener;
    private final SelectorListener listener;
    private final IconifiedClickButton buttons[];

    private ScreenInit si;
    private ScreenDescription sd;
    private ComboBoxItem items[];
    private int screenCount;
    private int screenNo;

    private final NaviButtonScreen naviPanel;
    private final boolean visibleIcons;

    public IconifiedButtonSelector(SelectorListener listener,
                                   SimpleActionListener prev,
                                   SimpleActionListener exit,
                                   boolean visibleIcons) {

        this.listener = listener;

        this.visibleIcons = visibleIcons;

        panel = new JPanel();
        panel.setOpaque(false);

        // The columns are an x(94) margin, two fill (-1) columns for the buttons and an x(44)
        // margin. The rows are a top gap, five fill rows for the buttons, a gap, and y(97) for the
        // navigation bar.
        panel.setLayout(new TableLayout(
                        new double[]{x(94), -1, -1, x(44)},

                        new double[]{y(36 - 4), -1, -1, -1, -1, -1,
                                y(34 - 4), y(97)}
                )
        );

        LocalNaviListener naviListener = new LocalNaviListener();

        naviPanel = new NaviButtonScreen();

        naviPanel.getSearch().setVisible(false);

        naviPanel.getPrev().addActionListener(naviListener);
        naviPanel.getNext().addActionListener(naviListener);
        // The navigation bar spans all four columns of row 7 and fills its cell.
        panel.add(naviPanel.getPanel(), "0,7,3,7,f,f");
        naviPanel.getExit().addActionListener(exit);

        selectActionListener = new SelectListener();

        buttons = new IconifiedClickButton[BUTTONS_PER_SCREEN];

        for (int i = 0; i < BUTTONS_PER_SCREEN; i++) {
            buttons[i] = BsButtonFactory.createSelectorButton();
            buttons[i].addActionListener(selectActionListener);
            // The column is (i % 2) + 1 and the row is (i / 2) + 1, so button 0 goes to "1,1",
            // button 1 to "2,1" and button 9 to "2,5".
            panel.add(buttons[i], ((i % 2) + 1) + "," + ((i / 2) + 1));
        }
    }

    public void init(ScreenDescription sd,
                     ScreenInit si,
                     ComboBoxItem items[]) {
        this.si = si;
        this.sd = sd;
        this.items = items;

        // Prev and Next appear only when the items do not fit on one page.
        naviPanel.getPrev().setVisible(items.length > BUTTONS_PER_SCREEN);
        naviPanel.getNext().setVisible(items.length > BUTTONS_PER_SCREEN);

        // This is ceiling division: 23 items give (23 + 9) / 10 = 3 pages. An empty array gives 0
        // pages, which leaves Next disabled in paintLayer.
        screenCount = (items.length + BUTTONS_PER_SCREEN - 1) / BUTTONS_PER_SCREEN;
        screenNo = 0;

        ScreenHelper.initButton(naviPanel.getExit(), sd, "Exit", Messages.getString("menu.exit"));
        naviPanel.getPrev().setText(Messages.getString("menu.prev"));
        naviPanel.getNext().setText(Messages.getString("menu.next"));

        paintLayer();
    }

    private void paintLayer() {

        // The panel is hidden while the buttons are reset and refilled, and shown again at the
        // end.
        panel.setVisible(false);

        for (int i = 0; i < BUTTONS_PER_SCREEN; i++) {
            buttons[i].setVisible(false);
        }

        naviPanel.getPrev().setEnabled(screenNo > 0);
        naviPanel.getNext().setEnabled(screenNo < screenCount - 1);

        // i walks the items from the first index of the current page, and j walks the buttons. For
        // page 2 of 23 items, items 20 to 22 fill buttons 0 to 2 and the rest stay hidden.
        for (int i = screenNo * BUTTONS_PER_SCREEN, j = 0; (i < items.length) && (j < BUTTONS_PER_SCREEN); i++, j++) {
            initButton(buttons[j], items[i]);
            buttons[j].setVisible(true);
        }

        panel.setVisible(true);
    }

    public JPanel getPanel() {
        return panel;
    }

    private void initButton(IconifiedClickButton b, ComboBoxItem cbi) {
        // The icon is used only when icons are enabled, the item names an image and the store
        // returns an icon for it. Otherwise any earlier icon is cleared.
        if (visibleIcons &&
                cbi.getItem().getImage() != null &&
                BsImageStore.getInstance().
                        getIcon("icon/service/" + cbi.getItem().getImage()) != null)
            b.getIconLabel().setIcon(
                    BsImageStore.getInstance().
                            getIcon("icon/service/" + cbi.getItem().getImage())
            );
        else
            b.getIconLabel().setIcon(null);


        b.getTitleLabel().setText("<html><p align='center'>" + cbi.getTitle());

        b.setEnabled(cbi.getItem().isEnable());

        // SelectListener reads this item back when the button is clicked.
        b.putClientProperty("item", cbi);
    }

    private class SelectListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            JButton b = (JButton) e.getSource();

            final ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");

            listener.onSelect(cbi, b);
        }
    }

    private class LocalNaviListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // The bounds checks keep screenNo between 0 and screenCount - 1.
            if (e.getSource() == naviPanel.getPrev() && screenNo > 0)
                screenNo--;

            if (e.getSource() == naviPanel.getNext() && screenNo < (screenCount - 1))
                screenNo++;

            paintLayer();
        }
    }
}
