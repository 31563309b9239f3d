/*
 * Builds a table-like block on the comission_panel.png background: a header row with two labels
 * above a scrolling text area. The constructor creates every part once. Callers then set the
 * header texts through getBoundsTitle and getValueTitle, and put the body text into the
 * AutoScrollPanel that getContentLabel returns.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.shell.gui.components.AutoScrollPanel;

public class CommissionPanel {
    private JPanel panel;

    // internal state
    private JLabel boundsTitle;
    private JLabel valueTitle;
    private AutoScrollPanel content;

    public CommissionPanel() {
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/comission_panel.png"), true);
        // The header row is Scaler.y(59) tall and the body row takes all the remaining height; the
        // outer rows and columns are sized with Scaler values of zero.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(0), TableLayout.FILL, Scaler.x(224), Scaler.x(0)},
                new double[]{Scaler.y(0), Scaler.y(59), TableLayout.FILL, Scaler.y(0)}
        ));
        panel.setOpaque(false);

        boundsTitle = BsButtonFactory.createCommissionTableHeaderLabel();
        // Spans columns 1 and 2, so it is centred on the whole header width, and valueTitle in
        // column 2 overlaps its right side.
        panel.add(boundsTitle, "1,1,2,1,c,c");
        valueTitle = BsButtonFactory.createCommissionTableHeaderLabel();
        valueTitle.setForeground(BsConstants.textColorDRed);
        panel.add(valueTitle, "2,1,c,c");

        content = new AutoScrollPanel();
        content.getLabel().setFont(FontFactory.getInstance().createFont(28f));
        panel.add(content.getPanel(), "1,2,2,2,f,t");
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getBoundsTitle() {
        return boundsTitle;
    }

    public JLabel getValueTitle() {
        return valueTitle;
    }

    public AutoScrollPanel getContentLabel() {
        return content;
    }
}
