/*
 * Builds an HTML fragment that shows a commission's terms: a single rate line or a table of step
 * thresholds, then optional per-nominal tables built from the commission's units. getInstance
 * hands out one shared renderer. process sets the Messages locale, then calls getStepDescription
 * for each rate and the inherited getBounds for the limits text. calculatePercent turns a coin
 * unit's fixed fee into a percentage of its nominal.
 */
package ru.torteza.skin.kengu24.utils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Logger;

import ru.torteza.app.CommissionRender;
import ru.torteza.cash.CashFactory;
import ru.torteza.cash.Sum;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;
import ru.torteza.service.comission.CommissionUnit;
import ru.torteza.skin.kengu24.bundle.Messages;

public class CpCommissionRender extends CommissionRender {
	
	public static CommissionRender getInstance()
	{
		// The shared instance is created on the first call and reused after that.
		if (instance == null)
		{
			instance = new CpCommissionRender();			
		}
		
		// The bundle and locale are reapplied on every call, not only when the instance is
		// created, so the shared instance always follows Messages' current settings.
		instance.setJarBundle(Messages.getJarBundle());
		instance.setBundle(Messages.getBundle());
		instance.setLocale(Messages.getLocale());
		
		return instance;
	}
	
	public String process(Commission commission, Commission serviceCommission, Locale locale, Date startPay, String ps) {
		Logger.getLogger("gui").info("Kengu24.CpCommissionRender.process: commission = " + commission + "; serviceCommission = " + serviceCommission + "; startPay = " + startPay + "; src = " + ps);
		if ( commission == null )
			return "";
		// Set first so that every Messages lookup below uses the caller's locale. Messages is
		// shared, so the change also holds after this method returns.
		Messages.setLocale(locale);
		TreeSet<CommissionStep> steps = commission.getSteps();
		// A service commission without steps takes over: its own percent and fixed values are
		// rendered, and this branch returns early, so the commission's steps and unit tables are
		// not shown. Only the bounds still come from the commission.
		if (serviceCommission != null)
			if (serviceCommission.getSteps() == null || serviceCommission.getSteps().isEmpty())
			{
				CommissionStep firstStep = new CommissionStep(new Sum(0), serviceCommission.getPercentValue(), serviceCommission.getFixedValue());
				String res = getStepDescription(firstStep);
				StringBuilder sb = new StringBuilder();
				if (res != null)
				{
					sb.append("<b>").append(Messages.getString("Screen.std.sum.commval")).append(": ").append(getStepDescription(firstStep));			
					sb.append("<br/>").append(getBounds(commission));
				}
				else
				{
					sb.append("<b>").append(Messages.getString("Screen.std.sum.nocomm")); 
				}

				return sb.toString();
			}
		StringBuilder sb = new StringBuilder();
		// The commission's base percent and fixed values become a pseudo-step starting at zero, so
		// they can be formatted like real steps.
		CommissionStep firstStep = new CommissionStep(new Sum(0), commission.getPercentValue(), commission.getFixedValue());
		if (steps != null && !steps.isEmpty())
		{
			sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><th>")
			.append(Messages.getString("Screen.std.sum.income2")).append("&nbsp;&nbsp;</th><th>")
			.append(Messages.getString("Screen.std.sum.commission2")).append("</th></tr>");						
			String res = "";
			// A leading "from 0" row with the base rate is added only when the first real step's
			// threshold is not empty. Otherwise that step already starts the table.
			if (!steps.first().getSum().isEmpty()) {
				res = getStepDescription(firstStep);		
				sb.append("<tr><td>").append(Messages.getString("Screen.std.sum.from")).append(" ").append(firstStep.getSum())
					.append("</td><td>").append((res != null) ? res : Messages.getString("Screen.std.sum.voidcomm")).append("</td></tr>");
			}
			for (CommissionStep step : steps) {
				res = getStepDescription(step);		
				sb.append("<tr><td>").append(Messages.getString("Screen.std.sum.from")).append(" ").append(step.getSum())
					.append("</td><td>").append((res != null) ? res : Messages.getString("Screen.std.sum.voidcomm")).append("</td></tr>");
			}

			sb.append("</table><br/>");	
			sb.append(getBounds(commission));
		}
		else
		{
			String res = getStepDescription(firstStep);	
			String bounds = getBounds(commission);
			// The rate line is still shown when bounds exist but no rate is described. In that
			// case "0%" is printed in place of the null description.
			if (res != null || !bounds.isEmpty()) {
				sb.append("<b>").append(Messages.getString("Screen.std.sum.commval")).append(": ").append((res == null) ? "0%" : res);			
				sb.append("<br/>").append(getBounds(commission));
			}
			else
			{
				sb.append("<b>").append(Messages.getString("Screen.std.sum.nocomm")); 
			}
		}			
		
		HashSet<CommissionUnit> units = commission.getUnits();

		if (units != null && !units.isEmpty()) {
			sb.append("<table border=0 cellspacing=0 cellpadding=0>");
			boolean first = true;
			// Maps unit id to unit. Cash units are added after coin units, so a cash unit replaces
			// a coin unit that has the same id.
			Map<Integer, CashUnit> unitsList = new HashMap<Integer, CashUnit>();
			for (CashUnit cu : CashFactory.getDefaultInstance().getCoinUnits()) {
				unitsList.put(cu.getId(), cu);
			}
			for (CashUnit cu : CashFactory.getDefaultInstance().getCashUnits()) {
				unitsList.put(cu.getId(), cu);
			}

			TreeMap<Sum, Sum> coins = new TreeMap<Sum, Sum>();
			TreeMap<Sum, Sum> notes = new TreeMap<Sum, Sum>();
			Sum prev = null;
			boolean same = true;
			for (CommissionUnit unit : units) {
				// Units with a zero fixed value add nothing and are left out of both tables.
				if (unit.getFixedValue().getSum() == 0)
					continue;
				CashUnit cu = unitsList.get(unit.getCashUnit());
				// Type 4 units are listed as percentages of their nominal, and type 3 units with
				// their fixed value. Units of other types, or with ids not found in the map, are
				// dropped.
				if (cu != null && cu.getType() == 4) {
					Sum percent = calculatePercent(cu.getNominal(), unit.getFixedValue());

					coins.put(cu.getNominal(), percent);

					// same stays true only if each percentage equals the one before it, which
					// means all of them are equal. first seeds prev with the first percentage.
					if (first) {
						prev = percent; first = false;
					}
					if (prev.compareTo(percent)!=0)
						same = false;
					prev = percent;
				}
				else if (cu != null && cu.getType() == 3)
				{
					notes.put(cu.getNominal(), unit.getFixedValue());					
				}

			}

			// first is reused here so that the notes header is written once, before the first row.
			first = true;
			for (Iterator<Sum> it = notes.keySet().iterator(); it.hasNext();) {

				Sum nominal = it.next();				
				if (first)
				{					
					sb.append("<tr><th>").append(Messages.getString("Screen.std.sum.notecomm")).append("</th></tr>");
					first = false;
				}

				sb.append("<tr><td>").append(nominal).append(" ")
						.append("</td><td>").append(notes.get(nominal))
						.append("</td></tr>");
			}
			// One summary line replaces the per-coin rows only when there are at least two coin
			// entries and all share one percentage. A single coin still gets its own row.
			if (same && coins.size()>1)
				sb.append("<tr><th>").append(Messages.getString("Screen.std.sum.coincomm.same")).append(coins.get(coins.firstKey()).getSum()).append("%").append("</th></tr>");
			else
			{
				first = true;
				for (Iterator<Sum> it = coins.keySet().iterator(); it.hasNext();) {

					Sum nominal = it.next();	
					if (first)
					{
						sb.append("<tr><th>").append(Messages.getString("Screen.std.sum.coincomm")).append("</th></tr>");
						first = false;

					}

					sb.append("<tr><td>").append(nominal).append(" ")
							.append("</td><td>").append(coins.get(nominal).getSum()).append("%")
							.append("</td></tr>");
				}
			}
			sb.append("</table><br/>");
		}
		return sb.toString();
	}

	/**
	 * Divides the fixed fee by the nominal amount and scales by 100. For example, a fixed value of
	 * 0.5 on nominal 10 gives 0.05, which becomes 5.
	 */
	private static Sum calculatePercent(Sum nominal, Sum fixedValue) {
		return fixedValue.div(nominal.getSum()).mul(100);
	}

	/**
	 * Uses the percent-plus-fixed pattern when both values are positive, the percent-only pattern
	 * when only the percent is positive, and otherwise the fixed value's own text. Returns null
	 * for a null step.
	 */
	public String getStepDescription(CommissionStep step) {
		String result = "";
		if (step == null)
			return null;
		if (step.getFixedValue().getSum() > 0 && step.getPercentValue() > 0)
			result = MessageFormat.format(Messages
					.getString("Screen.std.comission.screen.step.percentfix"),
					step.getPercentValue(), step.getFixedValue());
		else if (step.getPercentValue() > 0)
			result = MessageFormat.format(Messages
					.getString("Screen.std.comission.screen.step.percent"),
					step.getPercentValue());
		else
			result = step.getFixedValue().toString();
		// A description that comes out exactly as "0%" becomes null. Callers show a no-commission
		// message instead of it.
		if ("0%".equals(result))
			result = null;
		return result;
	}
	
}
