/*
 * Shows an on-screen letter keyboard as a Swing panel and turns key presses into calls on
 * registered KeyboardListeners. The constructor builds five rows of buttons, setLocale labels the
 * control keys from the SetLoader's key settings, and init binds a Keyboard model, picks its first
 * layout and calls refreshSet to label the character keys. The press handlers share
 * currentSetName, lastSetName, currentCase and shiftPressed, changing them and then calling
 * refreshSet to redraw. init must run before any key is pressed, because refreshSet and the
 * handlers read keyboard and keyMapping, which only init assigns.
 */
package ru.torteza.skin.kengu24.gui;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.SetConfiguration;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.gui2.keyboard.loader.SetLoader;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardCase;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.factory.CpLetterKeyFactory;

public class CpLetterKeyboard implements GuiKeyboard {

	private SetLoader setLoader;

	private JPanel main;

	private Set<KeyboardListener> listeners;

	private Locale locale;

	private Keyboard keyboard;

	/**
	 * Jagged grid of character keys with 14, 13, 11 and 11 buttons per row; indexes are
	 * [row][column], matching the arguments passed to SetConfiguration.get in refreshSet.
	 */
	private ClickButton[][] letters;

	private LabeledClickButton set11;
	private LabeledClickButton set12rus;
	private LabeledClickButton set12eng;
	private LabeledClickButton set2;
	private LabeledClickButton set3;
	private LabeledClickButton caps;
	private LabeledClickButton space;
	private LabeledClickButton lshift;
	private LabeledClickButton rshift;
	private LabeledClickButton enter;
	private LabeledClickButton tab;
	private LabeledClickButton cleanrus;
	private LabeledClickButton cleaneng;
	private ClickButton clear;

	/**
	 * Layout shown before the last switch; the return button uses it to go back, and refreshSet
	 * uses it to choose which language controls to show while the set1 layout is active.
	 */
	private String currentSetName;
	private String lastSetName;
	private KeyboardCase currentCase;
	private SetConfiguration currentSet;

	/**
	 * Maps the logical names "set1", "set2" and "set3" to layout names; init loads it once, on
	 * first use.
	 */
	private Map<String, String> keyMapping;
	/**
	 * One-shot shift: true after a shift press until the next other key, which flips the case
	 * back.
	 */
	private boolean shiftPressed;
	private CapsActionListener capsListener;
	/**
	 * rus and eng sit in the same cell of the language panel, and refreshSet shows only one of
	 * them at a time.
	 */
	private ImagePanel rus;
	private ImagePanel eng;

	/**
	 * The factory must be a CpLetterKeyFactory and createEnter must return a LabeledClickButton,
	 * or the casts below throw ClassCastException; a null setLoader is rejected at once.
	 */
	public CpLetterKeyboard(StandartKeyFactory factory, SetLoader setLoader) {
		if (setLoader == null)
			throw new NullPointerException("SetLoader");
		this.setLoader = setLoader;

		main = new JPanel();
		double borderx = -1, bordery = Scaler.y(5);
		// In TableLayout, -1 is fill and -2 is preferred size, so the rows are: a zero-height row,
		// the language panel, the first key row (which takes the spare height), then four key rows
		// separated by 5-pixel scaled gaps.
		main.setLayout(new TableLayout(new double[] { -1 }, new double[] { 0,
				-2, -1, bordery, -2, bordery, -2, bordery, -2, bordery, -2 }));

		letters = new ClickButton[4][];
		letters[0] = new ClickButton[14];
		letters[1] = new ClickButton[13];
		letters[2] = new ClickButton[11];
		letters[3] = new ClickButton[11];

		JPanel langpnl = new JPanel();
		langpnl.setOpaque(false);
		langpnl.setLayout(new TableLayout(new double[] { -1, -2 }, new double[] { -2 }));

		// Both image panels go into cell 1,0 on top of each other, so what is displayed depends
		// only on the visibility that refreshSet sets.
		rus = new ImagePanel(BsImageStore.getInstance().getImage("buttons/keyboard/eng.png"), true);
		eng = new ImagePanel(BsImageStore.getInstance().getImage("buttons/keyboard/rus.png"), true);

		langpnl.add(eng, "1,0,c,c");
		langpnl.add(rus, "1,0,c,c");

		main.add(langpnl, "0,1,f,f");

		JPanel row1 = new JPanel();
		row1.setOpaque(false);
		// Even columns hold buttons at preferred size and odd columns are fill gaps that spread
		// spare width evenly; 30 columns give 15 button slots, 14 letters at columns 0 to 26 plus
		// backspace at 28.
		double[] cols = new double[30];
		for (int i = 0; i < cols.length; i += 2) {
			cols[i] = -2;
			cols[i + 1] = borderx;
		}
		// The final gap is set to zero width, so the rightmost button sits against the edge
		// instead of before a stretched gap.
		cols[cols.length - 1] = 0;
		row1.setLayout(new TableLayout(cols, new double[] { -1 }));

		main.add(row1, "0,2,f,f");

		ActionListener al = new LocalActionListener();

		for (int i = 0; i < letters[0].length; i++) {
			ClickButton cb = factory.createKey(0, 0);
			cb.addActionListener(al);
			letters[0][i] = cb;
			row1.add(cb, "" + (i * 2) + ",0,c,c");
		}

		clear = factory.createBackspace();
		clear.addActionListener(al);
		row1.add(clear, "28,0,c,c");

		JPanel row2 = new JPanel();
		row2.setOpaque(false);
		cols = new double[28];
		for (int i = 0; i < cols.length; i += 2) {
			cols[i] = -2;
			cols[i + 1] = borderx;
		}
		cols[cols.length - 1] = 0;
		row2.setLayout(new TableLayout(cols, new double[] { -1 }));

		main.add(row2, "0,4,f,f");

		// Built with createCaps, but the handler below treats this button as a second Enter key.
		tab = factory.createCaps();
		tab.addActionListener(al);

		row2.add(tab, "0,0,c,c");

		for (int i = 0; i < letters[1].length; i++) {
			ClickButton cb = factory.createKey(0, 0);
			cb.addActionListener(al);
			letters[1][i] = cb;
			row2.add(cb, "" + ((i + 1) * 2) + ",0,c,c");
		}

		// The last key of the second row gets the caps images; when an icon loads, all four sizes
		// are pinned to it so the layout cannot stretch or shrink the button.
		letters[1][12].setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/caps.png"));
		letters[1][12].setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/caps_press.png"));
		if (letters[1][12].getIcon() != null) {
			Dimension dim = new Dimension(letters[1][12].getIcon()
					.getIconWidth(), letters[1][12].getIcon()
					.getIconHeight());
			letters[1][12].setSize(dim);
			letters[1][12].setMinimumSize(dim);
			letters[1][12].setMaximumSize(dim);
			letters[1][12].setPreferredSize(dim);
		}

		JPanel row3 = new JPanel();
		row3.setOpaque(false);
		// 26 columns give 13 slots: caps at column 0, eleven letters at 2 to 22 and Enter at 24.
		cols = new double[26];
		for (int i = 0; i < cols.length; i += 2) {
			cols[i] = -2;
			cols[i + 1] = borderx;
		}
		cols[cols.length - 1] = 0;
		row3.setLayout(new TableLayout(cols, new double[] { -1 }));

		main.add(row3, "0,6,f,f");

		caps = factory.createCaps();
		capsListener = new CapsActionListener();
		caps.addActionListener(capsListener);

		row3.add(caps, "0,0,c,c");

		for (int i = 0; i < letters[2].length; i++) {
			ClickButton cb = factory.createKey(0, 0);
			cb.addActionListener(al);
			letters[2][i] = cb;
			row3.add(cb, "" + ((i + 1) * 2) + ",0,c,c");
		}

		enter = (LabeledClickButton) factory.createEnter();
		enter.addActionListener(al);
		row3.add(enter, "24,0,c,c");

		JPanel row4 = new JPanel();
		row4.setOpaque(false);
		cols = new double[28];
		for (int i = 0; i < cols.length; i += 2) {
			cols[i] = -2;
			cols[i + 1] = borderx;
		}
		cols[cols.length - 1] = 0;
		row4.setLayout(new TableLayout(cols, new double[] { -1 }));

		main.add(row4, "0,8,f,f");

		// set11, set12rus and set12eng share column 0; refreshSet keeps at most one of them
		// visible, either the switch to the set1 layout or the matching way back.
		set11 = ((CpLetterKeyFactory) factory).createShift("l");
		set11.addActionListener(new Set1ActionListener());
		row4.add(set11, "0,0,c,c");

		set12rus = ((CpLetterKeyFactory) factory).createShift("l");
		set12rus.addActionListener(new Set12ActionListener());
		row4.add(set12rus, "0,0,c,c");

		set12eng = ((CpLetterKeyFactory) factory).createShift("l");
		set12eng.addActionListener(new Set12ActionListener());
		row4.add(set12eng, "0,0,c,c");

		lshift = ((CpLetterKeyFactory) factory).createShift("l");
		lshift.addActionListener(new Set1ActionListener());
		for (int i = 0; i < letters[3].length; i++) {
			ClickButton cb = factory.createKey(0, 0);
			cb.addActionListener(al);
			letters[3][i] = cb;
			row4.add(cb, "" + ((i + 1) * 2) + ",0,c,c");
		}

		// The right shift goes through the shared listener, which treats it as a one-shot case
		// toggle.
		rshift = ((CpLetterKeyFactory) factory).createShift("r");
		rshift.addActionListener(al);
		row4.add(rshift, "26,0,c,c");

		JPanel row5 = new JPanel();
		row5.setOpaque(false);
		// Six columns give three slots: the set2/set3 switch at 0, space at 2 and the two clear
		// buttons stacked at 4.
		cols = new double[6];
		for (int i = 0; i < cols.length; i += 2) {
			cols[i] = -2;
			cols[i + 1] = borderx;
		}
		cols[cols.length - 1] = 0;
		row5.setLayout(new TableLayout(cols, new double[] { -1 }));

		main.add(row5, "0,10,f,f");

		space = factory.createSpace();
		space.addActionListener(al);
		row5.add(space, "2,0,c,c");

		set2 = factory.createSet2();
		set2.addActionListener(new Set2ActionListener());
		row5.add(set2, "0,0,c,c");

		set3 = factory.createSet3();
		set3.addActionListener(new Set3ActionListener());
		row5.add(set3, "0,0,c,c");

		cleanrus = factory.createSet3();
		cleanrus.addActionListener(al);
		row5.add(cleanrus, "4,0,c,c");

		cleaneng = factory.createSet3();
		cleaneng.addActionListener(al);
		row5.add(cleaneng, "4,0,c,c");

		// Listeners are kept in a HashSet, so adding one twice has no effect and the order of
		// notification is not fixed.
		listeners = new HashSet<KeyboardListener>();
	}

	/**
	 * A null locale means the JVM default; an unchanged locale skips reloading. The first call
	 * always reloads because the stored locale starts as null.
	 */
	@Override
	public void setLocale(Locale locale) {
		if (locale == null)
			locale = Locale.getDefault();
		if (!locale.equals(this.locale)) {
			this.locale = locale;
			Map<String, KeySettings> keys = setLoader.readKeySettings(locale);
			if (keys != null) {
				// Each control key is titled from its named entry, and a missing entry clears the
				// title. set2 and set3 are assigned twice, so their final titles come from the
				// "eng" and "rus" entries.
				initButton(set11, keys.get("set1on"));
				initButton(set12rus, keys.get("set1offrus"));
				initButton(set12eng, keys.get("set1offeng"));
				initButton(set2, keys.get("set2"));
				initButton(set3, keys.get("set3"));
				initButton(caps, keys.get("caps"));
				initButton(space, keys.get("space"));
				initButton(clear, keys.get("clear-all"));
				initButton(lshift, keys.get("shift"));
				initButton(lshift, keys.get("shift"));
				initButton(rshift, keys.get("shift"));
				initButton(enter, keys.get("enter"));
				initButton(cleanrus, keys.get("cleaneng"));
				initButton(cleaneng, keys.get("cleanrus"));
				initButton(tab, keys.get("tab"));
				initButton(set2, keys.get("eng"));
				initButton(set3, keys.get("rus"));
			}
		}
	}

	/**
	 * Passing the instance already bound does nothing; on the first call a null keyboard returns
	 * here too, because it equals the initial null field.
	 */
	@Override
	public void init(Keyboard keyboard) {
		if (this.keyboard == keyboard)
			return;
		this.keyboard = keyboard;
		// Only the first "dgtl" entry is renamed to "symb", and the change is made in the
		// keyboard's own list.
		if (keyboard.getLayoutNames() != null
				&& keyboard.getLayoutNames().indexOf("dgtl") >= 0) {
			keyboard.getLayoutNames().set(keyboard.getLayoutNames().indexOf("dgtl"), "symb");
		}
		if (keyMapping == null)
			keyMapping = setLoader.readKeyMapping();
		setAccessible();
		currentSetName = null;
		lastSetName = null;
		// With no layout names, currentSetName stays null, which refreshSet handles as the set1
		// state and fills the keys from "symb".
		if (keyboard.getLayoutNames() != null
				&& !keyboard.getLayoutNames().isEmpty()) {
			currentSetName = keyboard.getLayoutNames().get(0);
			lastSetName = currentSetName;
		}
		currentCase = keyboard.getDefaultCase();
		shiftPressed = false;
		refreshSet();
	}

	@Override
	public void addKeyboardListener(KeyboardListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	/**
	 * Rebuilds the whole keyboard from currentSetName, lastSetName and currentCase; the panel is
	 * hidden while buttons change and shown at the end, so the changes appear together.
	 */
	private void refreshSet() {
		main.setVisible(false);
		currentSet = setLoader.readLayout(currentSetName);
		// keyMapping must contain "set1", otherwise equals is called on null; a null
		// currentSetName also takes this branch.
		if (keyMapping.get("set1").equals(currentSetName) || currentSetName == null) {
			set11.setVisible(false);
			// On the set1 layout, the offered way back depends on where the user came from. Coming
			// from the set3 layout shows set12eng, the disabled set2 and the rus image; any other
			// origin shows set12rus, the disabled set3 and the eng image.
			if (keyMapping.get("set3").equals(lastSetName)) {
				set2.setVisible(true);
				set2.setEnabled(false);
				rus.setVisible(true);
				set12rus.setVisible(false);
				cleanrus.setVisible(true);
				set3.setVisible(false);
				eng.setVisible(false);
				set12eng.setVisible(true);
				cleaneng.setVisible(false);
			} else {
				set2.setVisible(false);
				rus.setVisible(false);
				set12rus.setVisible(true);
				cleanrus.setVisible(false);
				set3.setVisible(true);
				set3.setEnabled(false);
				eng.setVisible(true);
				set12eng.setVisible(false);
				cleaneng.setVisible(true);

			}
		} else {
			set11.setVisible(true);
			set12rus.setVisible(false);
			set12eng.setVisible(false);

			// set2 and set3 are enabled only when the keyboard lists more than one layout and
			// includes the mapped one.
			set2.setEnabled(keyboard.getLayoutNames() != null && keyboard.getLayoutNames().size() > 1
					&& keyboard.getLayoutNames().contains(keyMapping.get("set2")));
			set3.setEnabled(keyboard.getLayoutNames() != null && keyboard.getLayoutNames().size() > 1
					&& keyboard.getLayoutNames().contains(keyMapping.get("set3")));
			// Only the switch to the other language is shown: on the set2 layout set3 and its
			// controls appear, and on any other layout set2 appears.
			if (keyMapping.get("set2").equals(currentSetName)) {
				set2.setVisible(false);
				rus.setVisible(false);
				cleanrus.setVisible(false);
				set3.setVisible(true);
				eng.setVisible(true);
				cleaneng.setVisible(true);
			} else {
				set2.setVisible(true);
				rus.setVisible(true);
				cleanrus.setVisible(true);
				set3.setVisible(false);
				eng.setVisible(false);
				cleaneng.setVisible(false);
			}
		}
		// Each key shows the layout character in the current case, and cells with no character are
		// left blank; every key is re-enabled, undoing any earlier digit-only state.
		if (currentSet != null) {
			for (int i = 0; i < letters.length; i++) {
				ClickButton[] row = letters[i];
				for (int j = 0; j < row.length; j++) {
					ClickButton cb = row[j];
					Character ch = currentSet.get(i, j);
					if (ch != null) {
						if (currentCase == KeyboardCase.Lower)
							cb.setText("" + Character.toLowerCase(ch));
						else
							cb.setText("" + Character.toUpperCase(ch));
					} else {
						cb.setText(null);
					}
					cb.setEnabled(true);
				}
			}
		} else {
			// With no layout loaded, the keys are filled from "symb" and then narrowed to digits.
			SetConfiguration set = setLoader.readLayout("symb");
			for (int i = 0; i < letters.length; i++) {
				ClickButton[] row = letters[i];
				for (int j = 0; j < row.length; j++) {
					ClickButton cb = row[j];
					Character ch = set.get(i, j);
					if (ch != null) {
						if (currentCase == KeyboardCase.Lower)
							cb.setText("" + Character.toLowerCase(ch));
						else
							cb.setText("" + Character.toUpperCase(ch));
					} else {
						cb.setText(null);
					}
					cb.setEnabled(true);
				}
			}
			// keep only digits and the keyboard's extra character
			for (int i = 0; i < letters.length; i++) {
				ClickButton[] row = letters[i];
				for (int j = 0; j < row.length; j++) {
					ClickButton cb = row[j];
					// Texts are already case-converted, so the comparison is against the converted
					// text: with an extra character 'x' and upper case, the key shows "X", which
					// does not equal "x", so that key is blanked and disabled.
					if (cb.getText() == null
							|| (!cb.getText().matches("\\d")
									&& (keyboard.getExtraCharacter() == null || !cb
											.getText().equals(
													keyboard.getExtraCharacter()
															.toString())))) {
						cb.setText(null);
						cb.setEnabled(false);
					}
				}
			}
		}
		main.setVisible(true);
	}

	/**
	 * Enables controls from the model's flags. The case keys need case changes allowed and a
	 * non-Digital type, and the layout switches need more than one layout, including their mapped
	 * one.
	 */
	private void setAccessible() {
		main.setVisible(false);
		caps.setEnabled(keyboard.isAllowChangeCase()
				&& keyboard.getType() != KeyboardType.Digital);
		lshift.setEnabled(keyboard.isAllowChangeCase()
				&& keyboard.getType() != KeyboardType.Digital);
		rshift.setEnabled(keyboard.isAllowChangeCase()
				&& keyboard.getType() != KeyboardType.Digital);
		space.setEnabled(keyboard.getType() != KeyboardType.Digital);
		// The set2/set3 states set here are recalculated by refreshSet, which init calls right
		// after this.
		if (keyMapping != null && keyboard.getLayoutNames() != null
				&& keyboard.getLayoutNames().size() > 1) {
			set2.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set2")));
			set3.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set3")));
			set11.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set1")));
			set12rus.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set1")));
			set12eng.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set1")));
		} else {
			set2.setEnabled(false);
			set3.setEnabled(false);
			set11.setEnabled(false);
			set12rus.setEnabled(false);
			set12eng.setEnabled(false);
		}
		main.setVisible(true);
	}

	/**
	 * Flips between lower and upper case and redraws; the event is not read, so the shift handling
	 * calls it with null.
	 */
	private class CapsActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (currentCase == KeyboardCase.Lower)
				currentCase = KeyboardCase.Upper;
			else
				currentCase = KeyboardCase.Lower;
			refreshSet();
		}

	}

	/**
	 * Records the current layout as the one to return to, then shows the set1 layout.
	 */
	private class Set1ActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			lastSetName = currentSetName;
			currentSetName = keyMapping.get("set1");
			refreshSet();
		}

	}

	private class Set12ActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Returns to the recorded layout without updating lastSetName.
			currentSetName= lastSetName;
			refreshSet();
		}

	}

	/**
	 * Records the current layout, then switches to the one mapped as "set2"; the set3 listener
	 * below does the same for "set3".
	 */
	private class Set2ActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			lastSetName = currentSetName;
			currentSetName = keyMapping.get("set2");
			refreshSet();
		}

	}

	private class Set3ActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			lastSetName = currentSetName;
			currentSetName = keyMapping.get("set3");
			refreshSet();
		}

	}

	private class LocalActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// A shift press toggles shiftPressed and the case together. Two presses in a row
			// toggle the case twice, so it ends where it started.
			if (e.getSource() == lshift || e.getSource() == rshift) {
				shiftPressed = !shiftPressed;
				capsListener.actionPerformed(null);
			} else {
				if (e.getSource() == space) {
					for (KeyboardListener kl : listeners)
						kl.onKeyPress(' ');
				} else if (e.getSource() == clear) {
					for (KeyboardListener kl : listeners)
						kl.onClearLast();
				} else if (e.getSource() == enter) {
					for (KeyboardListener kl : listeners)
						kl.onEnter();
				} else if (e.getSource() == tab) {
					// tab sends onEnter, the same event as the Enter key.
					for (KeyboardListener kl : listeners)
						kl.onEnter();
				} else if (e.getSource() == cleanrus
						|| e.getSource() == cleaneng) {
					for (KeyboardListener kl : listeners)
						kl.onClear();
				} else {
					ClickButton cb = (ClickButton) e.getSource();
					// Keys with null or empty text emit nothing, but they still cancel a pending
					// shift below.
					if (cb.getText() != null && !cb.getText().isEmpty()) {
						char ch = cb.getText().charAt(0);
						for (KeyboardListener kl : listeners)
							kl.onKeyPress(ch);
					}
				}
				// Ends a one-shot shift after any other key. Example: in lower case, shift sets
				// upper case, the "a" key then shows "A" and emits 'A', and this step returns the
				// keyboard to lower case.
				if (shiftPressed) {
					shiftPressed = false;
					capsListener.actionPerformed(null);
				}
			}

		}
	}

	/**
	 * Sets the button title from the settings, or clears it when no settings were found.
	 */
	private void initButton(ClickButton cb, KeySettings ks) {
		if (ks != null) {
			cb.setText(ks.getTitle());
		} else {
			cb.setText(null);
		}
	}

}
