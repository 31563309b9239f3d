package ru.torteza.skin.bluesphere2.content.universal;

import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;

/**
 * BsInfoCommonScreen, в котором кнопка next доступна только после события типа 0
 */
public class BsInfoCardInsertCommonScreen extends BsInfoCommonScreen {

  @Override
  public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
    // The base setup runs first, so disabling Next below is the state the screen starts in.
    super._init(sd, si);

    // выключаем кнопку "Далее", ожидаем вставку карты
    nextButton.setEnabled(false);
  }

  @Override
  public void onEvent(Event event) {
    // Rechecked on every event: any type other than 0 disables Next again.
    super.onEvent(event);

    // кнопка "Далее" доступна только при событии типа 0
    nextButton.setEnabled(event.getType() == 0);
  }
}
