/*
 * Renders a commission as an HTML fragment for display. A shared instance carries the message
 * bundles and locale, and process turns a Commission into either a single value line or a table of
 * income thresholds, followed by bounds and by fixed charges per banknote and per coin. Step and
 * bound texts come from the inherited getStepDescription and getBounds, and a null step
 * description is shown as a step with no charge.
 */
package ru.torteza.skin.ntspay.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import ru.torteza.app.CommissionRender;
import ru.torteza.cash.CashFactory;
import ru.torteza.cash.Sum;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;
import ru.torteza.service.comission.CommissionUnit;
import ru.torteza.skin.ntspay.bundle.Messages;

/**
 * Для перевода комиссии
 */
public class BsCommissionRender extends CommissionRender {
	
	/**
	 * возвращает экземпляр
	 * @return экземпляр
	 */
	public static CommissionRender getInstance() {
		// The shared instance is created on the first call, but the bundles and locale are
		// re-applied from Messages on every call, so the renderer follows the current Messages
		// settings.
		if (instance == null)
			instance = new BsCommissionRender();		
		instance.setJarBundle(Messages.getJarBundle());
		instance.setBundle(Messages.getBundle());
		instance.setLocale(Messages.getLocale());

		return instance;
	}

	/**
	 * Returns an empty string when incomeComm is null. A non-null sumComm with no steps takes
	 * precedence and returns only its flat value, skipping the unit tables.
	 */
	public String process(Commission incomeComm, Commission sumComm, Locale locale, Date date, String terminal) {
	
		
		if (incomeComm == null)
			return "";

		// Sets the locale in Messages before any lookup, so every string below uses the requested
		// language.
		Messages.setLocale(locale);
		
		
		TreeSet<CommissionStep> steps = incomeComm.getSteps();

		// The value shown here is sumComm's own percent and fixed value, but the bounds still come
		// from incomeComm.
		if (sumComm != null && (sumComm.getSteps() == null || sumComm.getSteps().isEmpty())) {
            CommissionStep firstStep = new CommissionStep(new Sum(0),
    				sumComm.getPercentValue(), sumComm.getFixedValue());
    		String res = getStepDescription(firstStep);
    		StringBuilder sb = new StringBuilder();
		

            if (res != null) {
    			sb.append("<b>").append(Messages.getString("Screen.std.sum.commval")).append(": ").append(getStepDescription(firstStep)); //$NON-NLS-1$
    			sb.append("<br/>").append(getBounds(incomeComm)) ;//$NON-NLS-1$
    		} else {
    			sb.append("<b>").append(Messages.getString("Screen.std.sum.nocomm")); //$NON-NLS-1$
    		}
    		
            return sb.toString();
    	}
		

		
		StringBuilder sb = new StringBuilder();
		

 		// A step at a zero sum holding the base percent and fixed value becomes the first row,
 		// covering sums below the first real step.
 		CommissionStep firstStep = new CommissionStep(new Sum(0),	incomeComm.getPercentValue(), incomeComm.getFixedValue());

 		
 		if (steps != null && !steps.isEmpty()) {
			sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><th>").append(Messages .getString("Screen.std.sum.income2")).append("&nbsp;&nbsp;</th><th>").append(Messages.getString("Screen.std.sum.commission2")).append("</th></tr>");
			

			
			String res = getStepDescription(firstStep);
			sb.append("<tr><td>").append(Messages.getString("Screen.std.sum.from")).append(" ").append(firstStep.getSum()).append("</td><td>").append(res != null ? res :Messages.getString("Screen.std.sum.voidcomm")).append( "</td></tr>");
			
			
			// Each step's sum is printed as its lower threshold, so steps at 100 and 500 give the
			// rows "from 0", "from 100" and "from 500", in the TreeSet's order.
			for (CommissionStep step : steps) { // составление списков
											// дополнительных комиссий

				res = getStepDescription(step);
				sb.append("<tr><td>").append(Messages.getString("Screen.std.sum.from")).append(" ").append(step.getSum()).append("</td><td>").append(res != null ? res : Messages.getString("Screen.std.sum.voidcomm")).append("</td></tr>");
									
			}
			sb.append("</table><br/>");
			
			sb.append(getBounds(incomeComm)) ;		
		} else {
			String res = getStepDescription(firstStep);

			if (res != null) {
				sb.append("<b>").append(Messages.getString("Screen.std.sum.commval")).append(": ").append(getStepDescription(firstStep)); //$NON-NLS-1$
				sb.append("<br/>").append(getBounds(incomeComm)) ;//$NON-NLS-1$
			} else {
				sb.append("<b>").append(Messages.getString("Screen.std.sum.nocomm")); //$NON-NLS-1$
			}
			
		}

 		HashSet<CommissionUnit> units = incomeComm.getUnits();

		if (units != null && !units.isEmpty()) { // проверим, что есть
			sb.append("<table border=0 cellspacing=0 cellpadding=0>");
			// добавление комиссий на
			// конкретные юниты
			boolean first = true;

			// Coin units are put in first, so a banknote unit with the same id replaces the coin
			// unit.
			Map<Integer, CashUnit> unitsList = new HashMap<Integer, CashUnit>();
			
			for (CashUnit cu : CashFactory.getDefaultInstance().getCoinUnits()) {
				unitsList.put(cu.getId(), cu);
			}

			for (CashUnit cu : CashFactory.getDefaultInstance().getCashUnits()) {
				unitsList.put(cu.getId(), cu);
			}
			
			TreeMap<Sum, Sum> coins = new TreeMap<Sum, Sum>();
			
			TreeMap<Sum, Sum> notes = new TreeMap<Sum, Sum>();
			

			// Units with a zero fixed charge, an id missing from the map, or a type other than 3
			// or 4 are left out. The TreeMap keys sort the rows by nominal, and a later unit with
			// the same nominal replaces the earlier one.
			for (CommissionUnit unit : units) {
				
				if (unit.getFixedValue().getSum() == 0)
					continue;
				CashUnit cu = unitsList.get(unit.getCashUnit());


				// тип 4 - монеты, тип 3 - купюры
				if (cu != null && cu.getType() == 4) {
					coins.put(cu.getNominal(), unit.getFixedValue() );
		                       
				} else if (cu != null && cu.getType() == 3) {
					notes.put(cu.getNominal(), unit.getFixedValue() );
				
				}
				
			}
			
			
			for (Sum nominal : notes.keySet()){
				
				// The section header is written only before the first row, so an empty section
				// prints nothing. first is reset before the coin loop so the coin header appears
				// too.
				if (first) {
					sb.append("<tr><th>").append(Messages.getString("Screen.std.sum.notecomm")).append("</th></tr>");
					first = false;
				}
				
				sb.append("<tr><td>").append(nominal).append(" ").append("</td><td>").append(notes.get(nominal)).append("</td></tr>");
				
			}
			
			first = true;
			
			for (Sum nominal : coins.keySet()){
				
				if (first) {
					sb.append("<tr><th>").append(Messages.getString("Screen.std.sum.coincomm")).append("</th></tr>");
					first = false;
				}
				
				sb.append("<tr><td>").append(nominal).append(" ").append("</td><td>").append(coins.get(nominal)).append("</td></tr>");
				
			}
			
			// The table is closed even when both maps are empty, which leaves an empty table in
			// the output.
			sb.append("</table><br/>");

		}

		return sb.toString();
	}

}
