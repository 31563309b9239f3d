/*
 * A button that switches between two foreground and background color pairs according to its own
 * pressed flag. The no-argument constructor leaves all four colors null.
 */
package ru.torteza.skin.bluesphere2.shell.gui;

import java.awt.Color;

import ru.torteza.gui.components.button.ClickButton;

public class ToggleButton extends ClickButton {
    private boolean pressed;
    private Color foregroud;
    private Color foregroudPress;
    private Color background;
    private Color backgroundPress;

    public ToggleButton() {
    }

    public ToggleButton(Color foregroud, Color foregroudPress, Color background, Color backgroundPress) {
        this.foregroud = foregroud;
        this.foregroudPress = foregroudPress;
        this.background = background;
        this.backgroundPress = backgroundPress;
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Stores the flag and applies the matching color pair right away. Construction applies no
     * pair, so the colors show only after the first call.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (pressed) {
            setForeground(foregroudPress);
            setBackground(backgroundPress);
        } else {
            setForeground(foregroud);
            setBackground(background);
        }
    }
}
