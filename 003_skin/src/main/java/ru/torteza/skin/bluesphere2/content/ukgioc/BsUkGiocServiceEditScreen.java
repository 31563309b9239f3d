/*
 * Lets the user type a new amount for one entry passed under "#editable", using an on-screen digit
 * keypad. init requires a Data entry, converts its elements to a map, shows the stored "sum" as
 * money and empties the input model. Keypad presses reach the NumericFieldModel through
 * LocalKeyboardListener. Each model change goes to LocalModelListener, which shows the typed text
 * and enables Next only when the text is non-empty. On Next, the typed value, or "0" when empty,
 * is written into the "sum" element of the map built in init, and then the ScreenListener is
 * notified.
 */
package ru.torteza.skin.bluesphere2.content.ukgioc;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardAdapter;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.screen.ActionType;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory2.BigDigitalKeyFactory;
import ru.torteza.system.util.MoneyToStr;

public class BsUkGiocServiceEditScreen implements CommonScreen {
	private JPanel main;
	private JPanel panel;
	private JLabel info1;
	private JLabel info2;
	private JLabel info3;
	private JLabel info4;
	private JLabel viewLabel;
	private JPanel content;
	private BsButtonMenuScreen3 buttonScreen;
	private DigitalKeyboard digitalKeyboard;
	private ScreenListener listener;
	private LocalKeyboardListener keyboardListener;

	private NumericFieldModel model;
	/**
	 * This map is set by each init call and read by the Next handler, so init must run before Next
	 * is pressed.
	 */
	private Map<String, InputElement> data;

	public BsUkGiocServiceEditScreen() {
		
		main = new JPanel(new TableLayout(new double[] { -1 }, new double[] {
				Scaler.y(80), -1, Scaler.y(90) }));
		info1 = BsButtonFactory.createSearchLabel();
		info2 = BsButtonFactory.createSearchLabel();
		info3 = BsButtonFactory.createSearchLabel();
		info4 = BsButtonFactory.createSearchLabel();
		info4.setText("Сумма:");

		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new TableLayout(new double[] { Scaler.x(50), -1,
				Scaler.x(50) }, new double[] { Scaler.y(20), Scaler.y(40),
				Scaler.y(10), Scaler.y(40), Scaler.y(10), Scaler.y(40),
				Scaler.y(10), -1, Scaler.y(50) }));

		// info4 sits in column 1, the amount view in column 3 (460 units) and the keypad in column
		// 5 (400 units). The keypad spans all three rows and is top-aligned.
		content = new JPanel(new TableLayout(new double[] { Scaler.x(10), -1,
				Scaler.x(10), Scaler.x(460), Scaler.x(10), Scaler.x(400),
				Scaler.x(10) }, new double[] { Scaler.y(10), Scaler.y(95), -1 }));
		content.setOpaque(false);
		viewLabel = BsButtonFactory.createSumView();
				
		content.add(viewLabel, "3,1,l,c");
		content.add(info4, "1,1");
		digitalKeyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
		digitalKeyboard.getPanel().setOpaque(false);
		digitalKeyboard.getPanel()
				.setPreferredSize(new Dimension(Scaler.x(400), Scaler.y(500)));
		digitalKeyboard.init(new Keyboard(KeyboardType.Digital, '.'));
		keyboardListener = new LocalKeyboardListener();
		digitalKeyboard.addKeyboardListener(keyboardListener);
		content.add(digitalKeyboard.getPanel(), "5,0,5,2,f,t");

		panel.add(info1, "1,1,c,c");
		panel.add(info2, "1,3,c,c");
		panel.add(info3, "1,5,c,c");
		panel.add(BsButtonFactory.createSeparator(), "1,6");
		panel.add(content, "1,7");

		main.add(panel, "0,0,0,1");
		ImagePanel img = BsButtonFactory.createImagePanel("header", true);
		main.add(img, "0,0,f,f");

		img = BsButtonFactory.createImagePanel("content", true);
		main.add(img, "0,1,f,f");

		buttonScreen = new BsButtonMenuScreen3();
		main.add(buttonScreen.getPanel(), "0,2");

		buttonScreen.getNext().addActionListener(
				new LocalActionListener("Next"));

		buttonScreen.getMain().addActionListener(
				new LocalActionListener("Prev"));

		// The model listener is attached once here. From then on every model change updates the
		// view label and the Next button's enabled state.
		model=new NumericFieldModel(5, 2, false, new VoidFilter(), null);
		model.addListener(new LocalModelListener());
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void init(ScreenDescription screenDescription, ScreenInit screenInit)
			throws InitException {
		// A missing or non-Data "#editable" throws InitException before any label or button is
		// touched.
		if (screenInit.getData().get("#editable") == null
				|| !(screenInit.getData().get("#editable") instanceof Data))
			throw new InitException("#editable не задано");
		else {
			data = StoreHelper.convert(((Data) screenInit.getData().get(
					"#editable")).getElements());
		}

		info1.setText(StoreHelper.getElement("#header1", screenInit.getData())
				.getValue());
		info2.setText(StoreHelper.getElement("#header2", screenInit.getData())
				.getValue());
		info3.setText(StoreHelper.getElement("#header3", screenInit.getData())
				.getValue());

		MessageBundle.setLocale(screenInit.getLocale());

		ScreenHelper.initNext(buttonScreen.getNext(),
				screenDescription.getButtons(), MessageBundle.getString("button.next"));

		ScreenHelper.initButton(buttonScreen.getMain(), screenDescription,
				"Prev", MessageBundle.getString("shell.button.main.back"));
		
		// The input is cleared first, and then the view label is set to the stored amount. The
		// screen therefore opens showing the existing sum, with an empty "sum" shown as 0.
		model.setValue("");
		viewLabel.setText(MoneyToStr.format(
				Double.parseDouble(StoreHelper.getElement2("sum", data)
						.getValue().isEmpty() ? "0" : StoreHelper
						.getElement2("sum", data).getValue())));		

	}

	@Override
	public void setListener(ScreenListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the same listener that is attached to the on-screen keypad, so key events given to
	 * it reach the same model.
	 */
	@Override
	public KeyboardListener getKeyboardListener() {
		return keyboardListener;
	}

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
				// Only the Next path writes back to the entry. Prev and any other type just notify
				// the listener with an empty map.
				if (ActionType.isNext(type)) {
					
					// The model's string is stored unchanged; an empty input is stored as "0".
					if (model.getValue().isEmpty()) StoreHelper.getElement2("sum", data).setValue("0");
					else StoreHelper.getElement2("sum", data).setValue(model.getValue());

					listener.onAction(type, new HashMap(),
							new LocalCancelRunnable(tButton));
				} else
					listener.onAction(type, new HashMap(),
							new LocalCancelRunnable(tButton));
			}

		}

	}
	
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

	/**
	 * The listener forwards key presses into the model and removes the last typed character on
	 * clear. Other keyboard events keep the adapter's behaviour.
	 */
	private class LocalKeyboardListener extends KeyboardAdapter {
		@Override
		public void onKeyPress(char key) {

			model.add(key);
		}

		@Override
		public void onClearLast() {

			model.clearLast();
		}
	}

	/**
	 * The label shows the raw typed text. Next is disabled whenever the text becomes empty, for
	 * example after the last digit is cleared.
	 */
	private class LocalModelListener implements FieldListener {
		@Override
		public void onChange(String value) {
			viewLabel.setText(value);
			if (value.isEmpty()) 	buttonScreen.getNext().setEnabled(false);			
			else  buttonScreen.getNext().setEnabled(true);
 
		}

	}

	public void onEvent(Event event) {
	}


	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}

}
