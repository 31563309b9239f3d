/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import java.util.ArrayList;
import java.util.List;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.textfield.InputFieldModel;

/**
 * Types the keys into the active component's model. Enter moves to the next component of the
 * screen, and from the last one back to the first; with a Next button, Enter on the last
 * component presses Next instead while it is shown and enabled.
 */
public class RotateKeyboardListener implements KeyboardListener {
    private ClickButton next;
    private List<InputComponent> components = new ArrayList<InputComponent>();
    private InputComponent active;
    private InputFieldModel model;

    public RotateKeyboardListener() { }

    public RotateKeyboardListener(ClickButton next) {
        this.next = next;
    }

    public void setActiveComponent(InputComponent component) { this.active = component; }

    public void setComponents(List<InputComponent> components) {
        this.components = components == null ? new ArrayList<InputComponent>() : components;
    }

    public void setModel(InputFieldModel model) { this.model = model; }

    public void onCancel() { }

    public void onClear() {
        if (model != null) model.clear();
    }

    public void onClearLast() {
        if (model != null) model.clearLast();
    }

    public void onEnter() {
        if (components.isEmpty()) return;
        int i = components.indexOf(active);
        if (i == components.size() - 1 && next != null) {
            if (next.isEnabled() && next.isVisible()) next.doClick();
            return;
        }
        components.get((i + 1) % components.size()).getFocus();
    }

    public void onKeyPress(char c) {
        if (model != null) model.add(c);
    }
}
