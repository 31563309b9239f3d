/*
 * Builds a number display from a background image panel split into two strips. The top strip holds
 * a title label and an operator image frame, and the bottom strip holds the entered value.
 * imageLabel sits centred over the operator.png background, so an icon set on it appears inside
 * that frame.
 */
package ru.torteza.skin.kengu24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class CpMobileInputPanel {
    private JPanel panel = new JPanel();

    private JLabel viewTitle;
    private JLabel view;
    private JLabel imageLabel;

    public CpMobileInputPanel() {
        panel.setOpaque(false);
        // A single PREFERRED cell makes the outer panel size itself to the preferred size of the
        // image panel placed in it.
        panel.setLayout(new TableLayout(new double[]{TableLayout.PREFERRED
        }, new double[]{TableLayout.PREFERRED
        }));
        JPanel mobilePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/numeric_input.png"), false);
        // Rows are a 5 gap, a 132-tall top strip, a 3 gap, a 132-tall bottom strip, then FILL for
        // any leftover height; the strips go into rows 1 and 3.
        mobilePanel.setLayout(new TableLayout(new double[]{TableLayout.FILL
                }, new double[]{Scaler.y(5),
                Scaler.y(132),
                Scaler.y(3),
                Scaler.y(132),
                TableLayout.FILL}
                ));
        panel.add(mobilePanel, "0,0,c,c");

        // title and operator image
        JPanel top = new JPanel();
        // The title fills the middle column. The frame column is PREFERRED, so its width follows
        // the operator panel, with 10-unit margins around both.
        top.setLayout(new TableLayout(new double[]{Scaler.x(10),
                TableLayout.FILL,
                Scaler.x(10),
                TableLayout.PREFERRED,
                Scaler.x(10)},
                new double[]{TableLayout.FILL
                }));
        top.setOpaque(false);
        mobilePanel.add(top, "0,1,f,f");
        // entered value
        JPanel botom = new JPanel();
        // The value label occupies only the first, 80-tall row of the bottom strip; the FILL row
        // below it stays empty.
        botom.setLayout(new TableLayout(new double[]{Scaler.x(10),
                TableLayout.FILL,
                Scaler.x(10)},
                new double[]{Scaler.y(80),
                 TableLayout.FILL
                }));
        botom.setOpaque(false);
        mobilePanel.add(botom, "0,3,f,f");

        viewTitle = BsButtonFactory.createMobileViewTitle();
        top.add(viewTitle, "1,0,f,f");
        view = BsButtonFactory.createMobileViewLabel();
        botom.add(view, "1,0,f,f");
        JPanel servicePanel = new ImagePanel(BsImageStore.getInstance().getImage("/buttons/service/operator.png"), false);
        servicePanel.setLayout(new TableLayout(new double[]{TableLayout.FILL
                }, new double[]{TableLayout.FILL
                }
                ));
        imageLabel = new JLabel();
        servicePanel.add(imageLabel, "0,0,c,c");
        top.add(servicePanel, "3,0,r,c");
    }

    public JLabel getImageLabel() {
        return imageLabel;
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
