/*
 * Shows up to twenty-eight service buttons in a seven-by-four grid over the content background,
 * each carrying an item's service icon. The constructor places all buttons in fixed cells once.
 * init only changes which buttons are visible, their icon, whether they are enabled, and their
 * stored item. On a click, the shared listener reads the button's "item" client property and
 * passes it to the SelectorListener.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class ImageSelector implements Selector {

    private JPanel panel;
    private ActionListener actionListener;
    private SelectorListener listener;
    private LabeledClickButton[] buttons;

    public ImageSelector(SelectorListener listener) {
        this.listener = listener;
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Scaled 50-pixel margins surround seven equal relative columns; four quarter-height rows
        // sit between zero-size top and bottom rows.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, Scaler.x(50)},
                new double[]{0.0, 0.25, 0.25, 0.25, 0.25, 0.0})
        );
        actionListener = new SelectListener();
        buttons = new LabeledClickButton[28];
        for (int i = 0; i < 28; i++) {
            buttons[i] = createButton();
            // Button i takes column i%7+1 and row i/7+1, so button 9 lands in column 3, row 2.
            panel.add(buttons[i], (i % 7 + 1) + "," + (i / 7 + 1));
        }
    }


    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        // No layout is rebuilt here: positions are fixed, and unused buttons are simply hidden.
        // Items beyond the twenty-eighth are not shown.
        panel.setVisible(false);
        for (int i = 0; i < 28; i++) {
            buttons[i].setVisible(false);
        }
        for (int i = 0; i < 28 && i < items.length; i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
        }
        panel.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    private LabeledClickButton createButton() {
        LabeledClickButton b = new LabeledClickButton();
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/service/operator.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/service/operator_press.png"));
        b.setFont(FontFactory.getInstance().createFont("content.selector.button"));
        b.addActionListener(actionListener);
        return b;
    }

    private void initButton(LabeledClickButton b, ComboBoxItem cbi) {
        // The icon is cleared when the item has no image, so a reused button does not keep a
        // previous service's icon.
        if (cbi.getItem().getImage() != null)
            b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage()));
        else
            b.getJLabel().setIcon(null);
        b.setEnabled(cbi.getItem().isEnable());
        // SelectListener reads this stored item back to report the selection.
        b.putClientProperty("item", cbi);
    }

    private class SelectListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }
}
