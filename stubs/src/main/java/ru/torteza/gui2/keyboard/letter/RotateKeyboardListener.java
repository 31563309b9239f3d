/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import java.util.List;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.textfield.InputFieldModel;

public class RotateKeyboardListener implements KeyboardListener {
    public RotateKeyboardListener() { }
    public RotateKeyboardListener(ClickButton a0) { }
    public void setActiveComponent(InputComponent a0) {  }
    public void setComponents(List<InputComponent> a0) {  }
    public void setModel(InputFieldModel a0) {  }
    public void onCancel() {  }
    public void onClear() {  }
    public void onClearLast() {  }
    public void onEnter() {  }
    public void onKeyPress(char a0) {  }
}
