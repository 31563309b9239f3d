/*
 * Face layer that fills the inherited groupKeyPanel with nine icon group buttons, wired to a
 * CommonButtonListener over the inherited listeners. initGroup hands them to
 * MenuHelper.initGroupKeys. After the base initialisation, initLayer sets a BsShell flag from the
 * intent type.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.shell.BsShell;

public class IconifiedFaceLayer extends FaceLayer {

    private IconifiedClickButton[] groupButtons;

    public IconifiedFaceLayer(boolean showStateButton,boolean addHotToMax) {
        super(addHotToMax);

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupButtons = new IconifiedClickButton[9];

        for (int i = 0; i < groupButtons.length; i++) {
            groupButtons[i] = ElementFactory.createGroupButton();
            groupButtons[i].addActionListener(cbl);
            // Button i goes to column (i%3)*2+1 and row (i/3)*2+1, so cells 1, 3 and 5 are used in
            // each direction; i=4 goes to "3, 3".
            groupKeyPanel.add(groupButtons[i],
                    ((i % 3) << 1) + 1 + ", " + (((i / 3) << 1) + 1));
        }

    }

    @Override
    protected void initGroup(LayerData data) {
        MenuHelper.initGroupKeys(groupButtons, data);
    }

    @Override
    public void initLayer(LayerData data) {
        super.initLayer(data);

        // The flag is true only when the intent type is present and equals 0; when it is null, the
        // flag is false.
        BsShell.setFlagUse(data.getIntentType() == null ? false : data.getIntentType() == 0);
    }
}
