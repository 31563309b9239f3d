/*
 * Builds a screen of up to 28 service buttons in a 7×4 grid, with a header above and a single
 * cancel button below. The constructor lays out every component once. `_init` refreshes the screen
 * for each display: it sets the header title and icon, collects candidate menu items by running a
 * `PayoutServiceVisitor` through `MenuUtils.processMenu`, shows one button per item and hides the
 * rest. Presses are forwarded to the `ScreenListener` given to `setListener`, as "Next" with the
 * pressed button's "item" client property or as "Exit". Either way the pressed button is disabled
 * and handed over inside a `SimpleCancelListener`.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenLocalisationUtil;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.PayoutServiceVisitor;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class BsCommonSearchScreen extends BaseCommonScreen {
	private ScreenListener listener;
	private JPanel main=new JPanel(new BorderLayout());
	private JPanel content=new ImagePanel(BsImageStore.getInstance().getBackGround("content"),true);
	private BsHeaderScreen headerScreen;
	private BsButtonMenuScreen2 buttonScreen;
	private LabeledClickButton[] services;
	
	public BsCommonSearchScreen() {
		// Columns are two 50-unit scaled margins around seven equal columns of 1/7 each, and rows
		// are four quarters between two zero-height rows, so buttons occupy columns 1–7 and rows
		// 1–4.
		content.setLayout(new TableLayout(new double[] {Scaler.x(50), 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, 0.14285714285714285, Scaler.x(50)}, 
				new double[] {0.0, 0.25, 0.25, 0.25, 0.25, 0.0}));
		main.add(content);
		ImagePanel  panel = BsButtonFactory.createImagePanel("header", true);
		panel.setLayout(new TableLayout(new double[] {-1.0},new double[] {-1.0} ));
		main.add(panel,BorderLayout.PAGE_START);
		headerScreen=new BsHeaderScreen();
		panel.add(headerScreen.getPanel(),"0,0,c,c");
		buttonScreen=new BsButtonMenuScreen2();
		buttonScreen.getButton().addActionListener(new LocalCancelListener("Exit"));
		buttonScreen.getButton().setName("Digital.cancel");
		
		main.add(buttonScreen.getPanel(),BorderLayout.PAGE_END);
		services=new LabeledClickButton[28];
		// A single listener instance serves all 28 buttons, because it reads the item from the
		// event source rather than holding it.
		ActionListener al=new LocalNextListener("Next");
		for(int i=0;i<28;i++){
			services[i]=BsButtonFactory.createServiceButton();
			services[i].addActionListener(al);
			// Index i maps to column i%7+1 and row i/7+1, filling rows left to right; for example
			// i=9 gives cell "3, 2" and i=27 gives "7, 4".
			content.add(services[i], (i%7+1)+", "+(i/7+1));
		}
		
		
	}

	public void _init(ScreenDescription sd, ScreenInit si)
			throws InitException {
		String title = ScreenLocalisationUtil.chooseText(sd.getTitle(), sd
				.getTitleId());
		headerScreen.setData(title,BsImageStore.getInstance().getOperatorIcon(sd.getIcon()));
		PayoutServiceVisitor psv = new PayoutServiceVisitor();
		MenuUtils.processMenu(psv);
		List<MenuItem> items = psv.getCandidates();
		// Every button is hidden first, so a button shown by an earlier call does not stay visible
		// when fewer items are returned now.
		for (int i=0; i<28; i=i+1) {
			services[i].setVisible(false);
		}
		// Only the first 28 candidates get a button; with 30 items, the last two are not shown,
		// and with none, the grid stays empty.
		for (int i=0; i<items.size() && i < 28; i=i+1) {
			ButtonHelper.initSmallButton(services[i], items.get(i), null, si.getLocale());
			services[i].setVisible(true);
		}

		// The locale must be set before the `MessageBundle` lookup on the next line so the cancel
		// caption comes out in the session language.
		MessageBundle.setLocale(si.getLocale());
		ScreenHelper.initButton(buttonScreen.getButton(), sd, "Exit",MessageBundle.getString("shell.button.main.cancel"));
	}

	public KeyboardListener getKeyboardListener() {
		return null;
	}

	public JPanel getPanel() {
		return main;
	}

	public void setListener(ScreenListener listener) {
		this.listener = listener;

	}

	public ActionNotifier getActionNotifier() {
		return null;
	}
	
	private class LocalCancelListener implements ActionListener{
		private String type;
		public LocalCancelListener(String type) {
			this.type=type;
		}
		/**
		 * Unlike the "Next" handler, there is no null check here, so `setListener` must have been
		 * called before the cancel button can be pressed.
		 */
		public void actionPerformed(ActionEvent e) {
			JButton button = (JButton)e.getSource();
			// The button is disabled before `onAction` and passed inside the
			// `SimpleCancelListener`, which gives the listener a handle on the pressed button.
			button.setEnabled(false);
			listener.onAction(type, null, new SimpleCancelListener(button));
		}
		
	}
	private class LocalNextListener implements ActionListener{
		private String type;
		public LocalNextListener(String type) {
			this.type=type;
		}
		public void actionPerformed(ActionEvent e) {
			// Without a listener, the press is ignored and the button stays enabled.
			if(listener!=null){
				JButton button = (JButton)e.getSource();
				button.setEnabled(false);
				Map<String, Object> data=new HashMap<String, Object>();
				// The payload carries only the button's "item" client property, which is null if
				// the button never received one.
				data.put("item", button.getClientProperty("item"));
				listener.onAction(type, data,new SimpleCancelListener(button));
			}
		}
		
	}

}
