/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A button whose text is shown by a label inside it, laid out by a TableLayout with the given
 * margins (top, bottom, left, right: pixels, or fractions below 1) and alignment (default "c,c").
 * With onButton set, setText also puts the text on the button itself. Unless given a size, it is
 * at least as big as its picture.
 */
public class LabeledClickButton extends ClickButton {
    private JLabel label;
    private boolean onButton;

    public LabeledClickButton() { this(0, 0, 0, 0, "c,c"); }

    /** Margins above and below only. */
    public LabeledClickButton(double top, double bottom) { this(top, bottom, 0, 0, "c,c"); }

    public LabeledClickButton(double top, double bottom, int left, int right) { this(top, bottom, left, right, "c,c"); }

    public LabeledClickButton(double top, double bottom, double left, double right, String alignment) {
        label = new JLabel();
        setLayout(new TableLayout(new double[] { left, TableLayout.FILL, right }, new double[] { top, TableLayout.FILL, bottom }));
        add(label, "1,1," + alignment);
    }

    public JLabel getJLabel() { return label; }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (isPreferredSizeSet() || getIcon() == null) return d;
        return new Dimension(Math.max(d.width, getIcon().getIconWidth()), Math.max(d.height, getIcon().getIconHeight()));
    }

    public void setOnButton(boolean onButton) { this.onButton = onButton; }

    @Override
    public void setText(String text) {
        if (onButton) super.setText(text);
        if (label != null) label.setText(text);
        setSymbol(text);
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if (label != null) label.setEnabled(b);
    }
}
