/*
 * Turns Sum values into display strings. Only when the default locale's country is RO are they
 * formatted with a currency suffix; otherwise Sum.toString is used. All RO formatting goes through
 * the private format method.
 */
package ru.torteza.skin.ntspay.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.torteza.cash.Sum;

/**
 * Класс в котором выполняется форматирование Sum для разных частей системы 
 */
public class SumFormatter {
	
	public static String format(Sum sum) {
		if (sum == null)
			return "";
		if ("RO".equalsIgnoreCase(Locale.getDefault().getCountry())) {
			return format(sum.getBasicSum(), true, false) + " RON";
		}
		return sum.toString();
	}
	
	/**
	 * Форматирует сумму: без дробной части для целой суммы,
	 * с одним знаком после точки, если сотые равны нулю, иначе с двумя.
	 */
	public static String formatCoffee(Sum sum) {
		if (sum == null)
			return "";
		if ("RO".equalsIgnoreCase(Locale.getDefault().getCountry())) {
			return format(sum.getBasicSum(), true, true) + " RON";
		}
		return sum.toString();
	}
	
	
	public static String formatEur(Sum sum) {
		if (sum == null)
			return "";
		if ("RO".equalsIgnoreCase(Locale.getDefault().getCountry())) {
			return format(sum.getBasicSum(), false, false) + " €";
		}
		return sum.toString();
	}
	
	public static String formatEur(Sum sum, boolean round) {
		if (sum == null)
			return "";
		if ("RO".equalsIgnoreCase(Locale.getDefault().getCountry())) {
			return format(sum.getBasicSum(), round, false) + " €";
		}
		return sum.toString();
	}
	
	/**
	 * Treats the int as hundredths of the unit and picks the fraction digits. With round, 1200
	 * gives "12", 1250 gives "12.5" when oneDigit is set and "12.50" when it is not, and 1234
	 * gives "12.34". Without round, two digits are always shown.
	 */
	private static String format(int sum, boolean round, boolean oneDigit) {
		DecimalFormat df = new DecimalFormat();
		if (round) {
			if (sum % 100 == 0) {
				df.setMaximumFractionDigits(0);
				df.setMinimumFractionDigits(0);
			} else {
				if (oneDigit && sum % 10 == 0) {
					df.setMaximumFractionDigits(1);
					df.setMinimumFractionDigits(1);
				} else {
					df.setMaximumFractionDigits(2);
					df.setMinimumFractionDigits(2);
				}
			}
			
		} else {
			df.setMaximumFractionDigits(2);
			df.setMinimumFractionDigits(2);
		}
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		// The point separator and the lack of grouping are forced whatever the locale, so 123456
		// prints as "1234.56".
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		df.setGroupingUsed(false);// убрать разделитель групп цифр по 3
		return df.format(sum / 100.0);
	}
}
