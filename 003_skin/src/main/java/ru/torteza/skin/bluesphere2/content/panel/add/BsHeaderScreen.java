/*
 * Builds the header strip on the top.png image: an icon and a title, centred between horizontal
 * glue inside side borders of Scaler.x(20). The title label switches to a smaller bold font as its
 * text grows, so long titles fit the strip. setData sets both the title and the icon in one call.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BsHeaderScreen implements Screen {

    private final JPanel panel = new ImagePanel(BsImageStore.getInstance().getImage("elements/top.png"), false);
    private final JLabel image;
    private final JLabel title;

    public BsHeaderScreen() {
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(20), 0, Scaler.x(20)));

        // Glue on both sides splits the spare width equally, which keeps the icon, strut and title
        // centred as a group.
        panel.add(Box.createHorizontalGlue());
        image = new JLabel();
        panel.add(image);
        panel.add(Box.createHorizontalStrut(Scaler.x(15)));

        title = new JLabel() {

            // The four fonts are created once per label, so setText only picks one of them.
            private Font f1 = FontFactory.getInstance().createBoldFont(33);
            private Font f2 = FontFactory.getInstance().createBoldFont(30);
            private Font f3 = FontFactory.getInstance().createBoldFont(27);
            private Font f4 = FontFactory.getInstance().createBoldFont(24);

            // The font is chosen by text length: up to 27 characters gets 33, 28 to 37 gets 30, 38
            // to 47 gets 27, and over 47 gets 24. For example, a 40-character title fails the
            // first test, passes "> 37", and gets f3 (27). A null text leaves the current font.
            @Override
            public void setText(String text) {
                if (text != null) {
                    Font f = f1;
                    if (text.length() > 47) {
                        f = f4;
                    } else if (text.length() > 37) {
                        f = f3;
                    } else if (text.length() > 27) {
                        f = f2;
                    }
                    setFont(f);
                }
                super.setText(text);
            }
        };
        // JLabel's constructor already calls the overridden setText before f1 to f4 are assigned,
        // so that call sets a null font. This line puts the starting size-33 font in place.
        title.setFont(FontFactory.getInstance().createBoldFont(33));
        title.setForeground(BsConstants.textColor);
        panel.add(title);
        panel.add(Box.createHorizontalGlue());
    }

    public JLabel getImage() {
        return image;
    }

    public JLabel getTitle() {
        return title;
    }

    public void setData(String title, Icon image) {
        this.title.setText(title);
        this.image.setIcon(image);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
