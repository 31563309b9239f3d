/*
 * Maps each font id to either an Integer base size or a complete Font, and FontFactory reads these
 * through ResourceBundle. The sizes are base values that FontFactory multiplies by the screen
 * width divided by 1280. For example, keyboard.digital at 64 becomes 96 on a 1920-wide screen.
 */
package ru.torteza.skin.bluesphere2.bundle;

import java.awt.Font;
import java.util.ListResourceBundle;

public class FontBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its key lookup; the shared array is returned as is.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Only message.view holds a Font, which fixes a Monospaced bold face; every other entry is an
     * Integer and takes the factory's regular or bold base font. An id missing from this table
     * makes FontFactory's bundle.getObject throw MissingResourceException.
     */
    private static final Object[][] contents = {
        {"shell.info", 14},
        {"shell.info.big", 24},
        {"shell.header", 31},
        {"shell.button.main", 38},
        {"shell.button.assistance", 24},
        {"shell.header.operator", 33},
        {"shell.button.offer", 19},
        {"button.next", 36},
        {"button.exit", 38},
        {"content.infoscreen", 28},
        {"content.selector.title", 31},
        {"content.selector.button", 29},
        {"popup.dialog", 8},
        {"popup.dialog.button", 30},
        {"popup.dialog.new", 30},
        {"mainmenu.group", 29},
        {"mainmenu.service", 20},
        {"mainmenu.void", 38},
        {"groupscreen.keyboard.letter", 27},
        {"groupscreen.invitation", 22},
        {"groupscreen.help", 18},
        {"groupscreen.view", 22},
        {"inputscreen.invitation", 25},
        {"inputscreen.example", 31},
        {"inputscreen.fail", 25},
        {"inputscreen.info", 21},
        {"inputscreen.view", 48},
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
        {"pincode.invitation", 28},
        {"pincode.view", 42},
        {"pincode.fail", 17},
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
        {"message.view", new Font("Monospaced", Font.BOLD, 25)},
        {"barcode.invitation", 30},
        {"barcode.stage", 38},
        {"barcode.error", 30},
        {"barcode.info", 30},
        {"communal.menu", 22},
        {"address.combo", 22},
        {"communal.title", 18},
        {"listselector.list", 26},
        {"cinema.place", 16}
    };

}
