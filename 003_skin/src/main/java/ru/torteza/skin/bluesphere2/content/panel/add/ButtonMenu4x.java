/*
 * Builds a button bar with two buttons on each side of an info label that takes the remaining
 * width. All four buttons start as help buttons from the factory. Callers attach behavior through
 * the getters and place the bar through getPanel.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.AdaptiveLabel;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class ButtonMenu4x implements Screen {
    private JPanel panel;

    private ClickButton button1;
    private ClickButton button2;
    private ClickButton button3;
    private ClickButton button4;

    private AdaptiveLabel info;

    public ButtonMenu4x() {

        panel = new ImagePanel(BsImageStore.getInstance()
                .getBackGround("button"), true);
        // Components sit in columns 1, 3, 5, 7 and 9, and column 5 is the fill column. The pairs
        // on each side are 167 units wide with a 28-unit gap, and the 0.5/0.5 rows are spanned by
        // each component.
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(50), Scaler.x(167), Scaler.x(28), Scaler.x(167),
                Scaler.x(60), TableLayout.FILL, Scaler.x(0),
                Scaler.x(167), Scaler.x(28), Scaler.x(167), Scaler.x(50)}, new double[]{
                0.5, 0.5}));

        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "1,0,1,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "3,0,3,1");

        info = BsButtonFactory.createMainMenuInfoAdaptiveLabel();
        panel.add(info, "5,0,5,1");

        button3 = BsButtonFactory.createHelpButton();
        panel.add(button3, "7,0,7,1");

        button4 = BsButtonFactory.createHelpButton();
        panel.add(button4, "9,0,9,1");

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

    public ClickButton getButton4() {
        return button4;
    }

    /**
     * Replaces only the field that getButton4 returns; it does not change which component the
     * panel holds in column 9.
     */
    public void setButton4(ClickButton button4) {
        this.button4 = button4;
    }

    public JLabel getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }


}
