/*
 * A button that places an inner label in the middle cell of a three-by-three TableLayout, with
 * fixed margins on the outer rows and columns. Text, font and enabled state are copied onto the
 * label. The pressed flag switches the label's background between two colors, and onButton decides
 * whether the button's own text is set as well.
 */
package ru.torteza.skin.bluesphere2.shell.gui.components;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;

public class BackgroundToggleButton extends ClickButton {
    private boolean pressed;
    private Color color;
    private Color colorPress;
    /**
     * Initialized at declaration so that it exists before the constructors add it to the layout.
     */
    private JLabel mylabel = new JLabel();
    private boolean onButton;

    public BackgroundToggleButton() {
        this(0, 0, 0, 0 , "c,c");
    }

    public BackgroundToggleButton(boolean onButton) {
        this(0, 0, 0, 0 , "c,c");
        // Assigned after the delegated constructor builds the layout; every other constructor
        // leaves it false, so the text goes only to the label.
        this.onButton = onButton;
    }

    public BackgroundToggleButton(double top, double bottom, double left, double right) {
        this(top, bottom, left, right, "c,c");
    }

    public BackgroundToggleButton(double top, double bottom, double left, double right, String pos) {
        // Columns are {left, fill, right} and rows are {top, fill, bottom}, because -1 is
        // TableLayout's fill size. The label sits in cell 1,1, and pos sets its alignment there;
        // "c,c" centers it both ways.
        setLayout(new TableLayout(new double[]{left, -1, right}, new double[]{top, -1, bottom}));
        add(mylabel,"1,1," + pos);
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
     * The text always reaches the label and setSymbol, but reaches the button's own text only when
     * onButton is true.
     */
    public void setText(String text) {
        if (onButton) {
            super.setText(text);
        }
        // Guards against calls made while the superclass is still being constructed, before field
        // initializers have run.
        if (mylabel != null) {
            mylabel.setText(text);
            mylabel.setHorizontalTextPosition(JLabel.CENTER);
            mylabel.setHorizontalAlignment(JLabel.CENTER);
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
     * Changes only the label's background. A JLabel paints its background only when it is opaque,
     * which this class never sets; callers can reach the label through getJLabel.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (pressed) {
            mylabel.setBackground(colorPress);
        } else {
            mylabel.setBackground(color);
        }
    }

    public Color getColor() {
        return color;
    }

    /**
     * Only stores the color; the label changes at the next setPressed call.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColorPress() {
        return colorPress;
    }

    public void setColorPress(Color colorPress) {
        this.colorPress = colorPress;
    }

}
