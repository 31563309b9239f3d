/*
 * Builds a Swing confirmation screen that lists service and counter lines from the screen's input
 * data, with each line's amount and a grand total. The constructor builds a fixed skeleton once:
 * three header labels, a scrollable content panel between two separators, a total label, and
 * Next/Back buttons. Each call to init fills the headers from the data store and sets the button
 * texts. It then rebuilds the content rows from the "#services" and "#counters" lists. Button
 * presses are forwarded to the listener given to setListener, so it must be set before any press.
 */
package ru.torteza.skin.bluesphere2.content.ukgioc;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.ukgioc.CounterValue;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.system.util.MoneyToStr;

public class BsUkGiocConfirmScreen implements CommonScreen {

	private JPanel main;
	private JPanel panel;
	private JLabel info1;
	private JLabel info2;
	private JLabel info3;
        private MoneyToStr mts = new MoneyToStr();
	private JLabel info4;
	private JPanel content;
	private BsButtonMenuScreen3 buttonScreen;
	private JScrollPane scrollPane;
	private ScreenListener listener;

    public BsUkGiocConfirmScreen() {

    	
    	// One column across the full width; the rows are a scaled 80-pixel header, a flexible
    	// middle and a 90-pixel button strip.
    	this.main	= new JPanel(new TableLayout(
    			new double[] {-1},
    			new double[] {Scaler.y(80), TableLayout.FILL, Scaler.y(90)})
    	);

    	this.info1	= BsButtonFactory.createSearchLabel();
    	this.info2	= BsButtonFactory.createSearchLabel();
    	this.info3	= BsButtonFactory.createSearchLabel();
    	this.info4	= BsButtonFactory.createSearchLabel();

    	this.panel	= new JPanel();
    	this.panel.setOpaque(false);
    	// Rows 1, 3 and 5 hold the three headers with 10-pixel gaps; rows 6 and 8 hold separators
    	// around the flexible scroll row 7; row 9 holds the total.
    	this.panel.setLayout(
    			new TableLayout(
    					new double[] {Scaler.x(50), TableLayout.FILL, Scaler.x(50)},
    					new double[] {Scaler.y(20), Scaler.y(40), Scaler.y(10), Scaler.y(40), Scaler.y(10), Scaler.y(40), Scaler.y(10), TableLayout.FILL, Scaler.y(10), Scaler.y(50)})
    			);

    	this.content	= new JPanel();
    	this.content.setOpaque(false);
    	// The pane and its viewport are transparent so the background image shows through; with
    	// horizontal scrolling off, only vertical scrolling is possible.
    	this.scrollPane	= new JScrollPane(this.content);
    	this.scrollPane.setOpaque(false);
    	this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	this.scrollPane.getViewport().setOpaque(false);
    	this.scrollPane.setBorder((Border) null);
    	this.scrollPane.setViewportBorder((Border) null);

    	panel.add(this.info1, "1,1,c,c");
    	panel.add(this.info2, "1,3,c,c");
    	panel.add(this.info3, "1,5,c,c");
    	panel.add(BsButtonFactory.createSeparator(), "1,6");
    	panel.add(this.scrollPane, "1,7");
    	panel.add(BsButtonFactory.createSeparator(), "1,8");
    	panel.add(this.info4, "1,9");

    	// The text panel spans rows 0 to 1 and is added before the image panels, so Swing's
    	// z-order keeps it painted above both backgrounds.
    	main.add(panel, "0,0,0,1");

    	ImagePanel imagePanel1 = BsButtonFactory.createImagePanel("header", true);
    	main.add(imagePanel1, "0,0,f,f");

    	ImagePanel imagePanel2 = BsButtonFactory.createImagePanel("content", true);
    	main.add(imagePanel2, "0,1,f,f");

    	this.buttonScreen = new BsButtonMenuScreen3();
    	main.add(buttonScreen.getPanel(), "0,2");
    	// Next reports the action "Next" and the main button reports "Prev".
    	buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
    	buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
    }

    @Override
    public JPanel getPanel() {
        return this.main;
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {

    	this.info1.setText(StoreHelper.getElement("#header1", si.getData()).getValue());
    	this.info2.setText(StoreHelper.getElement("#header2", si.getData()).getValue());
    	this.info3.setText(StoreHelper.getElement("#header3", si.getData()).getValue());
    	// The locale must be set before the MessageBundle lookups below so the button labels are
    	// localized.
    	MessageBundle.setLocale(si.getLocale());

        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), MessageBundle.getString("button.next"));
        // Next is enabled on every init, after initNext has applied the screen description's
        // buttons.
        buttonScreen.getNext().setEnabled(true);
        ScreenHelper.initButton(buttonScreen.getMain(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));

        // sum collects the grand total across both lists; height collects the pixel height of all
        // rows for the content's preferred size.
        double sum	= 0;
        int height	= 0;
        
        // The panel is hidden while rows from any earlier init are removed and rebuilt, and shown
        // again at the end.
        this.content.setVisible(false);
        this.content.removeAll();
        
    	// Columns are a 10-pixel margin, a flexible name column, a 200-pixel amount column and a
    	// 10-pixel margin; rows start empty and are appended per item.
    	TableLayout layout	= new TableLayout(
    			new double[] {Scaler.x(10), TableLayout.FILL, Scaler.x(200), Scaler.x(10)},
    			new double[] {});
    	this.content.setLayout(layout);
        
    	// A missing or non-List value skips this section; the elements are cast to Data without
    	// checking.
    	Object data	= si.getData().get("#services");
    	List<Data> dataList	= null;
    	if(data instanceof List<?>)
    		dataList	= (List<Data>) data;

    	if(dataList != null)
    		for(Data dt : dataList){
    			Map<String, InputElement> elems	= StoreHelper.convert(dt.getElements());

    			// Each item appends a 65-pixel row and then a 5-pixel spacer, so getNumRow() - 1
    			// is the row just added; the first item lands in row 0 and the second in row 2.
    			layout.insertRow(layout.getNumRow(), Scaler.y(65));

    			JLabel label;

    			label	= BsButtonFactory.createSearchLabel();
    			label.setText(StoreHelper.getElement2("name", elems).getValue());
    			this.content.add(label, "1," + (layout.getNumRow() - 1) + ",f,f");

    			label	= BsButtonFactory.createSearchLabel();
    			// A service amount is parsed as a double and shown in money format.
    			double sum1	= Double.parseDouble(StoreHelper.getElement2("sum", elems).getValue());
    			label.setText(MoneyToStr.format(sum1));
    			this.content.add(label, "2," + (layout.getNumRow() - 1) + ",r,f");

    			height	+= Scaler.y(65);

    			layout.insertRow(layout.getNumRow(), Scaler.y(5));
    			
    			height	+= Scaler.y(5);

    			sum	+= sum1;
    		}
        
    	data	= si.getData().get("#counters");
    	dataList	= null;
    	if(data instanceof List<?>)
    		dataList	= (List<Data>) data;

    	if(dataList != null)
    		for(Data dt : dataList){
    			Map<String, InputElement> elems	= StoreHelper.convert(dt.getElements());

    			layout.insertRow(layout.getNumRow(), Scaler.y(65));

    			JLabel label;

    			label	= BsButtonFactory.createSearchLabel();
    			label.setText(StoreHelper.getElement2("name", elems).getValue());
    			this.content.add(label, "1," + (layout.getNumRow() - 1) + ",f,f");

    			label	= BsButtonFactory.createSearchLabel();
    			// An empty counter "sum" counts as 0 and a non-empty "dop" is added to it; for
    			// example, sum "10.5" and dop "2" give 12.5, shown with two decimals and also
    			// added to the total.
    			double sum1	= Double.parseDouble(StoreHelper.getElement2("sum", elems).getValue().isEmpty() ? "0" : StoreHelper.getElement2("sum", elems).getValue());
    			if(!StoreHelper.getElement2("dop", elems).getValue().isEmpty())
    				sum1	+= Double.parseDouble(StoreHelper.getElement2("dop", elems).getValue());
    			label.setText(CounterValue.formatValue(2, sum1));
    			this.content.add(label, "2," + (layout.getNumRow() - 1) + ",r,f");

    			height	+= Scaler.y(65);

    			layout.insertRow(layout.getNumRow(), Scaler.y(5));
    			
    			height	+= Scaler.y(5);

    			sum	+= sum1;

    		}

    	// The total covers both services and counters.
    	info4.setText("Всего к оплате: " + MoneyToStr.format(sum));
    	// Setting the preferred height to the summed row heights lets the scroll pane scroll when
    	// the rows are taller than the visible area.
    	this.content.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, height));
    	this.content.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener sl) {
        this.listener	= sl;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        // No keyboard listener is supplied for this screen.
        return null;
    }

    @Override
    public void onEvent(Event event) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
    
	/**
	 * Passes its fixed action name to the screen listener with an empty parameter map, but only
	 * when the event source is a JButton.
	 */
	private class LocalActionListener implements ActionListener{

		String type;

		public LocalActionListener(String action) {
			super();
			this.type	= action;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			JButton button;

			if(e.getSource() instanceof JButton){
				button	= (JButton) e.getSource();
				listener.onAction(type, new HashMap<String, Object>(), new LocalCancelRunnable(button));
			}
		}

	}
	
	/**
	 * Re-enables the pressed button when the listener runs it.
	 */
	private class LocalCancelRunnable implements Runnable{

		JButton button;

		public LocalCancelRunnable(JButton button) {
			super();
			this.button	= button;
		}

		@Override
		public void run() {
			button.setEnabled(true);
		}
	}
}
