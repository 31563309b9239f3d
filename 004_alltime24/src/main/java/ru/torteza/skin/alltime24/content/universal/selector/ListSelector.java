/*
 * Paged button selector with service icons turned off, so each button shows only its item title.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;

public class ListSelector extends IconifiedButtonSelector {

    public ListSelector(SelectorListener listener,
                        SimpleActionListener prev,
                        SimpleActionListener exit) {

        super(listener, prev, exit, false);
    }
}
