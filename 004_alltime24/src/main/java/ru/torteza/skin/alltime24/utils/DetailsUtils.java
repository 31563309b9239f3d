/*
 * Builds one-line, localized requisites strings for a Dealer, used for a provider or for an
 * operator together with the provider's contract. Each method sets the locale on the shared
 * Messages bundle, then starts with a labelled upper-cased name and appends further "label: VALUE"
 * pairs only for fields that are non-null and non-empty. When the name is absent the result is the
 * empty string.
 */
package ru.torteza.skin.alltime24.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.torteza.reference.point.Dealer;
import ru.torteza.skin.alltime24.bundle.Messages;

public class DetailsUtils {

	/**
	 * Returns "" unless the name is present; for example name "abc" and INN "77" with no address
	 * or support give "<provider>: ABC, <inn>: 77".
	 */
	public static String getProviderDetatis(final Dealer provider,Locale locale) {
		String pd = "";
		// Messages holds its locale statically, so it must be set before any getString call here.
		Messages.setLocale(locale);
		if (provider != null && provider.getName() != null && !provider.getName().isEmpty()){
			StringBuilder sb = new StringBuilder();
			sb.append(Messages.getString("provider"));
			sb.append(": ").append(
					provider.getName().toUpperCase());
			if (provider.getInn() != null && !provider.getInn().isEmpty()) {
				sb.append(", ").append(Messages.getString("inn"));
				sb.append(": ").append(provider.getInn().toUpperCase());
			}
			if (provider.getAddress()!= null && !provider.getAddress().isEmpty()) {
				sb.append(", ").append(Messages.getString("address"));
				sb.append(": ").append(provider.getAddress().toUpperCase());
			}
			if (provider.getSupport() != null && !provider.getSupport().isEmpty()) {
				sb.append(", ").append(Messages.getString("phone"));
				sb.append(": ").append(provider.getSupport().toUpperCase());
			}
			
			pd = sb.toString();
		}
		return pd;
	}
	
	/**
	 * Same layout as the provider variant, labelled as operator, with the provider's contract
	 * number and optional date appended; a null provider simply skips the contract part.
	 */
	public static String getOperatorDetatis(final Dealer operator,final Dealer provider,Locale locale) {
		String pd = "";
		Messages.setLocale(locale);
		if (operator != null && operator.getName() != null && !operator.getName().isEmpty()){
			StringBuilder sb = new StringBuilder();
			sb.append(Messages.getString("operator"));
			sb.append(": ").append(
					operator.getName().toUpperCase());
			if (operator.getInn() != null && !operator.getInn().isEmpty()) {
				sb.append(", ").append(Messages.getString("inn"));
				sb.append(": ").append(operator.getInn().toUpperCase());
			}
			if (operator.getAddress()!= null && !operator.getAddress().isEmpty()) {
				sb.append(", ").append(Messages.getString("address"));
				sb.append(": ").append(operator.getAddress().toUpperCase());
			}
			if (operator.getSupport() != null && !operator.getSupport().isEmpty()) {
				sb.append(", ").append(Messages.getString("phone"));
				sb.append(": ").append(operator.getSupport().toUpperCase());
			}
			// The contract number is appended as stored, not upper-cased like the other fields.
			if (provider != null && provider.getContractNo() != null && !provider.getContractNo().isEmpty()){
				sb.append(", ").append(Messages.getString("contract"));
				sb.append(": ").append(provider.getContractNo());
				if (provider.getContractDate() != null){
					// Dates render as day.month.year, e.g. "05.03.2020", after the localized
					// "from" word.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					sb.append(" ").append(Messages.getString("from")).append(" ").append(
							sdf.format(provider.getContractDate()));
				}
			
			}
			pd = sb.toString();
		}
		return pd;
	}

}
