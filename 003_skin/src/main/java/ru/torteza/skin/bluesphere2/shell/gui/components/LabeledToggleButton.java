/*
 * A button that centers an inner label in a three-by-three TableLayout and copies text, font and
 * enabled state onto it. The pressed flag swaps the button's own icon, not the label's, between a
 * normal image and a pressed image. setImage shows its icon at once, while setImagePress only
 * stores its icon for the next press.
 */
package ru.torteza.skin.bluesphere2.shell.gui.components;

import info.clearthought.layout.TableLayout;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;

public class LabeledToggleButton extends ClickButton {
    private boolean pressed;
    private Icon image;
    private Icon imagePress;
    private JLabel mylabel = new JLabel();
    private boolean onButton;

    public LabeledToggleButton() {
        this(0, 0, 0, 0, "c,c");
    }

    public LabeledToggleButton(boolean onButton) {
        this(0, 0, 0, 0, "c,c");
        this.onButton = onButton;
    }

    public LabeledToggleButton(double top, double bottom, double left, double right) {
        this(top, bottom, left, right, "c,c");
    }

    public LabeledToggleButton(double top, double bottom, double left, double right, String pos) {
        // The middle fill cell holds the label; the four arguments are fixed margin sizes and pos
        // sets the alignment.
        setLayout(new TableLayout(new double[]{left, -1, right}, new double[]{top, -1, bottom}));
        add(mylabel, "1,1," + pos);
    }

    public boolean isOnButton() {
        return onButton;
    }

    public void setOnButton(boolean onButton) {
        this.onButton = onButton;
    }

    public JLabel getJLabel() {
        return mylabel;
    }

    /**
     * The label and setSymbol always get the text; the button's own text is set only when onButton
     * is true.
     */
    public void setText(String text) {
        if (onButton) {
            super.setText(text);
        }
        if (mylabel != null) {
            mylabel.setText(text);
        }
        setSymbol(text);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        mylabel.setEnabled(b);
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (mylabel != null) {
            mylabel.setFont(font);
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * With no image set, this passes a null icon and clears the button's icon.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (pressed) {
            setIcon(imagePress);
        } else {
            setIcon(image);
        }
    }

    public Icon getImage() {
        return image;
    }

    /**
     * Shows the image even while the button is pressed, replacing the pressed icon until the next
     * setPressed.
     */
    public void setImage(Icon image) {
        this.image = image;
        setIcon(image);
    }

    public Icon getImagePress() {
        return imagePress;
    }

    public void setImagePress(Icon imagePress) {
        this.imagePress = imagePress;
    }
}
