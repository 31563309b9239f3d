/*
 * Runs each skin scenario end to end, with a fresh Kiosk in every test. A test drives the kiosk
 * with service, click, keys, press and command, then checks the visible text with shows and texts.
 * It also checks the strings that click, press, service and command return, which carry what the
 * screens reported: action names with field values, redirects, banner statistics and dialog cases.
 * Most assertions pass the current screen texts as the failure message. The first test changes the
 * shared font factory and restores it in a finally block, so later tests are not affected.
 */
package ru.torteza.skin.ntspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.Test;

import ru.torteza.gui.factory.ContentScreenType;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.utils.XMLUtil;

/** Each ntspay job, run from the start on the shipped data file. */
public class JobsTest {

    /**
     * Checks that the skin settings are loaded: the skin code, the info service id and a colour
     * from the colour map. It also checks that the first content screen type with a null argument
     * creates no screen.
     */
    @Test
    public void bootstrapReadsTheSkinSettings() throws Exception {
        Kiosk k = new Kiosk();
        assertEquals("NTSPay", k.host.factory.getSkinCode());
        assertEquals(100, BsConstants.infoServiceId);
        assertEquals(new java.awt.Color(0x105FA2), XMLUtil.colorsMap.get("sumText"));
        assertNull(k.host.factory.createScreen(ContentScreenType.values()[0], null));
        // a size-only key gives the Gotham font at that size, not the Tahoma one
        Font loaded = FontFactory.getInstance().createGothamFont(1f);
        // Swaps in a 10 pt bold Serif so the key lookup can be told apart from the loaded font.
        // The finally block puts the loaded font back because the factory is shared by every later
        // test.
        FontFactory.getInstance().setGothamFont(new Font("Serif", Font.BOLD, 10));
        try {
            assertEquals("Serif", FontFactory.getInstance().createGothamFont("shell.header").getFamily());
        } finally {
            FontFactory.getInstance().setGothamFont(loaded);
        }
    }

    /**
     * A popup is laid over the current screen rather than replacing it. The wait text appears
     * upper-cased while the phone prompt stays visible, and close removes only the popup.
     */
    @Test
    public void shellSwapsScreensAndShowsPopupsOnTop() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        assertTrue(k.texts().toString(), k.shows("ВВЕДИТЕ НОМЕР ТЕЛЕФОНА"));
        // The main menu group name is gone, which shows the menu screen was swapped out and not
        // kept underneath.
        assertFalse(k.shows("Сотовая связь"));
        k.command("wait Подождите");
        assertTrue(k.shows("ПОДОЖДИТЕ") && k.shows("ВВЕДИТЕ НОМЕР ТЕЛЕФОНА"));
        k.command("close");
        assertFalse(k.shows("ПОДОЖДИТЕ"));
    }

    /**
     * The trailing comments name the layer type of each group. Clicking a service returns its
     * "service <id> <name>" report, and command("menu") goes back to the main menu.
     */
    @Test
    public void menuWalksGroupsOfEachLayerAndHandsAServiceOver() throws Exception {
        Kiosk k = new Kiosk();
        k.click("Платежи и формы");                 // group-3x3
        assertTrue(k.texts().toString(), k.shows("Анкеты") && k.shows("Выбор"));
        k.click("Анкеты");                          // default
        assertTrue(k.shows("Квартплата"));
        k.click("Назад");
        assertTrue(k.shows("Анкеты"));
        k.click("В меню");
        k.click("Снеки");                           // group-3x2
        assertTrue(k.texts().toString(), k.shows("Снековый автомат"));
        k.click("В меню");
        k.click("Витрина");                         // face
        assertTrue(k.texts().toString(), k.shows("Мегафон") && k.shows("Ростелеком") && k.shows("Банки"));
        assertTrue(k.click("Мегафон").startsWith("service 110 Мегафон"));
        k.command("menu");
        k.click("Интернет и ТВ");                   // big-group
        assertTrue(k.shows("Домашний интернет"));
        k.click("В меню");
        k.click("Пустая группа");                   // no items
        assertTrue(k.shows("Здесь пока нет услуг"));
        k.click("В меню");
        assertTrue(k.shows("Сотовая связь"));
    }

    /**
     * Drink and group buttons are found by their text. The info button is found by its listener
     * class, and it reports opening the bonus program.
     */
    @Test
    public void coffeeMachineMenusOfferDrinksGroupsAndInfo() throws Exception {
        Kiosk k = new Kiosk();
        k.click("Кофе");                            // coffeemat
        assertTrue(k.texts().toString(), k.shows("Кофе без цен") && k.shows("Чай"));
        assertTrue(k.click("Кофе без цен").startsWith("service 61"));
        k.command("menu");
        k.click("Кофе");
        k.click("Горячие");
        assertTrue(k.shows("Горячее меню"));
        k.command("menu");
        k.click("Кофе");
        String info = k.click(k.buttonWith("LocalOfferListener"));
        assertTrue(info, info.contains("open Бонусная программа"));
        k.command("menu");
        k.click("Кофе 2+6");                        // coffeemat-l2r6
        assertTrue(k.shows("Какао"));
        k.command("menu");
        k.click("Кофе 2");                          // coffeemat2: support instead of credit
        assertTrue(k.texts().toString(), k.shows("Служба поддержки"));
        k.command("menu");
        k.click("Кофе сетка");                      // coffeemat3: grid and hot buttons
        assertTrue(k.shows("Капучино") && k.shows("МТС"));
        assertTrue(k.click("Капучино").startsWith("service 91"));
    }

    /**
     * Next only appears once both fields hold values. Its report then carries both typed values.
     */
    @Test
    public void multiFieldFormSendsEveryFieldOnNext() throws Exception {
        Kiosk k = new Kiosk();
        k.service(30);
        k.keys("123456");
        // No Next button is found while only the first field is filled.
        assertNull(k.button("Далее"));
        k.press(k.field(1));
        k.keys("250");
        assertTrue(k.texts().toString(), k.button("Далее").isEnabled());
        String next = k.click("Далее");
        assertTrue(next, next.contains("action Next") && next.contains("123456") && next.contains("250"));
        assertTrue(k.shows("ПРОВЕРЬТЕ ДАННЫЕ"));
    }

    /**
     * Nine digits give no Next button, and the tenth digit brings it. The report then carries all
     * ten digits under the phone key.
     */
    @Test
    public void numberEntrySendsTheNumberAndItsBannerRedirects() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        k.keys("916123456");
        assertNull(k.button("Далее"));
        k.keys("7");
        String next = k.click("Далее");
        assertTrue(next, next.contains("action Next {phone=") && next.contains("9161234567"));
        k.command("menu");
        k.service(10);
        // The banner is found by its mouse listener class, and pressing it reports a redirect to
        // service 100.
        String banner = k.press(k.pressable("BannerMouseListener"));
        assertTrue(banner, banner.contains("redirect 100"));
    }

    @Test
    public void pickOneOptionSelectsTheItem() throws Exception {
        Kiosk k = new Kiosk();
        k.service(41);
        String pick = k.click("Квартал");
        assertTrue(pick, pick.contains("action Next") && pick.contains("period"));
        // Worked numbers: 10 × 100 = 1000. With 20% VAT that is 1200. If 2% of the whole payment P
        // is commission, P = 1200 / 0.98 = 1224.489…, which rounds to 1224.49.
        k.service(44);                              // 10 EUR at 100 with 20% VAT, and 2% of the payment
        assertTrue(k.texts().toString(), k.shows("1224.49 руб."));
        String edit = k.click(k.buttonsWith("SimpleActionListener").get(0));   // the redirect under the amounts
        assertTrue(edit, edit.contains("action Edit"));
    }

    /**
     * Латте starts disabled. The banner is reached through its anonymous listener class, and each
     * selector style sends the drink index and sum of the button pressed.
     */
    @Test
    public void drinkChoiceSelectsADrinkAndItsBannerRedirects() throws Exception {
        Kiosk k = new Kiosk();
        k.service(60);
        assertFalse(StartTest.button(k.shell(), "Латте").isEnabled());
        String banner = k.press(k.pressable("AdvHelper$1"));
        assertTrue(banner, banner.contains("redirect 65"));
        String pick = k.click("Капучино");
        assertTrue(pick, pick.contains("action Next") && pick.contains("drink"));
        String tea = k.service(62) + k.click(k.buttonWith("CoffeeImageSelector$SelectListener"));
        assertTrue(tea, tea.contains("action Next {drink=1, #sum=40.00}"));
        // Index 2 is the third button of that selector, which reports drink 3 at 100.00.
        String latte = k.service(63) + k.click(k.buttonsWith("Coffee16ImageSelector$SelectListener").get(2));
        assertTrue(latte, latte.contains("action Next {drink=3, #sum=100.00}"));
        k.service(64);
        assertTrue(k.click(k.buttonWith("LocalOfferListener")).contains("redirect 100"));
        assertTrue(k.click("МТС").contains("redirect МТС"));
    }

    /**
     * The topping list follows the chosen drink, and Шоколад is offered but disabled. One tap of
     * the increase button and one topping tap both reach the Next report.
     */
    @Test
    public void sugarAndToppingGoWithTheDrink() throws Exception {
        Kiosk k = new Kiosk();
        k.service(60);
        k.click("Капучино");
        assertTrue(k.texts().toString(), k.shows("Молочная пена") && k.shows("Корица"));
        assertFalse(k.button("Шоколад").isEnabled());
        k.click(k.buttonWith("LocalIncListener"));
        k.click("Корица");
        String next = k.click("Далее");
        assertTrue(next, next.contains("sugar=3") && next.contains("topping=1"));
    }

    /**
     * The ingredient panel shows the drink's contents, and one tap of the decrease button is sent
     * as the sugar value.
     */
    @Test
    public void drinkIngredientsShowAndSendTheSugar() throws Exception {
        Kiosk k = new Kiosk();
        k.service(61);
        k.click("Американо");
        assertTrue(k.texts().toString(), k.shows("Горячая вода") && k.shows("Состав напитка"));
        k.click(k.buttonWith("LocalDecListener"));
        String next = k.click("Далее");
        assertTrue(next, next.contains("action Next") && next.contains("sugar=2"));
    }

    /**
     * Agreeing both sends Next and completes service 65.
     */
    @Test
    public void bonusAgreeSendsNext() throws Exception {
        Kiosk k = new Kiosk();
        k.service(65);
        assertTrue(k.texts().toString(), k.texts().toString().contains("Каждая шестая чашка кофе"));
        String agree = k.click("Получить бонус");
        assertTrue(agree, agree.contains("action Next") && agree.contains("complete 65"));
    }

    /**
     * Typing the snack number and pressing Next sends the looked-up product with its sum of 70.
     * The quantity screen follows.
     */
    @Test
    public void snackNumberLooksUpTheProduct() throws Exception {
        Kiosk k = new Kiosk();
        k.service(120);
        k.keys("12");
        String next = k.click("Далее");
        assertTrue(next, next.contains("action Next") && next.contains("snack=") && next.contains("#sum=70"));
        assertTrue(k.texts().toString(), k.shows("Количество"));
    }

    /**
     * Raising the quantity asks for a recalculation with an Edit action, and the screen shows 2.
     * Inserted money then appears as the sum.
     */
    @Test
    public void snackQuantityAsksToRecalculateAndShowsTheSums() throws Exception {
        Kiosk k = new Kiosk();
        k.service(120);
        k.keys("11");
        k.click("Далее");
        assertTrue(k.texts().toString(), k.shows("Шоколад «Алёнка»") && k.shows("1"));
        String edit = k.click(k.buttonWith("LocalIncListener"));
        assertTrue(edit, edit.contains("action Edit") && k.shows("2"));
        k.command("money 100");
        assertTrue(k.texts().toString(), k.shows("100.00 руб."));
    }

    /**
     * The Pay button is absent until money is inserted.
     */
    @Test
    public void cashInsertedShowsOnTheSumScreenAndPayCompletes() throws Exception {
        Kiosk k = new Kiosk();
        k.service(11);
        k.keys("9031234567");
        k.click("Далее");
        assertNull(k.button("Оплатить"));
        // If the timeout is T seconds, about T−3 is left after the 3.2 s wait. A tap restarts the
        // count, so about T−1 is left after the next 1.1 s, which is more.
        Thread.sleep(3200);                         // the countdown runs from the last tap (Далее)...
        int idle = secondsLeft(k);
        k.press(k.shell());                         // ...and starts again on a tap anywhere
        Thread.sleep(1100);
        assertTrue(idle + " then " + k.texts(), secondsLeft(k) > idle);
        k.command("money 50");
        assertTrue(k.texts().toString(), k.shows("50.00 руб."));
        String pay = k.click("Оплатить");
        assertTrue(pay, pay.contains("action Next") && pay.contains("complete 11"));
    }

    /** The seconds the shown countdown (m:ss) has left. */
    private static int secondsLeft(Kiosk k) {
        // Takes the first m:ss token in the screen texts; for example "2:05" gives 2 × 60 + 5 =
        // 125 seconds.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d+):(\\d\\d)\\b").matcher(k.texts().toString());
        assertTrue(k.texts().toString(), m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    /**
     * The confirm screen repeats the typed values, and its Next leads to the payment screen for
     * the service.
     */
    @Test
    public void confirmShowsTheEnteredValues() throws Exception {
        Kiosk k = new Kiosk();
        k.service(30);
        k.keys("654321");
        k.press(k.field(1));
        k.keys("99");
        k.click("Далее");
        assertTrue(k.texts().toString(), k.shows("ПРОВЕРЬТЕ ДАННЫЕ") && k.shows("99"));
        String next = k.click("Далее");
        assertTrue(next, next.contains("action Next") && k.shows("Оплата: СТРАХОВАНИЕ"));
    }

    /**
     * The info text is read from the document of the first text pane, and the menu button reports
     * Exit.
     */
    @Test
    public void infoTextComesFromTheInfoFolder() throws Exception {
        Kiosk k = new Kiosk();
        k.service(101);
        javax.swing.JTextPane pane = k.all(javax.swing.JTextPane.class).get(0);
        String text = pane.getDocument().getText(0, pane.getDocument().getLength());
        assertTrue(text, text.contains("Автомат сдачу не выдаёт"));
        assertTrue(k.click("В меню").contains("action Exit"));
    }

    /**
     * Dialog messages appear upper-cased. A Custom dialog takes its title from the title tag. The
     * hide_buttons marker leaves no OK button.
     */
    @Test
    public void dialogsShowTheMessageAndHandTheCaseBack() throws Exception {
        Kiosk k = new Kiosk();
        k.command("dialog Error Нет связи");
        assertTrue(k.texts().toString(), k.shows("Внимание") && k.shows("НЕТ СВЯЗИ"));
        assertTrue(k.click("OK").contains("case Ok"));
        k.command("dialog Custom <title>Кофе готов</title>Заберите напиток");
        assertTrue(k.texts().toString(), k.shows("Кофе готов") && k.shows("Заберите напиток"));
        assertTrue(k.click("ОТМЕНА").contains("case Cancel"));
        k.command("payout Куда перевести сдачу?");
        assertTrue(k.texts().toString(), k.shows("Куда перевести сдачу?") && k.shows("НА ТЕЛЕФОН"));
        assertTrue(k.click("НА КАРТУ").contains("case Card"));
        k.command("complete Error Платёж принят<hide_buttons>");
        assertTrue(k.texts().toString(), k.shows("ПЛАТЁЖ ПРИНЯТ") && k.button("OK") == null);
    }

    /**
     * Each wait type shows its text upper-cased. The coffee type also adds a progress bar.
     */
    @Test
    public void waitScreensOfEachType() throws Exception {
        Kiosk k = new Kiosk();
        k.command("wait Подождите");
        assertTrue(k.shows("ПОДОЖДИТЕ"));
        k.command("wait-type coffee Готовим напиток");
        assertTrue(k.texts().toString(), k.shows("ГОТОВИМ НАПИТОК") && !k.all(javax.swing.JProgressBar.class).isEmpty());
        k.command("wait-type coffee-final Заберите стакан");
        assertTrue(k.texts().toString(), k.shows("ЗАБЕРИТЕ СТАКАН"));
    }

    /**
     * Lock code 2 shows the fault text with the support line. A tap on the lock screen is reported
     * with the "lock " prefix.
     */
    @Test
    public void lockShowsTheErrorWithSupportAndReportsTaps() throws Exception {
        Kiosk k = new Kiosk();
        k.command("lock 2");
        assertTrue(k.texts().toString(), k.texts().toString().contains("НЕИСПРАВЕН КУПЮРОПРИЁМНИК. СЛУЖБА ПОДДЕРЖКИ: 8-800-100-00-00"));
        String tap = k.press(k.pressable("BsLockScreen$LocalMouseLisener"));
        assertTrue(tap, tap.startsWith("lock "));
    }

    /**
     * The code typed on the pin pad is reported on Activate.
     */
    @Test
    public void pinPadTakesTheCode() throws Exception {
        Kiosk k = new Kiosk();
        k.command("panel cbc");
        k.keys("1234");
        assertTrue(k.click("Активировать").contains("panel 1234"));
    }

    /**
     * OK stays disabled until every corner button has been clicked.
     */
    @Test
    public void calibrationNeedsAllFourCorners() throws Exception {
        Kiosk k = new Kiosk();
        k.command("panel panel.calibrate");
        assertFalse(k.button("OK").isEnabled());
        for (javax.swing.AbstractButton corner : k.buttonsWith("LocalButtonListener")) k.click(corner);
        assertTrue(k.click("OK").contains("panel Ok"));
    }

    /**
     * The final coffee panel shows the account typed earlier, and its menu button reports Ok.
     */
    @Test
    public void coffeeFinalShowsTheAccountAndGoesHome() throws Exception {
        Kiosk k = new Kiosk();
        k.service(33);
        k.keys("12345678");
        k.click("Далее");
        k.command("panel final.coffee");
        assertTrue(k.texts().toString(), k.texts().toString().contains("12345678"));
        assertTrue(k.click("В меню").contains("panel Ok"));
    }

    /**
     * Opening the coffee menu reports the shown banner ids, and tapping the banner opens the bonus
     * screen. A service screen with a banner reports its own id list.
     */
    @Test
    public void bannersAreCountedAndLeadToTheirTarget() throws Exception {
        Kiosk k = new Kiosk();
        String shown = k.click("Кофе");
        assertTrue(shown, shown.contains("adv BannerShow [3]"));
        String tap = k.press(k.pressable("AdvHelper$1"));
        assertTrue(tap, tap.contains("open Бонус") && k.shows("Получить бонус"));
        String sum = k.service(70);
        assertTrue(sum, sum.contains("adv BannerShow [4]"));
    }
}
