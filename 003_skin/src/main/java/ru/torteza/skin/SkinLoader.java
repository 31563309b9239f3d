/*
 * Registers a skin factory class name with GuiOptions when this class is first initialized.
 */
package ru.torteza.skin;

import ru.torteza.gui.GuiOptions;

public class SkinLoader {
    static {
        GuiOptions.setSkinFactory("ru.torteza.skin.alltime24.factory.BsComponentFactory");
    }
}
