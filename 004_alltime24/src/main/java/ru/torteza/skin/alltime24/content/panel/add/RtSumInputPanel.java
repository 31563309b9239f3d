/*
 * Builds a transparent Swing panel on a TableLayout grid. It has a title above an icon image
 * holding two stacked labels, a title and value label in the wide middle column, and a help image
 * carrying a text label on the right. The constructor creates and places every child once. Callers
 * then fetch the labels through the getters and set their text or icons.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtSumInputPanel {
    /**
     * Six columns and five rows: column 1 holds the icon block and column 3 the view, while the
     * trailing FILL column and the top FILL row take the spare space, pushing the content down and
     * left.
     */
    private JPanel panel = new JPanel(
            new TableLayout(new double[]{
                    x(0),
                    x(189 + 28),
                    x(25),
                    x(711 - 28),
                    x(200 + 27),
                    TableLayout.FILL},
                    new double[]{
                            TableLayout.FILL,
                            y(45),
                            y(80),
                            y(102 - 2),
                            y(25)

                    }));

    private JLabel iconLabel;
    private JLabel commLabel;
    private JLabel iconTitle;
    private JLabel viewTitle;
    private JLabel view;
    private JLabel helpLabel;

    public RtSumInputPanel() {
        panel.setOpaque(false);

        iconTitle = BsButtonFactory.createIconTitle();
        // Spans column 1 over rows 0 to 1, centred and bottom-aligned so the title sits directly
        // above the icon image.
        panel.add(iconTitle, "1,0,1,1,c,b");

        ImagePanel iconPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/icon_panel.png"), true);
        iconPanel.setOpaque(false);

        iconPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL}));
        panel.add(iconPanel, "1,2,1,3");

        commLabel = new JLabel();
        // commLabel and iconLabel share one cell; commLabel is added first, gets the lower child
        // index, and is painted on top.
        iconPanel.add(commLabel, "0,0,c,c");
        iconLabel = BsButtonFactory.createHeaderSmallLabel();
        iconPanel.add(iconLabel, "0,0,c,c");

        viewTitle = BsButtonFactory.createMobileViewTitleLabel();
        panel.add(viewTitle, "3,1,f,f");

        view = BsButtonFactory.createSumViewLabel();
        panel.add(view, "3,2");

        ImagePanel helpPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/help_sum.png"), true);
        helpPanel.setLayout(new TableLayout(
                new double[]{x(45 - 25), TableLayout.FILL, x(237)},
                new double[]{y(172), TableLayout.FILL, y(6)}));
        helpPanel.setOpaque(false);

        helpLabel = BsButtonFactory.createHelpLabel3();
        helpPanel.add(helpLabel, "1,1,f,f");

        // Covers columns 3 to 4 and rows 0 to 3, aligned right and bottom, so it overlaps
        // viewTitle and view; being added last, it is painted beneath them.
        panel.add(helpPanel, "3,0,4,3,r,b");
    }

    public JLabel getHelpLabel() {
        return helpLabel;
    }

    public JLabel getIconLabel() {
        return iconLabel;
    }

    public JLabel getCommLabel() {
        return commLabel;
    }

    public JLabel getIconTitle() {
        return iconTitle;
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
