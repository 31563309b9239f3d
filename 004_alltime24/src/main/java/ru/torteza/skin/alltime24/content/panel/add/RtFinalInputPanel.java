/*
 * Stacks a title, a value label and a message label, top to bottom, in one full-width column. Rows
 * 0 and 4 are fixed empty margins. The message row takes the leftover height, and the message is
 * pinned to its bottom centre.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtFinalInputPanel {
	
	 private JPanel panel = new JPanel(new TableLayout(
	            new double[]{TableLayout.FILL},
	            new double[]{Scaler.y(50), Scaler.y(55), Scaler.y(80), TableLayout.FILL, Scaler.y(5)}));

	    // internal state
	    private JLabel viewTitle;
	    private JLabel view;
	    private JLabel messageLabel;

	    public RtFinalInputPanel() {
	        panel.setOpaque(false);

	        viewTitle = BsButtonFactory.createMobileViewTitleLabel2();
	        panel.add(viewTitle, "0,1,f,f");
	        
	        view = BsButtonFactory.createSumViewLabel();
	        // With no alignment flags, the label fills the whole 80-unit row.
	        panel.add(view, "0,2");
	        
	        messageLabel= BsButtonFactory.createHelpLabel3();
	        panel.add(messageLabel, "0,3,c,b");
	    }

	    public JPanel getPanel() {
	        return panel;
	    }

	    public JLabel getView() {
	        return view;
	    }

	    public JLabel getViewTitle() {
	        return viewTitle;
	    }

	    public JLabel getMessageLabel() {
			return messageLabel;
		}
	    
}
