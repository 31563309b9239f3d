/*
 * Drives one Kiosk per test through a bluesphere2 job, started by service id with service or
 * opened straight on a screen with a "screen" command. The tests press buttons by their text with
 * tap or by the component with click, and feed the job with commands such as "money", "event",
 * "key" and "data pin". Each press or command returns an output text, and the asserts look in it
 * for the "action", "screen", "communal", "operator" or "complete" fragments. k.texts() gives the
 * texts on show. Some tests edit the step from k.step before calling service, so the job runs on
 * the changed data.
 */
package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;

import org.junit.Test;
import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/**
 * The bluesphere2 jobs of cards, card terminal, local site, communal cart and
 * screen, UK-GIOC, bus and cinema seats, priced items, table rows and operator choice, each run from
 * the start on the shipped data file.
 */
public class CardTicketJobsTest {

    /** The visible buttons carrying this client property, in screen order. */
    static List<AbstractButton> buttons(Kiosk k, String property) {
        List<AbstractButton> res = new ArrayList<AbstractButton>();
        // Keeps a button only when its client property is non-null, whatever its value, so the
        // list holds find's buttons in find's order.
        for (AbstractButton b : k.find(AbstractButton.class)) if (b.getClientProperty(property) != null) res.add(b);
        return res;
    }

    @Test
    public void cardProductIsChosenPaidAndConfirmed() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1000);
        // The first button tagged "card" picks the product, and the Next it sends carries the
        // chosen cover.
        assertTrue(k.click(buttons(k, "card").get(0)).contains("action Next {#card-cover=gift.png}"));
        // Money inserted through a command is shown as a sum in roubles with a dot as the decimal
        // sign.
        k.command("money 500");
        assertTrue(k.texts().contains("500.00 руб."));
        // the chosen card's picture is a button: a tap on it goes on
        Icon gift = BsImageStore.getInstance().getIcon("/icon/card/gift.png");
        AbstractButton card = null;
        // The icon is compared with ==, so only a button holding the very Icon object the store
        // returned matches. The null check keeps buttons without an icon from matching a missing
        // image. When several buttons match, the last one wins.
        for (AbstractButton b : k.find(AbstractButton.class)) if (gift != null && b.getIcon() == gift) card = b;
        assertNotNull("the card's picture", card);
        String out = k.click(card);
        assertTrue(out, out.contains("action Next {}") && out.contains("screen cards-sum-confirm/default BsCardConfirmSumScreen2"));
        // With 500 inserted, the confirmation screen shows 485.00.
        assertTrue(k.texts().toString(), k.texts().contains("485.00 руб."));
        assertTrue(k.tap("Оплатить").contains("complete 1000 {#card-cover=gift.png"));
    }

    /** Beside a SUM-CARD banner, the card confirmation shows the commission text under the sums. */
    @Test
    public void cardConfirmShowsTheCommissionBesideTheBanner() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1015);
        // Exactly one component is named after the banner, and the label must be visible, not
        // merely present.
        assertEquals(1, k.named("banner:38"));
        k.showing(k.label("Без комиссии"));
    }

    @Test
    public void insertedCardLeadsToTheBankWait() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1001);
        // Next stays disabled until "event 0" arrives; the rules test shows that "event 1" keeps
        // it off.
        assertFalse(k.button("Далее").isEnabled());
        k.command("event 0");
        assertTrue(k.tap("Далее").contains("screen card/wait/default BsWaitCardScreen"));
        // This screen writes sums with a decimal comma, unlike the card sums above.
        assertTrue(k.texts().containsAll(java.util.Arrays.asList("500,00", "510,00")));
        assertTrue(k.tap("Отмена").contains("action Exit {}"));
    }

    @Test
    public void pinComesFromThePinPadAndTheHost() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1012);
        assertTrue(k.texts().contains("ВВЕДИТЕ ПИНКОД"));
        // A digit typed on the pin pad and a pin sent as host data both end up in the shown text.
        k.command("key 12");
        assertTrue(k.texts().contains("12"));
        k.command("data pin 1234");
        assertTrue(k.texts().contains("1234"));
        assertTrue(k.tap("Отмена").contains("action Exit {}"));
    }

    @Test
    public void cardReaderInfoLeadsToCardInfoWithoutNext() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1002);
        assertTrue(k.tap("Далее").contains("screen card/info/default BsInfoCommonScreen2"));
        assertTrue(k.texts().contains("Баланс карты: 1 250,00 руб."));
        // button gives null when no button has this text, so the info screen has no Next.
        assertEquals(null, k.button("Далее"));
        // A second job runs on the same Kiosk, and its info screen has no Next either.
        k.service(1013);
        assertTrue(k.texts().contains("Карта принята. Дождитесь ответа банка."));
        assertEquals(null, k.button("Далее"));
    }

    /** Where this text is on the pane's page, once the page shows it. */
    static int find(JEditorPane pane, String text) throws Exception {
        // The sleep sits in the update clause, so it runs only after a miss. After 100 misses,
        // about 5 seconds of waiting, the method fails with an AssertionError.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            // The offset is taken in the document's plain text, which is the model offset that
            // modelToView expects.
            int at = pane.getDocument().getText(0, pane.getDocument().getLength()).indexOf(text);
            if (at >= 0) return at;
        }
        throw new AssertionError("no " + text + " on the page");
    }

    /** Taps the link with this text on the pane's page. */
    static String tapLink(Kiosk k, JEditorPane pane, String text) throws Exception {
        int at = find(pane, text);
        k.showing(pane);
        // The view rectangle of the link's second character is used, so the press lands inside the
        // link's text and not on its left edge.
        return k.press(pane, pane.modelToView(at + 1).getLocation());
    }

    @Test
    public void localSiteLinksBackAndTemplate() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1003);
        k.header("СПРАВОЧНИК УСЛУГ");
        JEditorPane pane = k.find(JEditorPane.class).get(0);
        tapLink(k, pane, "Подробнее об услуге");
        // Waits for the details page before going back.
        find(pane, "Для возврата нажмите");
        // the back button over the page brings the first page back, with its other links
        k.click((AbstractButton) pane.getParent().getParent().getParent().getComponent(0));
        String out = tapLink(k, pane, "Оформить заказ");
        // The order link sends Next with its template and completes job 1003 in the same output.
        assertTrue(out, out.contains("action Next {template=order}"));
        assertTrue(out.contains("complete 1003"));
    }

    @Test
    public void communalServiceGoesIntoTheCart() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1004);
        // Tapping a service sends an Edit carrying the selection, and the cart line then shows the
        // sum due.
        assertTrue(k.tap("Горячая вода").contains("action Edit {#selected="));
        assertTrue(k.texts().toString(), k.texts().contains("Горячая вода (к оплате 820.50 руб.)"));
        assertTrue(k.tap("Далее").contains("complete 1004"));
    }

    @Test
    public void communalCalculationIsPaidFromTheHostScreen() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.command("screen Communal 1004").contains("content BsCommunalScreen"));
        // On this screen a tap is passed on as a "communal" output, not as an action.
        assertTrue(k.tap("Вывоз мусора (сумма: 150.00 руб.)").contains("communal Вывоз мусора 150.00 руб."));
        // Two cart lines, two X buttons.
        assertEquals(2, java.util.Collections.frequency(k.texts(), "X"));
        // the cart's X takes its service out there and then, back to the available list, without opening it
        assertFalse(k.tap("X").contains("communal"));
        assertEquals(1, java.util.Collections.frequency(k.texts(), "X"));
        // After the removal, one X is left and the meter line is listed exactly once.
        assertEquals(k.texts().toString(), 1, java.util.Collections.frequency(k.texts(), "Счётчик 1 (сумма: 640.00 руб.)"));
        assertTrue(k.tap("Оплатить").contains("communal Счёт 2048-17 за ноябрь"));
        // Выход asks for the previous screen.
        assertTrue(k.tap("Выход").contains("communal previous"));
    }

    @Test
    public void ukGiocChargeIsEditedAndConfirmed() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1005);
        assertTrue(k.tap("ВВЕСТИ").contains("action Edit {#editable={name=Содержание жилья"));
        k.tap("Далее");
        // split("") gives single characters, so "999" taps 9 three times.
        for (String d : "999".split("")) k.tap(d);
        String out = k.tap("Далее");
        assertTrue(out, out.contains("screen uk-gioc-confirm/default BsUkGiocConfirmScreen"));
        // The typed 999 shows as 999.00 on the confirmation screen.
        assertTrue(k.texts().toString(), k.texts().contains("999.00"));
        assertTrue(k.tap("Далее").contains("complete 1005"));
    }

    @Test
    public void ukGiocMeterReadingIsEntered() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1006);
        assertTrue("the row's sum", k.texts().contains("660.00"));
        k.tap("ВВЕСТИ");
        assertTrue(k.tap("Далее").contains("screen uk-gioc-counter-edit/default BsUkGiocCounterEditScreen"));
        // Taps the five keys 1, 3, 0, X and 5 one after another; the used amount then reads
        // 10.000.
        for (String d : "130X5".split("")) k.tap(d);
        assertTrue(k.texts().toString(), k.texts().contains("10.000"));
        assertTrue(k.tap("Далее").contains("screen uk-gioc-confirm/default BsUkGiocConfirmScreen"));
        assertTrue("the counters' sums", k.texts().contains("660.00"));
        assertTrue(k.tap("Далее").contains("complete 1006"));
    }

    @Test
    public void busSeatIsBooked() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1007);
        assertTrue(k.tap("A1").contains("action Edit {#selected={name=A1"));
        // One seat at 450.00.
        assertTrue(k.texts().contains("Выбрано мест: 1 на сумму: 450.00 руб."));
        assertTrue(k.tap("Далее").contains("complete 1007"));
    }

    /** A layout the layout file lacks falls back to the fixed grid, where the seats stand in their numbers' order. */
    @Test
    public void busWithoutItsLayoutKeepsTheSeatOrder() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1014);
        AbstractButton a1 = k.showing(k.button("A1")), a2 = k.showing(k.button("A2"));
        // Same x and a larger y put A2 straight below A1.
        assertTrue("A2 under A1", a2.getX() == a1.getX() && a2.getY() > a1.getY());
        // A10, a two-digit seat, also has a button and sends its own name.
        assertTrue(k.click(k.button("A10")).contains("action Edit {#selected={name=A10"));
    }

    @Test
    public void cinemaSeatIsBooked() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1008);
        k.header("ВЫБЕРИТЕ МЕСТА");
        Icon open = BsImageStore.getInstance().getIcon("buttons/cinema/seat-open.png");
        // The seat button takes exactly the size of the open-seat image.
        assertEquals("the seat's image's size", new Dimension(open.getIconWidth(), open.getIconHeight()), k.showing(seat(k, "Ряд 1, место 2")).getSize());
        // Seat 3/5 arrives already selected, so the first click removes it. Seat 1/2 toggles:
        // selected, then removed.
        assertTrue(k.click(seat(k, "Ряд 3, место 5")).contains("action Edit {#removed={#row=3, #seat=5"));
        String out = k.click(seat(k, "Ряд 1, место 2"));
        assertTrue(out, out.contains("action Edit {#selected={#row=1, #seat=2"));
        out = k.click(seat(k, "Ряд 1, место 2"));
        assertTrue(out, out.contains("action Edit {#removed={#row=1, #seat=2"));
        k.click(seat(k, "Ряд 1, место 1"));
        assertTrue(k.tap("Далее").contains("complete 1008"));
    }

    /** In a hall whose rows go by letters, the seats the host sends stand in their rows and are booked. */
    @Test
    public void cinemaSeatsOfLetteredRowsAreBooked() throws Exception {
        Kiosk k = new Kiosk();
        // k.step returns the job's step element, so editing it before service changes what the
        // screen is built from.
        Element step = k.step(1008, 0);
        // The first data element sets the hall layout.
        XmlData.child(step, "data").setAttribute("value", "hall2");
        for (Element row : XmlData.children(XmlData.children(step, "data").get(1), "row")) {
            for (Element p : XmlData.children(row, "property")) {
                // Turns row numbers into letters: 1 becomes A and 3 becomes C. A row outside 1 to
                // 3 would make charAt throw.
                if (p.getAttribute("key").equals("#row")) p.setAttribute("value", String.valueOf("ABC".charAt(Integer.parseInt(p.getAttribute("value")) - 1)));
            }
        }
        k.service(1008);
        String out = k.click(seat(k, "Ряд 1, место 2"));
        // The seat still matches the title "Ряд 1, место 2", but the host gets the letter.
        assertTrue(out, out.contains("action Edit {#selected={#row=A, #seat=2"));
        out = k.click(seat(k, "Ряд 3, место 5"));
        assertTrue(out, out.contains("action Edit {#removed={#row=C, #seat=5"));
    }

    static AbstractButton seat(Kiosk k, String title) {
        // && binds tighter than ||, so a button matches on its tooltip or, failing that, on its
        // own texts.
        for (AbstractButton b : buttons(k, "data")) if (b.getToolTipText() != null && b.getToolTipText().contains(title) || Kiosk.texts(b).contains(title)) return b;
        throw new AssertionError("no seat " + title);
    }

    @Test
    public void pricedItemsAreOrdered() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1009);
        k.click(buttons(k, "index").get(1));
        String out = k.tap("Далее");
        // One tap on button 1 orders one coffee. The Next sends the whole row with its count 1 and
        // total 120.
        assertTrue(out, out.contains("action Next {#price=[{name=Кофе, #icon=, #currency=120, #count=1, #group=Напитки, #total=120}"));
    }

    @Test
    public void tableRowIsPicked() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1010);
        assertFalse(k.button("Далее").isEnabled());
        for (JComponent c : k.find(JComponent.class)) {
            // Integer.valueOf(1).equals copes with components whose "idx" is unset or null.
            if (Integer.valueOf(1).equals(c.getClientProperty("idx"))) k.press(c);
        }
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next {tariff="));
        // Picking a row turns Next on, and Next leads to the sum screen.
        assertTrue(out, out.contains("screen sum/default"));
    }

    @Test
    public void operatorChoiceHandsOnTheOperator() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.command("screen OperatorSelect 1011").contains("content BsOperatorSelectScreen"));
        k.header("Выбор оператора");
        assertTrue(k.texts().contains("9261234567"));
        // Продолжить hands on the operator shown first, and the first "item" button hands on
        // another one.
        assertTrue(k.tap("Продолжить").contains("operator 10 МТС"));
        List<AbstractButton> candidates = buttons(k, "item");
        assertTrue(k.click(candidates.get(0)).contains("operator 11 Билайн"));
        assertTrue(k.tap("Назад").contains("operator back"));
    }
}
