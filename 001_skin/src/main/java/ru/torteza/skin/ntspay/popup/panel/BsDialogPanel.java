/*
 * Builds the standard popup dialog: a top panel and a centred dialog image with the localized
 * default title, an uppercase message and a centred row of buttons. setMessage uses the
 * <hide_buttons> marker to decide whether later createButton calls add their buttons to the row,
 * so it must run first; resetButtons empties the row between uses.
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
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class BsDialogPanel implements DialogPanel{

	private JLabel label;
	private JLabel title;
	private JPanel panel;
	private JPanel buttonPanel;
	private ImagePanel main;
	
	private TopPanel top;
	
	private boolean showButtons;
	
	public BsDialogPanel() {
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_popup.png"), true);
		// Columns 75/fill/75; rows are 205 for the top panel, fill for the dialog and 170 at the
		// bottom.
		main.setLayout(new TableLayout(new double[]{Scaler.x(75), TableLayout.FILL, Scaler.x(75)}, new double[]{Scaler.y(205), TableLayout.FILL,Scaler.y(170)}));
		
		top = new TopPanel();
		main.add(top.getPanel(), "1,0");
		
		panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/dialog_panel.png"), true);
		main.add(panel, "1,1,c,c");
		// Dialog rows: 20 padding, 70 title, fill message, a 90 button row and 10 padding.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(15), TableLayout.FILL, Scaler.x(15)}, 
				new double[]{Scaler.y(20), Scaler.y(70), TableLayout.FILL,Scaler.y(90),Scaler.y(10)}));
	
		title = new JLabel();
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setForeground(BsConstants.dialogTextColor);
		title.setFont(FontFactory.getInstance().createBoldFont(40f));
		panel.add(title, "1,1");
		
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(BsConstants.dialogTextColor);
		label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
		
		panel.add(label, "1,2");
		
		buttonPanel = new JPanel( new FlowLayout(FlowLayout.CENTER, 20, 0));
		buttonPanel.setOpaque(false);
		
		panel.add(buttonPanel, "1,3");
	}

	
	/**
	 * The button is always returned but is added to the row only when the last message had no
	 * <hide_buttons> marker; null text stays null.
	 */
	public ClickButton createButton(String text){
		ClickButton button = BsButtonFactory.createDialogButton(text == null ? text : text.toUpperCase());
		if (showButtons) {
			buttonPanel.add(button);
		}
		return button;
	}
	
	public void setMessage(String message) {
		if (message == null) {
			message = "";
		}
		// The marker may appear anywhere and is stripped before display; a null message is treated
		// as empty.
		showButtons = !message.contains("<hide_buttons>");
		message = message.replaceAll("<hide_buttons>", "");
		
		title.setText(Messages.getString("dialog.title"));
		// The whole message is uppercased, including any HTML inside it. No <title> tag is parsed
		// here, so the title is always the localized default.
		label.setText("<html><p align='center'>" + message.toUpperCase() + "</p></html>");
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
