/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.custom;

import java.util.Date;
import java.util.Locale;

import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.Data;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.Service;

/** The finished payment that a completion panel shows. */
public class CompleteInit {
    private final ScreenInit pack;
    private final String account;
    private final Data data;

    public CompleteInit(ScreenInit pack, String account, Data data) {
        this.pack = pack;
        this.account = account;
        this.data = data;
    }

    public String getAccount() { return account; }
    public String getCashSource() { return "CASH"; }
    public String getCommission() { return pack.getCommission(); }
    public Data getData() { return data; }
    public Date getDateOfStartPayment() { return pack.getDateOfStartPayment(); }
    public Locale getLocale() { return pack.getLocale(); }
    public MenuItem getMenuItem() { return pack.getMenuItem(); }
    public Service getService() { return pack.getService(); }
}
