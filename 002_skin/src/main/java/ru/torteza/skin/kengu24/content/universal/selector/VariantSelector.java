/*
 * Builds a panel of up to four option buttons, each with an optional help label on the same row,
 * and reports a press to a SelectorListener. The constructor fixes a TableLayout grid once. Each
 * init call clears the panel and fills it again from the given items. Every button stores its
 * ComboBoxItem under the client property "item". One shared SelectListener reads that item back
 * and passes it, with the button, to onSelect.
 */
package ru.torteza.skin.kengu24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;

public class VariantSelector implements Selector {

    private JPanel panel;
    private ActionListener actionListener;
    private SelectorListener listener;

    public VariantSelector(SelectorListener listener) {
        this.listener = listener;
        panel = new JPanel();
        panel.setOpaque(false);
            // Columns 1, 3 and 5 are fixed at a scaled 365 wide and columns 0 and 6 are 50-wide
            // margins, while columns 2 and 4 take the leftover width. Rows alternate: the fill
            // rows 0, 2, 4, 6 and 8 are spacers, and the 135-high rows 1, 3, 5 and 7 hold the
            // content.
            panel.setLayout(new TableLayout(new double[]{
                    Scaler.x(50),//0
                    Scaler.x(365),//1
                    TableLayout.FILL,//2

                    Scaler.x(365),//3
                    TableLayout.FILL,//4
                    
                    Scaler.x(365),//5
                    Scaler.x(50)//6

                },
                new double[]{
                    TableLayout.FILL,
                    Scaler.y(135),//1
                    TableLayout.FILL,
                    Scaler.y(135),
                    TableLayout.FILL,
                    Scaler.y(135),
                    TableLayout.FILL,
                    Scaler.y(135),
                    TableLayout.FILL


                }));
        // A single listener serves every button, because each button carries its own item as a
        // client property.
        actionListener = new SelectListener();
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        // The panel stays hidden while its children are removed and added, and a repeated init
        // call replaces the earlier buttons.
        panel.setVisible(false);
        panel.removeAll();
        // Only the first four items are placed and any more are ignored; an empty array leaves the
        // panel empty. Row index i*2+1 maps i=0 to row 1 and i=3 to row 7 (i%4 leaves i unchanged
        // because i stays below 4).
        for (int i = 0; i < 4 && i < items.length; i++) {
            panel.add(createButton(items[i]), "1," + (i % 4 * 2 + 1));
            JLabel help = createHelp(items[i]);
            if (help != null) {
                // The help label spans columns 3 through 5 of the button's row, for example
                // "3,1,5,1" for the first item.
                panel.add(help, "3," + (i % 4 * 2 + 1) + ",5," + (i % 4 * 2 + 1));
            }
        }
        panel.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    private JButton createButton(ComboBoxItem cbi) {
        ClickButton b = new ClickButton();
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/text_ad.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/text_ad_press.png"));
        b.setFont(FontFactory.getInstance().createFont("content.selector.button"));
        // The HTML wrapper lets the title wrap and stay centred inside the button.
        b.setText("<html><p align='center'>" + cbi.getTitle());
        b.setBorderPainted(true);
        b.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        // Disabled items are still shown, but their buttons cannot be pressed.
        b.setEnabled(cbi.getItem().isEnable());
        b.addActionListener(actionListener);
        // SelectListener reads this property back to find which item was chosen.
        b.putClientProperty("item", cbi);
        return b;
    }

    private JLabel createHelp(ComboBoxItem cbi) {
        String help = cbi.getItem().getHelp();
        // An item without help gets no label, and init skips a null result.
        if (help == null) {
            return null;
        }
        JLabel l = new JLabel();
        l.setOpaque(true);
        l.setBackground(BsConstants.backColor);
        l.setForeground(BsConstants.textColor);
        l.setFont(FontFactory.getInstance().createFont(21));
        // "<html>" is added only when missing, so the text wraps as HTML without a doubled prefix.
        l.setText(help.startsWith("<html>") ? help : "<html>" + help);
        l.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        return l;
    }

    private class SelectListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The source is always a button from createButton, because that is the only place this
            // listener is registered.
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }
}
