/*
 * Builds a choice panel of up to four option buttons stacked in the left column of a scaled grid,
 * each with an optional help label beside it on the same row. The constructor sets up the
 * background panel, the grid and one shared click handler. init rebuilds the panel's children from
 * the given items and can run again for a new set. A click reads the item stored on the pressed
 * button and passes it, with the button, to the listener given at construction.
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
import ru.torteza.skin.bluesphere2.content.screen.menu.BsMenuButtonHelper;

public class VariantSelector extends BaseSelector {

    private JPanel panel;

    private ActionListener actionListener;
    private SelectorListener listener;

    public VariantSelector(SelectorListener listener) {
        this.listener = listener;

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Columns are a 50-unit margin, three 365-unit columns split by filler, then a 50-unit
        // margin; rows alternate filler with four 135-unit slots, so the slots sit in rows 1, 3, 5
        // and 7.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(365), TableLayout.FILL, Scaler.x(365), TableLayout.FILL, Scaler.x(365), Scaler.x(50)},
                new double[]{TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL}
                ));

        actionListener = new SelectListener();
    }

    public void init(ScreenDescription sd, ScreenInit init, ComboBoxItem[] items) {
        // The panel is hidden while old children are removed and new ones added, then shown again
        // once the grid is complete.
        panel.setVisible(false);
        panel.removeAll();
        JLabel help;
        // Items past the fourth are dropped because there are only four slot rows; an empty array
        // leaves the panel empty. Item i goes to row 2i+1, e.g. i=2 gives ((2%4)<<1)+1 = 5.
        for (int i = 0; i < 4 && i < items.length; i++) {
            panel.add(createButton(items[i]), "1," + (((i % 4) << 1) + 1));
            if ((help = createHelp(items[i])) != null) {
                // The constraint "3,r,5,r" stretches the help label across columns 3 to 5 of the
                // button's row.
                panel.add(help, "3," + (((i % 4) << 1) + 1) + ",5," + (((i % 4) << 1) + 1));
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
        {
            String title = cbi.getTitle();
            BsMenuButtonHelper.setTextOnButton(b, cbi.getTitle(), Scaler.x(365), FontFactory.getInstance().createFont("content.selector.button"));
            // Titles already starting with "<html>" are kept; other titles are wrapped in a
            // centered HTML paragraph before being set on the button.
            if (!title.startsWith("<html>")) {
                title = "<html><p align='center'>" + cbi.getTitle() + "</p></html>";
            }
            b.setText(title);
        }
        b.setBorderPainted(true);
        b.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        b.setEnabled(cbi.getItem().isEnable());
        b.addActionListener(actionListener);
        // The item is stored on the button so SelectListener can read it back on click.
        b.putClientProperty("item", cbi);
        return b;
    }

    private JLabel createHelp(ComboBoxItem cbi) {
        String help = cbi.getItem().getHelp();
        // Items without help text get no label, and init then adds nothing beside the button.
        if (help == null) {
            return null;
        }
        JLabel l = new JLabel();
        l.setOpaque(true);
        l.setBackground(BsConstants.backColor);
        l.setForeground(BsConstants.dialogTextColor);
        l.setFont(FontFactory.getInstance().createFont(21.0F));
        l.setText(help.startsWith("<html>") ? help : "<html>" + help);
        l.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        return l;
    }

    private class SelectListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The cast holds because only buttons from createButton register this listener.
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }
}
