/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.custom;

import java.util.Date;
import java.util.Locale;
import ru.torteza.input.model.Data;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.Service;

public class CompleteInit {
    public String getAccount() { return null; }
    public String getCashSource() { return null; }
    public String getCommission() { return null; }
    public Data getData() { return null; }
    public Date getDateOfStartPayment() { return null; }
    public Locale getLocale() { return null; }
    public MenuItem getMenuItem() { return null; }
    public Service getService() { return null; }
}
