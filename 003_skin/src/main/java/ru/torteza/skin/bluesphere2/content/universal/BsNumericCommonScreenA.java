/*
 * Numeric screen variant whose keyboard is a DigitalKeyboard built by BigDigitalKeyFactory;
 * everything else is inherited.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.skin.bluesphere2.factory2.BigDigitalKeyFactory;

public class BsNumericCommonScreenA extends BsNumericCommonScreen {
    @Override
    protected DigitalKeyboard createKeyboard() {
        return new DigitalKeyboard(new BigDigitalKeyFactory());
    }
}
