/*
 * Face layer like the icon variant, but it fills groupKeyPanel with nine labeled group buttons
 * laid out 3 by 3 on odd cells. initGroup hands them to MenuHelper.initGroupKeys.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class LabeledFaceLayer extends FaceLayer {

    private LabeledClickButton[] groupButtons;

    public LabeledFaceLayer(boolean showStateButton,boolean addHotToMax) {
        super(addHotToMax);

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupButtons = new LabeledClickButton[9];

        for (int i = 0; i < 9; i++) {
            groupButtons[i] = ElementFactory.createLabGroupButton();
            groupButtons[i].addActionListener(cbl);
            // Button i goes to column (i%3)*2+1 and row (i/3)*2+1; i=5 goes to "5, 3".
            groupKeyPanel.add(groupButtons[i],
                    ((i % 3) << 1) + 1 + ", " + (((i / 3) << 1) + 1));

        }

    }

    @Override
    protected void initGroup(LayerData data) {
        MenuHelper.initGroupKeys(groupButtons, data);
    }
}
