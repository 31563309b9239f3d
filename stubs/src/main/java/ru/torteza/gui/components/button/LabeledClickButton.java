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
    public LabeledClickButton(double a0, double a1) { this(a0, a1, 0, 0, "c,c"); }

    public LabeledClickButton(double a0, double a1, int a2, int a3) { this(a0, a1, a2, a3, "c,c"); }

    public LabeledClickButton(double a0, double a1, double a2, double a3, String a4) {
        label = new JLabel();
        setLayout(new TableLayout(new double[] { a2, TableLayout.FILL, a3 }, new double[] { a0, TableLayout.FILL, a1 }));
        add(label, "1,1," + a4);
    }

    public JLabel getJLabel() { return label; }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (isPreferredSizeSet() || getIcon() == null) return d;
        return new Dimension(Math.max(d.width, getIcon().getIconWidth()), Math.max(d.height, getIcon().getIconHeight()));
    }

    public void setOnButton(boolean a0) { onButton = a0; }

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
