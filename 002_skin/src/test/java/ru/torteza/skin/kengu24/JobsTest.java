/*
 * Runs each kengu24 customer and host job from the start, one JUnit test per job, with every test
 * building its own Kiosk. A test reaches a screen by starting a service by id, running a host
 * command or tapping a button. It then asserts on what was printed, on the shown label and button
 * texts, or on the HTML pages. The two static helpers wrap the taps for typing a text and for
 * choosing a list row.
 */
package ru.torteza.skin.kengu24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

import ru.torteza.provider.ProviderType;

/** Each kengu24 job, run from the start as a customer and the host run it. */
public class JobsTest {

    /** Taps the keys of the text, one a character, on the screen's keypad or letter keyboard. */
    static void type(Kiosk k, String text) throws Exception {
        // Each character is tapped as its own button text, so every character needs a shown key
        // with exactly that text, or Kiosk.tap fails with an AssertionError; an empty text taps
        // nothing.
        for (char c : text.toCharArray()) k.tap(String.valueOf(c));
    }

    /**
     * Taps a row of the screen's list: the list must show with a size and the row in its shown part.
     * The row is selected as the list's own mouse handler does (that one asks the headless toolkit
     * for the menu shortcut key).
     */
    static void pick(Kiosk k, final int row) throws Exception {
        // Takes the first visible JList under the shell, and fails with an index error when the
        // screen has none.
        final JList list = k.find(JList.class).get(0);
        // Lays the shell out first, so the cell bounds and visible rectangle below are real sizes
        // and not zero.
        k.shown(list);
        // getCellBounds gives null when the row is beyond the list's model, which the next check
        // treats as not shown.
        Rectangle cell = list.getCellBounds(row, row);
        // An empty intersection means the row exists but is scrolled or clipped out of the list's
        // visible part.
        assertTrue("row " + row + " not shown", cell != null && !list.getVisibleRect().intersection(cell).isEmpty());
        // The selection runs on the event thread through printed, so whatever the selection
        // listeners print is captured and echoed; the returned text is not used here.
        k.printed(new Runnable() {
            public void run() { list.setSelectedIndex(row); }
        });
    }

    @Test
    public void bootstrapLoadsTheSkinsSettings() throws Exception {
        Kiosk k = new Kiosk();
        // Creating the Kiosk is enough for the skin's loader to have set its code and the
        // BsConstants colours.
        assertEquals("Kengu24", k.host.factory.getSkinCode());
        assertEquals(new Color(60, 60, 60), BsConstants.textColorMenuButton);
        assertTrue(k.command("screen Communal").contains("content null"));
    }

    @Test
    public void shellShowsTheHeaderAndHostPopups() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.texts().contains("Служба поддержки: 8-800-200-24-24"));
        // The dialog's text is shown upper-cased, so the lower-case argument is looked for as
        // ПРОВЕРКА.
        k.command("dialog Custom Проверка");
        assertTrue(k.texts().contains("ПРОВЕРКА"));
        k.command("close");
        assertFalse(k.texts().contains("ПРОВЕРКА"));
    }

    @Test
    public void mainMenuHotServiceAndTheNewCustomerBanner() throws Exception {
        Kiosk k = new Kiosk();
        // tap returns the output it captured, and its start names the service id and title that
        // were started.
        assertTrue(k.tap("МТС").startsWith("service 10 МТС"));
        assertTrue(k.texts().contains("ВВЕДИТЕ НОМЕР ТЕЛЕФОНА"));
        // a new customer: the full-screen banner over the menu, gone at a tap
        k.command("intent 0");
        // The overlay is found by the simple class name of its mouse listener, and exactly one
        // such component must show.
        List<Component> overlay = k.tappable("BannedHideListener");
        assertEquals(1, overlay.size());
        k.press(overlay.get(0));
        // After the press, no visible component keeps that listener, so the overlay is gone or
        // hidden.
        assertTrue(k.tappable("BannedHideListener").isEmpty());
    }

    @Test
    public void browseAGroupAndPickAService() throws Exception {
        Kiosk k = new Kiosk();
        k.tap("Сотовая связь");
        assertTrue(k.texts().toString(), k.texts().contains("МегаФон"));
        assertTrue(k.tap("МегаФон").startsWith("service 12 МегаФон"));
        // the old-style group page: its search (an image with no text) opens the search
        k.command("menu");
        k.tap("Интернет и ТВ");
        assertTrue(k.texts().contains("Домашний интернет"));
        // tapImage matches buttons by icon identity from BsImageStore; trim drops the line break
        // the printed line ends with.
        assertEquals("open " + ProviderType.SearchService, k.tapImage("buttons/navi/search.png").trim());
    }

    @Test
    public void offerShowsTheTemplateWithThePoint() throws Exception {
        Kiosk k = new Kiosk();
        k.tap("Оферта");
        // An empty job still runs edt's two invokeAndWait calls, which lets the page loads the tap
        // queued finish before pages() reads the panes.
        k.printed(new Runnable() {
            public void run() { }
        });
        assertTrue(k.pages(), k.pages().contains("Публичная оферта"));
        assertTrue(k.texts().contains("Терминал № 2048"));
    }

    @Test
    public void multiFieldEntryEndsInTheValues() throws Exception {
        Kiosk k = new Kiosk();
        k.service(21);
        type(k, "ИВАНОВ");
        // Tab moves the input to the second field, so the digits land in id2 rather than in id1.
        k.tap("Tab");
        type(k, "123456");
        String out = k.tap("Далее");
        // The values print as a map, and either order of the two keys is accepted.
        assertTrue(out, out.contains("action Next {id1=ИВАНОВ, id2=123456}") || out.contains("action Next {id2=123456, id1=ИВАНОВ}"));
    }

    @Test
    public void numericEntryEndsInTheNumber() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        type(k, "9123456789");
        assertTrue(k.texts().contains("9123456789"));
        assertTrue(k.tap("Далее").contains("action Next {id1=9123456789}"));
    }

    @Test
    public void pinRestoreForTheCashBackAccount() throws Exception {
        Kiosk k = new Kiosk();
        k.service(61);
        String out = k.tap("Восстановить PIN-код");
        assertTrue(out, out.contains("action PinRestore"));
        assertTrue(out, out.contains("pin restore 9001234567"));
        assertTrue(k.texts().contains("НОВЫЙ ПИН-КОД ОТПРАВЛЕН В SMS"));
    }

    @Test
    public void pickOneOptionFromTheList() throws Exception {
        Kiosk k = new Kiosk();
        k.service(30);
        // Row 1 is the second option, which carries the value 2 for the company field.
        pick(k, 1);
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next {company=2}"));
    }

    @Test
    public void infoShowsTheTemplateFile() throws Exception {
        Kiosk k = new Kiosk();
        k.service(80);
        assertTrue(k.pages(), k.pages().contains("Информация об услуге"));
        assertTrue(k.tap("Далее").contains("complete 80"));
    }

    @Test
    public void cashInsertionEnablesPay() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        type(k, "9123456789");
        k.tap("Далее");
        // Before any money is inserted, the pay button must exist and be disabled; button returns
        // null if it is not shown, and this line then fails.
        assertFalse(k.button("Оплатить").isEnabled());
        // The host's money command inserts 100, which the screen shows with two decimals and the
        // currency.
        k.command("money 100");
        assertTrue(k.texts().contains("100.00 руб."));
        // the change to a cash-back account: the host asks for its PIN
        assertTrue(k.tap("Карта сдачи").contains("action Cbc"));
        assertTrue(k.texts().toString(), k.texts().contains("Введите PIN-код"));
        // Closing the PIN popup returns to the pay screen, so the next tap reaches Оплатить and
        // not a popup button.
        k.command("close");
        String out = k.tap("Оплатить");
        assertTrue(out, out.contains("complete 10 {id1=9123456789}"));
    }

    @Test
    public void confirmShowsTheEnteredValues() throws Exception {
        Kiosk k = new Kiosk();
        k.service(21);
        type(k, "ИВАНОВ");
        k.tap("Tab");
        type(k, "123456");
        k.tap("Далее");
        List<String> shown = k.texts();
        assertTrue(shown.toString(), shown.contains("ИВАНОВ") && shown.contains("123456"));
        assertTrue(k.tap("Далее").contains("screen sum/default"));
    }

    @Test
    public void commissionPreviewOfTheTypedSum() throws Exception {
        Kiosk k = new Kiosk();
        k.service(41);
        type(k, "500");
        // The tap must switch to the commission screen, named by its screen id and its class.
        assertTrue(k.tap("Далее").contains("screen commission/default CpCommissionConfirmScreen"));
        // 1% of 500 is 5, held at the commission's minimum of 10
        assertTrue(k.texts().toString(), k.texts().contains("10.00 руб."));
        assertTrue(k.tap("Далее").contains("screen sum/default"));
    }

    @Test
    public void searchForAProviderAndGoThere() throws Exception {
        Kiosk k = new Kiosk();
        k.service(82);
        // Both outputs are joined, so the Edit action and the search result can be found in either
        // tap's output.
        String out = k.tap("Б") + k.tap("И");
        assertTrue(out, out.contains("action Edit {input=БИ}"));
        assertTrue(out, out.contains("found [Билайн]"));
        // Row 0 is the single found provider, and tapping Далее then redirects to its service id
        // 11.
        pick(k, 0);
        assertTrue(k.tap("Далее").contains("redirect 11"));
    }

    @Test
    public void afterSaleScreenLeadsToSearchOrTheMenu() throws Exception {
        Kiosk k = new Kiosk();
        k.service(83);
        assertTrue(k.texts().toString(), k.texts().contains("Спасибо! Платёж принят"));
        assertTrue(k.tap("Поиск услуги").contains("action Search"));
        assertTrue(k.tap("Главное меню").contains("action Exit"));
    }

    @Test
    public void dialogAnswersWithTheCase() throws Exception {
        Kiosk k = new Kiosk();
        k.command("dialog Error Нет связи");
        assertTrue(k.texts().toString(), k.texts().contains("НЕТ СВЯЗИ"));
        assertTrue(k.tap("OK").contains("case Ok"));
    }

    @Test
    public void payoutChoiceAnswersWithTheCase() throws Exception {
        Kiosk k = new Kiosk();
        k.command("payout Куда выплатить?");
        assertTrue(k.texts().toString(), k.texts().contains("Куда выплатить?"));
        assertTrue(k.tap("На карту").contains("case Card"));
    }

    @Test
    public void commissionDetailsFromTheSumScreen() throws Exception {
        Kiosk k = new Kiosk();
        k.service(11);
        type(k, "9123456789");
        k.tap("Далее");
        // the commission button: an image with no text
        String out = k.tapImage("buttons/comminfo.png");
        assertTrue(out, out.contains("action Commission"));
        List<String> shown = k.texts();
        assertTrue(shown.toString(), shown.contains("Минимальная комиссия: 5.00 руб.") && shown.contains("Комиссия: 2%"));
        assertTrue(k.tap("Закрыть").contains("panel null"));
    }

    @Test
    public void waitScreenShowsTheTextAndIsReused() throws Exception {
        Kiosk k = new Kiosk();
        k.command("wait Идёт проверка платежа");
        assertTrue(k.texts().toString(), k.texts().toString().toUpperCase().contains("ИДЁТ ПРОВЕРКА ПЛАТЕЖА"));
        // The factory hands back the same wait screen instance for different texts.
        assertTrue(k.host.factory.createWaitScreen("a") == k.host.factory.createWaitScreen("b"));
    }

    @Test
    public void lockScreenShowsTheErrorWithSupportAndTakesAreaTaps() throws Exception {
        Kiosk k = new Kiosk();
        k.command("lock 5");
        assertTrue(k.texts().toString(), k.texts().contains("ТЕРМИНАЛ ВРЕМЕННО НЕ РАБОТАЕТ: ТЕХНИЧЕСКОЕ ОБСЛУЖИВАНИЕ. СЛУЖБА ПОДДЕРЖКИ: 8-800-200-24-24"));
        // The first visible label is the lock text; pressing it at (1, 1) must reach a listener
        // that prints a lock line.
        JLabel text = k.find(JLabel.class).get(0);
        assertTrue(k.press(text).startsWith("lock "));
    }

    @Test
    public void pinEntryAnswersTheFourDigits() throws Exception {
        Kiosk k = new Kiosk();
        k.command("panel cbc");
        assertTrue(k.texts().contains("Введите PIN-код"));
        type(k, "1234");
        // The panel answer carries the four typed digits.
        assertTrue(k.tap("Активировать").contains("panel 1234"));
    }

    @Test
    public void bannerTapsRedirect() throws Exception {
        Kiosk k = new Kiosk();
        k.service(60);
        // the TOP-SERVICE-NUM banner (over the service's logo) leads to service 12
        assertTrue(k.press(k.banners().get(0)).contains("redirect 12"));
        // service 12's own one leads to service 10; it shows for a second, then the rotator asks
        // for the place again
        k.service(12);
        Component banner = k.banners().get(0);
        assertTrue(k.press(banner).contains("redirect 10"));
        // Waiting 2.5 seconds outlasts the one-second display, and the empty printed job below
        // then flushes the rotator's queued swap.
        Thread.sleep(2500);
        k.printed(new Runnable() {
            public void run() { }
        });
        // A different component means the rotator put a new banner in that place.
        assertTrue(k.banners().get(0) != banner);
        // The service is started again before each press, since every banner press redirects away
        // from the after-sale screen.
        k.service(83);
        // the after-sale banners: one to service 10, one to the group with label 8
        assertTrue(k.press(k.banners().get(0)).contains("redirect 10"));
        k.service(83);
        assertTrue(k.press(k.banners().get(1)).contains("open 8"));
    }
}
