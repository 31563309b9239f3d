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
    public IconifiedClickButton(int a0, int a1, int a2) {
        this(a2, "0,0,c,c", "2,0,f,c", new TableLayout(new double[] { a0, a1, a2 }, new double[] { TableLayout.FILL }));
    }

    /** The title width, where the icon and the title go, and the layout they go in. */
    public IconifiedClickButton(int a0, String a1, String a2, TableLayout a3) {
        iconLabel = new JLabel();
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel = new JLabel();
        titleLabel.setSize(a0, 0);
        setLayout(a3);
        add(iconLabel, a1);
        add(titleLabel, a2);
    }

    public JLabel getIconLabel() { return iconLabel; }

    public JLabel getTitleLabel() { return titleLabel; }
}
