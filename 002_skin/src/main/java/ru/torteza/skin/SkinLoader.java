/*
 * Names the kengu24 skin factory to GuiOptions on class initialization.
 */
package ru.torteza.skin;

import ru.torteza.gui.GuiOptions;

public class SkinLoader {

    static {
        GuiOptions.setSkinFactory("ru.torteza.skin.kengu24.factory.BsComponentFactory");
    }
}
