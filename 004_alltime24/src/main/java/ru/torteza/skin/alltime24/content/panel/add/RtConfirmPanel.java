/*
 * Confirmation header: on the left, an icon caption above an icon_panel.png tile; on the right, an
 * empty banner area. The constructor builds the component tree once. Callers set the caption
 * through getIconTitle, put text or an icon into the two labels stacked in the tile, and add a
 * banner component to getBannerPanel.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtConfirmPanel {
	
	private JPanel panel = new JPanel(new TableLayout(
        new double[]{Scaler.x(0),Scaler.x(217),Scaler.x(25),Scaler.x(900),TableLayout.FILL},
        new double[]{TableLayout.FILL,Scaler.y(45),Scaler.y(80),Scaler.y(100),Scaler.y(25)}));
	
    private JLabel iconLabel;
    private JLabel commLabel;
    private JLabel iconTitle;
    
    private JPanel bannerPanel;
    
    
    public RtConfirmPanel() {
        panel.setOpaque(false);
        
        iconTitle = BsButtonFactory.createIconTitle();
        // Spans rows 0 and 1 with bottom alignment, so the caption sits directly above the tile.
        panel.add(iconTitle, "1,0,1,1,c,b");
        
        ImagePanel	iconPanel = new ImagePanel(
                BsImageStore.getInstance().getImage("/elements/icon_panel.png"), true);
        iconPanel.setOpaque(false);
        iconPanel.setLayout(
                new TableLayout(
                        	new double[]{TableLayout.FILL},
                        	new double[]{TableLayout.FILL}));
        panel.add(iconPanel, "1,2,1,4");
        
        commLabel=new JLabel();
        // commLabel and iconLabel share the tile's only cell and overlap, both centred; Swing
        // paints the earlier-added commLabel on top.
        iconPanel.add(commLabel,"0,0,c,c");
        
        iconLabel = BsButtonFactory.createHeaderSmallLabel();
        iconPanel.add(iconLabel,"0,0,c,c");
        
        bannerPanel=ComponentUtil.createJPanelBySize(Scaler.x(900), Scaler.y(240));
        // With BorderLayout, a single component added without a constraint goes to CENTER and
        // fills the banner area.
        bannerPanel.setLayout(new BorderLayout());
        bannerPanel.setOpaque(false);
        panel.add(bannerPanel, "3,1,3,3,c,c");	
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
    
    public JPanel getBannerPanel() {
        return bannerPanel;
    }
}
