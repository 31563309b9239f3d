/*
 * Supplies the size table that FontFactory reads. Each key maps to a base size in points, which
 * FontFactory scales by screen width over 1280. The one exception is message.view, which holds a
 * complete Font. FontFactory branches on the value type, so an Integer entry is drawn in whatever
 * family the caller's create method picks, while the Font entry always keeps Monospaced bold.
 */
package ru.torteza.skin.ntspay.bundle;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Пакет для каждого шрифта
 */
public class FontBundle extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup. The same static array is returned
     * every time, so anything that writes into it changes the table.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    /**
     * ListResourceBundle rejects null keys and values; an id missing from this table makes
     * FontFactory's getObject throw MissingResourceException. Sizes are whole points:
     * keyboard.digital at 64 becomes 96 on a 1920-wide screen. The Monospaced Font is built when
     * the class loads, before any scaling, and FontFactory later reads only its name, its style
     * and its size of 25.
     */
    private static final Object[][] contents = {
            {"shell.info", new Integer(14)},
            {"shell.info.big", new Integer(24)},
            {"shell.header", new Integer(31)},
            {"shell.button.main", new Integer(38)},
            {"shell.button.assistance", new Integer(24)},
            {"shell.header.operator", new Integer(33)},
            {"shell.button.offer", new Integer(19)},

            {"button.next", new Integer(36)},
            {"button.exit", new Integer(38)},

            // инфоэкран
            {"content.infoscreen", new Integer(28)},
            {"content.selector.title", new Integer(31)},
            {"content.selector.button", new Integer(29)},

            {"popup.dialog", new Integer(8)},
            {"popup.dialog.button", new Integer(30)},
            {"popup.dialog.new", new Integer(30)},

            {"mainmenu.group", new Integer(29)},
            {"mainmenu.service", new Integer(20)},
            {"mainmenu.void", new Integer(38)},

            {"groupscreen.keyboard.letter", new Integer(27)},
            {"groupscreen.invitation", new Integer(22)},
            {"groupscreen.help", new Integer(18)},
            {"groupscreen.view", new Integer(22)},

            {"inputscreen.invitation", new Integer(40)},
            {"inputscreen.example", new Integer(31)},
            {"inputscreen.fail", new Integer(25)},
            {"inputscreen.info", new Integer(21)},
            {"inputscreen.view", new Integer(48)},
            {"inputscreen.help", new Integer(25)},

            {"keyboard.digital", new Integer(64)},
            {"keyboard.letter", new Integer(48)},
            {"keyboard.digital.mini", new Integer(48)},

            {"sumscreen.invitation", new Integer(34)},
            {"sumscreen.view", new Integer(45)},
            {"sumscreen.cbc.invitation", new Integer(21)},
            {"sumscreen.cbc.button", new Integer(21)},
            {"sumscreen.income", new Integer(25)},
            {"sumscreen.allsum", new Integer(16)},
            {"sumscreen.sum.warning", new Integer(26)},
            {"cardsumscreen.allsum", new Integer(18)},
            {"sumscreen.cashin.warning", new Integer(34)},

            {"pincode.invitation", new Integer(28)},
            {"pincode.view", new Integer(42)},
            {"pincode.fail", new Integer(17)},
            {"pincode.button", new Integer(27)},

            {"card", new Integer(15)},

            {"box.card.invitation.font", new Integer(25)},

            {"verifyscreen.title", new Integer(30)},
            {"verifyscreen.sum", new Integer(48)},

            {"verifyscreen.table1x", new Integer(23)},
            {"verifyscreen.table2x", new Integer(21)},

            {"admin.cashin-sum", new Integer(21)},
            {"admin.incass", new Integer(21)},
            {"admin.report", new Integer(21)},

            {"message.view", new Font("Monospaced", Font.BOLD, 25)},
              // barcode
            {"barcode.invitation", new Integer(30)},
            {"barcode.stage", new Integer(38)},
            {"barcode.error", new Integer(30)},
            {"barcode.info", new Integer(30)},
            // communal
            {"communal.menu", new Integer(22)},
            {"address.combo", new Integer(22)},
            {"communal.title", new Integer(18)},
            {"listselector.list", new Integer(26)},
    };
}
