package ru.torteza.skin.bluesphere2.content.components;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Panel meant as the view of a JScrollPane. The two flags say whether the panel is stretched to
 * the viewport width and height; a dimension that does not track the viewport scrolls instead.
 */
public class ScrollabePanel extends JPanel implements Scrollable {

    private boolean tracksWidth;
    private boolean tracksHeight;

    public ScrollabePanel(boolean tracksWidth, boolean tracksHeight) {
        this.tracksWidth = tracksWidth;
        this.tracksHeight = tracksHeight;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * One step is a tenth of the visible extent in the scrolled direction.
     */
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        int extent = orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
        return Math.max(1, extent / 10);
    }

    /**
     * One block is the whole visible extent in the scrolled direction.
     */
    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        int extent = orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
        return Math.max(1, extent);
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return tracksWidth;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return tracksHeight;
    }
}
