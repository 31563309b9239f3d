/*
 * Builds a search input display on an image background. A gray title label and a value label are
 * stacked in the same centered cell, and callers set their text through getViewTitle and getView.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtSearchInputPanel {

    private JPanel panel;
    private JLabel view, viewTitle;

    public RtSearchInputPanel() {
        panel = new ImagePanel(BsImageStore.getInstance().getImage("elements/search_provider.png"), true);
        // -1 is TableLayout.FILL, so column 1 takes all the width left after the x(150) column,
        // and the zero-size columns and rows add no margin. No component goes in the x(150)
        // column, so that strip of the image stays clear.
        panel.setLayout(new TableLayout(new double[]{x(0), -1, x(150), x(0)},
                new double[]{y(0), -1, y(0)}));
        panel.setOpaque(false);

        viewTitle = BsButtonFactory.createSearchViewLabel();
        viewTitle.setForeground(BsConstants.getTextColorGray());
        panel.add(viewTitle, "1,1,c,c");

        view = BsButtonFactory.createSearchViewLabel();
        // view is added after viewTitle into the same cell "1,1,c,c", so both labels are centered
        // in one spot.
        panel.add(view, "1,1,c,c");

    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getView() {
        return view;
    }

    public JLabel getViewTitle() {
        return viewTitle;
    }
}
