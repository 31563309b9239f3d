/*
 * Builds a coffee-themed popup dialog: a top panel and a centred dialog image with a title, a
 * message and a centred row of buttons. setMessage reads two markers from the message:
 * <hide_buttons> turns off adding buttons, and <title>...</title> replaces the default title.
 * Because createButton checks the flag that setMessage sets, the message must be set before
 * buttons are created; resetButtons empties the row between uses.
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class BsDialogCoffeePanel implements DialogPanel{

	private JLabel label;
	private JLabel title;
	private JPanel panel;
	private JPanel buttonPanel;
	private ImagePanel main;
	
	private TopCoffeePanel top;
	/**
	 * False until setMessage runs, so buttons created before any message are returned but not
	 * shown.
	 */
	private boolean showButtons;
	
	public BsDialogCoffeePanel() {
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_popup_coffee.png"), true);
		main.setLayout(new TableLayout(new double[]{Scaler.x(75), TableLayout.FILL, Scaler.x(75)}, new double[]{Scaler.y(233), TableLayout.FILL,Scaler.y(142)}));
		
		top = new TopCoffeePanel();
		main.add(top.getPanel(), "1,0");
		
		panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/dialog_panel_coffee.png"), true);
		main.add(panel, "1,1,c,c");
		panel.setLayout(new TableLayout(new double[]{Scaler.x(15), TableLayout.FILL, Scaler.x(15)}, new double[]{Scaler.y(20), Scaler.y(70), TableLayout.FILL,Scaler.y(90),Scaler.y(10)}));
	
		title = new JLabel();
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setForeground(BsConstants.dialogTextColor);
		title.setFont(FontFactory.getInstance().createGothamFont(40f));
		panel.add(title, "1,1");
		
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(BsConstants.dialogTextColor);
		label.setFont(FontFactory.getInstance().createGothamFont(30f));
		
		panel.add(label, "1,2");
		
		buttonPanel = new JPanel( new FlowLayout(FlowLayout.CENTER, 20, 0));
		buttonPanel.setOpaque(false);
		
		panel.add(buttonPanel, "1,3");
	}

	
	public ClickButton createButton(String text){
		// Null text is passed through as null; the button is returned whether or not it was added.
		ClickButton button = BsButtonFactory.createDialogButtonCoffee(text == null ? text : text.toUpperCase());
		if (showButtons) {
			buttonPanel.add(button);
		}
		return button;
	}
	
	public void setMessage(String message) {
		if (message == null) {
			message = "";
		}
		showButtons = !message.contains("<hide_buttons>");
		message = message.replaceAll("<hide_buttons>", "");
		// The greedy first .* makes the last title tag win: "A<title>X</title><title>Y</title>"
		// yields "Y". With no title tag nothing matches, t equals message and the default title is
		// used.
		String t = message.replaceAll("(.*<title>(.*)</title>.*)", "$2");
		
		if (t.equals(message)) {
			title.setText(Messages.getString("dialog.title"));
		} else {
			title.setText(t);
		}
		
		// Also greedy, so everything from the first <title> to the last </title> is removed,
		// leaving "A" in the example above.
		message = message.replaceAll("<title>.*</title>", "");
		// Unlike BsDialogPanel, the message text keeps its case.
		label.setText("<html><p align='center'>" + message + "</p></html>");
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void resetButtons() {
		buttonPanel.removeAll();
	}
}
