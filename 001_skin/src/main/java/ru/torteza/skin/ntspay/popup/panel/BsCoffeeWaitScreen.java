/*
 * Builds a popup wait screen on the coffee background: a top panel above a centred dialog image
 * that holds the localized dialog title, an uppercase message and an indeterminate progress bar.
 * After construction, content changes only through setText.
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;

public class BsCoffeeWaitScreen implements WaitScreen {

	private JLabel label;
	private JProgressBar progressBar;
	private JPanel panel;
	private ImagePanel main;
	
	private TopCoffeePanel top;
	private JLabel title;

	public BsCoffeeWaitScreen(String text) {
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_popup_coffee.png"), true);
		// Columns 75/fill/75; rows are 233 for the top panel, fill for the dialog and 142 at the
		// bottom.
		main.setLayout(new TableLayout(new double[]{Scaler.x(75), TableLayout.FILL, Scaler.x(75)}, new double[]{Scaler.y(233), TableLayout.FILL,Scaler.y(142)}));
		
		top = new TopCoffeePanel();
		main.add(top.getPanel(), "1,0");
		
		panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/dialog_panel_coffee.png"), true);
		main.add(panel, "1,1,c,c");
		// Dialog rows: 20 padding, a 70 title row, the fill message row, a 20 progress bar row and
		// 20 padding.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(15), TableLayout.FILL, Scaler.x(15)}, new double[]{Scaler.y(20), Scaler.y(70), TableLayout.FILL,Scaler.y(20),Scaler.y(20)}));
	
		title = new JLabel();
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setForeground(BsConstants.dialogTextColor);
		title.setFont(FontFactory.getInstance().createBoldFont(40f));
		panel.add(title, "1,1");
		
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(BsConstants.textColorWhite);
		label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
				
		panel.add(label, "1,2");
		
		
		progressBar = new JProgressBar();
		// Half of the dialog panel's preferred size as read now; c,c centres the bar at that size
		// within its 20-high row.
		progressBar.setPreferredSize(new Dimension(panel.getPreferredSize().width/2, panel.getPreferredSize().height/2));
		progressBar.setIndeterminate(true);
		
		panel.add(progressBar, "1,3,c,c");
		// Called last so that title and label already exist; a null text throws at toUpperCase.
		setText(text);

	}
	
	
	@Override
	public void setText(String text) {
		// The title is reset to the localized default on every call.
		title.setText(Messages.getString("dialog.title"));
		label.setText("<html><p align='center'>" + text.toUpperCase());
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

}
