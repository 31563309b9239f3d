/*
 * Builds a search field header: a background image block with a title line above a white input
 * image that shows the entered text. Only the two labels are exposed, for callers to fill.
 */
package ru.torteza.skin.kengu24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class CpSearchInputPanel {
    private JPanel panel = new JPanel();

    private JLabel viewTitle;
    private JLabel view;

    public CpSearchInputPanel() {
        panel.setOpaque(false);
        // A single 78-tall row; the block sits centred in the middle FILL column.
        panel.setLayout(new TableLayout(new double[]{
                0.0, TableLayout.FILL,
                0.0
        }, new double[]{ Scaler.y(78)}));
        JPanel bluePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/search_block.png"), false);
        // The content column is 1218 wide and centred. The rows are the title (FILL), the 35-tall
        // input and a 10-unit gap at the bottom.
        bluePanel.setLayout(new TableLayout(new double[]{
                TableLayout.FILL,
                Scaler.x(1218),
                TableLayout.FILL
        }, new double[]{
                TableLayout.FILL,
                Scaler.y(35),
                Scaler.y(10)
        }));
        panel.add(bluePanel, "1,0,c,c");
        viewTitle = BsButtonFactory.createMobileViewTitle();
        bluePanel.add(viewTitle, "1,0,f,f");
        JPanel whitePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/search_input.png"), false);
        // Pads the text 17 units on the left and 15 on the right of the input image.
        whitePanel.setLayout(new TableLayout(new double[]{
                Scaler.x(17), TableLayout.FILL, Scaler.x(15)
        }, new double[]{
                TableLayout.FILL
        }));
        bluePanel.add(whitePanel, "1,1");
        view = BsButtonFactory.createSearchViewLabel();
        view.setForeground(BsConstants.textColorDarkBlue2);
        whitePanel.add(view, "1,0");
    }

    public JLabel getView() {
        return view;
    }

    public JLabel getViewTitle() {
        return viewTitle;
    }

    public JPanel getPanel() {
        return panel;
    }
}
