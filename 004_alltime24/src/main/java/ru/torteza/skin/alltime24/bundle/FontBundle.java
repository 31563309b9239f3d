/*
 * Maps font ids to base sizes for the skin as a ListResourceBundle, which FontFactory loads by
 * name. Most values are Integer sizes that the factory multiplies by screen width divided by 1280,
 * so it applies them to whichever injected family the caller picks. "message.view" instead holds a
 * whole Font, whose own family and style the factory keeps, changing only the size.
 */
package ru.torteza.skin.alltime24.bundle;

import java.awt.Font;
import java.util.ListResourceBundle;

public class FontBundle extends ListResourceBundle {
    /**
     * Values must be Integer or Font, because FontFactory returns null for any other type. For
     * example, "keyboard.digital" 64 on a 1920-wide screen becomes 64 * 1.5 = 96.0f.
     * "message.view" (monospaced bold 25) on a 1024-wide screen becomes 25 * 0.8 = 20. An id
     * missing from this table makes the factory's lookup throw MissingResourceException.
     */
    private static final Object[][] contents = {
            {"shell.info", 14},
            {"shell.info.big", 24},
            {"shell.header", 31},
            {"shell.button.main", 38},
            {"shell.button.assistance", 24},

            {"footer.button", 38},
            {"pay.footer.button", 30},
            {"pay.footer.button.next", 40},
            {"shell.header.operator", 33},
            {"shell.button.offer", 22},
            {"button.next", 36},
            {"button.exit", 38},

            {"content.infoscreen", 28},
            {"content.selector.title", 31},
            {"content.selector.button", 29},
            {"popup.dialog", 8},
            {"popup.dialog.title", 42},
            {"popup.dialog.button", 38},
            {"popup.dialog.new", 30},
            {"lockscreen.text", 50},
            {"lockscreen.reason.text", 28},
            {"popup.completedialog.title", 42},

            {"mainmenu.group", 29},
            {"mainmenu.service", 20},
            {"mainmenu.void", 38},
            {"mainmenu.service.btn.title", 29},
            {"mainmenu.service.btn.hint", 22},

            {"groupscreen.keyboard.letter", 38},
            {"groupscreen.keyboard.backspace", 24},
            {"groupscreen.invitation", 38},
            {"groupscreen.help", 18},
            {"groupscreen.view", 28},

            {"inputscreen.invitation", 25},
            {"inputscreen.example", 31},
            {"inputscreen.fail", 25},
            {"inputscreen.info", 21},
            {"inputscreen.view", 54},
            {"inputscreen.help", 25},

            {"keyboard.digital", 64},
            {"keyboard.letter", 48},
            {"keyboard.digital.mini", 48},

            {"sumscreen.invitation", 34},
            {"sumscreen.view", 45},
            {"sumscreen.cbc.invitation", 21},
            {"sumscreen.cbc.button", 21},
            {"sumscreen.income", 25},
            {"sumscreen.allsum", 16},
            {"sumscreen.sum.warning", 26},

            {"cardsumscreen.allsum", 18},

            {"sumscreen.cashin.warning", 34},

            {"pincode.invitation", 25},
            {"pincode.field", 40},
            {"pincode.view", 35},
            {"pincode.fail", 34},
            {"pincode.button", 27},

            {"card", 15},
            {"box.card.invitation.font", 25},

            {"verifyscreen.title", 30},
            {"verifyscreen.sum", 48},
            {"verifyscreen.table1x", 23},
            {"verifyscreen.table2x", 21},

            {"admin.cashin-sum", 21},
            {"admin.incass", 21},
            {"admin.report", 21},

            {"message.view", new Font(Font.MONOSPACED, Font.BOLD, 25)},

            {"barcode.invitation", 30},
            {"barcode.stage", 38},
            {"barcode.error", 30},
            {"barcode.info", 30},
            {"communal.menu", 22},

            {"address.combo", 22},
            {"communal.title", 18},
            {"listselector.list", 26},
    };

    /**
     * ListResourceBundle calls this on the first lookup to build its own key table, and later
     * lookups are answered from that table.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
