/*
 * Progress bar look that paints the determinate range as a scale of tick images, one per integer
 * from minimum to maximum. Ticks up to the current value are highlighted and every third tick is
 * labelled. Images are loaded in the constructor, and indeterminate mode keeps the base painting.
 */
package ru.torteza.skin.ntspay.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;

public class SugarProgressBarUI extends BasicProgressBarUI {

    private Image image;
    private Image imageActive;
    private Image imageLong;
    private Image imageLongActive;

    private Font textFont;
    private Color textColor;

    public SugarProgressBarUI(Font textFont, Color textColor) {
        this.textFont = textFont;
        this.textColor = textColor;
        image = BsImageStore.getInstance().getImage("/buttons/progressbar/sugar.png");
        imageActive = BsImageStore.getInstance().getImage("/buttons/progressbar/sugar_active.png");
        imageLong = BsImageStore.getInstance().getImage("/buttons/progressbar/sugar_long.png");
        imageLongActive = BsImageStore.getInstance().getImage("/buttons/progressbar/sugar_long_active.png");
    }



    protected void paintDeterminate(Graphics g, JComponent c) {
        if (!(g instanceof Graphics2D)) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        int width = progressBar.getWidth();
        int min = progressBar.getMinimum();
        int max = progressBar.getMaximum();
        int value = progressBar.getValue();

        Insets b = progressBar.getInsets(); // area for border
        int barRectWidth = progressBar.getWidth() - (b.right + b.left);
        int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);
        if (barRectWidth <= 0 || barRectHeight <= 0) {
            return;
        }
        // Vertical centre of the ticks: for a bar 185 px tall, 185 * 145 / 185 / 2 = 72.
        int linesCenter = barRectHeight * 145 /185 / 2;
        // Integer pixel gap between ticks so the last tick still fits: a bar 400 px wide with a 10
        // px tick and range 0..13 gives 390 / 13 = 30.
        int step = (barRectWidth - image.getWidth(null)) / (max - min);
        for (int i = 0; i < max - min + 1; i++) {
            Image curr = null;
            // Every fourth tick (i = 3, 7, 11, ...) uses the long image, and ticks whose value is
            // at or below the bar's value use the active variant.
            if ((i+1) % 4 == 0)   {
                if (i + min <= value) {
                    curr = imageLongActive;
                } else {
                    curr = imageLong;
                }
            } else {
                if (i + min <= value) {
                    curr = imageActive;
                } else {
                    curr = image;
                }
            }
            g2.drawImage(curr, i * step + (b.right + b.left) /2, linesCenter - curr.getHeight(null) / 2 , curr.getWidth(null), curr.getHeight(null), null);
            if (i % 3 == 0) {
                g2.setColor(textColor);
                g2.setFont(textFont);
                    // Label text comes from the message bundle by tick value and falls back to the
                    // number itself.
                    String text = Messages.getString("Sugar.line" + (i+min)+".value",""+(i+min));
                // Shifts the label left by 5 px for each character after the first, so "12" starts
                // 5 px left of its tick, and places it below the tick by 25/160 of the bar height.
                g2.drawString(text,i * step + (b.right + b.left) /2 - ((text.length() == 0)?0:((text.length() - 1) *5)), linesCenter + curr.getHeight(null) / 2 + barRectHeight * 25/160);
            }
        }
    }

}
