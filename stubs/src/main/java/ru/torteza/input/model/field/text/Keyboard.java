/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

import java.util.List;

public class Keyboard {
    protected Keyboard() { }
    public Keyboard(KeyboardType a0) { }
    public Keyboard(KeyboardType a0, Character a1) { }
    public KeyboardCase getDefaultCase() { return null; }
    public Character getExtraCharacter() { return null; }
    public List<String> getLayoutNames() { return null; }
    public KeyboardType getType() { return null; }
    public boolean isAllowChangeCase() { return false; }
}
