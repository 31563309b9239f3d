/*
 * Maps font keys used across the skin either to a base size (an Integer) or to a complete Font,
 * and FontFactory reads these entries by key and scales them to the current screen width. Sizes
 * are given for a 1280-pixel-wide screen, so each value is multiplied by width/1280 when a font is
 * built. For example, on a 1920-wide screen "button.next" at 48 becomes 72.
 */
package ru.torteza.skin.kengu24.bundle;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Loaded by its fully qualified name through ResourceBundle.getBundle, so the class must stay
 * public with a public no-argument constructor, which the default constructor provides.
 */
public class FontBundle extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }


    /**
     * Each row is {key, value}. An Integer value gives only a size and takes its face and style
     * from whichever base font FontFactory is asked for. The Font under "message.view" fixes its
     * own face and style, so only its size is rescaled. "popup.dialog" holds an explicit Integer,
     * which the factory treats like the autoboxed numbers. A value of any other type makes the
     * factory return null.
     */
    private static final Object[][] contents = {
            {"shell.info", 15},
            {"shell.header", 45},
            {"module.payout.selector", 40},
            {"shell.button.main", 38},
            {"shell.button.assistance", 24},
            {"shell.header.operator", 33},
            {"shell.button.offer", 19},

            {"button.next", 48},
            {"button.exit", 38},

            {"content.infoscreen", 30},
            {"content.selector.title", 31},
            {"content.selector.button", 25},
            {"content.selector.button.small", 18},
            {"content.selector.sum", 27},
            {"content.selector.help", 20},

            {"popup.dialog", new Integer(7)},
            {"popup.dialog.label", 25},
            {"popup.dialog.button", 23},

            {"mainmenu.group", 23},
            {"mainmenu.service", 23},
            {"mainmenu.hotkeybutton", 23},
            {"mainmenu.void", 38},

            {"navigation.button", 20},
            {"inputscreen.invitation", 17},
            {"inputscreen.example", 31},
            {"inputscreen.fail", 25},
            {"inputscreen.info", 21},
            {"inputscreen.mobile.view", 62},
            {"inputscreen.view", 48},
            {"inputscreen.help", 22},
            {"inputscreen.extra", 25},

            {"keyboard.digital", 64},
            {"keyboard.letter", 48},
            {"keyboard.digital.mini", 48},

            {"sumscreen.mobileview", 33},
            {"sumscreen.view", 45},
            {"sumscreen.cbc.invitation", 21},
            {"sumscreen.cbc.button", 21},
            {"sumscreen.income", 26},
            {"sumscreen.comission", 23},
            {"sumscreen.allsum", 21},
            {"sumscreen.sum.warning", 28},
            {"cardsumscreen.allsum", 18},
            {"sumscreen.cashin.warning", 34},
            {"sumscreen.netsdachi", 34},
            {"sumscreen.data", 25},
            {"sumscreen.warning", 28},
            {"sumscreen.servicesums", 17},

            {"pincode.invitation", 28},
            {"pincode.view", 42},
            {"pincode.fail", 17},
            {"pincode.button", 27},
            {"card", 15},
            {"box.card.invitation.font", 25},

            {"verifyscreen.title", 30},
            {"verifyscreen.sum", 48},
            {"verifyscreen.table1x", 26},
            {"verifyscreen.table2x", 21},

            {"admin.cashin-sum", 21},
            {"admin.incass", 21},
            {"admin.report", 21},

            {"message.view", new Font("Monospaced", Font.BOLD, 25)},

            {"barcode.invitation", 30},
            {"barcode.stage", 38},
            {"barcode.error", 30},
            {"barcode.info", 30},

            {"groupscreen.titles", 45},
            {"groupscreen.titles2", 18},
            {"groupscreen.fields2", 36},
            {"groupscreen.keyboard.letter", 27},
            {"groupscreen.invitation", 22},
            {"groupscreen.help", 18},
            {"groupscreen.view", 22},

            {"communal.menu", 22},
            {"address.combo", 22},
            {"communal.title", 18},
            {"listselector.list", 26},
            {"numberscreen.pincode.button", 21},
            {"numberscreen.pincode.label", 24},

    };
}
