/*
 * Builds a header bar drawn over the "elements/top.png" image, with an icon label and a bold title
 * label centred as one group. It is used through the Screen interface's getPanel. Both labels
 * start empty until setData fills them, and setData only touches a label whose value has changed.
 */
package ru.torteza.skin.ntspay.content.panel.add;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class BsHeaderScreen implements Screen {
    private JPanel panel;
    private JLabel image;
    private JLabel title;

    public BsHeaderScreen() {
        panel = new ImagePanel(BsImageStore.getInstance()
                .getImage("elements/top.png"), false);

        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(0,
                Scaler.x(20), 0, Scaler.x(20)));
        // The glue here and the glue after the title share any spare width equally, which keeps
        // the icon, the strut and the title centred between the side borders.
        panel.add(Box.createHorizontalGlue());

        image = new JLabel();
        panel.add(image);
        panel.add(Box.createHorizontalStrut(Scaler.x(15)));

        title = new JLabel();
        title.setFont(FontFactory.getInstance().createBoldFont(33f));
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

    public void setData(String text, Icon img) {
        // This is a null-safe equality test. The text is replaced only when it differs, so passing
        // the same string again, or passing null while the title is already null, skips setText.
        if (!(title.getText() == null ? text == null : title.getText().equals(text))) {
            title.setText(text);
        }

        // Icons are compared by reference, so a different Icon object is always set even if it
        // shows the same picture.
        if (image.getIcon() != img) {
            image.setIcon(img);
        }
    }

    public JPanel getPanel() {
        return panel;
    }
}
