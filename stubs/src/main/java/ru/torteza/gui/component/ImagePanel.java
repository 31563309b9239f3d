/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.component;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints an image behind its children. Its preferred size is the image's size; with
 * stretch on, the image is drawn over the whole panel, else at its own size from the top left.
 */
public class ImagePanel extends JPanel {
    private Image image;
    private boolean stretch;

    public ImagePanel() { }

    public ImagePanel(Image image, boolean stretch) { setImage(image, stretch); }

    public Image getImage() { return image; }

    public void setImage(Image image, boolean stretch) {
        this.image = image == null ? null : new ImageIcon(image).getImage();
        this.stretch = stretch;
        if (this.image != null) setPreferredSize(new Dimension(this.image.getWidth(null), this.image.getHeight(null)));
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) return;
        if (stretch) g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        else g.drawImage(image, 0, 0, this);
    }
}
