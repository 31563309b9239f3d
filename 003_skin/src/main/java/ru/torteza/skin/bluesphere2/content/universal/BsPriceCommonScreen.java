/*
 * Builds a price-list selection screen. _init reads a list of Data rows stored in the init data
 * under the description key, groups them by "#group", and draws one striped row per item with
 * name, icon, unit price, minus/plus/clear buttons, quantity and row total, followed by a grand
 * total. Each row's quantity lives in a NumericFieldModel: the button listeners change that model,
 * and its LocalNumericViewUpdaterListener redraws the row and the total. Next is enabled only
 * while the total is above zero. On Next the rows are copied with their current "#count" and
 * "#total" and handed to the ScreenListener given to setListener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.ActionType;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.NestedData;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.screen.description.PriceScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsPriceCommonScreen extends BaseCommonScreen{
	private JPanel main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
	private BsButtonMenuScreen3 buttonScreen;
	private JPanel top, content;
	private JLabel totalLabel, totalSumLabel;
	private BsHeaderScreen headerScreen;
	private ScreenListener listener;
	
	private TitledBorder cartBorder;
	
	private JPanel cartPanel;//Панель с выборами
	
	private PriceScreenDescription description;
	private NestedData nested;
	private List<Data> data;
	private Map<String, List<Data>> processed;
	/**
	 * models, counts, totals, panels, currencies and dataArray are parallel arrays of length
	 * data.size(), indexed by a row's position in grouped display order rather than its position
	 * in data.
	 */
	private NumericFieldModel[] models;
	private JLabel[] counts, totals;
	private JPanel[] panels;
	/**
	 * Unit price per row, parsed from "#currency"; the row total is quantity times this value.
	 */
	private double[] currencies;
	private Data[] dataArray;
	
	/**
	 * First field of the description's sequence; it supplies digit counts, filter, default
	 * quantity and the validator checked by the plus and minus buttons.
	 */
	private NumericField field;
	
	/**
	 * All rows share one instance of each listener, which finds its row through the "index" client
	 * property set on each button.
	 */
	private LocalMinusButtonListener minusListener;
	private LocalPlusButtonListener plusListener;
	private LocalClearButtonListener clearListener;
	
	public BsPriceCommonScreen(){
		main.setLayout(new BorderLayout());
		
		top = new JPanel();
		top.setOpaque(false);
		top.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL}));
		main.add(top, BorderLayout.PAGE_START);
		
		headerScreen = new BsHeaderScreen();
		top.add(headerScreen.getPanel(), "0,0,c,c");
		
		content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new TableLayout(
				new double[]{Scaler.x(25), TableLayout.FILL, Scaler.x(25)}, 
				new double[]{Scaler.y(20), TableLayout.FILL, Scaler.y(0)}));
		main.add(content);
		
		buttonScreen = new BsButtonMenuScreen3();
		// The main button acts as Prev and the next button as Next; the type string is what
		// LocalActionListener passes to onAction.
		buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
		buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
		
		cartPanel = new JPanel();
		cartPanel.setOpaque(false);
		
		JScrollPane spane = new JScrollPane(cartPanel);
		spane.setOpaque(false);
		spane.setBorder(null);
		spane.setViewportBorder(null);
		spane.getViewport().setOpaque(false);
		
		// The title starts empty and is set from the message bundle in _init, once the locale is
		// known.
		cartBorder = BorderFactory.createTitledBorder(new LineBorder(BsConstants.priceTitleBorder), "", TitledBorder.CENTER, TitledBorder.TOP);
		cartBorder.setTitleFont(FontFactory.getInstance().createBoldFont(BsConstants.priceTitleFont));
		cartBorder.setTitleColor(BsConstants.priceTitleColor);
		
		spane.setBorder(cartBorder);
		content.add(spane, "1,1");
		
		// Created once here and added back to the cart on every _init after removeAll.
		totalLabel = BsButtonFactory.createPriceSumLabel(false);
		totalSumLabel = BsButtonFactory.createPriceSumLabel(true);
		
		minusListener = new LocalMinusButtonListener();
		plusListener = new LocalPlusButtonListener();
		clearListener = new LocalClearButtonListener();
	}
	
	@Override
	public JPanel getPanel() {
		return main;
	}
	
	/**
	 * Parses the row's model value and falls back to the field default, then to 0. Example: a
	 * model value of "" with default "1" gives 1; with a null default, parseInt throws and the
	 * result is 0.
	 */
	private int getModelValue(int i){
		try{
			return Integer.parseInt(models[i].getValue());
		}catch(Exception e){
			try{
				return Integer.parseInt(field.getDefaultValue());
			}catch(Exception ex){
				return 0;
			}
		}
	}

	@Override
	public void _init(ScreenDescription description, ScreenInit init)
			throws InitException {
		if (description instanceof PriceScreenDescription){
			this.description = (PriceScreenDescription) description;
			// Any value other than a List, including a missing key, ends in the InitException at
			// the bottom.
			Object data = init.getData().get(this.description.getKey());
			if (data instanceof List){
				nested = new NestedData(this.description.getKey(), (List<Data>) data);
				// Removing first and re-adding only when the decor is not "noheader" lets a
				// repeated _init turn the header on or off without adding it twice.
				main.remove(top);
				if (!"noheader".equals(description.getDecor())) main.add(top, BorderLayout.PAGE_START);
				// Only the first initialised field is used, and it must be Numeric.
				Field fld = (Field) description.getSequence().initFields(ScreenUtil.toModel(init.getData())).get(0);
				if (fld.getType() == (FieldType.Numeric)){
					field = (NumericField) fld;
					// The locale is set before any getString call below, so all titles and buttons
					// use the init locale.
					MessageBundle.setLocale(init.getLocale());
					cartBorder.setTitle(MessageBundle.getString("Screen.price.services.selected"));
					ScreenHelper.initNext(buttonScreen.getNext(), description.getButtons(), MessageBundle.getString("button.next"));
					ScreenHelper.initButton(buttonScreen.getMain(), description, "Prev", MessageBundle.getString("shell.button.main.back"));
					DetailRender.setHeader(headerScreen, description, init, true);
					this.data = nested.getData();
					processed = processData(nested.getData());
					models = new NumericFieldModel[this.data.size()];
					
					counts = new JLabel[this.data.size()];
					totals = new JLabel[this.data.size()];
					currencies = new double[this.data.size()];
					panels = new JPanel[this.data.size()];
					dataArray = new Data[this.data.size()];
					// Clearing first keeps rows from an earlier _init out of the cart.
					cartPanel.removeAll();
					// Eleven columns: FILL margins at both ends, then name, icon, unit price,
					// minus, plus, clear, count, row total and a zero-width spacer. No rows exist
					// yet; one is inserted for each title, item and the total.
					TableLayout l = new TableLayout(
							new double[]{TableLayout.FILL, Scaler.x(560), Scaler.x(85), Scaler.x(135), Scaler.x(70), Scaler.x(70), Scaler.x(70), Scaler.x(50), Scaler.x(135), Scaler.x(0), TableLayout.FILL},
							new double[]{});
					cartPanel.setLayout(l);
					
					// i counts items across all groups, and processData puts each item in exactly
					// one group, so i ends at data.size().
					int i = 0;
					try{
						int keyCount = 0;
						for(String key : processed.keySet()){
							List<Data> ditem = processed.get(key);
							// The "default" group gets no title row, so a list with no groups
							// shows no headings.
							if (!"default".equals(key)){
								l.insertRow(l.getNumRow(), Scaler.y(BsConstants.priceGroupHeight));
								JLabel titleLabel = BsButtonFactory.createPriceTitleLabel(keyCount);
								titleLabel.setText(key);
								cartPanel.add(titleLabel, "1," + (l.getNumRow()-1) + ",9," + (l.getNumRow()-1));
							}
							// index restarts at 1 in every group, so striping begins with the odd
							// colour under each heading.
							int index = 1;
							for(Data line : ditem){
								Map<String, InputElement> keys = StoreHelper.convert(line.getElements());
								l.insertRow(l.getNumRow(), Scaler.y(40));
								dataArray[i] = line;
								
								panels[i] = new JPanel();
								// Each row panel repeats the cart's column widths so that its
								// cells line up with the title and total rows.
								panels[i].setLayout(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(560), Scaler.x(85), Scaler.x(135), Scaler.x(70), Scaler.x(70), Scaler.x(70), Scaler.x(50), Scaler.x(135), Scaler.x(0), TableLayout.FILL}, new double[]{Scaler.y(40)}));
								cartPanel.add(panels[i], "1," + (l.getNumRow()-1) + ",9," + (l.getNumRow()-1));
								
								models[i] = new NumericFieldModel(this.field.getUnitCount(), this.field.getDecimalCount(), false, this.field.getFilter(), this.field.getKeyboard().getExtraCharacter());
								// The starting quantity is "#count" if it is non-empty, otherwise
								// the field default, otherwise "0".
								models[i].setValue(!StoreHelper.getElement2("#count", keys).getValue().isEmpty() ? StoreHelper.getElement2("#count", keys).getValue() : this.field.getDefaultValue() == null ? "0" : this.field.getDefaultValue());
								
								JLabel nameLabel = BsButtonFactory.createPriceNameLabel();
								nameLabel.setText(StoreHelper.getElement2("name", keys).getValueTitle());
								panels[i].add(nameLabel, "1,0");
								
								JLabel priceIcon = BsButtonFactory.createPriceIconLabel();
								panels[i].add(priceIcon, "2,0");
								if (!StoreHelper.getElement2("#icon", keys).getValue().isEmpty()){
									priceIcon.setIcon(BsImageStore.getInstance().getIcon("icon/service/price/" + StoreHelper.getElement2("#icon", keys).getValue()));
								}
								// A missing or non-numeric "#currency" stops the whole init with a
								// message naming the item; the catch below wraps it in an
								// InitException.
								try{
									currencies[i] = Double.parseDouble(StoreHelper.getElement2("#currency", keys).getValue());
								}catch(Exception e){
									throw new Exception("Стоимость " + nameLabel.getText() + " не задана");
								}
								
								JLabel priceLabel = BsButtonFactory.createPriceSumLabel(false);
								// The amount goes to Sum multiplied by 100 and rounded, so 149.99
								// becomes 14999; the "руб." suffix is shortened to "р.".
								priceLabel.setText(new Sum((int) Math.round(currencies[i] * 100), Session.getInstance().getCurrency()).toString().replace("руб.", "р."));
								panels[i].add(priceLabel, "3,0");
								
								ClickButton minusButton = BsButtonFactory.createMiniMinusButton();
								// The row index travels with the button, so the shared listeners
								// can find the matching model.
								minusButton.putClientProperty("index", i);
								minusButton.addActionListener(minusListener);
								panels[i].add(minusButton, "4,0");
								
								ClickButton plusButton = BsButtonFactory.createMiniPlusButton();
								plusButton.putClientProperty("index", i);
								plusButton.addActionListener(plusListener);
								panels[i].add(plusButton, "5,0");
								
								ClickButton clearButton = BsButtonFactory.createMiniClearButton();
								clearButton.putClientProperty("index", i);
								clearButton.addActionListener(clearListener);
								panels[i].add(clearButton, "6,0");
								
								counts[i] = BsButtonFactory.createPriceCountLabel();
								counts[i].setText(String.valueOf(getModelValue(i)));
								panels[i].add(counts[i], "7,0");
								
								totals[i] = BsButtonFactory.createPriceSumLabel(true);
								// The row total uses the same scaling: quantity 2 at 149.99 gives
								// round(2*100*149.99) = 29998.
								int c = getModelValue(i);
								totals[i].setText(new Sum((int) Math.round(c * 100 * currencies[i]), Session.getInstance().getCurrency()).toString().replace("руб.", "р."));
								panels[i].add(totals[i], "8,0");
								
								// Registered only after counts and totals for this index exist,
								// because onChange writes to them.
								models[i].addListener(new LocalNumericViewUpdaterListener(i));
								
								// The stripe colour is stored so that onChange can restore it when
								// the quantity returns to 0; any non-zero quantity shows the
								// selected colour.
								panels[i].putClientProperty("default-color", (index % 2 == 1) ? BsConstants.priceOddColor : BsConstants.priceEvenColor);
								if (getModelValue(i) == 0){
									panels[i].setBackground((index % 2 == 1) ? BsConstants.priceOddColor : BsConstants.priceEvenColor);
								}else{
									panels[i].setBackground(BsConstants.priceSelectedColor);
								}
								i++;
								index++;
							}
							keyCount++;
						}
						// The last row holds the grand total: the caption spans columns 4 to 7 and
						// the amount sits in column 8 under the row totals.
						l.insertRow(l.getNumRow(), Scaler.y(40));
						totalLabel.setText(MessageBundle.getString("Screen.price.total.text"));
						cartPanel.add(totalLabel, "4," + (l.getNumRow()-1) + ",7," + (l.getNumRow()-1));
						cartPanel.add(totalSumLabel, "8," + (l.getNumRow()-1));
						double sum = 0D;
						for(int j = 0; j < currencies.length; j++){
							sum += getModelValue(j) * currencies[j];
						}
						buttonScreen.getNext().setEnabled(sum > 0);
						
						totalSumLabel.setText(new Sum((int) Math.round(sum*100), Session.getInstance().getCurrency()).toString().replace("руб.", "р."));
					}catch(Exception e){
						throw new InitException(e);
					}
				}else{
					throw new InitException("Field has wrong type");
				}
			}else{
				throw new InitException(data + " не является NestedData");
			}
		}else{
			throw new InitException("Неверное описание экрана");
		}
	}

	@Override
	public void setListener(ScreenListener listener) {
		this.listener = listener;
	}

	/**
	 * This screen supplies no keyboard listener or action notifier; callers receive null.
	 */
	@Override
	public KeyboardListener getKeyboardListener() {
		return null;
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}
	
	private class LocalActionListener implements ActionListener{
		private String type;
		
		public LocalActionListener(String type){
			this.type = type;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			final JButton source = (JButton) e.getSource();
			// The button stays disabled until the LocalCancelListener passed to onAction is run.
			source.setEnabled(false);
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			List<Data> nl = new LinkedList<Data>();
			// Only Next sends data; for any other type the map goes out empty.
			if (ActionType.isNext(type)){
				// Rows are sent in dataArray order, which is the grouped display order.
				for(int i = 0; i < dataArray.length; i++){
					Map<String, InputElement> cd = StoreHelper.convert(dataArray[i].getElements());
					
					InputElement ce = cd.get("#count");
					
					// A row without "#count" gets a new element; an existing one has both its
					// value and its title overwritten with the current quantity.
					if (ce == null){
						ce = new InputElement("#count", "Кол-во", String.valueOf(getModelValue(i)));
						cd.put("#count", ce);
					}else{
						ce.setValue(String.valueOf(getModelValue(i)));
						ce.setValueTitle(String.valueOf(getModelValue(i)));
					}
					
					// "#total" is always replaced with quantity times unit price, formatted by
					// format. For example, 3 at 12.5 gives "37.5".
					ce = new InputElement("#total", "Сумма", format(getModelValue(i) * currencies[i]));
					cd.put("#total", ce);
					nl.add(new Data(StoreHelper.convertNoClear(cd)));
				}
				map.put(description.getKey(), nl);
			}
			listener.onAction(type, map, new LocalCancelListener(source));
		}
	}
	
	/**
	 * Re-enables the button that LocalActionListener disabled; a null button is ignored.
	 */
	private class LocalCancelListener implements Runnable{
		private JButton button;
		
		public LocalCancelListener(JButton button){
			this.button = button; 
		}
		
		@Override
		public void run() {
			if (button != null) button.setEnabled(true);
		}
	}
	
	private class LocalMinusButtonListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = ((JButton) e.getSource()).getClientProperty("index");
			// Clicks from a button that carries no Integer index are ignored.
			if ((e.getSource() instanceof JButton) && (obj instanceof Integer)){
				int index = (Integer) obj;
				int c = getModelValue(index);
				c--;
				// The new count is applied only if there is no validator or the validator accepts
				// it, so only the validator keeps the count from going below zero.
				if (field.getValidator() == null || field.getValidator().validate(String.valueOf(c))){
					// Only the model changes here; the labels and total are redrawn in
					// LocalNumericViewUpdaterListener.onChange, which _init registered on this
					// model.
					models[index].setValue(String.valueOf(c));
				}
			}
		}
	}
	
	private class LocalPlusButtonListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = ((JButton) e.getSource()).getClientProperty("index");
			if ((e.getSource() instanceof JButton) && (obj instanceof Integer)){
				int index = (Integer) obj;
				int c = getModelValue(index);
				c++;
				// This uses the same validator check as minus; nothing else sets an upper limit.
				if (field.getValidator() == null || field.getValidator().validate(String.valueOf(c))){
					models[index].setValue(String.valueOf(c));
				}
			}
		}
	}
	
	private class LocalClearButtonListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = ((JButton) e.getSource()).getClientProperty("index");
			if ((e.getSource() instanceof JButton) && (obj instanceof Integer)){
				int index = (Integer) obj;
				// Resets to the field default without asking the validator. A null default means
				// 0, and a non-numeric default makes parseInt throw.
				int c = Integer.parseInt(field.getDefaultValue() == null ? "0" : field.getDefaultValue());
				models[index].setValue(String.valueOf(c));
			}
		}
	}
	
	/**
	 * Keeps one row and the grand total in step with that row's model.
	 */
	private class LocalNumericViewUpdaterListener implements FieldListener{
		private int index;
		
		public LocalNumericViewUpdaterListener(int index){
			this.index = index;
		}

		@Override
		public void onChange(String value) {
			// The value argument is ignored and the count is read again through getModelValue, so
			// an unparsable value shows the fallback count.
			int c = getModelValue(index);
			counts[index].setText(String.valueOf(c));
			totals[index].setText(new Sum((int) Math.round(c * 100 * currencies[index]), Session.getInstance().getCurrency()).toString().replace("руб.", "р."));
			
			if (c == 0){
				panels[index].setBackground((Color) panels[index].getClientProperty("default-color"));
			}else{
				panels[index].setBackground(BsConstants.priceSelectedColor);
			}
			
			// The grand total is recalculated from every row instead of being adjusted by the
			// change.
			double sum = 0D;
			for(int i = 0; i < currencies.length; i++){
				sum += getModelValue(i) * currencies[i];
			}
			buttonScreen.getNext().setEnabled(sum > 0);
			
			totalSumLabel.setText(new Sum((int) Math.round(sum*100), Session.getInstance().getCurrency()).toString().replace("руб.", "р."));
		}
	}
	
	/**
	 * Groups rows by "#group", keeping first-seen order of groups and of items inside each. An
	 * item with an empty "#group" goes under the key "default", so when no item has a group the
	 * whole list goes under that single key.
	 */
	private Map<String, List<Data>> processData(List<Data> ditems){
		// LinkedHashMap keeps groups in first-seen order, which _init uses as the display order.
		Map<String, List<Data>> items = new LinkedHashMap<String, List<Data>>();
		for(Data item : ditems){
			Map<String, InputElement> keys = StoreHelper.convert(item.getElements());
			String key = StoreHelper.getElement2("#group", keys).getValue();
			if (key.isEmpty()) key = "default";
			if (!key.isEmpty()){
				if (items.get(key) == null){
					items.put(key, new LinkedList<Data>());
				}
				items.get(key).add(item);
			}
		}
		// Every item gets a non-empty key, so this branch runs only for an empty input list.
		if (items.isEmpty()){
			items.put("default", ditems);
		}
		return items;
	}

	/**
	 * Formats with at most two decimals, no trailing zeros, '.' as the separator and no grouping:
	 * 37.5 gives "37.5", 3.0 gives "3" and 1234.567 gives "1234.57".
	 */
	public static String format(double f) {
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(0);
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		df.setGroupingUsed(false);
		return df.format(f);
	}
}
