/*
 * Single-page grid of 28 service icon buttons, seven columns by four rows, all placed once in the
 * constructor. init only refreshes and shows as many buttons as there are items, up to 28, and
 * hides the rest. Each button carries its ComboBoxItem, so a click reports that item to the
 * SelectorListener. There is no paging.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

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
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class ImageSelector extends BaseSelector {
    private JPanel panel;
    private ActionListener actionListener;
    private SelectorListener listener;
    private LabeledClickButton[] buttons;

    public ImageSelector(SelectorListener listener) {
        this.listener = listener;
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Values below 1 are TableLayout fractions of the space left after the two fixed 50-unit
        // margins. That gives seven columns of one seventh each and four rows of one quarter each,
        // framed by zero-height rows.
        panel.setLayout(new TableLayout(
                new double[] {
                        Scaler.x(50), 0.14285714285714285, 0.14285714285714285, 0.14285714285714285,
                        0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, Scaler.x(50)},
                        new double[] {0.0, 0.25, 0.25, 0.25,0.25, 0.0}));
        actionListener = new SelectListener();
        buttons = new LabeledClickButton[28];
        for (int i = 0; i < 28; i++) {
            buttons[i] = createButton();
            // Columns 1 to 7 and rows 1 to 4 are filled row by row; e.g. i = 9 goes to cell "3,2".
            panel.add(buttons[i], (i % 7 + 1) + "," + (i / 7 + 1));
        }
    }

    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        panel.setVisible(false);
        int i = 0;
        for (; i < 28; i++) {
           buttons[i].setVisible(false);
        }
        // Items beyond the 28th are not shown.
        for (i = 0; (i < 28 && i < items.length); i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
        }
        panel.setVisible(true);
    }


    public JPanel getPanel() {
        return panel;
    }

    private LabeledClickButton createButton() {
        LabeledClickButton b = new LabeledClickButton();
        // Every button shares the same operator background; the item's own picture goes on the
        // label.
        b.setIcon(BsImageStore.getInstance().getIcon( "buttons/service/operator.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/service/operator_press.png"));
        b.setFont(FontFactory.getInstance().createFont("content.selector.button"));
        b.addActionListener(actionListener);
        return b;
    }

    private void initButton(LabeledClickButton b, ComboBoxItem cbi) {
        // Without an image the label icon is cleared, so a reused button does not keep the
        // previous item's icon.
        if (cbi.getItem().getImage() != null)  {
            b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage()));
        } else {
            b.getJLabel().setIcon(null);
        }
        b.setEnabled(cbi.getItem().isEnable());
        b.putClientProperty("item", cbi);

    }

    private class SelectListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }

}
