/*
 * Single-page grid of up to twelve card image buttons in four columns and three rows. init
 * rebuilds the panel with one button per item and leaves out any items beyond twelve. A click
 * reports the button's item to the SelectorListener. Neither navigation listener is overridden, so
 * both stay null.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;

public class CardsSelector extends BaseSelector {
    private JPanel panel;
    private ActionListener actionListener;
    private SelectorListener listener;
    private ClickButton[] buttons;

    public CardsSelector(SelectorListener listener) {
        this.listener = listener;
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Row heights use Scaler.x, and the zero-height outer rows place the three button rows at
        // indices 1, 3 and 5.
        panel.setLayout(new TableLayout(
                new double[] {
                        Scaler.x(50), Scaler.x(240), TableLayout.FILL, Scaler.x(240), TableLayout.FILL,
                        Scaler.x(240), TableLayout.FILL, Scaler.x(240), Scaler.x(50)},
                        new double[] {0.0, Scaler.x(200), TableLayout.FILL, Scaler.x(200),TableLayout.FILL,Scaler.x(200),0.0}));
        actionListener = new SelectListener();
        buttons = new ClickButton[12];
        for (int i = 0; i < 12; i++) {
            buttons[i] =  new ClickButton();
            buttons[i].addActionListener(actionListener);
        }
    }

    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        panel.setVisible(false);
        // The panel is emptied and only the buttons in use are re-added, so unused cells hold no
        // component.
        panel.removeAll();
        int i = 0;
        for (; i < 12; i++) {
           buttons[i].setVisible(false);
        }
        for (i = 0; (i < 12 && i < items.length); i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
            // Four-column cell math: i = 5 gives column (1<<1)+1 = 3 and row (1<<1)+1 = 3, so cell
            // "3,3".
            panel.add(buttons[i], (i % 4 << 1) + 1 + "," + ((i / 4 << 1) + 1));
        }
        panel.setVisible(true);
    }


    public JPanel getPanel() {
        return panel;
    }

    private void initButton(ClickButton b, ComboBoxItem cbi) {
        b.setEnabled(true);
        b.setIcon(BsImageStore.getInstance().getIcon( "/icon/card/" + cbi.getItem().getImage()));
        // The pressed image uses the same name with "_press" inserted before ".png", e.g. a.png
        // becomes a_press.png.
        b.setPressedIcon(BsImageStore.getInstance().getIcon( "/icon/card/" + cbi.getItem().getImage().replace(".png", "_press.png")));
        // The item's own flag decides the final enabled state, replacing the true set at the
        // start.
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
