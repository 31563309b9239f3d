/*
 * Base Selector that offers no page navigation: both navigation listener getters return null
 * unless a subclass overrides them.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import java.awt.event.ActionListener;

public abstract class BaseSelector implements Selector {


    @Override
    public ActionListener getNaviPrevListener() {
        return null;
    }

    @Override
    public ActionListener getNaviNextListener() {
        return null;
    }


}
