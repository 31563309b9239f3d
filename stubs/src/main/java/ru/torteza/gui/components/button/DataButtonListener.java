/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

public interface DataButtonListener<T> {
    void update(T a0);
}
