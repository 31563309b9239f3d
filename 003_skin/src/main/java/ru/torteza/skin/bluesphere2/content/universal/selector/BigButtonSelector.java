/*
 * ButtonSelector variant with six larger buttons. The layout keeps the three 365-wide columns but
 * has only two 294-high rows. The inherited placement therefore fills columns 1, 3 and 5 of rows 1
 * and 3, giving six items per page on big_text backgrounds.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import info.clearthought.layout.TableLayout;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.listener.SelectorListener;

public class BigButtonSelector extends ButtonSelector {

    public BigButtonSelector(SelectorListener listener, ClickButton navi1, ClickButton navi2) {
        super(listener, navi1, navi2,
                new TableLayout(
                        new double[]{
                                Scaler.x(50), Scaler.x(365), TableLayout.FILL, Scaler.x(365), TableLayout.FILL,
                                Scaler.x(365), Scaler.x(50)
                        },
                        new double[]{TableLayout.FILL, Scaler.y(294), TableLayout.FILL, Scaler.y(294), TableLayout.FILL}),
                "big_text.png",
                "big_text_press.png", 6);
    }

}
