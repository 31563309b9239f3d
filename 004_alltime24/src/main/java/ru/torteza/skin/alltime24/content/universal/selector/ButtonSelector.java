/*
 * Paged button selector with service icons turned on; the prev and exit listeners are passed
 * straight to the base constructor.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;

public class ButtonSelector extends IconifiedButtonSelector {

    public ButtonSelector(SelectorListener listener,
                          SimpleActionListener prev,
                          SimpleActionListener exit) {
        super(listener, prev, exit, true);
    }
}
