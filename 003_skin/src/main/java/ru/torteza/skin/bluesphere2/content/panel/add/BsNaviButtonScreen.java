/*
 * Builds a navigation bar with a back button at the left and two small buttons at the right,
 * showing prev and next icons and separated by a narrow gap column. Callers reach them through
 * getters, which BsNaviButtonScreen2x overrides.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class BsNaviButtonScreen implements Screen {

    private JPanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
    private LabeledClickButton button2;
    private LabeledClickButton button3;
    private ClickButton button1;

    public BsNaviButtonScreen() {
        // Columns are a margin, a wide back-button column, a gap, a FILL column, the prev column,
        // a narrow gap, the next column, and a margin. Each button spans both half-height rows.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(362), Scaler.x(60), TableLayout.FILL, Scaler.x(167), Scaler.x(28), Scaler.x(167), Scaler.x(50)}, new double[]{0.5, 0.5}));
        button1 = BsButtonFactory.createBackButton();
        panel.add(button1, "1,0,1,1");

        button2 = ElementFactory.createSmallButton();
        button2.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/prev.png"));
        // Sets the component name. The 2x and 3x bars give their prev and next buttons the same
        // two names.
        button2.setName("Digital.back");
        panel.add(button2, "4,0,4,1");

        button3 = ElementFactory.createSmallButton();
        button3.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/next.png"));
        button3.setName("Digital.next");
        panel.add(button3, "6,0,6,1");
    }

    /**
     * Prev and next are LabeledClickButtons, returned here as their ClickButton type.
     */
    public ClickButton getButtonPrev() {
        return button2;
    }

    public ClickButton getButtonNext() {
        return button3;
    }

    public ClickButton getButton() {
        return button1;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
