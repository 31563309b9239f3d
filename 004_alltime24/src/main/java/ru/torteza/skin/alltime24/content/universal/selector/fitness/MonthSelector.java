/*
 * Builds a month-picking screen with a title on top, a navigation bar at the bottom showing only
 * its back button, and a free-form grid between them. The constructor builds this frame once, and
 * init can be called again to replace the month buttons. Each button carries its ComboBoxItem,
 * which SelectListener reads back on click and passes, with the button, to the SelectorListener.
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

public class MonthSelector implements Selector {


    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private SelectorListener listener;
    private ScreenInit si;
    private ComboBoxItem[] items;
    private JLabel title;
    private FitnessNaviPanel naviPanel;

    public MonthSelector(SelectorListener listener, SimpleActionListener prev, SimpleActionListener exit, SimpleActionListener edit) {
        this.listener = listener;
        // One fill column; the rows are a scaled title height, the remaining space and a scaled
        // navigation height.
        panel = new JPanel(new TableLayout(new double[]{-1},
                new double[]{Scaler.y(130), -1, Scaler.y(100)}));
        panel.setOpaque(false);
        title = BsButtonFactory.createFitnessTitle();
        panel.add(title, "0,0,c,b");

        naviPanel = new FitnessNaviPanel();
        panel.add(naviPanel.getPanel(), "0,2,f,f");
        // Only backward navigation is offered: the next button is hidden and the prev listener
        // goes on the back button.
        naviPanel.getNext().setVisible(false);
        naviPanel.getPrev().addActionListener(prev);

        // 40 x 28 grid used to place the month buttons freely
        double[] w = new double[40];
        for (int i = 0; i < 40; i++) {
            w[i] = 0.025;
        }
        double[] h = new double[28];
        for (int i = 0; i < 28; i++) {
            h[i] = 1d / 28d;
        }
        content = new JPanel(new TableLayout(w, h));
        content.setOpaque(false);
        // The grid spans rows 1 and 2, so it overlaps the navigation row and button areas can
        // reach the bottom edge.
        panel.add(content, "0,1,0,2,f,f");

        actionListener = new SelectListener();

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        title.setText(sd.getTitle());
        ScreenHelper.initButton(naviPanel.getPrev(), sd, "Prev", "");
        // The grid is hidden while the old buttons are removed and the new ones are added, then
        // shown again at the end.
        content.setVisible(false);
        content.removeAll();
        for (int i = 0; i < 6 && i < items.length; i++) {
            ClickButton b = ElementFactory.createMonthSelectorButton(items[i].getValue());
            b.addActionListener(actionListener);
            b.setEnabled(items[i].getItem().isEnable());
            // Links the button to its item so SelectListener can find the item from the event
            // source alone.
            b.putClientProperty("item", items[i]);
            // Placement depends on the value, not the index. For example, "1" spans columns 10–33
            // and rows 7–24, which is 24/40 of the width and 18/28 of the height. Any value other
            // than "1" to "5" lands in the last area, so two such items would overlap.
            if ("1".equals(items[i].getValue())) {
                content.add(b, "10,7,33,24,c,t");
            } else if ("2".equals(items[i].getValue())) {
                content.add(b, "20,0,36,14,r,t");
            } else if ("3".equals(items[i].getValue())) {
                content.add(b, "22,15,39,26,r,t");
            } else if ("4".equals(items[i].getValue())) {
                content.add(b, "14,19,32,27,c,t");
            } else if ("5".equals(items[i].getValue())) {
                content.add(b, "2,13,20,26,l,t");
            } else {
                content.add(b, "0,2,22,16,l,t");
            }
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
