package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JList;

import org.junit.Test;
import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** The data-entry jobs of bluesphere2, each reached from a service of the shipped menu data file. */
public class FormJobsTest {

    /** The form (type group, description uni) focuses its focusedField, takes each field and sends all on Next. */
    @Test
    public void formSendsEveryFieldOnNext() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(900).contains("screen group/default BsUniversalCommonScreen"));
        assertFalse("the phone is focused, not the name", k.texts().contains("Как в паспорте"));
        for (String d : "9001234567".split("")) k.tap(d);
        k.press(k.beside("ФИО:"));
        assertTrue(k.texts().contains("Как в паспорте"));
        k.tap("И");
        k.tap("В");
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next {fio=ИВ, phone=9001234567, kind=1, date=15.01.2026}"));
        assertTrue(out, out.contains("screen date/popup/default DatePopupScreen"));
    }

    /** A field with onTop opens its popup (the date picker) over the form; the picked value goes back into the field. */
    @Test
    public void formFieldOpensItsPopupAndTakesItsAnswer() throws Exception {
        Kiosk k = new Kiosk();
        k.service(900);
        for (String d : "9001234567".split("")) k.tap(d);
        k.press(k.beside("ФИО:"));
        k.tap("Я");
        String popup = k.press(k.beside("Дата платежа:"));
        assertTrue(popup, popup.contains("popup date/popup") && !popup.contains("failed"));
        k.tap("12");
        String picked = k.tap("Выбрать");
        assertTrue(picked, picked.contains("popup Next {date=12.01.2026}"));
        String out = k.tap("Далее");
        assertTrue(out, out.contains("date=12.01.2026}") && out.contains("action Next"));
    }

    /** The date popup picks a day of the field's range and sends it formatted. */
    @Test
    public void datePopupSendsThePickedDay() throws Exception {
        Kiosk k = toDatePopup();
        k.tap("12");
        String out = k.tap("Выбрать");
        assertTrue(out, out.contains("action Next {date=12.01.2026}"));
        assertTrue(out, out.contains("complete 900 "));
    }

    /** Days outside DateField.from..to are disabled, in this month and the one before; the arrows change the month; Cancel is Exit. */
    @Test
    public void datePopupDisablesDaysOutsideItsRange() throws Exception {
        Kiosk k = toDatePopup();
        String month = k.texts().get(0);
        assertTrue(month, month.endsWith(" 2026"));
        assertFalse(k.button("9").isEnabled());
        assertTrue(k.button("10").isEnabled());
        assertTrue(k.button("15").isEnabled());
        assertTrue(k.button("20").isEnabled());
        assertFalse(k.button("21").isEnabled());
        assertTrue("the default day is picked, so Accept is on", k.button("Выбрать").isEnabled());
        Container popup = k.beside(month).getParent();
        k.click((AbstractButton) popup.getComponent(1));
        assertTrue(k.texts().get(0), k.texts().get(0).endsWith(" 2025"));
        assertFalse(k.button("15").isEnabled());
        k.click((AbstractButton) popup.getComponent(2));
        assertEquals(month, k.texts().get(0));
        assertTrue(k.tap("Отмена").contains("action Exit"));
    }

    /** With no value in the field the month is today's, and a range that ends today still offers today. */
    @Test
    public void datePopupWithoutAValueOffersTheLastDayOfItsRange() throws Exception {
        Kiosk k = new Kiosk();
        Element field = XmlData.child(k.step(900, 1), "field");
        field.removeAttribute("default");
        field.setAttribute("to", new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
        toDatePopup(k);
        assertTrue(k.button(new SimpleDateFormat("d").format(new Date())).isEnabled());
    }

    private static Kiosk toDatePopup() throws Exception {
        return toDatePopup(new Kiosk());
    }

    private static Kiosk toDatePopup(Kiosk k) throws Exception {
        k.service(900);
        for (String d : "9001234567".split("")) k.tap(d);
        k.press(k.beside("ФИО:"));
        k.tap("Я");
        k.tap("Далее");
        return k;
    }

    /** Decors diff-sum (help, no Cancel), info (help) and commission (the commission text, an extra button redirecting). */
    @Test
    public void numericScreenDecors() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(901).contains("BsNumericCommonScreenA"));
        assertTrue(k.texts().contains("Сумма указана в квитанции"));
        assertFalse(k.button("Отмена").isEnabled());
        k.tap("5");
        assertTrue(k.tap("Далее").contains("action Next {debt=5}"));
        assertTrue(k.texts().contains("Номер в правом верхнем углу"));
        k.tap("7");
        k.tap("Далее");
        assertTrue(k.texts().contains("Без комиссии"));
        assertNull(k.button("Назад"));
        assertTrue(k.tap("Другая услуга").contains("redirect 20"));
        k.tap("3");
        assertTrue(k.tap("Далее").contains("complete 901 {acc=3, debt=5, bill=7}"));
    }

    /** Next comes only once the input passes the field's pattern; the DIGITAL banner place shows its banner. */
    @Test
    public void numericNextWaitsForAValidNumber() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(10).contains("adv BannerShow [32]"));
        k.header("МТС");
        assertEquals(1, k.named("banner:32"));
        for (String d : "900123456".split("")) k.tap(d);
        assertTrue(k.button("Далее") == null || !k.button("Далее").isEnabled());
        k.tap("7");
        assertTrue(k.button("Далее").isEnabled());
        assertTrue(k.tap("Далее").contains("action Next {phone="));
    }

    /** The two-field screen first asks for the commission quote, shows it, and only the next press pays. */
    @Test
    public void twoFieldScreenQuotesBeforeItGoesOn() throws Exception {
        Kiosk k = new Kiosk();
        k.service(902);
        k.tap("1");
        k.tap("0");
        k.tap("0");
        String out = k.tap("Рассчитать комиссию");
        assertTrue(out, out.contains("action edit {amount=100}"));
        assertTrue(out, out.contains("quote 100.00 руб. 7.00 руб."));
        assertFalse(out, out.contains("complete"));
        assertTrue(k.texts().contains("7.0"));
        k.tap("0");
        assertTrue("a new digit asks for a new quote", k.button("Рассчитать комиссию") != null);
        assertTrue(k.tap("Рассчитать комиссию").contains("quote 1000.00 руб. 25.00 руб."));
        out = k.tap("Далее");
        assertTrue(out, out.contains("complete 902 {amount=1000, #fee-sum=fee 2500.0, fee=25.00}"));
    }

    /** With noprov, every key asks for a live quote, shown in the second field; Next goes on at once. */
    @Test
    public void twoFieldNoprovQuotesEachKey() throws Exception {
        Kiosk k = new Kiosk();
        k.service(903);
        assertTrue(k.tap("5").contains("quote 5.00 руб. 5.10 руб."));
        assertTrue(k.tap("0").contains("quote 50.00 руб. 6.00 руб."));
        assertTrue(k.texts().contains("6.00"));
        assertTrue(k.tap("Далее").contains("complete 903 {amount=50"));
    }

    /** One selector step per decor: list, variant, variant-long, button, bigbutton, image, cards. */
    @Test
    public void selectorEveryDecor() throws Exception {
        final Kiosk k = new Kiosk();
        k.service(904);
        JList<?> list = k.find(JList.class).get(0);
        k.pick(list, 1);
        assertTrue(k.tap("Далее").contains("action Next {s1=b}"));
        assertTrue(k.tap("Квартал").contains("action Next {s2=3}"));
        assertTrue(k.tap("Пакет каналов «Детский»").contains("action Next {s3=y}"));
        assertTrue(k.tap("Петербург").contains("action Next {s4=spb}"));
        assertTrue(k.tap("Доллары").contains("action Next {s5=usd}"));
        assertEquals(2, k.choices().size());
        assertTrue(k.click(k.choices().get(0)).contains("action Next {s6=mts}"));
        assertTrue(k.click(k.choices().get(1)).contains("complete 904 {"));
    }

    /** Info with decor cardreader (text and banner), with a data key, and card/info (no Next). */
    @Test
    public void infoScreens() throws Exception {
        Kiosk k = new Kiosk();
        k.service(905);
        assertTrue(k.texts().contains("Платёж будет зачислен в течение часа."));
        assertEquals(1, k.named("banner:34"));
        k.tap("Далее");
        assertTrue(k.texts().contains("Номер телефона: 9001234567"));
        assertTrue(k.tap("Далее").contains("screen card/info/default BsInfoCommonScreen2"));
        assertTrue(k.texts().contains("Карта готова к оплате."));
        assertNull(k.button("Далее"));
        assertTrue(k.tap("Назад").contains("action Prev"));
    }

    /** Info-context reads a file:// value only from inside resources/info. */
    @Test
    public void infoContextFileStaysInsideTheInfoFolder() throws Exception {
        Kiosk k = new Kiosk();
        // the info folder is there, as on a kiosk
        File info = new File(Kiosk.HOME, "resources/info");
        info.mkdirs();
        info.deleteOnExit();
        Element step = k.step(905, 1);
        step.setAttribute("type", "info-context");
        XmlData.child(step, "data").setAttribute("value", "file://../../offer.html");
        k.service(905);
        assertTrue(k.tap("Далее").contains("BsInfoContextCommonScreen"));
        JEditorPane pane = k.find(JEditorPane.class).get(0);
        String page = pane.getDocument().getText(0, pane.getDocument().getLength());
        assertFalse(page, page.contains("Предложения и жалобы"));
    }

    /** Cardinsert keeps Next off until the host's card event (type 0). */
    @Test
    public void cardInsertWaitsForTheCard() throws Exception {
        Kiosk k = new Kiosk();
        k.service(906);
        assertFalse(k.button("Далее").isEnabled());
        k.command("event 1");
        assertFalse(k.button("Далее").isEnabled());
        k.command("event 0");
        assertTrue(k.button("Далее").isEnabled());
        assertTrue(k.tap("Далее").contains("screen info/card BsInfoCommonScreen2"));
    }

    /** The confirmation lists the fields named, shows the consent box with its title and carries its value with Next. */
    @Test
    public void confirmCarriesTheConsent() throws Exception {
        Kiosk k = new Kiosk();
        k.service(907);
        k.tap("4");
        k.tap("2");
        assertTrue(k.tap("Далее").contains("BsCommonConfirmScreen"));
        assertTrue(k.texts().contains("Номер счёта:"));
        assertTrue(k.texts().contains("42"));
        JCheckBox consent = k.find(JCheckBox.class).get(0);
        assertEquals("С условиями оферты согласен", consent.getText());
        k.click(consent);
        assertTrue(k.tap("Далее").contains("complete 907 {acc=42, agree=true}"));
    }

    /** A field ahead of the consent box in the step stays listed, and the box carries its own value. */
    @Test
    public void confirmListsTheFieldAheadOfTheConsent() throws Exception {
        Kiosk k = new Kiosk();
        k.service(908);
        k.tap("4");
        k.tap("2");
        k.tap("Далее");
        assertTrue(k.texts().toString(), k.texts().contains("Номер счёта:"));
        k.click(k.find(JCheckBox.class).get(0));
        assertTrue(k.tap("Далее").contains("complete 908 {acc=42, agree=true}"));
    }

    /** The big confirmation after the receipt form, with its CONFIRM_TOP and CONFIRM_BOTTOM banners. */
    @Test
    public void bigConfirm() throws Exception {
        Kiosk k = new Kiosk();
        k.service(30);
        k.tap("Л");
        k.press(k.beside("Номер квартиры:"));
        k.tap("7");
        String out = k.tap("Далее");
        assertTrue(out, out.contains("BsCommonBigConfirmScreen"));
        assertTrue(out, out.contains("35") && out.contains("36"));
        assertTrue(k.texts().contains("Л"));
        assertTrue(k.tap("Далее").contains("screen sum/default BsCommonSumScreenC"));
    }
}
