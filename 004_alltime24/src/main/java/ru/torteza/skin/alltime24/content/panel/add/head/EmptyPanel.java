/*
 * A blank, transparent header that fills its single table cell and ignores dealer, terminal and
 * change data, so a screen can hold a HeaderPanel that shows nothing.
 */
package ru.torteza.skin.alltime24.content.panel.add.head;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;

public class EmptyPanel implements HeaderPanel {

    private final JPanel panel;


    public EmptyPanel(){

        panel  = new JPanel();

        panel.setLayout(new TableLayout(new double[]{TableLayout.FILL},new double[]{TableLayout.FILL}));

        panel.setOpaque(false);
    }

    @Override
    public JPanel getPanel() {

        return panel;
    }

    @Override
    public void init(Dealer dealer, Point term) {

    }

    @Override
    public void initChange(Sum sum) {

    }
}
