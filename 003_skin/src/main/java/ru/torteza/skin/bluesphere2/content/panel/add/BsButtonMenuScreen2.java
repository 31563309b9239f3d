/*
 * Builds a bottom button bar on the "button" background, with a back button at the left and an
 * info label in the stretching middle column. Getters let other code set the label and attach
 * actions.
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

public class BsButtonMenuScreen2 implements Screen {

    private final JPanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
    private final ClickButton button;
    private final JLabel info1;

    public BsButtonMenuScreen2() {
        // Columns are a margin, two columns that share the back button, a gap, a FILL column that
        // takes the leftover width, two columns left empty here, and a margin. The two rows each
        // take half the height, and both components span both rows.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(181), Scaler.x(181), Scaler.x(60), TableLayout.FILL, Scaler.x(105), Scaler.x(105), Scaler.x(50)}, new double[]{0.5, 0.5}));
        button = BsButtonFactory.createBackButton();
        panel.add(button, "1,0,2,1");

        info1 = BsButtonFactory.createMainMenuInfoLabel();
        panel.add(info1, "4,0,4,1");
    }

    public JLabel getInfo1() {
        return info1;
    }

    public ClickButton getButton() {
        return button;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
