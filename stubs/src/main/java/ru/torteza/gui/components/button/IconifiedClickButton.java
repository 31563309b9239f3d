/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import info.clearthought.layout.TableLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A button with an icon label and a title label inside it. The title label starts with the given
 * width, so text can be fitted to it before the button is laid out.
 */
public class IconifiedClickButton extends ClickButton {
    private JLabel iconLabel;
    private JLabel titleLabel;

    protected IconifiedClickButton() { }

    /** Icon column, gap, title column, side by side. */
    public IconifiedClickButton(int iconWidth, int gap, int titleWidth) {
        this(titleWidth, "0,0,c,c", "2,0,f,c", new TableLayout(new double[] { iconWidth, gap, titleWidth }, new double[] { TableLayout.FILL }));
    }

    /** The title width, where the icon and the title go, and the layout they go in. */
    public IconifiedClickButton(int titleWidth, String iconPosition, String titlePosition, TableLayout tableLayout) {
        iconLabel = new JLabel();
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel = new JLabel();
        titleLabel.setSize(titleWidth, 0);
        setLayout(tableLayout);
        add(iconLabel, iconPosition);
        add(titleLabel, titlePosition);
    }

    public JLabel getIconLabel() { return iconLabel; }

    public JLabel getTitleLabel() { return titleLabel; }
}
