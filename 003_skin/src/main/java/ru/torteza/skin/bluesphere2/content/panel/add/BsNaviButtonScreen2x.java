/*
 * A navigation bar with two help buttons at the left, an info label in the middle, and prev and
 * next buttons at the right. It extends BsNaviButtonScreen but builds its own panel and components
 * in its own fields. It overrides every getter of the base class, so code holding a
 * BsNaviButtonScreen reference gets this class's panel and buttons. getButton2 and getInfo add
 * access to the second help button and the label.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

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

public class BsNaviButtonScreen2x extends BsNaviButtonScreen {

    /**
     * This is kept apart from the base class's private panel. getPanel below returns this one.
     */
    private final JPanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
    private final ClickButton button1;
    private final ClickButton button2;
    private final LabeledClickButton navi1;
    private final LabeledClickButton navi2;
    private final JLabel info;

    public BsNaviButtonScreen2x() {
        // Columns 1 and 3 hold the help buttons around a 28 gap, column 4 is a 60 gap, and column
        // 5 is the FILL info column. Columns 6 and 8 hold prev and next around another 28 gap, and
        // the two ends are margins.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(167), Scaler.x(28), Scaler.x(167),
                Scaler.x(60), TableLayout.FILL, Scaler.x(167), Scaler.x(28), Scaler.x(167), Scaler.x(50)}, new double[]{0.5, 0.5}));
        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "1,0,1,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "3,0,3,1");

        info = BsButtonFactory.createMainMenuInfoLabel();
        // Replaces whatever font the factory gave the label with createFont(22).
        info.setFont(FontFactory.getInstance().createFont(22));
        panel.add(info, "5,0,5,1");

        navi1 = ElementFactory.createSmallButton();
        navi1.setName("Digital.back");
        navi1.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/prev.png"));
        panel.add(navi1, "6,0,6,1");

        navi2 = ElementFactory.createSmallButton();
        navi2.setName("Digital.next");
        navi2.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/next.png"));
        panel.add(navi2, "8,0,8,1");
    }

    /**
     * Here getButton returns the first help button, where the base class returns its back button.
     */
    @Override
    public ClickButton getButton() {
        return button1;
    }

    public ClickButton getButton2() {
        return button2;
    }

    @Override
    public ClickButton getButtonPrev() {
        return navi1;
    }

    @Override
    public ClickButton getButtonNext() {
        return navi2;
    }

    public JLabel getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
