/*
 * Builds a wait overlay: a half-transparent grey panel with the wait animation centred in a 3x3
 * grid. The text label is laid out inside the icon label, below an offset from the icon's top. The
 * text is given at construction and can be replaced with setText.
 */
package ru.torteza.skin.alltime24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;

public class BsWaitScreen implements WaitScreen {
    private final JLabel contentLabel;
    private final JLabel textLabel;
    private final JPanel panel;

    public BsWaitScreen(String text) {
        ImageIcon waitIcon = BsImageStore.getInstance().getIcon("elements/wait.gif");
        // When the icon is missing, both sizes are 0, so the centre cell collapses and the two
        // outer cells split the whole area.
        int width = waitIcon == null ? 0 : waitIcon.getIconWidth();
        int height = waitIcon == null ? 0 : waitIcon.getIconHeight();
        panel = new JPanel();
        panel.setOpaque(true);
        // Alpha 128 makes the opaque-painted grey half transparent, dimming whatever lies beneath.
        panel.setBackground(new Color(128, 128, 128, 128));
        // The outer cells share the space left around the icon; with whole numbers, a total of
        // 1280 and an icon 101 wide give 589 and 590, and the +1 keeps the three sizes summing to
        // the total.
        panel.setLayout(new TableLayout(new double[] {(Scaler.x(1280) - width) / 2, width, (Scaler.x(1280) - width + 1) / 2}, new double[] {(Scaler.y(1024) - height) / 2, height, (Scaler.y(1024) - height + 1) / 2}));
        contentLabel = new JLabel(waitIcon) {
            @Override
            public void paint(Graphics g) {
                // Repaint the semi-transparent parent so the animated icon does not leave artifacts
                if (panel.getParent() != null) {
                    panel.getParent().repaint();
                }
                super.paint(g);
            }
        };
        contentLabel.setOpaque(false);

        textLabel = new JLabel();
        // The first 265-unit row pushes the text down inside the icon label; the text is centred
        // horizontally and top-aligned in the remaining row.
        contentLabel.setLayout(new TableLayout(new double[] {Scaler.x(0), TableLayout.FILL, Scaler.x(0)}, new double[] {Scaler.y(265), TableLayout.FILL}));
        contentLabel.add(textLabel, "1,1,c,t");

        panel.add(contentLabel, "1,1");
        // Called last so the label already exists when the constructor's text is applied.
        setText(text);

    }

    public void setText(String text) {
        textLabel.setText(text);
    }

    public JPanel getPanel() {
        return panel;
    }
}
