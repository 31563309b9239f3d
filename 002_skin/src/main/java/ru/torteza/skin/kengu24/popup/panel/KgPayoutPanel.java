/*
 * Builds a payout-choice dialog panel: a background image panel with a five-column, four-row table
 * layout that holds an optional advertising banner across the top row, a centred message label in
 * the second row and up to two large buttons side by side in the third row. Each createButton call
 * builds its button through _createButton and places it by counting calls: the first goes to
 * column 1 and any later one to column 3. _createButton sizes an icon from the payout image path
 * and switches to a text-only layout when no icon is found. setMessage replaces the label text at
 * any time after construction.
 */
package ru.torteza.skin.kengu24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.utils.AdvHelper;

public class KgPayoutPanel implements DialogPanel {
    private JPanel panel;
    private JLabel infoLabel;
    protected ArrayList<IconifiedClickButton> buttons;
    private Logger log = Logger.getLogger("gui");
    /**
     * Number of buttons placed so far; only the difference between zero and non-zero is used when
     * choosing a column.
     */
    private int counter;
    private JPanel bannerPanel;

    public KgPayoutPanel(Service service) {
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        panel.setOpaque(false);

        counter = 0;

        infoLabel = new JLabel();
        infoLabel.setFont(FontFactory.getInstance().createBoldFont("module.payout.selector"));
        infoLabel.setForeground(BsConstants.textColorWhite);
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // The panel stays hidden while its children are added and is shown again at the end of the
        // constructor.
        panel.setVisible(false);
        panel.removeAll();


        buttons = new ArrayList<IconifiedClickButton>();

        // In TableLayout -1 means FILL, so the two outer columns absorb spare width and centre the
        // two 380-wide button columns with their 30-wide gap; rows are a 200-high banner strip,
        // flexible space, the 360-high button row and flexible space.
        panel.setLayout(new TableLayout(
                new double[]{-1, Scaler.x(380), Scaler.x(30), Scaler.x(380), -1},
                new double[]{Scaler.y(200), -1, Scaler.y(360), -1})
        );

        if (bannerPanel != null) {
            panel.remove(bannerPanel);
            bannerPanel = null;
        }

        // First asks for a plain "TOP" banner; the second call reuses that panel as its target, so
        // when both places have an image banner the service-select layout replaces the plain one
        // inside the same panel.
        bannerPanel = AdvHelper.getImageBanner(null, service, "TOP", Scaler.x(1280), Scaler.y(200), null);
        JPanel bannerPanel2 = AdvHelper.getImageBanner(bannerPanel,service , "TOP-SERVICE-SEL", Scaler.x(1280), Scaler.y(200), null);
        // When "TOP" has no image banner the first call returns null, so the second call creates
        // its own panel, and that panel is used instead.
        if (bannerPanel == null)
            bannerPanel = bannerPanel2;
        if (bannerPanel != null) {
            // The cell "0,0,4,0" spans all five columns of the first row, giving the banner the
            // full width.
            panel.add(bannerPanel, "0,0,4,0");
        }
        panel.add(infoLabel, "0,1,4,1");
        panel.setVisible(true);
    }

    public ClickButton createButton(String text, String image) {
        IconifiedClickButton button;
        button = _createButton(text, image);
        // The first call centres the button in column 1 of the button row; every later call uses
        // column 3.
        if (counter == 0) {
            panel.add(button, "1,2,c,c");
        } else {
            panel.add(button, "3,2,c,c");
        }
        counter++;

        return button;
    }

    /**
     * Returns the configured button, or null if an exception is thrown before a constructor call
     * succeeds; failures are only printed and logged.
     */
    private IconifiedClickButton _createButton(String text, String image) {
        Dimension buttonSize = new Dimension(Scaler.x(380), Scaler.y(360));

        IconifiedClickButton b = null;
        try {
            String imagePostfix = "";
            TableLayout tableLayout = new TableLayout(new double[]{Scaler.y(8), -1, Scaler.y(8)},
                    new double[]{Scaler.y(8), -1, Scaler.y(8)});
            String iconPosition = "1,1,f,f";
            String textPosition = "1,3,f,t";
            Dimension imageSize = null;

            imagePostfix = BsImageStore.imagePrefixL;
            imageSize = new Dimension(Scaler.x(364), Scaler.y(162));
            // An 8-unit margin surrounds a 364x162 icon cell; below it are a 12-high gap and a
            // 170-high text cell, so textPosition "1,3,f,t" fills the width of that lower cell and
            // aligns the text to its top.
            tableLayout = new TableLayout(new double[]{Scaler.x(8), Scaler.x(364), Scaler.x(8)},
                    new double[]{Scaler.y(8), Scaler.y(162), Scaler.y(12), Scaler.y(170), Scaler.y(8)});

            Icon icon = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imagePayoutPath, image, imagePostfix, imageSize, false);
            if (icon != null) {
                // The icon's own width is passed to the button as its width when an image is
                // found.
                b = new IconifiedClickButton(icon.getIconWidth(), iconPosition, textPosition, tableLayout);
            } else {
                // With no image the button uses a single filling cell that holds both icon and
                // text, and the title label takes the full 380x360 button size, so the text is
                // centred on the whole button.
                tableLayout = new TableLayout(new double[]{Scaler.y(8), -1, Scaler.y(8)},
                        new double[]{Scaler.y(8), -1, Scaler.y(8)});
                iconPosition = "1,1,f,f";
                textPosition = "1,1,f,f";

                b = new IconifiedClickButton(buttonSize.width, iconPosition, textPosition, tableLayout);
                b.getTitleLabel().setSize(buttonSize);
                b.getTitleLabel().setPreferredSize(buttonSize);
            }

            b.getTitleLabel().setHorizontalTextPosition(SwingConstants.CENTER);
            b.getTitleLabel().setVerticalTextPosition(SwingConstants.CENTER);
            b.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);

            b.getIconLabel().setHorizontalTextPosition(SwingConstants.CENTER);
            b.getIconLabel().setHorizontalAlignment(SwingConstants.CENTER);
            b.getIconLabel().setVerticalAlignment(SwingConstants.CENTER);

            // When the shared payout button images exist they become the button's normal and
            // pressed backgrounds; otherwise the button keeps its default look.
            if (BsImageStore.getInstance().getIcon("/buttons/service/payout.png") != null) {
                b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/payout.png"));
                b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/payout_press.png"));
            }

            // In the text-only case icon is null, which leaves the icon label empty.
            b.getIconLabel().setIcon(icon);
            b.getTitleLabel().setForeground(BsConstants.textColorSelectorButton);
            b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("content.selector.button"));
            b.getTitleLabel().setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(5), 0, 0));

            String buttonTitle = text;
            if (buttonTitle != null && !buttonTitle.isEmpty()) {
                // A null or empty title skips the helper and leaves the title label blank;
                // otherwise the text is fitted to the 364-unit width of the icon cell using the
                // label's bold font.
                MenuButtonHelper.setTextOnButton(b, buttonTitle, Scaler.x(364), b.getTitleLabel().getFont());
            }

            b.setBackground(BsConstants.backColor);
            b.setOpaque(true);
            b.setMultiClickThreshhold(1000);
            b.setEnabled(true);
        } catch (Exception ex) {
            System.out.println(Arrays.toString(ex.getStackTrace()));

            log.error(Arrays.toString(ex.getStackTrace()));
        }
        return b;
    }

    public void setMessage(String message) {
        infoLabel.setText(message);
    }

    /**
     * Passes a null image name to the image store, which in practice usually gives the text-only
     * layout.
     */
    public ClickButton createButton(String text) {
        return createButton(text,null);
    }

    public JPanel getPanel() {
        return panel;
    }
}
