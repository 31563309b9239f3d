/*
 * Lays out up to fifteen service buttons per page, choosing the button image, spacing and panel
 * size from how many items the current page holds. The constructor places both navigation bars in
 * the same layout cell and creates the fifteen buttons. init sets up the navigation buttons from
 * the screen description, computes the page count and paints the first page. paintLayer refills
 * the content for screenNo and shows the plain bar for a single page or the scrolling bar with Up
 * and Down for several pages. A click passes the item stored on the button to the
 * SelectorListener.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviConfirmButtonScreen;
import ru.torteza.skin.alltime24.factory.ElementFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class MatrixSelector implements Selector {

    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private SelectorListener listener;
    private LabeledClickButton buttons[];
    private ScreenInit si;
    private ComboBoxItem items[];
    private int screenCount;
    private int screenNo;

    private RtNaviButtonScreen naviPanel;
    private final RtNaviConfirmButtonScreen scrollNaviPanel;

    private ImageIcon image;
    private ImageIcon imagePress;

    private String prefix;

    public MatrixSelector(SelectorListener listener,
                          SimpleActionListener prev,
                          SimpleActionListener exit,
                          SimpleActionListener edit) {

        this.listener = listener;

        // The columns are x(5) side margins around a fill column. The rows are the fill content
        // area, y(130) for navigation and a y(50) bottom gap.
        panel = new JPanel(new TableLayout(
                new double[]{x(5), -1, x(5)},
                new double[]{-1, y(130), y(50)}
        ));

        panel.setOpaque(false);

        content = new JPanel();
        content.setOpaque(false);
        // The content panel spans all three columns of row 0 and is centered, so a small group of
        // buttons sits in the middle.
        panel.add(content, "0,0,2,0,c,c");

        actionListener = new SelectListener();

        naviPanel = new RtNaviButtonScreen();
        panel.add(naviPanel.getPanel(), "1,1");

        scrollNaviPanel = new RtNaviConfirmButtonScreen();
        scrollNaviPanel.getExit().setVisible(false);
        // Both bars share cell "1,1", and paintLayer keeps only one of them visible at a time.
        panel.add(scrollNaviPanel.getPanel(), "1,1");
        naviPanel.getPrev().addActionListener(prev);
        scrollNaviPanel.getPrev().addActionListener(prev);

        naviPanel.getExit().addActionListener(exit);
        naviPanel.getEdit().addActionListener(edit);

        // Up and Down each get their own LocalNaviListener, which tells them apart by the event
        // source.
        scrollNaviPanel.getUp().addActionListener(new LocalNaviListener());
        scrollNaviPanel.getDown().addActionListener(new LocalNaviListener());

        buttons = new LabeledClickButton[15];

        for (int i = 0; i < 15; i++)
            buttons[i] = createButton();
    }

    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem items[]) {

        this.si = si;
        this.items = items;

        ScreenHelper.initNext(naviPanel.getNext(), sd.getButtons(), "");

        ScreenHelper.initButton(naviPanel.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(naviPanel.getExit(), sd, "Exit", "");
        ScreenHelper.initButton(naviPanel.getEdit(), sd, "Edit", "");

        ScreenHelper.initNext(scrollNaviPanel.getNext(), sd.getButtons(), "");
        ScreenHelper.initButton(scrollNaviPanel.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(scrollNaviPanel.getExit(), sd, "Exit", "");

        naviPanel.getNext().setVisible(false);
        scrollNaviPanel.getNext().setVisible(false);

        Map<String, ButtonInit> map;

        // If the description has no button map, the visibility of Edit and Exit is left as it was.
        if ((map = sd.getButtons()) != null) {

            ButtonInit bi;

            // An "Edit" entry in the description's buttons shows Edit instead of Exit on the
            // single-page bar.
            if ((bi = map.get("Edit")) != null) {
                naviPanel.getEdit().setVisible(true);
                naviPanel.getExit().setVisible(false);
            } else {
                naviPanel.getEdit().setVisible(false);
                naviPanel.getExit().setVisible(true);
            }
        }

        // This is ceiling division by 15: 23 items give 1 + 1 = 2 pages, and 30 items give exactly
        // 2.
        screenCount = (items.length / 15) + (items.length % 15 == 0 ? 0 : 1);
        screenNo = 0;

        paintLayer();
    }

    private void paintLayer() {

        content.setVisible(false);

        for (int i = 0; i < 15; i++)
            buttons[i].setVisible(false);

        scrollNaviPanel.getUp().setEnabled(false);
        scrollNaviPanel.getDown().setEnabled(false);

        if (screenNo > 0)
            scrollNaviPanel.getUp().setEnabled(true);

        if (screenNo < (screenCount - 1))
            scrollNaviPanel.getDown().setEnabled(true);

        // Counts the items on the current page: with 23 items, page 0 holds 15 and page 1 holds
        // min(8, 15) = 8.
        int elCount = Math.min(items.length - screenNo * 15, 15);
        initContentPanel(elCount);

        for (int j = 0; (j < 15) && (screenNo * 15 + j < items.length); j++) {
            initButton(buttons[j], items[screenNo * 15 + j]);
            buttons[j].setVisible(true);
        }

        // More than one page switches to the scrolling bar with Up and Down. A single page uses
        // the plain bar with Edit or Exit.
        if (screenCount > 1) {
            naviPanel.getPanel().setVisible(false);
            scrollNaviPanel.getNaviPanel().setVisible(true);
        } else {
            naviPanel.getPanel().setVisible(true);
            scrollNaviPanel.getNaviPanel().setVisible(false);
        }

        content.setVisible(true);
    }

    /**
     * Rebuilds the content panel for the given count. Fewer buttons get larger images and wider
     * gaps. The preferred size is set to a fixed number of columns, so FlowLayout wraps the
     * buttons into rows. The prefix chosen here selects size-specific service icons in initButton.
     */
    private void initContentPanel(int allServicesNumber) {
        content.removeAll();

        FlowLayout layout = null;
        Dimension d = null;

        // Counts 1 and 2 use the largest image and set no preferred size, so FlowLayout sizes the
        // panel for a single line. Count 1 has no gap and count 2 has an x(15) gap.
        if (allServicesNumber == 1) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, 0, 0);
            prefix = "380_350_";
        } else if (allServicesNumber == 2) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_1_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), 0);
            prefix = "380_350_";
        } else if (allServicesNumber == 3) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_2.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_2_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), 0);
            prefix = "360_330_";
        } else if (allServicesNumber == 4 ) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), y(15));
            if (image != null) {
                // This gives two columns and two rows. The width is 2 icon widths plus 2 gaps, so
                // a 300-pixel icon with a 15-pixel gap gives 630.
                d = new Dimension((image.getIconWidth() << 1) + (x(15) << 1),
                        (image.getIconHeight() << 1) + (y(15) << 1));
            }
            prefix = "325_300_";
        } else if ( allServicesNumber == 5 || allServicesNumber == 6 ) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_3_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(15), y(15));
            if (image != null) {
                // The panel is three columns wide and two rows high, enough for five or six
                // buttons.
                d = new Dimension((image.getIconWidth() * 3) + (x(15) * 3),
                        (image.getIconHeight() << 1) + (y(15) << 1));
            }
            prefix = "325_300_";
        } else if (allServicesNumber == 7 || allServicesNumber == 8) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_4.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_4_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(10), y(10));
            if (image != null) {
                // The panel is four columns wide and two rows high for seven or eight buttons.
                d = new Dimension((image.getIconWidth() << 2) + (x(10) << 2),
                        (image.getIconHeight() << 1) + (y(10) << 1));
            }
            prefix = "270_245_";
        } else if (allServicesNumber >= 9) {
            image = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5.png");
            imagePress = BsImageStore.getInstance().getIcon("/buttons/service/services/btn_5_press.png");
            layout = new FlowLayout(FlowLayout.CENTER, x(9), y(9));
            if (image != null) {
                // There are five columns and ceil(n / 5) rows, so 12 buttons give 3 rows. The
                // vertical gaps are counted as n / 5 + 1, which is also 3 for 12 buttons.
                d = new Dimension((image.getIconWidth() * 5) + (x(9) * 5),
                        (image.getIconHeight() * ((allServicesNumber / 5) + ((allServicesNumber % 5) != 0 ? 1 : 0))) +
                                (y(9) * ((allServicesNumber / 5) + 1)));
            }
            prefix = null;
        }

        // A count of 0 matches no branch, so the layout and preferred size become null and no
        // buttons are added.
        content.setPreferredSize(d);
        content.setLayout(layout);

        // The loop also stops at the length of the button array, so it never indexes past the
        // fifteen buttons.
        for (int i = 0; i < allServicesNumber && i < buttons.length; i++) {
            buttons[i].setIcon(image);
            buttons[i].setPressedIcon(imagePress);
            if (image != null) {
                // Each button's preferred size matches its image, so the computed panel size fits
                // the intended number of columns.
                buttons[i].setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
            }

            content.add(buttons[i]);
        }
    }

    public JPanel getPanel() {
        return panel;
    }

    private LabeledClickButton createButton() {
        LabeledClickButton b = ElementFactory.createSelectorButton();

        b.addActionListener(actionListener);

        return b;
    }

    private void initButton(LabeledClickButton b, ComboBoxItem cbi) {

        Icon icon;

        // A size-specific icon named with the prefix is tried first, then the plain service icon.
        if ((icon = BsImageStore.getInstance().getIcon("/icon/service/" + prefix + cbi.getItem().getImage())) == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + cbi.getItem().getImage());
        }

        // A button shows either the icon alone or, when there is no icon, the item title as
        // centered HTML.
        if (cbi.getItem().getImage() != null &&
                icon != null) {
            b.getJLabel().setIcon(icon);
            b.getJLabel().setText(null);

        } else {
            b.getJLabel().setIcon(null);
            b.getJLabel().setText("<html><p align='center'>" + cbi.getTitle());
        }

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

            if (e.getSource() == scrollNaviPanel.getUp()) {
                if (screenNo > 0)
                    screenNo--;
            } else {
                if (screenNo < (screenCount - 1))
                    screenNo++;
            }

            paintLayer();
        }
    }
}
