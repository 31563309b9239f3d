/*
 * Lets a user pick a snack by tapping one of up to nine image buttons or by typing its number on
 * an on-screen digital keyboard. init builds a numeric field and model from the screen's first
 * selector field, wires the model to the display label, the validator and the keyboard, then
 * repaints the button grid from the items. Taps go straight to the selector listener. Typed
 * numbers go through the inner notifier, which matches the value to a selector item, sends that
 * item's data to the screen listener, and stays locked until the cancel runnable it hands out is
 * run.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.digital.SimpleDigitalKeyboard;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.gui2.screen.textfield.ViewUpdaterListener;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.InputField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.numeric.Range;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.input.model.field.text.NumericRangeValidator;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.field.text.VoidModificator;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory2.BigCustomDigitalKeyFactory;
import ru.torteza.skin.ntspay.gui.ValidateNumericNtsFieldListener;

public class SnackNumericImageSelector implements Selector {

	/**
	 * Bounds 1 and 100 for the typed snack number, used as the only range of the validator built
	 * in createNF.
	 */
	private final static Range SNACK_NUMBER_RANGE = new Range(1.0F, 100.0F);

	private final JPanel panel;

	private final JPanel content;

	private final JPanel keyboardPanel;

	private final ActionListener actionListener;

	private final ClickButton buttons[];

	private final JLabel invitationLabel;

	private final JLabel logo;

	/**
	 * Set by init and read by paintLayer, so init must run before any repaint.
	 */
	private ComboBoxItem[] items;

	private final GuiKeyboard keyboard;

	private final LabeledClickButton clearButton;

	private final ComplexKeyboardListener keyListener;

	private final JLabel viewLabel;

	private final SelectorListener listener;

	private final NumericSelectorNotifier notifier;

	private final ClickButton next;

	/**
	 * Replaced on each successful init; the keyboard listener and the notifier receive the new
	 * instance in the same call.
	 */
	private InputFieldModel model;

	public SnackNumericImageSelector(SelectorListener listener, ClickButton home, ClickButton next) {
		this.listener = listener;
		this.next = next;
		this.notifier = new NumericSelectorNotifier();
		// The next button and, through setActionNotifier below, the keyboard listener both report
		// to this one notifier, so its lock covers actions from either source.
		next.addActionListener(new ButtonActionListener("Next", notifier));

		panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"), true);
		panel.setOpaque(false);

		// Five columns and six rows: the keyboard panel fills column 1 of row 4, and the item grid
		// spans column 3 over rows 3 to 4.
		panel.setLayout(new TableLayout(new double[] { Scaler.x(33), Scaler.x(320), Scaler.x(17), -1, Scaler.x(30) },
				new double[] { Scaler.y(36), Scaler.y(60), Scaler.y(27), Scaler.x(8), -1, Scaler.y(30) }));

		invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
		panel.add(invitationLabel, "0,1,4,1,c,c");

		keyboardPanel = new JPanel();
		keyboardPanel.setLayout(new TableLayout(new double[] { Scaler.y(195), -1, Scaler.y(120) }, new double[] {
				Scaler.y(88), -1, Scaler.y(365) }));
		keyboardPanel.setOpaque(false);

		panel.add(keyboardPanel, "1,4,f,f");

		viewLabel = BsButtonFactory.createSnackNumberViewLabel();
		keyboardPanel.add(viewLabel, "0,0,l,c");
		clearButton = BsButtonFactory.createClearButton();
		keyboardPanel.add(clearButton, "2,0,r,c");

		keyListener = new ComplexKeyboardListener(next, home);
		keyListener.setActionNotifier(notifier);
		keyboard = new SimpleDigitalKeyboard(Scaler.x(24), Scaler.y(5), new BigCustomDigitalKeyFactory(), null,
				clearButton);
		keyboard.getPanel().setOpaque(false);
		keyboard.addKeyboardListener(keyListener);
		keyboardPanel.add(keyboard.getPanel(), "0,2,2,2,f,f");

		content = new JPanel();
		content.setOpaque(false);
		panel.add(content, "3,3,3,4,f,f");

		panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
				"0,2,3,4,c,t");

		actionListener = new SelectListener();

		// A fixed pool of nine buttons is built once and reused; paintLayer only relabels and
		// places them, so at most nine items are ever shown.
		buttons = new ClickButton[9];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = createButton();
		}

		logo = new JLabel();
		logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
		panel.add(logo, "0,0,4,3,r,t");

	}

	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
		this.items = items;
		logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
		try {
			// Only the first field of the sequence is used, and the cast requires it to be a
			// SelectorField.
			SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
			sf.init(ScreenUtil.toModel(si.getData()));
			NumericField nf = createNF(sf);
			model = new NumericFieldModel(nf.getUnitCount(), nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter(), nf
					.getKeyboard().getExtraCharacter());
			model.addListener(new ViewUpdaterListener(viewLabel, new VoidFormatter()));
			model.addListener(new ValidateNumericNtsFieldListener(next, new JLabel(), nf));
			keyboardPanel.setVisible(true);
			keyListener.setModel(model);
			// Resets the lock before the new field, model and items are set, so a lock left from
			// an earlier screen does not block this one.
			notifier.init();
			notifier.setField(nf);
			notifier.setModel(model);
			notifier.setItems(sf.getItems());
			keyboard.init(nf.getKeyboard());
			// Runs after both model listeners are added, so the empty starting value reaches the
			// view label and the validator.
			model.setValue("");
			clearButton.setText(Messages.getString("Screen.std.numeric.clear.button"));
		} catch (InitException ex) {
			// The keyboard is hidden, but the title and item buttons below are still set up.
			keyboardPanel.setVisible(false);
		}

		DetailRender.setTitle(invitationLabel, sd, si);
		paintLayer();
	}

	private NumericField createNF(SelectorField sf) {
		// Copies id, existence and flags from the selector field and fixes the rest: three integer
		// digits, no decimals, no filtering or modification, a digital keyboard, and the 1 to 100
		// range as the only validator.
		NumericField nf = new NumericField();
		nf.setId(sf.getId());
		nf.setExist(sf.isExist());
		nf.setFlags(sf.getFlags());
		nf.setFilter(new VoidFilter());
		nf.setUnitCount(3);
		nf.setDecimalCount(0);
		nf.setModificator(new VoidModificator());
		nf.setKeyboard(new Keyboard(KeyboardType.Digital, null));
		nf.setUpdown(0);
		LinkedList<Range> ranges = new LinkedList<Range>();
		ranges.add(SNACK_NUMBER_RANGE);
		nf.setValidator(new NumericRangeValidator(ranges));
		return nf;
	}

	public void setListener(ScreenListener listener) {
		notifier.setListener(listener);
	}

	private void paintLayer() {
		// The panel stays hidden while buttons are reset and moved, and is shown again at the end.
		panel.setVisible(false);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setVisible(false);
		}
		for (int i = 0; i < buttons.length && i < items.length; i++) {
			initButton(buttons[i], items[i]);
			buttons[i].setVisible(true);
		}

		content.removeAll();
		content.setLayout(new TableLayout(new double[] { -2, -1, -2, -1, -2 }, new double[] { -2, -1, -2, -1, -2 }));

		// Three buttons per row; a single row is placed in the middle row
		for (int i = 0; i < buttons.length && i < items.length; i++) {
			if (items.length <= 3) {
				// Example: with two items, item 1 gets column (1%3)*2 = 2 and row 0+2 = 2, giving
				// "2,2,c,c", the middle of the five rows.
				content.add(buttons[i], "" + (i % 3) * 2 + "," + ((i / 3) * 2 + 2) + ",c,c");
			} else {
				// Rows 0, 2 and 4 are used here; item 4 lands at "2,2,c,c" and item 8 at
				// "4,4,c,c".
				content.add(buttons[i], "" + (i % 3) * 2 + "," + ((i / 3) * 2) + ",c,c");
			}

		}

		panel.setVisible(true);
	}

	public JPanel getPanel() {
		return panel;
	}

	private ClickButton createButton() {
		ClickButton b = new ClickButton();
		b.setFont(FontFactory.getInstance().createBoldFont(28.0F));
		b.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		ImageIcon icon = BsImageStore.getInstance().getIcon("/elements/product.png");
		if (icon != null) {
			b.setIcon(icon);
			b.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		}
		icon = BsImageStore.getInstance().getIcon("/elements/product_press.png");
		if (icon != null) {
			b.setPressedIcon(icon);
		}
		b.addActionListener(actionListener);
		return b;
	}

	private void initButton(ClickButton b, ComboBoxItem cbi) {
		// The icon name is the item's value. When that icon exists the button shows only the
		// image, and its pressed icon is cleared first so an earlier item's pressed image is not
		// kept if no "_press" variant exists.
		Icon icon = BsImageStore.getInstance().getIcon("/elements/snack_icons/" + cbi.getValue() + ".png");
		if (icon != null) {
			b.setIcon(icon);
			b.setText(null);
			b.setPressedIcon(null);
			icon = BsImageStore.getInstance().getIcon("/elements/snack_icons/" + cbi.getValue() + "_press.png");
			if (icon != null) {
				b.setPressedIcon(icon);
			}

		} else {
			b.setIcon(BsImageStore.getInstance().getIcon("/elements/product.png"));
			b.setPressedIcon(BsImageStore.getInstance().getIcon("/elements/product_press.png"));
			// Fallback for items without their own icon: the generic product image, with the item
			// title as HTML text.
			b.setText("<html>" + cbi.getTitle());
		}
		b.setEnabled(cbi.getItem().isEnable());
		// Stored so SelectListener can tell which item this reused button currently stands for.
		b.putClientProperty("item", cbi);
	}

	private class SelectListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			JButton b = (JButton) e.getSource();
			ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
			listener.onSelect(cbi, b);
		}

	}

	private class NumericSelectorNotifier implements ActionNotifier {

		private ScreenListener listener;

		private InputField field;

		private InputFieldModel model;

		/**
		 * Zero when free. Set to 1 when an action is accepted, and raised by one for each action
		 * that arrives before unlock.
		 */
		private int lock;

		private List<SelectorItem> sItems;

		public void setField(InputField field) {
			this.field = field;
		}

		public void setListener(ScreenListener listener) {
			this.listener = listener;
		}

		public void setModel(InputFieldModel model) {
			this.model = model;
		}

		public void setItems(List<SelectorItem> items) {
			this.sItems = items;
		}

		public void init() {
			unlock();
		}

		public synchronized void notify(String type) {
			if (this.lock == 0) {
				this.lock = 1;
				// The typed value must equal an item's value exactly as a string; "07" does not
				// match an item whose value is "7".
				SelectorItem si = getSI(model.getClearValue());
				if (listener != null && si != null) {
					Map<String, Object> data = new LinkedHashMap<String, Object>();
					// The field's own entry, keyed by its id, carries the chosen item's value and
					// title.
					InputElement ie = new InputElement(field.getId(), field.getTitle(), null, si.getValue(), si
							.getValue(), si.getTitle(), field.getFlags());
					ie.setFlags(field.getFlags());
					data.put(field.getId(), ie);
					if (si.getData() != null) {
						Data d = si.getData();
						// The item's elements are merged in next, then its nested data under the
						// nested id and its sum under "#sum". Custom data is added last and
						// replaces any entry with the same key.
						StoreHelper.mergeData(data, d.getElements());
						if (d.getNestedData() != null) {
							data.put(d.getNestedData().getId(), d.getNestedData().getData());
						}
						if (d.getSum() != null) {
							data.put("#sum", d.getSum());
						}
					}
					if (si.getCustomData() != null) {
						data.putAll(si.getCustomData());
					}
					ie.setFlags(field.getFlags());
					// The lock stays set until the screen listener runs the cancel runnable.
					listener.onAction(type, data, new LocalCancelListener());
				} else if (si == null) {
					Map<String, Object> data = new LinkedHashMap<String, Object>();
					// An empty or unmatched number is still reported, with the raw typed value
					// under "#invalid-snack-id".
					data.put("#invalid-snack-id", model.getClearValue());
					listener.onAction(type, data, new LocalCancelListener());
				} else {
					// Reached only when an item matched but no screen listener is set, so the lock
					// is released at once.
					unlock();
				}
			} else {
				// Repeated actions while locked are reported and eventually force a restart
				this.lock += 1;
				// The accepted action set the count to 1, so the second blocked action makes it 3
				// and reports a problem. The ninth blocked action makes it 10, which reports again
				// and requests a restart, and so does every later blocked action.
				if (this.lock == 3 || (this.lock % 10 == 0)) {
					ProblemNotifier.notifyProblemOnce("NumericSelectorNotifier: Try " + type
							+ " action on locked notifier, count:" + lock);
				}
				if (this.lock >= 10) {
					ProblemNotifier.requestRestart("Action blocked=" + type);
				}
			}

		}

		private synchronized void unlock() {
			this.lock = 0;
		}

		private class LocalCancelListener implements Runnable {

			public void run() {
				// Whoever receives this runnable from onAction runs it to let the next action
				// through.
				unlock();
			}
		}

		private SelectorItem getSI(String value) {
			if (value == null || value.isEmpty()) {
				return null;
			}
			// With no items nothing can match, so notify treats the value as invalid.
			if (sItems == null || sItems.isEmpty()) {
				return null;
			}
			SelectorItem res = null;
			// If values repeat, the first matching item wins.
			for (SelectorItem si : sItems) {
				if (value.equals(si.getValue())) {
					res = si;
					break;
				}
			}
			return res;
		}
	}

}
