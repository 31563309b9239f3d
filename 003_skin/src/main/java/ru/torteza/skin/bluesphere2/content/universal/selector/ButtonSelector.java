/*
 * Paged grid of labelled buttons for picking one ComboBoxItem. The constructor builds a fixed set
 * of buttons in a TableLayout. init stores the items, reads the value already saved for the field
 * from the ScreenInit data, and paints the first page. The prev/next listeners change the page
 * number and repaint. paintLayer is the one place that maps the page number to a slice of items,
 * resetting every button before filling only the slots that have an item. A click hands the item
 * stored on the button back to the SelectorListener.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.ImageUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.content.screen.menu.BsMenuButtonHelper;

public class ButtonSelector extends BaseSelector {
    private JPanel panel;
    private ActionListener actionListener;
    private ActionListener naviPrevListener;
    private ActionListener naviNextListener;
    private ClickButton navi1;
    private ClickButton navi2;
    private SelectorListener listener;
    private LabeledClickButton[] buttons;
    private ComboBoxItem[] items;
    /**
     * Number of pages: items divided by buttonCount, rounded up; zero when there are no items.
     */
    private int screenCount;
    /**
     * Zero-based page being shown; the navigation listeners keep it between 0 and screenCount - 1.
     */
    private int screenNo;
    /**
     * Value saved for this selector's field, or null; the item with an equal value is painted with
     * selectedItemIcon.
     */
    private String currentValue;

    private Icon defaultIcon;

    /**
     * Pressed background, or the default one if there is none, passed through
     * ImageUtil.highlightIcon to mark the current value.
     */
    private Icon selectedItemIcon;
    
    /**
     * Page size: how many items one screen shows.
     */
    private int buttonCount;

    public ButtonSelector(SelectorListener listener, ClickButton navi1, ClickButton navi2) {
        this(listener, navi1, navi2,
                new TableLayout(
                        new double[]{
                                Scaler.x(50),
                                Scaler.x(365),
                                TableLayout.FILL,
                                Scaler.x(365),
                                TableLayout.FILL,
                                Scaler.x(365),
                                Scaler.x(50)
                        },
                        new double[]{TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL,
                                Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL
                        }),
                "text.png",
                "text_press.png", 12
        );
    }

    /**
     * bCount must be at least 1, because buttons[0] supplies the default and highlight icons. The
     * layout must have an odd-numbered cell for every button.
     */
    public ButtonSelector(SelectorListener listener, ClickButton navi1, ClickButton navi2, TableLayout layout,
                          String backImageName, String backImagePressedName, int bCount) {
        this.listener = listener;
        naviPrevListener = new NaviPrevListener();
        naviNextListener = new NaviNextListener();
        this.navi1 = navi1;
        this.navi2 = navi2;
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        panel.setLayout(layout);
        // Must exist before createButton runs, since each button registers this listener.
        actionListener = new SelectListener();
        buttonCount = bCount;
        buttons = new LabeledClickButton[buttonCount];
        for (int i = 0; i < buttonCount; i++) {
            buttons[i] = createButton(backImageName, backImagePressedName);
            // Buttons fill three columns, left to right and then down, using only odd layout
            // indices so the even ones stay as spacers. For example, i = 4 gives column (1<<1)+1 =
            // 3 and row (1<<1)+1 = 3, so cell "3,3".
            panel.add(buttons[i], (i % 3 << 1) + 1 + "," + ((i / 3 << 1) + 1));
        }
        defaultIcon = buttons[0].getIcon();
        selectedItemIcon = ImageUtil.highlightIcon((buttons[0].getPressedIcon() != null ? buttons[0].getPressedIcon() : defaultIcon));
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.items = items;
        // Navigation buttons are made visible only when the items overflow one page.
        if (items.length > buttonCount) {
            navi1.setVisible(true);
            navi2.setVisible(true);
        }
        // Ceiling division. For example, 13 items with 12 buttons gives 1 + 1 = 2 pages, and 12
        // items gives exactly 1.
        screenCount = items.length / buttonCount + (items.length % buttonCount == 0 ? 0 : 1);
        screenNo = 0;

        SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
        String id = sf.getId();

        /*
         ищем установленное значение, его надо подсветить
         */
        currentValue = null;
        // Scans every data entry for an InputElement whose key is the field id; if several match,
        // the last one visited wins.
        for (String key : si.getData().keySet()) {
            Object obj = si.getData().get(key);
            if (obj instanceof InputElement) {
                InputElement ie = (InputElement) obj;
                if (ie.getKey().equals(id)) {
                    currentValue = ie.getValue();
                }
            }
        }

        paintLayer();
    }

    private void paintLayer() {
        // The panel stays hidden while its buttons are changed and is shown again at the end.
        panel.setVisible(false);
        // With no items there are no pages, so the navigation buttons keep whatever enabled state
        // they had.
        if (screenCount > 0) {
            navi1.setEnabled(screenNo != 0);
            navi2.setEnabled(screenNo != screenCount -1);
        }

        // Every button is hidden and reset to defaultIcon first, so nothing from the previous
        // page, including a highlight, remains.
        int i = 0;
        for (; i < buttonCount; i++) {
            buttons[i].setVisible(false);
            buttons[i].setIcon(defaultIcon);
        }
        // Shows the slice that starts at screenNo * buttonCount. On page 1 of 13 items with 12
        // buttons, only items[12] fills button 0, and the loop stops at i = 1.
        for (i = 0; (i < buttonCount) && (screenNo * buttonCount + i < items.length); i++) {

            if ((currentValue != null) && (currentValue.equals(items[screenNo * buttonCount + i].getValue()))) {
                buttons[i].setIcon(selectedItemIcon);
            }

            initButton(buttons[i], items[screenNo * buttonCount + i]);

            buttons[i].setVisible(true);
        }
        panel.setVisible(true);
    }

    public JPanel getPanel() {
        return panel;
    }

    @Override
    public ActionListener getNaviPrevListener() {
        return naviPrevListener;
    }

    @Override
    public ActionListener getNaviNextListener() {
        return naviNextListener;
    }

    private LabeledClickButton createButton(String backImageName, String backImagePressedName) {
        LabeledClickButton b = new LabeledClickButton();
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/" + backImageName));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/" + backImagePressedName));
        b.setFont(FontFactory.getInstance().createFont("content.selector.button"));
        b.setBorderPainted(true);
        b.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5),Scaler.x(5),Scaler.y(5),Scaler.x(5)));
        b.addActionListener(actionListener);
        return b;
    }

    private void initButton(LabeledClickButton b, ComboBoxItem cbi) {
        // A service image is used when the item names one and the store resolves it; otherwise the
        // title is shown as text.
        if (cbi.getItem().getImage() != null && BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage())!= null)  {
            b.getJLabel().setText("");
            b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage()));
        } else {
            b.getJLabel().setIcon(null);
            String title = cbi.getTitle();
            BsMenuButtonHelper.setTextOnButton(b, cbi.getTitle(), Scaler.x(365),FontFactory.getInstance().createFont("content.selector.button"));
            // Plain titles are wrapped in a centered HTML paragraph; titles already starting with
            // <html> are used as given.
            if (!title.startsWith("<html>"))
                title =  "<html><p align='center'>" + cbi.getTitle()+"</p></html>";
            b.getJLabel().setText(title);
        }
        b.setEnabled(cbi.getItem().isEnable());
        // The item is stored on the button so SelectListener can get it back from the event
        // source.
        b.putClientProperty("item", cbi);
    }

    private class SelectListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }

    private class NaviPrevListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The page stays at zero or above, and the layer is repainted even when the page did
            // not change.
            if (screenNo > 0) {
                screenNo--;
            }
            paintLayer();
        }
    }

    private class NaviNextListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The page stays at the last one or below, and the layer is repainted even when the
            // page did not change.
            if (screenNo < screenCount - 1) {
                screenNo++;
            }
            paintLayer();
        }
    }

}
