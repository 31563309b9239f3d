/*
 * Shows a payment confirmation screen with the service name, the commission text and a sum
 * computed from the entered amount, above a Prev/Exit/Next button bar and an optional top banner.
 * The constructor builds the layout and the labels once, and init fills them each time the screen
 * is shown, reading the amount from the session data under "#sum". setListener routes the three
 * buttons and the banner's redirect listener to one ScreenListener, and each can be set
 * independently of init.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.CommissionCalculator;
import ru.torteza.app.CommissionRender;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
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
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;

public class CpCommissionConfirmScreen implements CommonScreen {
	private JLabel pane;
    private CpButtonMenuScreen buttonScreen;
    private JPanel main;
    private JPanel panel;
    private ClickButton extra;
	private SimpleActionListener next = new SimpleActionListener("Next");
	private SimpleActionListener prev = new SimpleActionListener("Prev");
	private SimpleActionListener exit = new SimpleActionListener("Exit");
	private ScreenDescription isd;
	private JLabel service;
	private JLabel commisson;
	private JLabel msg1;
	private JLabel msg2;
	private JLabel sum;
	private SimpleRedirectListener redirectListener;
	private JPanel banner;
	
	public CpCommissionConfirmScreen() {
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		// One fill column; the rows are a fixed 200-pixel banner slot (row 0), the content panel
		// that fills the rest (row 1), the button bar at its preferred height (row 2) and a
		// 20-pixel bottom margin. TableLayout reads -1 as fill and -2 as preferred.
		main.setLayout(new TableLayout(new double[]{ -1 }, new double[]{ Scaler.y(200), -1, -2, Scaler.y(20)}));
		
		panel = new JPanel();
		panel.setOpaque(false);
		// Row 0 holds the service label, row 1 the commission, row 3 the minimum-sum line, row 4
		// msg1 and the last, filling row holds msg2. Rows 2 and 5 stay empty as fixed spacers.
		panel.setLayout(new TableLayout(new double[]{ Scaler.x(50), -1, Scaler.x(50)}, new double[]{Scaler.y(75), Scaler.y(40), Scaler.y(105), Scaler.y(114), Scaler.y(120), Scaler.y(120), -1}));
		main.add(panel, "0,1");
		
		buttonScreen = new CpButtonMenuScreen();
        buttonScreen.getPrev().addActionListener(prev);
        buttonScreen.getMain().addActionListener(exit);
        buttonScreen.getNext().addActionListener(next);
        main.add(buttonScreen.getPanel(), "0,2");
		
		service = new JLabel();
		service.setForeground(BsConstants.textColorBlue);
		service.setFont(FontFactory.getInstance().createFont(35));
		panel.add(service, "1,0,c,c");
		
		commisson = new JLabel();
		commisson.setForeground(BsConstants.textColorGreen);
		commisson.setFont(FontFactory.getInstance().createFont(30));
		panel.add(commisson, "1,1,c,c");
		
		msg1 = new JLabel("Остаток средств будет зачислен на карту сдачи");
		msg1.setForeground(BsConstants.textColor);
		msg1.setFont(FontFactory.getInstance().createFont(30));
		panel.add(msg1, "1,4,c,c");
		
		msg2 = new JLabel("<html><p align=center>Для внесения платежа нажмите\"Далее\"<br/>Для отмены внесения платежа нажмите \"Отмена\"");
		msg2.setForeground(BsConstants.textColor);
		msg2.setFont(FontFactory.getInstance().createFont(30));
		panel.add(msg2, "1,6,c,c");
		
		JPanel tmp = new JPanel();
		// Label cell, a 50-pixel gap, then the sum cell; the two outer columns split the width
		// equally.
		tmp.setLayout(new TableLayout(new double[]{-1,Scaler.x(50), -1}, new double[]{ -1}));
		tmp.setOpaque(false);
		panel.add(tmp, "1,3");
		
		JLabel msg3 = new JLabel("<html><p align=right>Минимальная сумма <br/>для внесения:");
		msg3.setForeground(BsConstants.textColor);
		msg3.setFont(FontFactory.getInstance().createFont(30));
		tmp.add(msg3, "0,0,r,f");
		
		sum = new JLabel();
		Icon icon = BsImageStore.getInstance().getIcon("elements/minsumma_pole.png");
		sum.setIcon(icon);
		// negative gap draws the text over the icon
		sum.setIconTextGap(-(int)(icon.getIconWidth()*0.96));
		sum.setForeground(BsConstants.textColorBlue);
		sum.setFont(FontFactory.getInstance().createFont(50));
		tmp.add(sum, "2,0");
		
		redirectListener = new SimpleRedirectListener();
	}

	public void init(ScreenDescription sd, ScreenInit si)
			throws InitException {
		this.isd = sd;
        Messages.setLocale(si.getLocale());
        
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getMain(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        // Next is enabled after initNext, whatever state initNext left it in.
        buttonScreen.getNext().setEnabled(true);
        
        service.setText("Оплата услуг: " + si.getService().getName());
        commisson.setText(CommissionRender.process(si.getCommission(), false));
        
        // the entered sum may come as a transaction sum, an input element or a ready Sum
        Object s1 = si.getData().get("#sum");
        // If "#sum" is missing or has none of the three types below, a default Sum is passed on to
        // the calculator.
        Sum sumPurchase = new Sum();
        if(s1 instanceof TransactionSum){
        	TransactionSum ts = (TransactionSum)s1;
        	// A minor-unit value scaled by its fraction digits: a sum of 12345 with 2 fraction
        	// digits becomes 123.45.
        	sumPurchase = new Sum(ts.getSum()*Math.pow(10, -ts.getFractionDigits()));
        } else if(s1 instanceof InputElement){
        	InputElement ie = (InputElement)s1;
        	// Accepts plain digits with an optional point and at most two decimals, so "100",
        	// "100." and "99.5" parse, while "1,5", "-3" or "1.234" leave the default Sum in
        	// place.
        	if(ie.getValue().matches("^\\d+(\\.\\d{0,2})?")){
        		sumPurchase = new Sum(Double.parseDouble(ie.getValue()));
        	}
        } else if(s1 instanceof Sum){
        	sumPurchase = (Sum)s1;
        }
        // The amount, both commission settings, the payment start date, the "CASH" mode, the menu
        // item's ignore-min/max flag and the session pack's provider fee all go into one
        // calculation. The shown text is its result, not the raw entered amount.
        Sum res = CommissionCalculator.calculate(sumPurchase, si.getCommission(), si.getService().getCommission(), si.getDateOfStartPayment(), "CASH", si.getMenuItem().isIgnoreMinMaxCommission(), Session.getInstance().getPack().getProviderFee());
        sum.setText(res.toString());
                
        List<Integer> bi = new LinkedList<Integer>();
		// The banner from an earlier init is removed first so that repeated inits do not stack
		// banners in row 0. When the helper returns null the field becomes null and the slot stays
		// empty.
		if(banner != null){
			main.remove(banner);
		}
		JPanel bannerPanel = AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200), redirectListener, null, bi, true);
		banner = bannerPanel;
		if(bannerPanel != null){
			main.add(bannerPanel, "0,0");
		} 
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
