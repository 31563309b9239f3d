/*
 * Shows back, a centre button and next in one row. Three equal FILL columns between 50-unit
 * margins split the width, with back aligned left, the centre button centred and next aligned
 * right.
 */
package ru.torteza.skin.kengu24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class CpSumButtonPanel {
    private JPanel panel = new JPanel();

    private LabeledClickButton next;
    private LabeledClickButton prev;
    private LabeledClickButton cbc;

    public CpSumButtonPanel() {
        panel.setOpaque(false);
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(50),
                TableLayout.FILL,
                TableLayout.FILL,
                TableLayout.FILL,
                Scaler.x(50)},
                new double[]{TableLayout.PREFERRED
                }));
        prev = BsButtonFactory.createPrev();
        panel.add(prev, "1,0,l,c");
        // The centre button is made by createExit and is exposed through getCbc.
        cbc = BsButtonFactory.createExit();
        panel.add(cbc, "2,0,c,c");
        next = BsButtonFactory.createNext();
        panel.add(next, "3,0,r,c");
    }

    public ClickButton getNext() {
        return next;
    }

    public ClickButton getPrev() {
        return prev;
    }

    public ClickButton getCbc() {
        return cbc;
    }

    public JPanel getPanel() {
        return panel;
    }

}
