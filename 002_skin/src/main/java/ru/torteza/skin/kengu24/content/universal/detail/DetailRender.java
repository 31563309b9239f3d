/*
 * Static helpers that fill the header labels of a content screen: setTitle writes the screen title
 * in upper case, and setPointInfo writes the dealer support line and the point number into a
 * CpInfoPanel.
 */
package ru.torteza.skin.kengu24.content.universal.detail;

import javax.swing.JLabel;

import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;

public class DetailRender {
	
	public static void setTitle(JLabel title, ScreenDescription sd, ScreenInit si) {
		if(sd.getTitle()!=null){
			title.setText(sd.getTitle().toUpperCase());
		}else{
			// A missing title clears the label, so text from a previous screen is not left behind.
			title.setText(null);
		}		
	}
	
	public static void setPointInfo(CpInfoPanel infoPanel, Dealer dealer, Point point){
		StringBuilder sb=new StringBuilder();
		if(dealer!=null){
			sb.append(Messages.getString("support")).append(" ").append(dealer.getSupport());
		}
		// The label is written even when the text is empty, so a null dealer or point blanks it
		// instead of keeping old text.
		infoPanel.getInfo3().setText(sb.toString());
		sb=new StringBuilder();
		if(point!=null){
			sb.append(Messages.getString("point")).append(" ").append(Integer.toString(point.getId()));
		}
		infoPanel.getInfo1().setText(sb.toString());		
	}
	
}
