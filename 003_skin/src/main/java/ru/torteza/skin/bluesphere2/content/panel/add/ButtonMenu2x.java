/*
 * A button bar with two help buttons at the left, a third help button placed in the first one's
 * cell, and an adaptive info label stretching across the right part. All of these are reachable
 * through getters.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class ButtonMenu2x implements Screen {

    private JPanel panel;
    private ClickButton extraButton;
    private ClickButton button1;
    private ClickButton button2;
    private JLabel info;

    public ButtonMenu2x() {
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
        // Column 6 has width Scaler.x(0) and column 7 has width 167. Because the info label spans
        // columns 5 to 7, it gets the FILL width plus those columns.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(167), Scaler.x(28), Scaler.x(167),
                Scaler.x(60), TableLayout.FILL, Scaler.x(0), Scaler.x(167), Scaler.x(50)}, new double[]{0.5, 0.5}));
        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "1,0,1,1");

        extraButton = BsButtonFactory.createHelpButton();
        // Records the button's starting normal and pressed icons under the client properties
        // "icon1" and "icon2", which can be read back with getClientProperty.
        extraButton.putClientProperty("icon1", extraButton.getIcon());
        extraButton.putClientProperty("icon2", extraButton.getPressedIcon());
        // Uses the same cell as button1: column 1 across both rows.
        panel.add(extraButton, "1,0,1,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "3,0,3,1");

        info = BsButtonFactory.createMainMenuInfoAdaptiveLabel();
        panel.add(info, "5,0,7,1");
    }

    public ClickButton getButton1() {
        return button1;
    }

    public ClickButton getButton2() {
        return button2;
    }

    public ClickButton getExtraButton() {
        return extraButton;
    }

    public JLabel getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
