/*
 * An on-screen keyboard of four rows of letter keys plus a space bar that reports each press, as a
 * single character, to registered listeners. init takes a keyboard model, enables or disables the
 * space bar, chooses the first non-blank layout name and fills the keys from the layout the set
 * loader returns. setLocale reloads the key settings and retitles only the space bar. When no
 * letter layout comes back, the keys fall back to the "symb" set filtered to digits and the
 * keyboard's extra character. Listeners are kept in a hash set, so one listener added twice is
 * notified once per press.
 */
package ru.torteza.skin.alltime24.gui;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.SetConfiguration;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.gui2.keyboard.loader.SetLoader;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardCase;
import ru.torteza.input.model.field.text.KeyboardType;

public class LettersOnlyKeyboard implements GuiKeyboard {
	private SetLoader setLoader;
	
	private JPanel main;
	private ClickButton[][] letters;
	private LabeledClickButton space;
	
	private Set<KeyboardListener> listeners;
	private Locale locale;
	private Keyboard keyboard;
	private String currentSetName;
	private String lastSetName;
	private KeyboardCase currentCase;
	
	private SetConfiguration currentSet;
	private Map<String, String> keyMapping;
	private Map<String, KeySettings> keybKeys;
	
	/**
	 * Shared by every key: the space bar sends ' ' whatever its displayed title, and any other key
	 * sends the first character of its text.
	 */
	private class LocalActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource()==space){
				char pressSymb = ' ';
				for(Iterator<KeyboardListener> iterator= listeners.iterator(); iterator.hasNext();){
					KeyboardListener listener = iterator.next();
					listener.onKeyPress(pressSymb);
				}
				
				return;
			}
			
			ClickButton source = (ClickButton) e.getSource();
			char pressSymb = 0;
			
	
			// Keys cleared by refreshSet have null text, so a press on them sends nothing.
			if(source.getText()==null || source.getText().isEmpty()) return;
		    pressSymb = source.getText().charAt(0);
					
			for(Iterator<KeyboardListener> iterator= listeners.iterator(); iterator.hasNext();){
				KeyboardListener listener = iterator.next();
				listener.onKeyPress(pressSymb);
			}
		}
		
	}
		
	
	public LettersOnlyKeyboard(StandartKeyFactory keyFactory, SetLoader setLoader) {
		if(setLoader==null) throw new NullPointerException("SetLoader");
		this.setLoader = setLoader;
		main = new JPanel();
		// Twelve FILL columns share the width equally.
		double[] columns = new double[12];
		
		for(int i =0; i<columns.length; i++){
			columns[i] = -1;
		}
		
		// The four 0.25 rows hold the keys and together take the whole height; the FILL rows
		// between them share whatever height remains.
		double[] rows = new double[]{0.25,-1,0.25,-1,0.25,-1,0.25};;
		main.setLayout(new TableLayout(columns,rows));
		
		letters = new ClickButton[4][];
		letters[0] = new ClickButton[12];
		letters[1] = new ClickButton[12];
		letters[2] = new ClickButton[12];
		// The bottom row has eight keys: indices 0 and 1 go to columns 0 and 1, and indices 2 to 7
		// go to columns 6 to 11, leaving columns 2 to 5 for the space bar.
		letters[3] = new ClickButton[8];
		ActionListener actionListener = new LocalActionListener(); 
		
		for(int i =0; i<letters[0].length; i++){
			ClickButton key = keyFactory.createKey(0, 0);
			key.addActionListener(actionListener);
			letters[0][i] = key;
			main.add(key,""+i+",0");
		}

		for(int i =0; i<letters[1].length; i++){
			ClickButton key = keyFactory.createKey(0, 0);
			key.addActionListener(actionListener);
			letters[1][i] = key;
			main.add(key,""+i+",2");
		}
		
		for(int i =0; i<letters[2].length; i++){
			ClickButton key = keyFactory.createKey(0, 0);
			key.addActionListener(actionListener);
			letters[2][i] = key;
			main.add(key,""+i+",4");
		}
		
		for(int i =0; i<letters[3].length; i++){
			ClickButton key = keyFactory.createKey(0, 0);
			key.addActionListener(actionListener);
			letters[3][i] = key;
			if(i>1) main.add(key,""+(i+4)+",6");
			else main.add(key,""+i+",6");
			
		}
		
		keyFactory.createBackspace();

		space = keyFactory.createSpace();
		space.addActionListener(actionListener);
		// The constraint "2,6,5,6" spans the space bar over columns 2 to 5 of row 6.
		main.add(space, "2,6,5,6");
		
		listeners = new HashSet<KeyboardListener>();
	}

	@Override
	public void setLocale(Locale locale) {
		// A null locale means the platform default. Settings are reloaded only when the locale
		// actually changes, and if no settings come back the space bar keeps its old title.
		if(locale==null) locale = Locale.getDefault();
		
		if(!locale.equals(this.locale)){
			this.locale = locale;
			keybKeys = setLoader.readKeySettings(locale);
			if(keybKeys!=null){
				initButton(space, keybKeys.get("space"));
			}
		}
	}
	
	private void initButton(ClickButton w,KeySettings keybSetting){
		if(keybSetting!=null){
			w.setText(keybSetting.getTitle());
		} else {
			w.setText(null);
		}
	}

	@Override
	public void init(Keyboard keyboard) {
		// The same keyboard object, compared by identity, is not applied twice.
		if(this.keyboard==keyboard) return;
		this.keyboard = keyboard;
		
		// The key mapping is read once and kept for later keyboards.
		if(this.keyMapping==null){
			keyMapping = setLoader.readKeyMapping();
		}
		// Must follow the assignment above, since setAccessible reads this.keyboard.
		setAccessible();
		
		// Blank layout names are skipped; if none remains, the name stays null and that null is
		// passed to the set loader.
		currentSetName = null;
		if(keyboard.getLayoutNames()!=null && !keyboard.getLayoutNames().isEmpty()){
			for(Iterator<String> i = keyboard.getLayoutNames().iterator(); i.hasNext();){
				String name = i.next();
				if(name.trim().isEmpty()) continue;
				currentSetName = name;
				break;
			}
		}
		
		currentCase = keyboard.getDefaultCase();
		refreshSet();
	}
	
	@Override
	public void addKeyboardListener(KeyboardListener listener){
		if(listener!=null){
			listeners.add(listener);			
		}
	}
	
	@Override
	public JPanel getPanel(){
		return main;
	}
	
	private void refreshSet(){
		// The panel is hidden while every key is relabelled and shown again at the end, so the
		// grid is never displayed half updated.
		main.setVisible(false);
		currentSet = setLoader.readLayout(currentSetName);
		if(currentSet!=null){		
			for(int x =0;x<letters.length;x++){
				ClickButton[] row = letters[x];
				for(int y =0;y<row.length;y++){
					ClickButton t = row[y];
					// Row x and position y index the layout directly, and a missing symbol
					// disables the key. Only the Lower case gives lower-case letters; any other
					// case gives upper case.
					Character sym = currentSet.get(x,y);
					if(sym!=null){
						if(currentCase==KeyboardCase.Lower) t.setText(""+Character.toLowerCase(sym));
						else t.setText(""+Character.toUpperCase(sym));
						t.setEnabled(true);
					} else {
						t.setText(null);
						t.setEnabled(false);
					}
				}
			}
		} else {
			// No letter layout: show only digits and the extra character from the symbol set
			String setName="symb";
			SetConfiguration currentSet = setLoader.readLayout(setName);
			for(int x =0;x<letters.length;x++){
				ClickButton[] row = letters[x];
				for(int y =0;y<row.length;y++){
					ClickButton t = row[y];
					Character sym = currentSet.get(x,y);
					if(sym!=null) {
						t.setText(""+Character.toUpperCase(sym));
					} else t.setText(null);
					t.setEnabled(true);
				}
			}
			for(int x =0;x<letters.length;x++){
				ClickButton[] row = letters[x];
				for(int y =0;y<row.length;y++){
					ClickButton t = row[y];
					if(t.getText()!=null){
						// A key survives only if its text is exactly one digit or equals the extra
						// character. For example "7" stays, while "Q" is cleared and disabled
						// unless Q is the extra character.
						if(!(t.getText().matches("\\d") || (keyboard.getExtraCharacter()!=null && t.getText().equals(keyboard.getExtraCharacter().toString())))){
							t.setText(null);
							t.setEnabled(false);
						}
					} else {
						t.setText(null);
						t.setEnabled(false);
					}
				}
			}
		}
		main.setVisible(true);
	}
	
	private void setAccessible(){
		main.setVisible(false);
		// The space bar is enabled only for non-Digital keyboards that have at least one layout
		// name, blank names included.
		space.setEnabled(keyboard.getType()!=KeyboardType.Digital && keyboard.getLayoutNames()!=null && keyboard.getLayoutNames().size()>0);
		main.setVisible(true);
	}
}
