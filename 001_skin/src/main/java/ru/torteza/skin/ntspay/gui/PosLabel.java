/*
 * Swing label that paints its text one character at a time, placing each character at an x offset
 * built up from the pos array instead of using normal label layout.
 */
package ru.torteza.skin.ntspay.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class PosLabel extends JLabel {
    /**
     * Gaps in pixels, each added to the previous character's x position.
     */
    private int[] pos;

    public PosLabel(int[] pos) {
        if (pos == null) throw new NullPointerException();
        this.pos = pos;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D)g.create();
        g2d.setFont(getFont());
        g2d.setBackground(getBackground());
        g2d.setColor(getForeground());
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        String text = getText() == null? "" : getText();

        FontMetrics fm = g2d.getFontMetrics();
        int x = 0;
        int y = fm.getAscent();
        // Stops at the shorter of pos and text: pos {5, 10, 10} with "abcd" draws at x 5, 15 and
        // 25, and skips "d".
        for (int i = 0; i < pos.length && i < text.length(); i++) {
            x += pos[i];
            g2d.drawString(text.charAt(i) + "", x, y);
        }
        g2d.dispose();
    }
}
