/*
 * Compact form of the confirmation header: an icon_panel.png tile on the left holds two
 * overlapping centred labels, and a group label sits to its right. Callers fill the labels through
 * the getters; the constructor sets no text.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtConfirmScrollPanel {
	
	private JPanel panel =new JPanel( new TableLayout(
	        new double[]{Scaler.x(0),Scaler.x(217),Scaler.x(20),Scaler.x(900),TableLayout.FILL},
	        new double[]{Scaler.y(20),Scaler.y(100),Scaler.y(100),Scaler.y(17)}));
	
    private JLabel iconLabel;
    private JLabel commLabel;
    private JLabel groupLabel;

    public RtConfirmScrollPanel() {
        panel.setOpaque(false);
        
        ImagePanel	iconPanel = new ImagePanel(
                BsImageStore.getInstance().getImage("/elements/icon_panel.png"), true);
        iconPanel.setOpaque(false);
        iconPanel.setLayout(
                new TableLayout(
                        	new double[]{TableLayout.FILL},
                        	new double[]{TableLayout.FILL}));
         
        commLabel=new JLabel();
        iconPanel.add(commLabel, "0,0,c,c");
        
        iconLabel = BsButtonFactory.createIconTitle();
        iconPanel.add(iconLabel,"0,0,c,c");
        // Spans rows 1 to 3 and is anchored right and top within the 217-unit column.
        panel.add(iconPanel, "1,1,1,3,r,t");
        
        groupLabel=BsButtonFactory.createConfirmBlueLabel();
        // No alignment is given, so TableLayout stretches the label over the whole cell.
        panel.add(groupLabel, "3,1");
    }
    
    public JLabel getIconLabel() {
        return iconLabel;
    }
    
    public JLabel getCommLabel() {
        return commLabel;
    }

    public JPanel getPanel() {
        return panel;
    }

	public JLabel getGroupLabel() {
		return groupLabel;
	}
}
