/*
 * Registers two component factory class names with GuiOptions in a static initializer, which runs
 * once when the class is initialized.
 */
package ru.torteza.skin;

import ru.torteza.gui.GuiOptions;

/**
 * Загрузчик скина, содержит только фабрики
 */
public class SkinLoader {
    static {
        GuiOptions.setSkinFactory("ru.torteza.skin.ntspay.factory.BsComponentFactory");
        GuiOptions.setSkinFactory2("ru.torteza.skin.ntspay.factory.BsComponentFactory2");
    }
}
