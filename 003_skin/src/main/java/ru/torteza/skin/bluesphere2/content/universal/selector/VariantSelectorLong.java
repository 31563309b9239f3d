/*
 * Builds the same four-slot choice panel as the shorter selector: the same grid, background,
 * buttons and shared click handler that hands the stored item to the selector listener. The
 * difference is in help text. Only the first item's help is shown, as one transparent, top-aligned
 * label filling the right-hand area beside all four slots. Button titles are always prefixed with
 * centered HTML markup.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class VariantSelectorLong extends BaseSelector {

    private JPanel panel;

    private ActionListener actionListener;
    private SelectorListener listener;

    public VariantSelectorLong(SelectorListener listener) {
        this.listener = listener;

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Columns: margin, three 365-unit columns split by filler, margin; rows alternate filler
        // with four 135-unit slots, so the slots sit in rows 1, 3, 5 and 7.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(365), TableLayout.FILL, Scaler.x(365), TableLayout.FILL, Scaler.x(365), Scaler.x(50)},
                new double[]{TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL}
                ));

        actionListener = new SelectListener();
    }

    public void init(ScreenDescription sd, ScreenInit init, ComboBoxItem[] items) {
        panel.setVisible(false);
        panel.removeAll();
        JLabel help;
        // At most four items are placed; item i goes to row 2i+1, so i=3 lands in row 7.
        for (int i = 0; i < 4 && i < items.length; i++) {
            panel.add(createButton(items[i]), "1," + (((i % 4) << 1) + 1));
            // Help is read only for i == 0, so help on later items is ignored; the short-circuit
            // skips createHelp for them entirely.
            if (i == 0 && (help = createHelp(items[i])) != null) {
                // "3,1,5,7,f,f" spans columns 3 to 5 and rows 1 to 7 with full alignment, covering
                // the area beside every button.
                panel.add(help, "3,1,5,7,f,f");
            }
        }
        panel.setVisible(true);
    }

    public JPanel getPanel() {
        return panel;
    }

    private JButton createButton(ComboBoxItem cbi) {
        ClickButton b = new ClickButton();
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/text.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/text_press.png"));
        b.setFont(FontFactory.getInstance().createFont("content.selector.button"));
        // The prefix is added even to titles that already contain HTML.
        b.setText("<html><p align='center'>" + cbi.getTitle());
        b.setBorderPainted(true);
        b.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        b.setEnabled(cbi.getItem().isEnable());
        b.addActionListener(actionListener);
        // The item is kept on the button for SelectListener to read back on click.
        b.putClientProperty("item", cbi);
        return b;
    }

    private JLabel createHelp(ComboBoxItem cbi) {
        String help = cbi.getItem().getHelp();
        if (help == null) {
            return null;
        }
        JLabel l = new JLabel();
        // The label is transparent and top-aligned, so text starts at the top of the tall span
        // over the panel background.
        l.setOpaque(false);
        l.setVerticalAlignment(JLabel.TOP);
        l.setForeground(BsConstants.dialogTextColor);
        l.setFont(FontFactory.getInstance().createFont(21.0F));
        l.setText(help.startsWith("<html>") ? help : "<html>" + help);
        l.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        return l;
    }

    private class SelectListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }
}
