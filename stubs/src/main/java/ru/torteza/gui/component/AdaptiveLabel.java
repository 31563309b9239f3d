/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.component;

import java.awt.Font;
import java.awt.Insets;
import javax.swing.JLabel;

/**
 * A label that shrinks its font (from the one it was given) until its plain text fits its width.
 */
public class AdaptiveLabel extends JLabel {
    private Font baseFont;

    protected AdaptiveLabel() { }

    public AdaptiveLabel(Font font) {
        baseFont = font;
        setFont(font);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        fit();
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        fit();
    }

    private void fit() {
        String text = getText();
        if (baseFont == null || text == null || text.startsWith("<html>")) return;
        Insets in = getInsets();
        int room = getWidth() - in.left - in.right;
        if (room <= 0) return;
        Font f = baseFont;
        while (f.getSize2D() > 6 && getFontMetrics(f).stringWidth(text) > room) {
            f = f.deriveFont(f.getSize2D() - 1);
        }
        if (!f.equals(getFont())) setFont(f);
    }
}
