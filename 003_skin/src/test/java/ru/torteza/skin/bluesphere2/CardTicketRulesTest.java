/*
 * Checks the rules behind the card, UK-GIOC, seat and price jobs through a Kiosk. The meter screen
 * recomputes used from current and the other way round. The bus seat counter stops at four. A
 * cinema screen built straight from an XML step fails with set messages. The price totals gate
 * Next, and card events gate Next. The cinema and seats helpers build that step and return the
 * init failure message, or null.
 */
package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.host.StepData;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.XmlData;

/**
 * The rules the card, UK-GIOC, seat and price jobs rest on: the meter recalculation, the bus's
 * limit of 4 seats, the cinema layout errors, the price totals and Next, and the inserted card
 * gating Next.
 */
public class CardTicketRulesTest {

    /** The meter screen's current, used, sum and extra-sum views, the ones a finger selects. */
    static List<JLabel> meterViews(Kiosk k) {
        List<JLabel> res = new ArrayList<JLabel>();
        // Only the meter views listen for the mouse. The test takes the first as current and the
        // second as used.
        for (JLabel l : k.find(JLabel.class)) if (l.getMouseListeners().length > 0) res.add(l);
        return res;
    }

    @Test
    public void meterUsedIsCurrentLessPreviousNeverBelowZeroAndBack() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1006);
        k.tap("ВВЕСТИ");
        k.tap("Далее");
        List<JLabel> views = meterViews(k);
        JLabel cur = views.get(0), used = views.get(1);
        for (String d : "130X5".split("")) k.tap(d);
        assertEquals("10.000", used.getText());
        k.press(cur);
        for (String d : "100".split("")) k.tap(d);
        // Pressing 5 for used gives current 125.500, so previous is 125.500 − 5 = 120.500. The 100
        // typed before lies below it, so used shows 0.000.
        assertEquals("0.000", used.getText());
        k.press(used);
        k.tap("5");
        assertEquals("125.500", cur.getText());
        k.tap("Далее");
        String out = k.tap("Далее");
        // The completion carries the current reading with three decimals and used as typed.
        assertTrue(out, out.contains("complete 1006") && out.contains("curr=125.500, used=5, sum=, dop=0.0"));
    }

    @Test
    public void busTakesAtMostFourSeats() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1007);
        for (String seat : new String[] {"A1", "A2", "A4", "A5"}) assertTrue(k.tap(seat).contains("#selected={name=" + seat));
        // 4 × 450 = 1800.00.
        assertTrue(k.texts().contains("Выбрано мест: 4 на сумму: 1800.00 руб."));
        // A fifth seat sends nothing at all.
        assertEquals("", k.tap("A6"));
        assertTrue(k.tap("A1").contains("action Edit {#removed={name=A1"));
        // After the removal 3 × 450 = 1350.00, and a seat is free again for A6.
        assertTrue(k.texts().contains("Выбрано мест: 3 на сумму: 1350.00 руб."));
        assertTrue(k.tap("A6").contains("#selected={name=A6"));
    }

    /** Inits a cinema screen with this step from a data file; returns the InitException's message, or null. */
    static String cinema(final Kiosk k, String step) throws Exception {
        final Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(step.getBytes("UTF-8"))).getDocumentElement();
        final Map<String, Object> values = new HashMap<String, Object>();
        for (Element d : XmlData.children(e, "data")) {
            String key = XmlData.str(d, "key");
            // Data with a type goes through StepData.value. Data without one is wrapped as an
            // InputElement keyed twice by its key. A later duplicate key overwrites an earlier
            // one.
            values.put(key, d.hasAttribute("type") ? StepData.value(d) : new InputElement(key, key, XmlData.str(d, "value")));
        }
        // The one-element array lets the anonymous Runnable hand the message back. It stays null
        // when init does not throw.
        final String[] failure = new String[1];
        Kiosk.edt(new Runnable() {
            public void run() {
                MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(1008);
                MenuUtils.processMenu(v);
                // The screen comes from the same factory as a running job, with the menu item of
                // service 1008 and the host's params.
                CommonScreen screen = k.host.factory.create("cinematickets", "default");
                try {
                    screen.init(ScreenDescription.of(e), new ScreenInit(v.getMenuItem(), k.host.params, values));
                } catch (Exception ex) {
                    failure[0] = ex.getMessage();
                }
            }
        });
        return failure[0];
    }

    static String seats(String layout, String row, String seat) {
        // Builds one unselected, changeable seat at 350 in the given layout. The description
        // attribute is what the last case drops.
        return "<step type='cinematickets' description='communal' key='#seats'>" + layout
                + "<data key='#seats' type='list'><row><property key='#row' value='" + row + "'/><property key='#seat' value='" + seat
                + "'/><property key='selected' value='0'/><property key='summ' value='350'/><property key='allow-change-state' value='1'/></row></data></step>";
    }

    @Test
    public void cinemaRejectsBadLayoutsSeatsAndDescriptions() throws Exception {
        Kiosk k = new Kiosk();
        String hall = "<data key='layout-type' value='hall1'/>";
        // hall1 takes row 3 seat 5. Row 4 or seat 6 fails with the message naming the bad row or
        // seat.
        assertEquals(null, cinema(k, seats(hall, "3", "5")));
        assertTrue(cinema(k, seats(hall, "4", "1")).contains("Ряд: 4"));
        assertTrue(cinema(k, seats(hall, "1", "6")).contains("Место: 6"));
        // An unknown hall fails on the first row. A layout without a value and a step without data
        // each give their own message.
        assertTrue(cinema(k, seats("<data key='layout-type' value='hall9'/>", "1", "1")).contains("Ряд: 1"));
        assertEquals("Ошибка при парсинге Layout", cinema(k, seats("<data key='layout-type'/>", "1", "1")));
        assertEquals("Неверное описание экрана", cinema(k, "<step type='cinematickets' key='#seats'/>"));
    }

    @Test
    public void priceTotalsEnableNextOnlyAboveZero() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1009);
        List<AbstractButton> b = CardTicketJobsTest.buttons(k, "index");
        AbstractButton next = k.button("Далее");
        assertFalse(next.isEnabled());
        k.click(b.get(1));
        k.click(b.get(1));
        k.click(b.get(7));
        // Two taps on button 1 give 2 × 120 = 240.00, and one tap on button 7 gives 65.50. The
        // total is 305.50 and Next turns on.
        assertTrue(k.texts().toString(), k.texts().containsAll(java.util.Arrays.asList("240.00 р.", "65.50 р.", "305.50 р.")));
        assertTrue(next.isEnabled());
        k.click(b.get(2));
        k.click(b.get(6));
        assertTrue(k.texts().toString(), k.texts().contains("0.00 р.") && !k.texts().contains("305.50 р."));
        // After buttons 2 and 6 the total reads 0.00, and Next turns off again.
        assertFalse(next.isEnabled());
        assertTrue(k.tap("Назад").contains("action Prev {}"));
    }

    /** Rows without a group stand with the grouped ones: shown, counted and sent on Next. */
    @Test
    public void priceRowWithoutAGroupIsShownCountedAndSent() throws Exception {
        Kiosk k = new Kiosk();
        Element list = XmlData.child(k.step(1009, 0), "data");
        // A deep copy of the first row, renamed and with an empty group, is appended before the
        // job starts.
        Element water = (Element) XmlData.child(list, "row").cloneNode(true);
        for (Element p : XmlData.children(water, "property")) {
            if (p.getAttribute("key").equals("name")) p.setAttribute("value", "Вода");
            if (p.getAttribute("key").equals("#group")) p.setAttribute("value", "");
        }
        list.appendChild(water);
        k.service(1009);
        assertTrue(k.texts().toString(), k.texts().contains("Вода"));
        List<AbstractButton> b = CardTicketJobsTest.buttons(k, "index");
        // The second-last "index" button belongs to the appended row.
        k.click(b.get(b.size() - 2));
        List<String> texts = k.texts();
        // The text right after "Итого:" is the total.
        assertEquals(texts.toString(), "120.00 р.", texts.get(texts.indexOf("Итого:") + 1));
        String out = k.tap("Далее");
        assertTrue(out, out.contains("{name=Вода, #icon=, #currency=120, #count=1, #group=, #total=120}"));
    }

    @Test
    public void cardInsertKeepsNextOffUntilTheCardIsIn() throws Exception {
        Kiosk k = new Kiosk();
        k.service(1001);
        AbstractButton next = k.button("Далее");
        assertFalse(next.isEnabled());
        k.command("event 1");
        assertFalse(next.isEnabled());
        k.command("event 0");
        // Only "event 0" enables Next; a later "event 1" disables it again.
        assertTrue(next.isEnabled());
        k.command("event 1");
        assertFalse(next.isEnabled());
    }
}
