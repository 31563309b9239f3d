/*
 * A navigation bar with three help buttons, an info label, and prev and next buttons, exposed by
 * getters. It neither implements Screen nor extends the other bars. The first two help buttons get
 * their own columns. The third goes with prev and next into a transparent flow panel in the
 * right-hand PREFERRED column, and the info label fills what is left in the middle.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class BsNaviButtonScreen3x {

    private final JPanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
    private final ClickButton button1;
    private final ClickButton button2;
    private final ClickButton button3;
    private final LabeledClickButton navi1;
    private final LabeledClickButton navi2;
    private final JLabel info;

    public BsNaviButtonScreen3x() {
        // Column 6 is PREFERRED, so its width follows the component placed there: the panel holding
        // button3 and prev/next.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(167), Scaler.x(28), Scaler.x(167),
                Scaler.x(60), TableLayout.FILL, TableLayout.PREFERRED, Scaler.x(50)}, new double[]{0.5, 0.5}));
        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "1,0,1,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "3,0,3,1");

        // Not added to the table directly. It becomes the first item of the flow panel built next.
        button3 = BsButtonFactory.createHelpButton();

        // Holds button3, prev and next left to right with a 20-unit gap and no vertical gap. It is
        // transparent so the background image shows through.
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, Scaler.x(20), 0));
        p.setOpaque(false);
        p.add(button3);

        // The FILL column 5 gets whatever width remains after the fixed columns and the flow
        // panel's preferred width.
        info = BsButtonFactory.createMainMenuInfoLabel();
        info.setFont(FontFactory.getInstance().createFont(22));
        panel.add(info, "5,0,5,1");

        navi1 = ElementFactory.createSmallButton();
        navi1.setName("Digital.back");
        navi1.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/prev.png"));
        p.add(navi1);

        navi2 = ElementFactory.createSmallButton();
        navi2.setName("Digital.next");
        navi2.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/next.png"));
        p.add(navi2);

        // Spans both rows of column 6. FlowLayout's preferred width is the three buttons' widths
        // plus four of the Scaler.x(20) gaps, one before each button and one after the last, and
        // that width becomes the width of column 6.
        panel.add(p, "6,0,6,1");
    }

    public ClickButton getButton1() {
        return button1;
    }

    public ClickButton getButton2() {
        return button2;
    }

    public ClickButton getButton3() {
        return button3;
    }

    public ClickButton getButtonPrev() {
        return navi1;
    }

    public ClickButton getButtonNext() {
        return navi2;
    }

    public JLabel getInfo() {
        return info;
    }

    public JPanel getPanel() {
        return panel;
    }

}
