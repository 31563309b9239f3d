/*
 * Holds three labels in one row as an information strip. The two side labels sit in fixed 300-wide
 * columns, aligned left and right, and a centre label fills the remaining width. Callers set the
 * text through the getters.
 */
package ru.torteza.skin.kengu24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class CpInfoPanel implements Screen {
    private JPanel panel = new JPanel();

    private JLabel info1;
    private JLabel info2;
    private JLabel info3;

    public CpInfoPanel() {
        panel.setOpaque(false);
        // The single FILL row takes whatever height the parent gives; info1 and info3 are centred
        // vertically in it, while info2 is stretched to fill its cell.
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(50),
                Scaler.x(300),
                TableLayout.FILL,
                Scaler.x(300),
                Scaler.x(50)},
                new double[]{TableLayout.FILL
                }));
        info1 = BsButtonFactory.createMainMenuInfoLabel();
        panel.add(info1, "1,0,l,c");
        info2 = BsButtonFactory.createMainMenuInfoLabel2();
        panel.add(info2, "2,0,f,f");
        info3 = BsButtonFactory.createMainMenuInfoLabel();
        panel.add(info3, "3,0,r,c");
    }

    public JLabel getInfo1() {
        return info1;
    }

    public JLabel getInfo2() {
        return info2;
    }

    public JLabel getInfo3() {
        return info3;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
