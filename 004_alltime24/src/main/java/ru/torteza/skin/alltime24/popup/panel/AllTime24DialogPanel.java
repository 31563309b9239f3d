/*
 * A white, black-bordered dialog box of fixed scaled size, centred on a transparent panel, with a
 * coloured title bar, two centred message lines and a centred row of buttons. setMessage fills the
 * title and both lines; createButton appends buttons until resetButtons clears them.
 */
package ru.torteza.skin.alltime24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class AllTime24DialogPanel implements DialogPanel {
    private JLabel label;
    private JLabel label2;
    private JLabel titleLabel;
    private JPanel panel;
    private JPanel buttonPanel;

    public AllTime24DialogPanel(){
        panel = new JPanel();
        panel.setOpaque(false);
        // The FILL rows and columns around the 900 by 600 cell keep the box centred whatever the
        // panel size.
        panel.setLayout( new TableLayout( new double[] {TableLayout.FILL,Scaler.x(900),TableLayout.FILL} ,
                new double[] { TableLayout.FILL,Scaler.y(600),TableLayout.FILL } ));

        //Main content
        JPanel content = new JPanel();
        content.setBackground(Color.WHITE);
        content.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
        // Inside the box, row 1 is the 100-pixel title bar, row 3 takes the remaining height for
        // the messages, and row 5 is sized to the buttons' preferred height above a 20-pixel
        // bottom margin.
        content.setLayout( new TableLayout( new double[] {Scaler.y(0),TableLayout.FILL,Scaler.y(0)} ,
                new double[] { Scaler.y(0),Scaler.y(100),Scaler.y(0),TableLayout.FILL,Scaler.y(0),- 2,Scaler.y(20) } ));
        panel.add(content,"1,1,f,f");

        //Title
        JPanel title = new JPanel();
        title.setBackground(BsConstants.dialogHederColor);
        title.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
        title.setLayout( new TableLayout( new double[] {TableLayout.FILL} ,
                new double[] { TableLayout.FILL } ));
        content.add(title, "1,1,f,f");

        titleLabel = BsButtonFactory.createDialogTitleLabel();
        title.add(titleLabel,"0,0,c,c");

        //Button panel
        buttonPanel = new JPanel(new FlowLayout( FlowLayout.CENTER ,20,0));
        buttonPanel.setOpaque(false);

        content.add(buttonPanel,"1,5,c,c");

        //Detail panel
        JPanel detailsPanel = new JPanel();
        detailsPanel.setOpaque(false);
        // The two message labels sit in preferred-height rows between two FILL rows, so they stay
        // vertically centred with a 10-pixel gap between them.
        detailsPanel.setLayout( new TableLayout( new double[] {Scaler.x(0),TableLayout.FILL,Scaler.x(0)} ,
                new double[] { Scaler.y(0),TableLayout.FILL,-2, Scaler.y(10),-2,TableLayout.FILL,Scaler.y(0) } ));
        content.add(detailsPanel, "1,3,f,f");


        label = BsButtonFactory.createDialogMessageLabel();
        label2 = BsButtonFactory.createDialogMessageLabel();

        detailsPanel.add(label, "1,2,c,c" );
        detailsPanel.add(label2, "1,4,c,c");
    }

    @Override
    public ClickButton createButton(String text) {
        // Buttons created through the interface pass no user case.
        return createButton(null, text);
    }

    public ClickButton createButton(UserCase userCase, String text){
        ClickButton button = BsButtonFactory.createDialogDefaultButton();

       // Plain text is wrapped in centred HTML; text that already starts with "<html>" after
       // trimming is used as given.
       if(!text.trim().startsWith("<html>" )){
            text =  "<html><center><p>" + text + "</p></center></html>";
        }

        button.setText(text);
        buttonPanel.add(button);

        return button;
    }

    public void setMessage(String message) {
        String firstMessage,secondMessage;

        if(message==null) message="";
        // The message is split on ";" into the two lines. For "Card blocked;Call the bank" the
        // lines read "CARD BLOCKED" and "CALL THE BANK". For "Card blocked" or "Card blocked;" the
        // second line is emptied, since split drops trailing empty parts. Parts after the second
        // are not shown, and a null message gives an empty first line.
        String messageParts[] = message.split(";");
        firstMessage = messageParts[0];

        titleLabel.setText( Messages.getString("popup.dialog.title"));
        label.setText("<html><p align='center'><b>"+firstMessage.toUpperCase());

        if(messageParts.length>1){
            secondMessage = messageParts[1];
            label2.setText("<html><p align='center'><b>"+secondMessage.toUpperCase());
        }else{
            label2.setText("");
        }
    }

    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void resetButtons() {
        buttonPanel.removeAll();
    }
}
