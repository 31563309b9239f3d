/*
 * Builds a rounded dialog card with an uppercased, centred message above a horizontal row of
 * buttons. Callers set the text with setMessage, add buttons through createButton and clear them
 * with resetButtons.
 */
package ru.torteza.skin.bluesphere2.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.panels.RoundCornerPanel;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsDialogPanel implements DialogPanel {

    private JLabel label;
    private JPanel panel = new RoundCornerPanel(BsConstants.backColor,BsConstants.dialogBorder,BsConstants.dialogBorderGradient);
    private JPanel buttonPanel;

    public BsDialogPanel() {
        // The rows are a 10 px margin, a fill row for the message, a 10 px gap, a fixed 101 px
        // button strip and a 10 px margin. The message takes all the height the fixed rows leave
        // over.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(10),-1,Scaler.x(10)},new double[]{Scaler.y(10),-1,Scaler.y(10),Scaler.y(101),Scaler.y(10)}));

        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(BsConstants.dialogTextColor);
        label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
        panel.add(label,"1,1");

        // Buttons sit in one centred row, 20 px apart, with no vertical gap.
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,20,0));
        buttonPanel.setBackground(BsConstants.backColor);
        panel.add(buttonPanel,"1,3");
    }

    @Override
    public ClickButton createButton(String text) {
        ClickButton button = BsButtonFactory.createDialogButton(text == null ? text : text.toUpperCase());
        buttonPanel.add(button);
        return button;
    }

    @Override
    public void setMessage(String message) {
        // A null message becomes an empty label. The HTML paragraph lets long text wrap inside the
        // label and stay centred.
        label.setText("<html><p align='center'>" + (message == null ? "" : message.toUpperCase()) +"</p></html>");
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void resetButtons() {
        buttonPanel.removeAll();
    }
}
