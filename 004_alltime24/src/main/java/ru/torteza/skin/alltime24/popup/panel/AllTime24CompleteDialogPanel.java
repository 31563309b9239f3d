/*
 * A dialog panel for completion messages on a background image, with a title label at the top left
 * and a right-aligned row of buttons at the bottom. Buttons are added only by createButton and are
 * removed all together by resetButtons.
 */
package ru.torteza.skin.alltime24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class AllTime24CompleteDialogPanel implements DialogPanel {
    private final JLabel titleLabel;
    private final JPanel panel;
    private final JPanel buttonPanel;

    public AllTime24CompleteDialogPanel() {
        panel = new ImagePanel(ElementFactory.getBackgroud("completedialog"), true);
        panel.setOpaque(false);
        // The title sits in row 1 (57 scaled pixels) and the buttons in the FILL row 3, both in
        // the middle column between margins of 50 and 30 pixels.
        panel.setLayout( new TableLayout( new double[]{Scaler.x(50),TableLayout.FILL,Scaler.x(30)},
                new double[]{Scaler.y(10),Scaler.y(57),Scaler.y(0),TableLayout.FILL,Scaler.y(40)}));
        titleLabel = BsButtonFactory.createCompleteDialogTitleLabel();
        panel.add(titleLabel,"1,1,l,c");
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,0));
        buttonPanel.setOpaque(false);
        panel.add(buttonPanel,"1,3,r,b");
    }

    @Override
    public ClickButton createButton(String text) {
        ClickButton result = BsButtonFactory.createCompleteDialogButton();
        // Text not already starting with "<html>" is wrapped in centred HTML, so "Done" becomes
        // "<html><center><p>Done</p></center></html>"; leading spaces before "<html>" are ignored
        // by the check.
        if(!text.trim().startsWith("<html>" )){
            text =  "<html><center><p>" + text + "</p></center></html>";
        }
        panel.setVisible(false);
        result.setText(text);
        buttonPanel.add(result);
        panel.setVisible(true);
        return result;
    }



    public void setMessage(String message) {
        // The title always comes from the bundle key, whatever message is passed.
        titleLabel.setText(Messages.getString("popup.completedialog.title"));
    }

    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void resetButtons() {
        buttonPanel.removeAll();
    }
}
