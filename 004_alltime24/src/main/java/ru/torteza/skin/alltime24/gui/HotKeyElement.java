/*
 * Lays out a hot-key button under a caption label in a transparent two-row panel. The constructor
 * builds everything, and the getters hand out the button, the label and the panel for the caller
 * to place and fill in.
 */
package ru.torteza.skin.alltime24.gui;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.bundle.FontFactory;

public class HotKeyElement {
	private IconifiedClickButton button; 
	private JLabel label;
	private JPanel panel;
	
	
	public HotKeyElement(IconifiedClickButton button) {
		// A null button is rejected before any Swing component is built.
		if(button==null) throw new NullPointerException("Need HotButton");
		// Row 0, 80 scaled pixels high, holds the caption; row 1, 200 high, holds the button; the
		// single FILL column takes the full width.
		panel = new JPanel(new TableLayout(new double[]{TableLayout.FILL},
				new double[]{Scaler.y(80), Scaler.y(200)}));
	    panel.setOpaque(false);
	    label = new JLabel();
	    label.setForeground(BsConstants.getTextColorGray());
	    label.setFont(FontFactory.getInstance().createBoldFont(18f));
	    label.setHorizontalAlignment(SwingConstants.CENTER);
	    panel.add(button,"0,1");
	    // The label starts empty and centred; callers set its text through getLabel.
	    panel.add(label,"0,0,c,c");
	    this.button = button;
	}

	public IconifiedClickButton getButton() {
		return button;
	}
	
	public JLabel getLabel(){
		return label;
	}
	
	public JPanel getPanel(){
		return panel;
	}
}
