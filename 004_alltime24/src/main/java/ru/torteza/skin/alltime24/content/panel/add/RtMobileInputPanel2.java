/*
 * Input-screen header: on the left, an icon tile with two overlapping labels; in the middle, a
 * title over a grey and a yellow input strip; on the right, a character picture. The constructor
 * builds the whole tree, and the final fields keep each component for the panel's life, so callers
 * only fill them through the getters. Both images are loaded from BsImageStore by resource path.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtMobileInputPanel2 {
	
    private final JPanel panel =new JPanel(new TableLayout( new double[]{Scaler.x(0),Scaler.x(217),Scaler.x(18),Scaler.x(683),Scaler.x(25),Scaler.x(220),TableLayout.FILL},
            new double[]{Scaler.y(46),Scaler.y(0),Scaler.y(77),Scaler.y(10),Scaler.y(77),TableLayout.FILL}));
    
	private final JLabel iconLabel;
    private final JLabel commLabel;
    private final JLabel iconTitle;
    
    private final JLabel viewTitle;
    
    private final JLabel viewGreyLabel;
    private final JLabel viewYellowLabel;
    
    public RtMobileInputPanel2() {
        panel.setOpaque(false);

        iconTitle = BsButtonFactory.createIconTitle();
        
        ImagePanel characterPanel= new ImagePanel(
                BsImageStore.getInstance().getImage("/elements/help_costpay.png"), true);
        // If the image is missing, the scaling and the preferred size are both skipped.
        if (characterPanel.getImage() != null) {
            // A width of -1 tells getScaledInstance to keep the aspect ratio, so the picture
            // becomes Scaler.y(190) tall with a matching width.
            characterPanel.setImage(characterPanel.getImage().getScaledInstance(-1, Scaler.y(190), Image.SCALE_AREA_AVERAGING), true);
            characterPanel.setPreferredSize(new Dimension(Scaler.x(220), Scaler.y(190)));
        }

        // Spans all six rows of column 5 and is centred there, so the picture's height does not
        // stretch the content rows.
        panel.add(characterPanel, "5,0,5,5,c,c");
        
        ImagePanel iconLablePanel= new ImagePanel(
                BsImageStore.getInstance().getImage("/elements/icon_costpaypanel.png"), true);
        		
        iconLablePanel.setOpaque(false);
        iconLablePanel.setLayout(
        		new TableLayout(new double[]{TableLayout.FILL},new double[]{TableLayout.FILL}));        
        iconLablePanel.setOpaque(false);
        panel.add(iconLablePanel, "1,0,1,5,c,c");
        
        commLabel=new JLabel();
        // commLabel and iconLabel overlap in the tile's single cell; commLabel was added first, so
        // it is painted above iconLabel.
        iconLablePanel.add(commLabel,"0,0,c,c");
        
        iconLabel = BsButtonFactory.createHeaderSmallLabel();
        iconLablePanel.add(iconLabel,"0,0,c,c");
        
        viewTitle = BsButtonFactory.createMobileViewTitleLabel4();
        panel.add(viewTitle, "3,0,l,c");
        
        viewGreyLabel = BsButtonFactory.createCostPayInputLabel("greystrip");
        panel.add(viewGreyLabel, "3,2,c,c");

        viewYellowLabel = BsButtonFactory.createCostPayInputLabel("yellowstrip");
        panel.add(viewYellowLabel, "3,4,c,c");
    }
    
    public JLabel getIconLabel() {
        return iconLabel;
    }
    
    public JLabel getCommLabel() {
        return commLabel;
    }
    
    public JLabel getIconTitle() {
        return iconTitle;
    }

    public JPanel getPanel() {
        return panel;
    }

	public JLabel getViewGreyLabel() {
		return viewGreyLabel;
	}

	public JLabel getViewYellowLabel() {
		return viewYellowLabel;
	}

	public JLabel getViewTitle() {
		return viewTitle;
	}
    
}
