/*
 * Replaces the content of the base sum screen with a layout showing account data from the screen
 * data, the required amount, the money received and a payment or cancel time. It overrides the
 * base class hooks: postCreate builds labels on the inherited panel, and postInit stores the
 * ScreenInit and fills texts from it. postUpdateSums uses that stored ScreenInit to choose between
 * a single income label and a two-sum panel. setTimeoutText writes countdown text to the time
 * label. postInit has to run before postUpdateSums, which reads si without a null check.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.JLabel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.DoubleSumPanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class BsCommonSumScreenF extends BsCommonSumScreen {
	
	private JLabel invitationLabel;
	private JLabel viewLabel;
	private JLabel timeTitle;
	private JLabel time;	
	
	private JLabel warningLabel;
	private JLabel warningLabel2;	
	
	private JLabel logo;
		
	private JLabel requiredTitle;      
	private JLabel requiredOne;
	
	private JLabel incomeTitle;	
	private JLabel incomeOne;
	
	private JLabel codabonat;
	
	private JLabel totaldeplata;
	private JLabel totaldeplataTitle;
	
	/**
	 * Two-sum panel sharing cell 3,10 with incomeOne; postUpdateSums makes exactly one of them
	 * visible.
	 */
	private DoubleSumPanel income;	
	
	private ScreenInit si;
	
	@Override
	protected void postCreate() {
		
        // Five columns: margins, a 450 px title column, a fill gap, a 550 px value column and a
        // margin. Row 3 is the only fill row (-1), and row 6 has zero height.
        panel.setLayout(new TableLayout( new double[] { 
        	  Scaler.x(38),Scaler.x(450),-1,Scaler.x(550),Scaler.x(30)  }, 
        		new double[]{              
        	  Scaler.y(15),     		    //0
        	  Scaler.y(74),    //1
        	  Scaler.y(40),    //2
              -1,    //3
              Scaler.y(35),    //4
              Scaler.y(45),    //5
              Scaler.y(0),    //6
              Scaler.y(22),    //7
        	  Scaler.y(65),    //8
        	  Scaler.y(22),    //9
        	  Scaler.y(65),    //10
        	  Scaler.y(22),    //11
        	  Scaler.y(65),    //12
        	  Scaler.y(22),     		    //13
        	  Scaler.y(65),    //14
        	  Scaler.y(22),     		    //15
                                         
        	  Scaler.y(5),    //16
        }));
		
        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "0,1,4,1,c,c");     
                    	
    	// The shadow image spans all columns over rows 2 to 3, aligned to the top.
    	panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"),true),"0,2,4,3,c,t");
        
    	viewLabel = BsButtonFactory.createSumViewLabel();    	       	
		// viewLabel and codabonat share the same span, one aligned top and one aligned bottom, so
		// both lines fit in the fill row.
		panel.add(viewLabel,"1,3,3,3,c,t");
		
		codabonat = BsButtonFactory.createSumViewLabel();    	       	
		panel.add(codabonat,"1,3,3,3,c,b");
    	   	           		
		warningLabel = BsButtonFactory.createSumViewLabel();    	       	
		panel.add(warningLabel,"1,5,3,5,c,c");
		
		warningLabel2 = BsButtonFactory.createSumViewLabel();   
		warningLabel2.setForeground(BsConstants.textColorRed);
		panel.add(warningLabel2,"1,14,3,14,c,c");
    	
		requiredTitle = BsButtonFactory.createSumViewLabel();    	       	
		panel.add(requiredTitle,"1,8,r,c");
		
		requiredOne = BsButtonFactory.createSumView3();    	       	
		panel.add(requiredOne,"3,8,l,c");
		
		incomeTitle = BsButtonFactory.createSumViewLabel();
    	panel.add(incomeTitle,"1,10,r,c");
		
		incomeOne = BsButtonFactory.createSumView3();
    	panel.add(incomeOne,"3,10,l,c");
    	    	    	
    	income = new DoubleSumPanel(false);
    	panel.add(income.getPanel(),"3,10,l,c");
    	
    	timeTitle = BsButtonFactory.createSumViewLabel();    	       	
		panel.add(timeTitle,"1,12,r,c");
    				   	
    	time = BsButtonFactory.createSumView3();    	       	
		panel.add(time,"3,12,l,c");		
						
		logo = new JLabel();
		// The logo overlays columns 1 to 3 across rows 1 to 4, pinned to the top right.
		panel.add(logo, "1,1,3,4,r,t");
	}
	
	@Override
	protected void postInit(ScreenDescription sd, ScreenInit si) {
		this.si = si;
		invitationLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.invitation"),si.getService().getName().toUpperCase()));
		
		// Same key rule as the base sum screen: "id1" unless a SumScreenDescription gives a
		// non-empty screen title.
		String title = "id1";
        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;            
            if (ssd.getScreenTitle()!=null   && !ssd.getScreenTitle().isEmpty()) {
            	title = ssd.getScreenTitle();
            }	
        }
                       
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/"+si.getService().getImage()));
        
        // Only viewLabel is cleared here; codabonat, requiredTitle and requiredOne change only
        // when their disp2 or disp1 element is found.
        viewLabel.setText("");
		// All three lookups are skipped when the data map is empty.
		if (!si.getData().isEmpty()) {
    		Object obj = si.getData().get(title);            
    		if (obj!=null && obj instanceof InputElement) {         			
    			InputElement ie = (InputElement) obj;
    			viewLabel.setText( ie.getKeyTitle() + ": " +  ie.getValueTitle() );
    		}
    	
	        obj = si.getData().get("disp2");
	        if (obj!=null && obj instanceof InputElement) { 
	        	InputElement ie = (InputElement) obj;
				codabonat.setText( ie.getKeyTitle() + ": " +  ie.getValueTitle() );				
			}
	        
	        obj = si.getData().get("disp1");
	        if (obj!=null && obj instanceof InputElement) { 
	        	InputElement ie = (InputElement) obj;
				requiredTitle.setText( ie.getKeyTitle() );
				requiredOne.setText( ie.getValueTitle() );				
			}
		}
		    	
    	warningLabel.setText(Messages.getString("Screen.std.sum.warning"));
    	warningLabel2.setText(Messages.getString("Screen.std.sum.warning4"));
    	incomeTitle.setText(Messages.getString("Screen.std.sum.income")); 
    	    	    	
        // The income displays stay blank until the first postUpdateSums call.
        income.getLeftSum().setText("");
        income.getRightSum().setText("");        
        incomeOne.setText("");
	}
	
	@Override
	protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC) {
		panel.setVisible(false);		
									
		// si is the one stored by postInit; a null rate or a blank service currency code selects
		// the single incomeOne label.
		Double rate = si.getCurrencyRate();				
		income.getPanel().setVisible(false);
		incomeOne.setVisible(false);
		
		Sum req = null;		
		req = (sumRequired==null) ? new Sum() : sumRequired;
						
		// With both a rate and a currency code, the left sum shows the result income and the right
		// sum shows result.getOutProv() formatted by formatEur.
		if (rate!=null && si.getService().getCurrencyCode()!=null && !si.getService().getCurrencyCode().trim().isEmpty()) {
			income.getPanel().setVisible(true);
			
			income.getLeftSum().setText(SumFormatter.format(result.getIncome()));
			income.getRightSum().setText(SumFormatter.formatEur(result.getOutProv()));
			
		} else {
			incomeOne.setVisible(true);
			incomeOne.setText(SumFormatter.format(result.getIncome()));
		}			
		
		// The time title reads as cancel time while result.getOut() is empty and as pay time once
		// it is not.
		if (result.getOut().isEmpty()) {
			timeTitle.setText(Messages.getString("Screen.std.sum.transaction.cancel-time"));
		} else {
			timeTitle.setText(Messages.getString("Screen.std.sum.transaction.pay-time"));		
		}					
				
		// Same button rules as the base screen: Next only with non-empty income, Back per canBack,
		// Home always hidden.
		naviPanel.getNextButton().setVisible(!result.getIncome().isEmpty());
		naviPanel.getBackButton().setVisible(canBack);
	    naviPanel.getHomeButton().setVisible(false);			  						
		panel.setVisible(true);
	}
	
	@Override
	protected void setTimeoutText(String text) {
		// Shows the countdown text it is given in the time label on row 12.
		time.setText(text);
	}
}
