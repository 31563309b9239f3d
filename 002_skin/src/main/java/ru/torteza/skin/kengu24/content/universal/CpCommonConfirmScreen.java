/*
 * Shows a generic confirmation screen that lists up to six title/value pairs taken from the
 * session's input elements, under a localized heading and warning note. init chooses the keys
 * either from the confirm description's field list or from every key in the data map, and skips
 * anything that is not a visible InputElement. It also replaces the top banner and sets up the
 * Prev/Exit/Next buttons, whose listeners, like the banner's redirect listener, are routed by
 * setListener to one ScreenListener.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;

public class CpCommonConfirmScreen implements CommonScreen {

	/**
	 * Capacity of the pair list. The content layout has exactly this many title rows, so changing
	 * it requires matching row specs in the constructor.
	 */
	private final static int COUNT = 6;
	private JPanel main;
	private JPanel panel;
	private CpButtonMenuScreen buttonScreen;
	
	private ScreenDescription screen;
	
	private JPanel content;
	private JLabel[] titles;
	private JLabel[] values;

	private SimpleActionListener next = new SimpleActionListener("Next");
	private SimpleActionListener prev = new SimpleActionListener("Prev");
	private SimpleActionListener exit = new SimpleActionListener("Exit");
	
	private JLabel info;
	private JLabel service;
	
	private SimpleRedirectListener redirectListener;
	private JPanel bannerPanel;
	
	
	public CpCommonConfirmScreen() {
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		main.setLayout(new TableLayout(new double[]{ -1 }, new double[]{ Scaler.y(200), -1, -2, Scaler.y(20)}));
		
		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new TableLayout(new double[]{ Scaler.x(50), -1, Scaler.x(50)}, 
										new double[]{Scaler.y(15), -1, Scaler.y(15)}));
		main.add(panel, "0,1");
		
		content = new JPanel();
		content.setBackground(Color.WHITE);
		panel.add(content, "1,1");

		// Titles sit in column 1, which is 290 pixels wide, and values fill column 3. Pair i goes
		// in row 3+2i (i=0 in row 3, i=5 in row 13), with 5-pixel spacer rows between pairs. The
		// note fills row 16.
		content.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(290), Scaler.x(8),  -1, Scaler.x(50), Scaler.x(50), Scaler.x(50)},
											new double[]{Scaler.y(30),  /*empty*/
														 Scaler.y(45),  /*Заголовок*/
														 Scaler.y(30),  /*empty*/
														 -2, /*title 1*/
														 Scaler.y(5),  /*empty*/
														 -2, /*title 2*/
														 Scaler.y(5),  /*empty*/
														 -2, /*title 3*/
														 Scaler.y(5),  /*empty*/
														 -2, /*title 4*/
														 Scaler.y(5),  /*empty*/
														 -2, /*title 5*/
														 Scaler.y(5),  /*empty*/
														 -2, /*title 6*/
														 Scaler.y(30), /*empty*/
														 Scaler.y(37), /*empty*/
														 -1,           /*Note*/
														 Scaler.y(30)  /*empty*/}));
		service = new JLabel();
		service.setForeground(BsConstants.textColorBlue);
		service.setFont(FontFactory.getInstance().createFont(35));
		// The heading spans columns 1 through 5, centred.
		content.add(service, "1,1,5,1,c,c");
			
		titles = new JLabel[COUNT];
		values = new JLabel[COUNT];
		JLabel title, value;
		for(int i=0; i<COUNT; i++) {
			// Placeholder texts; init overwrites and hides them before any row is shown.
			title = new JLabel("Титл:");
			title.setHorizontalAlignment(SwingConstants.RIGHT);
			title.setFont(FontFactory.getInstance().createBoldFont(22));
			title.setForeground(BsConstants.textColorLigth);
			titles[i] = title;
			content.add(title, "1," + (3+i*2));
			
			value = new JLabel("Значение");
			value.setOpaque(true);
			value.setBackground(new Color(243,241,242));
			value.setFont(FontFactory.getInstance().createBoldFont(22));
			value.setForeground(BsConstants.textColor);
			values[i] = value;
			content.add(value, "3," + (3+i*2) + ",f,c");
		}
		
		info = new JLabel();
		info.setForeground(BsConstants.textColorLigth);
		info.setFont(FontFactory.getInstance().createFont(30));
		content.add(info, "1,16,5,16,c,c");
		
		buttonScreen = new CpButtonMenuScreen();
        buttonScreen.getPrev().addActionListener(prev);
        buttonScreen.getMain().addActionListener(exit);
        buttonScreen.getNext().addActionListener(next);
        main.add(buttonScreen.getPanel(), "0,2");
        
        redirectListener = new SimpleRedirectListener();
	}
	
	public void init(ScreenDescription sd, ScreenInit si)
		throws InitException
	{
		List<String> fields = null;
		String message = null;
		// For any other description type, fields stays null and every data key is listed.
		if(sd instanceof ConfirmScreenDescription) {
			ConfirmScreenDescription csd = (ConfirmScreenDescription)sd;
			fields = csd.getFields();
			message = csd.getMessage();
		}
        Messages.setLocale(si.getLocale());
        info.setText(Messages.getString("Screen.std.confirm.warning"));
        service.setText(Messages.getString("Screen.std.confirm.title"));
        
        // Hides every row first so that pairs from a previous init do not stay visible when fewer
        // elements are shown now.
        for(int i=0; i<COUNT; i++) {
        	titles[i].setVisible(false);
			values[i].setVisible(false);
		}
        
        Collection<String> keys = null;
        if(fields != null && !fields.isEmpty()){
        	keys = fields;
        } else {
        	// The rows follow the iteration order of the data map's key set.
        	keys = si.getData().keySet();
        }
        
        int k = 0;
        for(String key : keys){
        	Object obj = si.getData().get(key);
        	// Keys whose values are not InputElements are skipped without using up a row.
        	if(obj != null && obj instanceof InputElement){
        		InputElement ie = (InputElement)obj;
        		// elements with flag bit 1 set are not shown
        		if((ie.getFlags() & 1) == 0){
        			// Titles that do not already carry HTML are wrapped so they align right:
        			// "Phone" becomes "<html><p align='right'>Phone:</p></html>".
        			String t = ie.getKeyTitle()+":";
        			if(!t.contains("<html>")){
        				t = "<html><p align='right'>"+t+"</p></html>";
        			}
        			titles[k].setText(t);
        			titles[k].setVisible(true);
        			// The leading space keeps the text off the left edge of the shaded, opaque
        			// value label.
        			values[k].setText(" "+ie.getValueTitle());
        			values[k].setVisible(true);
        			// After the sixth shown pair the loop stops, and any remaining keys are not
        			// displayed.
        			if(++k >= COUNT){
        				break;
        			}
        		}
        	}
        }
        
        List<Integer> bi = new LinkedList<Integer>();
		// Removes the earlier banner so repeated inits leave at most one in row 0.
		if(bannerPanel != null){
			main.remove(bannerPanel);
		}
		bannerPanel = AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200), redirectListener, null, bi, true);
		if(bannerPanel != null){
			main.add(bannerPanel, "0,0");
		}
        
        // Buttons are configured last, and Next is enabled whatever initNext decided.
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getMain(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        buttonScreen.getNext().setEnabled(true);	
	}

	
	public void setListener(ScreenListener listener) {
		next.setListener(listener);
		prev.setListener(listener);
		exit.setListener(listener);
		redirectListener.setListener(listener);
	}

	public KeyboardListener getKeyboardListener() {
		return null;
	}

	public JPanel getPanel() {
		return main;
	}

	public void onEvent(Event e) {
	}
	
	public ActionNotifier getActionNotifier() {
		return null;
	}
}
