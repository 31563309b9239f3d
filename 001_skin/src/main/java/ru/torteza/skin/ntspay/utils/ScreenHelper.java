/*
 * Sets up screen buttons from a map of button descriptions keyed by button type, and falls back to
 * default texts when no description applies.
 */
package ru.torteza.skin.ntspay.utils;

import java.util.Map;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

public class ScreenHelper {
	/**
	 * Заполняет кнопку Далее в соответсвии с описанием экрана
	 * 
	 * @param next - кнопка
	 * @param map - набор описаний кнопок их SID
	 * @param defaultText - значение текста кнопки по умолчанию
	 */
	public static void initNext(ClickButton next, Map<String, ButtonInit> map, String defaultText){
		if (map != null) {
			ButtonInit bi = map.get("Next");
			if (bi != null && bi.getName()!=null){
				next.setText(bi.getName());
				// The Next button is left hidden and disabled on both paths; only the text depends
				// on the map.
				next.setVisible(false);
				next.setEnabled(false);
				return;					
			}
		}
		next.setText(defaultText);
		next.setVisible(false);
		next.setEnabled(false);
	}
	
	public static void initButton(ClickButton button, ScreenDescription sd, String buttonType, String defaultText){
		Map<String, ButtonInit> map = sd.getButtons();		
		if (map != null) {
			ButtonInit bi = map.get(buttonType);
			// A second lookup by the lower-cased type lets a type such as "Back" match a
			// description stored under "back".
			if (bi == null && buttonType != null) {
				bi = map.get(buttonType.toLowerCase());
			}
			if (bi != null){
				button.setText(bi.getName() == null ? defaultText : bi.getName());
				button.setVisible(bi.isEnable());
				button.setEnabled(bi.isEnable());
				return;					
			}
			// When a map exists but has no matching entry, the button is hidden; when there is no
			// map at all, it is shown and enabled.
			button.setText(defaultText);
			button.setVisible(false);
			button.setEnabled(false);
		} else {
			button.setText(defaultText);
			button.setVisible(true);
			button.setEnabled(true);
		}			
	}
}
