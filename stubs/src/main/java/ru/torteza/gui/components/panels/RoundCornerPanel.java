/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.panels;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JPanel;

/** A panel filled with the background colour inside a rounded border whose colour runs from top to bottom. */
public class RoundCornerPanel extends JPanel {
    private static final int ARC = 30;
    private static final int STROKE = 4;
    private Color fill;
    private Color border;
    private Color borderGradient;

    protected RoundCornerPanel() { }

    public RoundCornerPanel(Color fill, Color border, Color borderGradient) {
        this.fill = fill;
        this.border = border;
        this.borderGradient = borderGradient;
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth() - STROKE, h = getHeight() - STROKE;
        if (fill != null) {
            g2.setColor(fill);
            g2.fillRoundRect(STROKE / 2, STROKE / 2, w, h, ARC, ARC);
        }
        if (border != null) {
            g2.setPaint(new GradientPaint(0, 0, border, 0, getHeight(), borderGradient != null ? borderGradient : border));
            g2.setStroke(new BasicStroke(STROKE));
            g2.drawRoundRect(STROKE / 2, STROKE / 2, w, h, ARC, ARC);
        }
        g2.dispose();
    }
}
