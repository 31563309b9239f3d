package ru.torteza.skin.ntspay.utils;

public class CoffeeUtil {

	/**
	 * Breaks a drink name into lines for an HTML label. Words are joined by spaces while the line
	 * stays within lineLength characters, and a "<br>" starts the next line. A longer word keeps a
	 * line of its own. For example "Cappuccino with milk" with 10 gives "Cappuccino<br>with milk".
	 * A null name gives "".
	 */
	public static String prepareCoffeeName(String name, int lineLength) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int len = 0;
		for (String word : name.trim().split("\\s+")) {
			if (word.isEmpty()) {
				continue;
			}
			if (len > 0) {
				if (len + 1 + word.length() > lineLength) {
					sb.append("<br>");
					len = 0;
				} else {
					sb.append(' ');
					len++;
				}
			}
			sb.append(word);
			len += word.length();
		}
		return sb.toString();
	}
}
