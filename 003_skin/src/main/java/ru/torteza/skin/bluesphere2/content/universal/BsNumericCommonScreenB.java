/*
 * Numeric screen variant using an ImageDigitalKeyboard built by BigCustomDigitalKeyFactory; layout
 * and input handling are inherited.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import ru.torteza.gui2.keyboard.digital.ImageDigitalKeyboard;
import ru.torteza.skin.bluesphere2.factory2.BigCustomDigitalKeyFactory;

public class BsNumericCommonScreenB extends BsNumericCommonScreen {
    @Override
    protected ImageDigitalKeyboard createKeyboard() {
        return new ImageDigitalKeyboard(new BigCustomDigitalKeyFactory());
    }
}
