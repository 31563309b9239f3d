/*
 * Builds one-line, localized detail strings for a provider or an operator, using the Dealer's
 * name, INN, address and support phone. The labels come from MessageBundle after it is switched to
 * the requested locale, and the values are upper-cased. The operator string can also carry the
 * provider's contract number and date. Either method returns an empty string when the dealer or
 * its name is missing or empty.
 */
package ru.torteza.skin.bluesphere2.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.torteza.reference.point.Dealer;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;

public class DetailsUtils
{
    /**
     * Output has the form "label: NAME, label: INN, label: ADDRESS, label: PHONE". Each part after
     * the name appears only when its value is non-null and non-empty.
     */
    public static String getProviderDetatis(Dealer provider, Locale locale)
    {
        String providerDetails = "";
        // Must run before the getString calls, so that the labels come out in the requested
        // language.
        MessageBundle.setLocale(locale);
        if (provider != null && provider.getName() != null && !provider.getName().isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            sb.append(MessageBundle.getString("provider")).append(": ").append(provider.getName().toUpperCase());
            if (provider.getInn() != null && !provider.getInn().isEmpty())
            {
                sb.append(", ").append(MessageBundle.getString("inn")).append(": ").append(provider.getInn().toUpperCase());
            }
            if (provider.getAddress() != null && !provider.getAddress().isEmpty())
            {
                sb.append(", ").append(MessageBundle.getString("address")).append(": ").append(provider.getAddress().toUpperCase());
            }
            if (provider.getSupport() != null && !provider.getSupport().isEmpty())
            {
                sb.append(", ").append(MessageBundle.getString("phone")).append(": ").append(provider.getSupport().toUpperCase());
            }
            providerDetails = sb.toString();
        }
        return providerDetails;
    }

    /**
     * The operator's own fields follow the same pattern as the provider details. The contract part
     * is read from the provider argument, not the operator.
     */
    public static String getOperatorDetatis(Dealer operator, Dealer provider, Locale locale)
    {
        String operatorDetails = "";
        MessageBundle.setLocale(locale);
        if (operator != null && operator.getName() != null && !operator.getName().isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            sb.append(MessageBundle.getString("operator")).append(": ").append(operator.getName().toUpperCase());
            if (operator.getInn() != null && !operator.getInn().isEmpty())
            {
                sb.append(", ").append(MessageBundle.getString("inn")).append(": ").append(operator.getInn().toUpperCase());
            }
            if (operator.getAddress() != null && !operator.getAddress().isEmpty())
            {
                sb.append(", ").append(MessageBundle.getString("address")).append(": ").append(operator.getAddress().toUpperCase());
            }
            if (operator.getSupport() != null && !operator.getSupport().isEmpty())
            {
                sb.append(", ").append(MessageBundle.getString("phone")).append(": ").append(operator.getSupport().toUpperCase());
            }
            // The contract number is appended as is, without upper-casing. The date is added only
            // when both a number and a date exist.
            if(provider!= null && provider.getContractNo() != null && !provider.getContractNo().isEmpty()) {
                sb.append(", ").append(MessageBundle.getString("contract")).append(": ").append(provider.getContractNo());
                if(provider.getContractDate() != null) {
                    // Formats the date as two-digit day, two-digit month and four-digit year,
                    // separated by dots. It is created per call rather than shared.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    sb.append(" ").append(MessageBundle.getString("from")).append(" ").append(sdf.format(provider.getContractDate()));
                }
            }
            operatorDetails = sb.toString();
        }
        return operatorDetails;
    }
}
