/*
 * Builds a Swing screen that lists the meter entries found under "#counters" in the init data. The
 * constructor lays out a fixed frame: header labels, column titles, a scrollable content panel, a
 * total label and the Next/Prev bar. Each init call rebuilds the content rows, one per Data entry.
 * A row shows the entry's name, its current, previous and difference readings rounded to the
 * entry's "dp" digits, and its amount. Each row also has a button that sends that entry to the
 * ScreenListener under "#editable". All button clicks go through LocalActionListener to the
 * listener stored by setListener, so setListener must be called before any button is pressed.
 */
package ru.torteza.skin.bluesphere2.content.ukgioc;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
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
import ru.torteza.skin.bluesphere2.content.components.ScrollabePanel;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.system.util.MoneyToStr;

public class BsUkGiocCountersScreen implements CommonScreen {
	private JPanel main;
	private JPanel panel;
	private JLabel info1;
	private JLabel info2;
	private JLabel info3;
	private MoneyToStr mts = new MoneyToStr();
	private JLabel info4;
	private JPanel content;
	private JPanel subContent;
	private BsButtonMenuScreen3 buttonScreen;
	private JScrollPane scrollPane;
	private ScreenListener listener;
	/**
	 * One shared instance serves every row's edit button. The Data to edit is read from the
	 * clicked button's "data" client property, not from the listener.
	 */
	private LocalActionListener editListener=new LocalActionListener("Edit");
	public BsUkGiocCountersScreen() {
		// Three bands: an 80-unit header, a middle band that fills the remaining height, and a
		// 90-unit button bar, all scaled through Scaler.
		main = new JPanel(new TableLayout(new double[] { -1 }, new double[] {
				Scaler.y(80), -1, Scaler.y(90) }));
		info1 = BsButtonFactory.createSearchLabel();
		info2 = BsButtonFactory.createSearchLabel();
		info3 = BsButtonFactory.createSearchLabel();
		info4 = BsButtonFactory.createSearchLabel();
		
		panel = new JPanel();
		panel.setOpaque(false);
		// Column 1 stretches, and rows 1, 3 and 5 hold the three header labels. Row 7 (-1) takes
		// the height left over for the counters table, with separators in rows 6 and 8 and the
		// total label in row 9.
		panel.setLayout(new TableLayout(new double[] { Scaler.x(50), -1,
				Scaler.x(30), Scaler.x(20) }, new double[] { Scaler.y(20),
				Scaler.y(40), Scaler.y(10), Scaler.y(40), Scaler.y(10),
				Scaler.y(40), Scaler.y(10), -1, Scaler.y(10), Scaler.y(50) }));

		content = new ScrollabePanel(true, false);
		content.setOpaque(false);
		
		scrollPane = new JScrollPane(content);
		scrollPane.setOpaque(false);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setBorder(null);
		scrollPane.setViewportBorder(null);
		
		// These columns repeat the ones init uses for content rows, so the column titles sit over
		// their values. Column 1 stretches here but is fixed at 370 in init.
		subContent = new JPanel(new TableLayout(new double[]{
				Scaler.x(10),
				-1,
				Scaler.x(150),
				Scaler.x(150),
				Scaler.x(150),
				Scaler.x(150),
				Scaler.x(10),
				Scaler.x(180),
				Scaler.x(10)			
		}, new double[]{
				Scaler.y(5),
				Scaler.y(40),
				Scaler.y(5),
				Scaler.y(40),
				Scaler.y(5),
				-1
		}));
		subContent.setOpaque(false);
		// The scroll pane spans columns 0 to 8 of the last, stretching row, so it sits under all
		// the titles.
		subContent.add(scrollPane, "0,5,8,5");
		
		JLabel tmpLabel;
		tmpLabel = BsButtonFactory.createSearchLabel();
		tmpLabel.setText("Счетчики");
		subContent.add(tmpLabel,"1,1,1,3");
		
		tmpLabel = BsButtonFactory.createSubTitleLabel();
		tmpLabel.setText("Показания счетчиков");
		subContent.add(tmpLabel, "2,1,4,1,c,c");
		
		tmpLabel = BsButtonFactory.createSubTitleLabel();
		tmpLabel.setText("Текущие");
		subContent.add(tmpLabel, "2,3,c,c");
		
		tmpLabel = BsButtonFactory.createSubTitleLabel();
		tmpLabel.setText("Предыдущие");
		subContent.add(tmpLabel, "3,3,c,c");
		
		tmpLabel = BsButtonFactory.createSubTitleLabel();
		tmpLabel.setText("Разница");
		subContent.add(tmpLabel, "4,3,c,c");
		
		tmpLabel = BsButtonFactory.createSubTitleLabel();
		// The HTML prefix lets the label right-align and bold its text. The constraint "5,1,5,3"
		// spans both title rows.
		tmpLabel.setText("<html><div style=\"text-align: right;\"><b>Сумма по счетчику");
		subContent.add(tmpLabel, "5,1,5,3");
		

		panel.add(info1, "1,1,c,c");
		panel.add(info2, "1,3,c,c");
		panel.add(info3, "1,5,c,c");
		panel.add(BsButtonFactory.createSeparator(), "1,6");		
		panel.add(subContent, "1,7,2,7");
		panel.add(BsButtonFactory.createSeparator(), "1,8");
		panel.add(info4, "1,9");

		// The panel is added before the image panels that share its cells. Swing paints
		// lower-index children on top, so the labels appear over the header and content images.
		main.add(panel, "0,0,0,1");
		ImagePanel img = BsButtonFactory.createImagePanel("header", true);
		main.add(img, "0,0,f,f");

		img = BsButtonFactory.createImagePanel("content", true);
		main.add(img, "0,1,f,f");

		buttonScreen = new BsButtonMenuScreen3();
		main.add(buttonScreen.getPanel(), "0,2");
		
		// Next and Main send the actions "Next" and "Prev" with an empty payload.
		buttonScreen.getNext().addActionListener(
				new LocalActionListener("Next"));
		
		buttonScreen.getMain().addActionListener(
				new LocalActionListener("Prev"));		

	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void init(ScreenDescription screenDescription, ScreenInit screenInit)
			throws InitException {

		// The precondition is that "#counters" holds a List; anything else, including null, ends
		// in InitException. The unchecked cast assumes Data elements, and a non-Data element
		// throws ClassCastException inside the loop.
		Object oData=screenInit.getData().get("#counters");
		if(oData instanceof List<?>){
			List<Data> tData=(List<Data>)oData;
			info1.setText(StoreHelper.getElement("#header1", screenInit.getData()).getValue());
			info2.setText(StoreHelper.getElement("#header2", screenInit.getData()).getValue());
			info3.setText(StoreHelper.getElement("#header3", screenInit.getData()).getValue());				
			
			// The locale is set before MessageBundle supplies the button captions below.
			MessageBundle.setLocale(screenInit.getLocale());

			ScreenHelper.initNext(buttonScreen.getNext(),
					screenDescription.getButtons(), MessageBundle.getString("button.next"));

			buttonScreen.getNext().setEnabled(true);

			ScreenHelper.initButton(buttonScreen.getMain(), screenDescription,
					"Prev", MessageBundle.getString("shell.button.main.back"));

			double sum=0;
			
			// The panel is hidden while its rows are removed and rebuilt, and shown again after
			// the total is set. Calling init again replaces the old rows instead of adding to
			// them.
			content.setVisible(false);
			content.removeAll();
			// The layout starts with no rows. Each entry appends a content row followed by a
			// 5-unit spacer row.
			TableLayout tBoxLayout=new TableLayout(new double[]{
					Scaler.x(10),
					Scaler.x(370),
					Scaler.x(150),
					Scaler.x(150),
					Scaler.x(150),
					Scaler.x(150),
					Scaler.x(10),
					Scaler.x(180),
					Scaler.x(10)				
			}, new double[]{});
			content.setLayout(tBoxLayout);									
			for(Data data:tData){
	
				Map<String, InputElement> elems =StoreHelper.convert(data.getElements());
				
				// The new row is appended at the end, so getNumRow()-1 is its index. Example: the
				// first entry fills row 0 and its spacer is row 1; the second entry fills row 2.
				tBoxLayout.insertRow(tBoxLayout.getNumRow(), TableLayout.PREFERRED);
				
				JLabel tLabel=BsButtonFactory.createSearchLabel();
				tLabel.setText("<html><b>"+StoreHelper.getElement2("name", elems).getValue());
				content.add(tLabel, "1,"+(tBoxLayout.getNumRow()-1)+",f,f");
				
				
				
				tLabel=BsButtonFactory.createSearchLabel();
				int dp;
				// An empty "dp" counts as 0 decimal places. A non-numeric value throws
				// NumberFormatException, which escapes init.
				dp=Integer.parseInt((StoreHelper.getElement2("dp", elems).getValue().isEmpty()?"0":StoreHelper.getElement2("dp", elems).getValue()));					
				// Example: dp 2 with curr "12.5" shows "12.50".
				tLabel.setText(formatValue(
						dp, StoreHelper.getElement2("curr", elems).getValue()));
				content.add(tLabel, "2,"+(tBoxLayout.getNumRow()-1)+",r,f");
				
				tLabel=BsButtonFactory.createSearchLabel();
				tLabel.setText(formatValue(
						dp, StoreHelper.getElement2("prev", elems).getValue()));
				content.add(tLabel, "3,"+(tBoxLayout.getNumRow()-1)+",r,f");
				
				tLabel=BsButtonFactory.createSearchLabel();
				tLabel.setText(formatValue(
						dp, StoreHelper.getElement2("used", elems).getValue()));
				content.add(tLabel, "4,"+(tBoxLayout.getNumRow()-1)+",r,f");						
				
				tLabel=BsButtonFactory.createSearchLabel();

				// The row amount is "sum" (empty counts as 0) plus "dop" when "dop" is non-empty.
				// Example: sum "100.5" and dop "20" give 120.5, shown with 2 decimals.
				Double cSum=Double.parseDouble(StoreHelper.getElement2("sum", elems).getValue().isEmpty()?"0":StoreHelper.getElement2("sum", elems).getValue());
				if (!StoreHelper.getElement2("dop", elems).getValue().isEmpty()) cSum=cSum+Double.parseDouble(StoreHelper.getElement2("dop", elems).getValue());
				tLabel.setText(CounterValue.formatValue(2, cSum));					
				content.add(tLabel, "5,"+(tBoxLayout.getNumRow()-1)+",r,f");
				ClickButton tButton;
				tButton=BsButtonFactory.createHelpButton();
				tButton.setText("ВВЕСТИ");				
				// The row's Data travels on the button so the shared editListener can send it with
				// the Edit action.
				tButton.putClientProperty("data", data);
				tButton.addActionListener(editListener);
				content.add(tButton, "7,"+(tBoxLayout.getNumRow()-1)+",f,f");
																	
				tBoxLayout.insertRow(tBoxLayout.getNumRow(), Scaler.y(5));

				
				
				if (cSum!=null)
					sum=sum+cSum;		        				
																
			}
			// The total is the sum of every row amount, including each row's "dop".
			info4.setText("Сумма по счетчикам: "+MoneyToStr.format(sum));
			content.setVisible(true);
							

		} else
			throw new InitException(oData+" не является NestedData");

	}

	@Override
	public void setListener(ScreenListener listener) {
		this.listener = listener;
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		return null;
	}
	
	/**
	 * Each instance carries a fixed action type. "Edit" sends a one-entry map of "#editable" to
	 * the button's Data, and any other type sends an empty map. Every call hands over a
	 * LocalCancelRunnable for the clicked button, and events from non-JButton sources are ignored.
	 */
	private class LocalActionListener implements ActionListener {
		String type;

		public LocalActionListener(String type) {
			super();
			this.type = type;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JButton) {
				JButton tButton = (JButton) e.getSource();
				if ("Edit".equals(type))
					listener.onAction(
							type,
							Collections.singletonMap("#editable",
									tButton.getClientProperty("data")),
							new LocalCancelRunnable(tButton));
				else
					listener.onAction(type, new HashMap(),
							new LocalCancelRunnable(tButton));
			}

		}

	}
	
	/**
	 * This is the callback given to the listener; running it re-enables the button that fired the
	 * action.
	 */
	private class LocalCancelRunnable implements Runnable {
		JButton button;

		public LocalCancelRunnable(JButton button) {
			super();
			this.button = button;
		}

		@Override
		public void run() {
			button.setEnabled(true);
		}

	}

	public void onEvent(Event event) {
	}
	
	/**
	 * Returns "-" for null or blank input. Otherwise it parses the value as a double and formats
	 * it with exactly dp fraction digits and no grouping. Commas become dots, so the output uses
	 * '.' even in a comma-decimal locale. Example: dp 0 with "7.6" gives "8". Non-numeric input
	 * throws NumberFormatException.
	 */
	public static String formatValue(int dp, String value) {
		if ((value==null || value.trim().isEmpty())) return "-";
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(dp);
		nf.setMinimumFractionDigits(dp);
		nf.setGroupingUsed(false);
		return nf.format(Double.parseDouble(value)).replace(',', '.');
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}	

}
