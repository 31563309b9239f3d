package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The cash jobs of bluesphere2: each sum screen reached from a service, money put in by the host. */
public class SumJobsTest {

    /** Pay, Back, Cancel and Cbc follow the sums the host reports; Cbc sends the change to an account. */
    @Test
    public void sumScreenButtonsFollowTheHostsSums() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(914).contains("screen sum/bankcomm BsCommonSumScreenC"));
        assertTrue(k.texts().contains("Банк получателя может взимать дополнительную комиссию"));
        assertFalse(k.button("Оплатить").isEnabled());
        assertTrue(k.button("Назад").isEnabled());
        assertTrue(k.button("Отмена").isEnabled());
        assertFalse(k.button("Сдачу на телефон").isEnabled());
        assertTrue(k.command("money 100").contains("money 100.00 руб."));
        assertTrue(k.texts().contains("99.00 руб."));
        assertTrue(k.button("Оплатить").isEnabled());
        assertFalse(k.button("Назад").isEnabled());
        assertTrue("the service does not keep Cancel off once cash is in", k.button("Отмена").isEnabled());
        assertTrue(k.button("Сдачу на телефон").isEnabled());
        String out = k.tap("Сдачу на телефон");
        assertTrue(out, out.contains("action Cbc"));
        for (String d : "1234".split("")) k.tap(d);
        assertTrue("the host asks for the cash-back account's PIN", k.tap("Активировать").contains("panel 1234"));
    }

    /** Screen B: the SUM banner and the commission text; decor no-info hides the detail rows. */
    @Test
    public void sumBannerScreen() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(910).contains("BsCommonSumScreenB"));
        assertEquals(1, k.named("banner:33"));
        assertTrue(k.texts().toString(), k.texts().contains("Без комиссии"));
        assertTrue(k.texts().contains("Максимальная сумма:"));
        assertTrue(k.service(911).contains("screen sum-banner/no-info BsCommonSumScreenB"));
        assertTrue(k.texts().contains("Внесено:"));
        assertFalse(k.texts().contains("Максимальная сумма:"));
    }

    /** Screens D (base layout) and F (the penalty: the payment plus the full commission). */
    @Test
    public void noCommissionAndPenaltyScreens() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(912).contains("BsCommonSumScreenD"));
        k.command("money 50");
        String out = k.tap("Оплатить");
        assertTrue(out, out.contains("complete 912 {}"));
        assertTrue(k.service(913).contains("BsCommonSumScreenF"));
        k.command("money 600");
        assertTrue(k.texts().toString(), k.texts().contains("600.00 руб."));
        assertTrue(k.button("Оплатить").isEnabled());
    }

    /** The cashless sum keeps Cbc on while nothing is paid and turns it off once the payment can go. */
    @Test
    public void cashlessSum() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(915).contains("screen sum/cashless BsCashlessSumScreen"));
        assertTrue(k.button("Сдачу на телефон").isEnabled());
        assertFalse(k.button("Оплатить").isEnabled());
        k.command("money 600");
        assertFalse(k.button("Сдачу на телефон").isEnabled());
        assertTrue(k.tap("Оплатить").contains("complete 915 {}"));
    }

    /** Settings: a menu design's screen.sum.default picks screen B or E for type sum, and screen.numeric.custom keypad B. */
    @Test
    public void menuDesignSettingsPickTheScreens() throws Exception {
        Kiosk k = new Kiosk("menu-banner.xml");
        assertTrue(k.service(10).contains("BsNumericCommonScreenA"));
        for (String d : "9001234567".split("")) k.tap(d);
        assertTrue(k.tap("Далее").contains("screen sum/default BsCommonSumScreenB"));
        assertTrue(k.texts().contains("Комиссия: 1%"));

        k = new Kiosk("menu-pago.xml");
        assertTrue(k.service(10).contains("BsNumericCommonScreenB"));
        for (String d : "9001234567".split("")) k.tap(d);
        assertTrue(k.tap("Далее").contains("screen sum/default BsCommonSumScreenE"));
        k.command("money 100");
        assertTrue(k.texts().contains("1.00 руб."));
        assertTrue(k.tap("Оплатить").contains("complete 10 {phone="));
    }
}
