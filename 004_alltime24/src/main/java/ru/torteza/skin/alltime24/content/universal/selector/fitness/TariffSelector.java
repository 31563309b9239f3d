/*
 * Builds a tariff-picking screen with the same frame as the month picker: a title, a navigation
 * bar showing only the back button, and a content area between them. Here the buttons, at most
 * six, sit in one centered row. init rebuilds that row's layout on each call to fit the item
 * count. Each button stores its ComboBoxItem, which SelectListener hands to the SelectorListener
 * on click.
 */
package ru.torteza.skin.alltime24.content.universal.selector.fitness;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.content.panel.add.FitnessNaviPanel;
import ru.torteza.skin.alltime24.content.universal.selector.Selector;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class TariffSelector implements Selector {


    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private SelectorListener listener;
    private ScreenInit si;
    private ComboBoxItem[] items;
    private JLabel title;
    private FitnessNaviPanel naviPanel;

    public TariffSelector(SelectorListener listener, SimpleActionListener prev, SimpleActionListener exit, SimpleActionListener edit) {
        this.listener = listener;
        panel = new JPanel(new TableLayout(new double[]{-1},
                new double[]{Scaler.y(130), -1, Scaler.y(100)}));
        panel.setOpaque(false);
        title = BsButtonFactory.createFitnessTitle();
        panel.add(title, "0,0,c,b");

        naviPanel = new FitnessNaviPanel();
        panel.add(naviPanel.getPanel(), "0,2,f,f");
        naviPanel.getNext().setVisible(false);
        naviPanel.getPrev().addActionListener(prev);

        // The content layout is left as the default here and replaced in init, once the number of
        // columns is known.
        content = new JPanel();
        content.setOpaque(false);
        panel.add(content, "0,1,0,2,f,f");

        actionListener = new SelectListener();

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        title.setText(sd.getTitle());
        ScreenHelper.initButton(naviPanel.getPrev(), sd, "Prev", "");

        content.setVisible(false);

        // one column per button (at most 6), with filler columns on both sides
        int count = items.length > 6 ? 6 : items.length;
        // For 4 items this gives {-1,-2,-2,-2,-2,-1}, and the two fill columns share the spare
        // width equally, which centers the preferred-width buttons. With no items it is just
        // {-1,-1}, and no button is added.
        double[] l = new double[count + 2];
        l[0] = -1;
        for (int i = 0; i < count; i++) {
            l[i + 1] = -2;
        }
        l[count + 1] = -1;

        // The rows follow the same fill, preferred, fill pattern, which centers the button row
        // vertically.
        TableLayout tl = new TableLayout(l, new double[]{-1, -2, -1});

        content.removeAll();
        content.setLayout(tl);

        // This loop uses the same bound as count, so button i always lands in column i+1, one of
        // the preferred-width columns.
        for (int i = 0; i < 6 && i < items.length; i++) {
            ClickButton b = ElementFactory.createFitnessSelectorButton(items[i].getValue());
            b.addActionListener(actionListener);
            b.setEnabled(items[i].getItem().isEnable());
            b.putClientProperty("item", items[i]);
            content.add(b, (i + 1) + ",1,c,c");
        }
        content.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return panel;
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
