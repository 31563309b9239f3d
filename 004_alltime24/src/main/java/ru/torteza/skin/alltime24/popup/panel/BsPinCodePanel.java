/*
 * Builds a PIN-code popup from nested TableLayout grids: a header strip, a second header, a
 * content row and a bottom navigation strip. The content row holds an example image on the left
 * and, on the right, the invitation text, a field caption, the entry display label and a digital
 * keyboard. All visible texts are filled only by init(locale), so labels and buttons stay empty
 * until it runs. Callers wire behaviour through the returned keyboard, view label, activate and
 * close buttons, and fail label.
 */
package ru.torteza.skin.alltime24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.cbc.PinCodePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreenService;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BigDigitalKeyFactory;

public class BsPinCodePanel implements PinCodePanel {

    private final JLabel headerLabel;
    private final JLabel header2Label;
    private final JLabel invitationLabel;
    private final JLabel fieldLabel;
    private final JLabel view;
    private final JLabel failLabel;

    private final JPanel headerPanel;

    private final JPanel main = new ImagePanel(ElementFactory.getBackgroud("pincode"), true);

    private final NaviButtonScreenService buttonScreen;

    private final GuiKeyboard keyboard;


    public BsPinCodePanel() {
        // Odd rows carry content: row 1 the header (67), row 3 the second header (60), row 5 the
        // filling content area, row 7 the buttons (105); the even rows are spacers.
        main.setLayout(new TableLayout(new double[] {Scaler.x(60), TableLayout.FILL, Scaler.x(60)}, new double[] {Scaler.y(0), Scaler.y(67), Scaler.y(19), Scaler.y(60), Scaler.y(13), TableLayout.FILL, Scaler.y(35), Scaler.y(105), Scaler.y(37)}));


        headerPanel = new JPanel();
        headerPanel.setOpaque(false);
        headerPanel.setLayout(new TableLayout(new double[] {Scaler.x(40), Scaler.x(1200), Scaler.x(40)}, new double[] {Scaler.y(67)}));

        headerLabel = BsButtonFactory.createPinCodeHeaderLabel();


        headerPanel.add(headerLabel, "1,0,l,f");
        // The span from column 0 to column 2 lets the header strip run across both side margins.
        main.add(headerPanel, "0,1,2,1,l,f");

        header2Label = BsButtonFactory.createPinCodeHeaderLabel();
        main.add(header2Label, "1,3,c,c");

        JPanel content = new JPanel();
        content.setOpaque(false);
        // Column 1 holds the 600-wide example image and column 3 the 509-wide input column; the
        // filling column 2 is the gap between them.
        content.setLayout(new TableLayout(new double[] {Scaler.x(0), Scaler.x(600), TableLayout.FILL, Scaler.x(509), Scaler.x(20)}, new double[] {TableLayout.FILL}));
        main.add(content, "1,5,f,f");


        ImagePanel imagePanelExample = new ImagePanel(BsImageStore.getInstance().getImage("elements/check_example.png"), true);
        content.add(imagePanelExample, "1,0,c,c");


        JPanel panel = new JPanel();
        panel.setOpaque(false);
        // Row 1 holds the invitation, row 3 the field caption, row 5 the entered-value view and
        // row 7 the keyboard, which takes all remaining height.
        panel.setLayout(new TableLayout(new double[] {Scaler.x(35), TableLayout.FILL, Scaler.x(35)}, new double[] {Scaler.y(10), Scaler.y(80), Scaler.y(20), Scaler.y(75), Scaler.y(10), Scaler.y(36), Scaler.y(50), TableLayout.FILL, Scaler.y(34)}));
        content.add(panel, "3,0,f,f");

        invitationLabel = BsButtonFactory.createPinCodeInvitationLabel();
        // Spanning columns 0 to 2 gives the invitation the full width, including the 35-unit
        // margins the other rows keep.
        panel.add(invitationLabel, "0,1,2,1,l,c");

        fieldLabel = BsButtonFactory.createPinCodeFieldLabel();
        panel.add(fieldLabel, "1,3,l,c");

        view = BsButtonFactory.createPinCodeViewLabel();
        panel.add(view, "1,5,c,c");

        keyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
        keyboard.getPanel().setOpaque(false);
        panel.add(keyboard.getPanel(), "1,7,f,f");

        buttonScreen = new NaviButtonScreenService();
        // The navigation strip spans all three columns of row 7, ignoring the 60-unit side
        // margins.
        main.add(buttonScreen.getPanel(), "0,7,2,7,f,f");

        // This label is not added to any panel here; it appears only where a caller places it
        // after getFailLabel.
        failLabel = BsButtonFactory.createPinCodeFailLabel();

    }

    public void init(Locale locale){
        // The locale is set before any lookup below, so every string comes from the same locale.
        Messages.setLocale(locale);
        // The field name, quoted and in black, is inserted as argument {0} of the invitation
        // pattern; the html/p wrapper makes the JLabel render the markup and wrap long text.
        invitationLabel.setText("<html><p>"+ MessageFormat.format(Messages.getString("Popup.pincode.invitation"), "<font color='black'>\""+Messages.getString("Popup.pincode.field")+"\"</font>")+"</p></html>");
        headerLabel.setText(Messages.getString("Popup.pincode.header"));
        header2Label.setText(Messages.getString("Popup.pincode.header2"));
        fieldLabel.setText(Messages.getString("Popup.pincode.field")+":");
        // Next acts as Activate and Prev as Close; getActivateButton and getCloseButton return
        // these same button objects.
        buttonScreen.getNext().setText(Messages.getString("Popup.pincode.button.activate"));
        buttonScreen.getPrev().setText(Messages.getString("Popup.pincode.button.close"));
    }

    public ClickButton getActivateButton() {
        return buttonScreen.getNext();
    }

    public ClickButton getCloseButton() {
        return buttonScreen.getPrev();
    }

    public JLabel getViewLabel() {
        return view;
    }

    public JLabel getFailLabel() {
        return failLabel;
    }

    public GuiKeyboard getKeyboard() {
        return keyboard;
    }

    public JPanel getPanel() {
        return main;
    }

}
