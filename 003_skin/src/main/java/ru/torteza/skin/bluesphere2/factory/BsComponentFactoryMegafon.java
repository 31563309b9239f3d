/*
 * Switches the image store to the named skin folder, then loads that same folder.
 */
package ru.torteza.skin.bluesphere2.factory;

import ru.torteza.skin.bluesphere2.BsImageStore;

public class BsComponentFactoryMegafon extends BsComponentFactory {

    @Override
    public void loadPreferences() {
        BsImageStore.createInstance("megafon");
        loadByFolder("megafon");
    }
}
