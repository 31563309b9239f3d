/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.border.Border;

/** A line of the given thickness: its outer half in the first colour, its inner half in the second. */
public class LineBorder extends javax.swing.border.LineBorder implements Border {
    private final Color inner;

    public LineBorder(Color outerColor, Color innerColor, int thickness) {
        super(outerColor, thickness);
        inner = innerColor;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int outer = (thickness + 1) / 2;
        for (int i = 0; i < thickness; i++) {
            g.setColor(i < outer ? lineColor : inner);
            g.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1);
        }
    }

    public boolean isBorderOpaque() { return false; }
}
