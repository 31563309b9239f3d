/*
 * Switches the image store to the named skin folder, then loads that folder.
 */
package ru.torteza.skin.bluesphere2.factory;

import ru.torteza.skin.bluesphere2.BsImageStore;

public class BsComponentFactoryMts extends BsComponentFactory {

    @Override
    public void loadPreferences() {
        BsImageStore.createInstance("mts");
        loadByFolder("mts");
    }
}
