/*
 * Builds a horizontal button bar on an image-backed panel: two buttons on the left, an info label
 * that takes the leftover width, and a third button on the right. Callers get the buttons and the
 * label through the getters to attach actions and text, and they place the bar by way of getPanel.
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

public class ButtonMenu3x implements Screen {
    private JPanel panel;

    private ClickButton button1;
    private ClickButton button2;
    private ClickButton button3;

    private AdaptiveLabel info;

    public ButtonMenu3x() {
        this(false);
    }

    public ButtonMenu3x(boolean bigButton3) {

        panel = new ImagePanel(BsImageStore.getInstance()
                .getBackGround("button"), true);
        // Only columns 1, 3, 5 and 7 hold components; the others are scaled margins and gaps.
        // Column 5 is the fill column, and the two half-height rows let each "x,0,x,1" constraint
        // span the full height.
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(50), Scaler.x(167), Scaler.x(28), Scaler.x(167),
                Scaler.x(60), TableLayout.FILL, Scaler.x(0),
                bigButton3 ? Scaler.x(365) : Scaler.x(167), Scaler.x(50)}, new double[]{
                0.5, 0.5}));

        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "1,0,1,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "3,0,3,1");

        info = BsButtonFactory.createMainMenuInfoAdaptiveLabel();
        panel.add(info, "5,0,5,1");

        // When bigButton3 is set, column 7 is 365 scaled units wide instead of 167, and it gets a
        // back button in place of a help button.
        if (bigButton3) {
            button3 = BsButtonFactory.createBackButton();
        } else {
            button3 = BsButtonFactory.createHelpButton();
        }
        panel.add(button3, "7,0,7,1");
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

    public JLabel getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }


}
