/*
 * An error dialog drawn on a background image, with two red, upper-cased message lines in the
 * upper area and a centred row of buttons below. Message splitting and button wrapping work as in
 * the general dialog panel, but this panel has no title label.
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
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class AllTime24ErrorDialogPanel implements DialogPanel{
	private JLabel label;
	private JLabel label2;
	private JPanel panel;
	private JPanel buttonPanel;
	
	public AllTime24ErrorDialogPanel() {
		panel = new ImagePanel(ElementFactory.getBackgroud("error_dialog"),true);
		panel.setOpaque(false);
		// The centre column is 636 scaled pixels wide. The first 530 pixels of height stay empty,
		// the messages fill the 160-pixel row 1, row 2 stays empty and the buttons are centred in
		// the FILL row 3.
		panel.setLayout(new TableLayout( new double[] {TableLayout.FILL,Scaler.x(636),TableLayout.FILL} ,
				new double[] {Scaler.y(530),Scaler.y(160),Scaler.y(160),TableLayout.FILL  } ));
		
		buttonPanel  = new JPanel(new FlowLayout( FlowLayout.CENTER ,20,0));
		buttonPanel.setOpaque(false);

		panel.add(buttonPanel,"1,3,c,c");


		JPanel details = new JPanel();
		details.setOpaque(false);
		// The preferred-height label rows between two FILL rows keep both lines vertically centred
		// in row 1, 10 pixels apart.
		details.setLayout(new TableLayout( new double[] {Scaler.x(0),TableLayout.FILL,Scaler.x(0)} ,
				new double[] { Scaler.y(0),TableLayout.FILL,-2, Scaler.y(10),-2,TableLayout.FILL,Scaler.y(0) } ));
		panel.add(details, "1,1,f,f");
		label = BsButtonFactory.createDialogMessageLabel();
		label2 = BsButtonFactory.createDialogMessageLabel();

		details.add(label, "1,2,c,c" );
		details.add(label2, "1,4,c,c");
	}
	
	public JPanel getPanel() {
		return panel;
	}

	public void setMessage(String message) {
		String firstMessage,secondMessage;

		if(message==null) message="";
		// Only the first two ";"-separated parts are shown: "Error;Try later" gives "ERROR" and
		// "TRY LATER", and a message without ";" clears the second line.
		String messageParts[] = message.split(";");
		firstMessage = messageParts[0];
		
		label.setText("<html><p align='center' style='color:#e5210b'><b>"+firstMessage.toUpperCase());
		
		if(messageParts.length>1){
			secondMessage = messageParts[1];
			label2.setText("<html><p align='center' style='color:#e5210b'><b>"+secondMessage.toUpperCase());
		}else{
			label2.setText("");
		}
	}

	@Override
	public ClickButton createButton(String text) {
		ClickButton button = BsButtonFactory.createDialogDefaultButton();
	       // Plain text is wrapped in centred HTML; text already starting with "<html>" after
	       // trimming is kept as given.
	       if(!text.trim().startsWith("<html>" )){
	            text =  "<html><center><p>" + text + "</p></center></html>";
	        }
			button.setText(text);
			buttonPanel.add(button);

	        return button;
	}

	@Override
	public void resetButtons() {
		buttonPanel.removeAll();
	}
	

}
