/*
 * A single row that pairs a title, centred in the flexible left column, with a value label that
 * fills a fixed 510-unit column on the right. Callers set the texts through getTitleLabel and
 * getView.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtMobileInputPanel {
	
	 private JPanel panel = new JPanel(new TableLayout(
	            new double[]{Scaler.x(0), TableLayout.FILL,Scaler.x(10), Scaler.x(510)},
	            new double[]{Scaler.y(0), TableLayout.FILL, Scaler.y(0)}));

	    // internal state
	    private JLabel titleLabel;
	    private JLabel view;

	    public RtMobileInputPanel() {
	        panel.setOpaque(false);

	        titleLabel = BsButtonFactory.createMobileViewTitleLabel3();
	        panel.add(titleLabel,  "1,1,c,c");

	        view = BsButtonFactory.createMobileViewLabel();
	        panel.add(view, "3,1,f,f");
	    }

	    public JLabel getTitleLabel() {
	        return titleLabel;
	    }
	    
	    public JPanel getPanel() {
	        return panel;
	    }

	    public JLabel getView() {
	        return view;
	    }
}
