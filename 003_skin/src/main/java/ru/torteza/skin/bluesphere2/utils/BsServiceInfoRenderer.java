/*
 * Builds confirmation text for a screen's service: a header, then the minimum and maximum sums
 * formatted into bundle patterns, then the accepted note and coin nominals, one per line. Returns
 * an empty string when the screen or its service is null.
 */
package ru.torteza.skin.bluesphere2.utils;

import java.text.MessageFormat;

import ru.torteza.cash.unit.CashUnit;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;

public class BsServiceInfoRenderer {

    public static String process(ScreenInit si) {
        if (si == null || si.getService() == null) {
            return "";
        }
        Service s = si.getService();
        StringBuilder sb = new StringBuilder();
        sb.append(MessageBundle.getString("Screen.std.confirm.header"));

        // The bundle pattern gets the sum as argument 0; the line is skipped when the sum is null
        // or empty.
        if (s.getMinSum() != null && !s.getMinSum().isEmpty()) {
            sb.append(MessageFormat.format(MessageBundle.getString("Screen.std.confirm.minsum"), s.getMinSum()));
        }
        if (s.getMaxSum() != null && !s.getMaxSum().isEmpty()) {
            sb.append(MessageFormat.format(MessageBundle.getString("Screen.std.confirm.maxsum"), s.getMaxSum()));
        }
        // A section header appears only when its list is non-empty, and nominals follow the list's
        // iteration order.
        if (si.getAllowedNotes() != null && !si.getAllowedNotes().isEmpty()) {
            sb.append(MessageBundle.getString("Screen.std.confirm.notes.header"));
            for (CashUnit cu : si.getAllowedNotes()) {
                sb.append(cu.getNominal()).append("<br>");
            }

        }
        if (si.getAllowedCoins() != null && !si.getAllowedCoins().isEmpty()) {
            sb.append(MessageBundle.getString("Screen.std.confirm.coins.header"));
            for (CashUnit cu : si.getAllowedCoins()) {
                sb.append(cu.getNominal()).append("<br>");
            }
        }
        return sb.toString();

    }
}
