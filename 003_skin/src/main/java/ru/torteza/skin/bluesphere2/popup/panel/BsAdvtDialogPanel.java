/*
 * Builds a rounded dialog card that shows an uppercased message, a fixed-height banner image and a
 * vertical stack of buttons. The constructor lays everything out once. Afterwards callers fill the
 * card through setMessage, createButton and getBannerPanel, and empty the button stack with
 * resetButtons.
 */
package ru.torteza.skin.bluesphere2.popup.panel;

import info.clearthought.layout.TableLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.panels.RoundCornerPanel;
import ru.torteza.gui.screen.popup.dialog.AdvtDialogPanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsAdvtDialogPanel implements AdvtDialogPanel {

    private JLabel label;
    private JPanel panel = new RoundCornerPanel(BsConstants.backColor,BsConstants.dialogBorder,BsConstants.dialogBorderGradient);
    private JPanel buttonPanel;
    private ImagePanel bannerPanel;

    public BsAdvtDialogPanel() {
        // The rows are a 10 px top margin, the label at its preferred height, a fill row, the 234
        // px banner, another fill row and the buttons at their preferred height. The two fill rows
        // split the leftover height equally, which keeps the banner centred between the text and
        // the buttons.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(10),-1,Scaler.x(10)},new double[]{Scaler.y(10),-2,-1,Scaler.y(234),-1,-2}));

        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(BsConstants.dialogTextColor);
        label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
        panel.add(label,"1,1");

        bannerPanel = new ImagePanel();
        panel.add(bannerPanel,"1,3,c,c");

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.PAGE_AXIS));
        buttonPanel.setBackground(BsConstants.backColor);
        panel.add(buttonPanel,"1,5,c,b");
    }

    @Override
    public ClickButton createButton(String text) {
        // Null text is passed through unchanged rather than uppercased.
        ClickButton button = BsButtonFactory.createDialogButton(text == null ? text : text.toUpperCase());
        buttonPanel.add(button);
        return button;
    }

    @Override
    public void setMessage(String message) {
        // A null message shows as an empty label. The HTML paragraph lets long text wrap while
        // staying centred.
        label.setText("<html><p align='center'>" + (message == null ? "" : message.toUpperCase()) +"</p></html>");
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    public ImagePanel getBannerPanel() {
        return bannerPanel;
    }

    @Override
    public void resetButtons() {
        buttonPanel.removeAll();
    }
}
