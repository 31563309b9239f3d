/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;

public interface CommonSumScreen extends CommonScreen {
    ActionNotifier getActionNotifier();
    KeyboardListener getKeyboardListener();
    void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException;
    void onEvent(Event e);
    void setListener(ScreenListener listener);
    /** A sum screen that builds no panel of its own shows nothing. */
    default JPanel getPanel() { return null; }

    /** The sums without the upper limit; what a screen gets when it takes only these. */
    default void updateSums(Sum income, Sum operSum, Sum required, Sum minLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCbc) {  }

    /** What the host calls each time money comes in. */
    default void updateSums(Sum income, Sum operSum, Sum required, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCbc) {
        updateSums(income, operSum, required, minLimit, result, fullComm, canPay, canBack, canCbc);
    }
}
