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
    default JPanel getPanel() { return null; }
    void init(ScreenDescription a0, ScreenInit a1) throws InitException;
    void onEvent(Event a0);
    void setListener(ScreenListener a0);
    default void updateSums(Sum a0, Sum a1, Sum a2, Sum a3, SumResult a4, Sum a5, boolean a6, boolean a7, boolean a8) {  }
    default void updateSums(Sum a0, Sum a1, Sum a2, Sum a3, Sum a4, SumResult a5, Sum a6, boolean a7, boolean a8, boolean a9) {  }
}
