/*
 * A header strip's contract: expose its Swing panel, fill it from dealer and terminal data, and
 * react to a change sum.
 */
package ru.torteza.skin.alltime24.content.panel.add.head;

import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;

public interface HeaderPanel {

    JPanel getPanel();

    void init(Dealer dealer, Point term);

    void initChange(Sum sum);
}
