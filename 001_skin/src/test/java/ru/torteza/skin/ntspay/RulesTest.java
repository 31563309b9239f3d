/*
 * Drives the ntspay skin through a fresh Kiosk in each test, which clears the session keeper
 * before starting the host. Services start either by id from the data file or from inline XML
 * through start. Each test then presses fields, keys and buttons, or sends host commands, and
 * checks the shown texts or what the host printed meanwhile. Whether a button is present is the
 * gate signal: button gives null while it is hidden. init builds a one-step screen through the
 * host's own factory and returns what its init threw, so refused configurations are checked
 * without showing anything.
 */
package ru.torteza.skin.ntspay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldSequence;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

/** The rules the ntspay jobs rest on: gates, bounds, lookups, corners and the screens' own checks. */
public class RulesTest {

    @Test
    public void nextWaitsForEveryFieldsValidator() throws Exception {
        Kiosk k = new Kiosk();
        k.service(32);                               // Letter (pattern), Numeric (min 4), Selector
        // Three digits in the numeric field and an empty surname still keep Next hidden, so the
        // gate waits for every field's validator, not only the focused one's.
        k.press(k.field(1));
        k.keys("123");
        assertNull("the surname is still empty", k.button("Далее"));
        k.press(k.field(0));
        // Letters are typed by clicking the on-screen letter buttons, found by their text.
        k.click("Б");
        k.click("Ы");
        assertNull("the number is one digit short", k.button("Далее"));
        k.press(k.field(1));
        // The fourth digit reaches min 4, and with the surname filled Next finally shows.
        k.keys("4");
        assertNotNull(k.button("Далее"));

        k.service(34);                               // text field: length and pattern, and a fail regex that still lets through
        // The text field takes the keys without a press, so it has focus when the service starts.
        k.keys("12");
        assertNull(k.button("Далее"));
        k.keys("3");
        assertNotNull(k.button("Далее"));
        k.service(34);
        k.keys("000");
        assertNull("a leading zero fails the pattern", k.button("Далее"));
        // Because 0000 starts with a zero it fails the pattern, yet Next shows: a match of the
        // fail regex lets the value through anyway.
        k.keys("0");
        assertNotNull("0000 matches the fail regex", k.button("Далее"));
    }

    @Test
    public void sumRowsFollowTheMoneyAndTheCountdownRuns() throws Exception {
        Kiosk k = new Kiosk();
        k.service(60);
        k.click("Капучино");
        k.click("Далее");                            // topping screen: defaults are valid
        // Nothing is inserted yet, so the whole price of 90.00 is owed.
        assertTrue(k.texts().toString(), k.shows("Осталось внести") && k.shows("90.00 руб."));
        // The countdown shows m:ss with minutes 1 or 2, so the check holds while time runs down.
        assertTrue(k.texts().toString(), k.texts().toString().matches(".*Время ожидания, [12]:[0-5][0-9],.*"));
        assertNull("nothing inserted, no pay", k.button("Оплатить"));
        // money N is a host command inserting N roubles: 50 in, 90 − 50 = 40.00 owed, and Pay
        // appears once anything is in.
        k.command("money 50");
        assertTrue(k.texts().toString(), k.shows("50.00 руб.") && k.shows("40.00 руб.") && k.button("Оплатить") != null);
        // 100 inserted against 90 leaves 0.00 owed and 100 − 90 = 10.00 change; this screen keeps
        // the owed row at zero.
        k.command("money 50");
        assertTrue(k.texts().toString(), k.shows("100.00 руб.") && k.shows("0.00 руб.") && k.shows("10.00 руб."));   // inserted, none owed, change

        k.service(41);                               // plain sum screen: the shortfall row goes at zero
        k.click("Квартал");
        // The Квартал choice owes 800.00.
        assertTrue(k.texts().toString(), k.shows("Осталось внести") && k.shows("800.00 руб."));
        // 1000 covers 800, and unlike the coffee screen this one drops the shortfall row instead
        // of showing 0.00.
        k.command("money 1000");
        assertFalse(k.texts().toString(), k.shows("Осталось внести"));
    }

    @Test
    public void sugarStaysWithinNoneToSixAndSnackQuantityWithinStock() throws Exception {
        Kiosk k = new Kiosk();
        k.service(60);
        k.click("Капучино");
        // The plus and minus buttons are found by the class name of their action listener.
        AbstractButton plus = k.buttonWith("LocalIncListener");
        // Eight presses still end at sugar=6, so the bound clamps rather than wraps or grows.
        for (int i = 0; i < 8; i++) k.click(plus);
        assertTrue(k.click("Далее").contains("sugar=6"));
        k.service(60);
        k.click("Капучино");
        AbstractButton minus = k.buttonWith("LocalDecListener");
        // Four presses reach 0 and stop there.
        for (int i = 0; i < 4; i++) k.click(minus);
        assertTrue(k.click("Далее").contains("sugar=0"));

        k.service(120);
        // The snack is chosen by typing its number, 11.
        k.keys("11");
        k.click("Далее");
        AbstractButton more = k.buttonWith("LocalIncListener");
        // Five presses stop at 3, the highest quantity shown; 4 never appears.
        for (int i = 0; i < 5; i++) k.click(more);
        assertTrue(k.texts().toString(), k.shows("3") && !k.shows("4"));
        AbstractButton less = k.buttonWith("LocalDecListener");
        // Five presses down stop at 1, never 0, as the printed count=1 shows.
        for (int i = 0; i < 5; i++) k.click(less);
        assertTrue(k.click("Далее").contains("count=1"));
    }

    @Test
    public void snackNumberOutsideTheListIsReportedInvalid() throws Exception {
        Kiosk k = new Kiosk();
        k.service(120);
        // 99 is not in the snack list; Next still goes on but prints the typed number under
        // #invalid-snack-id.
        k.keys("99");
        String next = k.click("Далее");
        assertTrue(next, next.contains("action Next {#invalid-snack-id=99}"));
        k.service(120);
        // The same service also lets a snack be picked by its name; the printed output must carry
        // 12.
        String pick = k.click("Чипсы");
        assertTrue(pick, pick.contains("12"));
    }

    @Test
    public void calibrationFailsOnABackgroundPressUntilRepeat() throws Exception {
        Kiosk k = new Kiosk();
        // The calibration panel is opened through a host command.
        k.command("panel panel.calibrate");
        // Every corner is pressed, then a press on the background panel counts as a miss.
        for (AbstractButton corner : k.buttonsWith("LocalButtonListener")) k.click(corner);
        k.press(k.pressable("LocalPanelPressListaner"));
        // After a miss, OK ends the panel with Cancel rather than Ok.
        assertTrue(k.click("OK").contains("panel Cancel"));
        k.command("panel panel.calibrate");
        k.press(k.pressable("LocalPanelPressListaner"));
        assertTrue("a miss enables OK", k.button("OK").isEnabled());
        // Повторить starts over: OK is disabled again until all corners are hit.
        k.click("Повторить");
        assertFalse(k.button("OK").isEnabled());
        // buttonsWith keeps component-tree order, so the first three and then the fourth are
        // distinct corners.
        for (AbstractButton corner : k.buttonsWith("LocalButtonListener").subList(0, 3)) k.click(corner);
        assertFalse("three corners are not enough", k.button("OK").isEnabled());
        k.click(k.buttonsWith("LocalButtonListener").get(3));
        // Four corners and no miss make OK report Ok.
        assertTrue(k.click("OK").contains("panel Ok"));
    }

    @Test
    public void screensRefuseStepsTheyCannotShow() throws Exception {
        Kiosk k = new Kiosk();
        String numeric = "<field type='Numeric' id='a' max='2'/>";
        String selector = "<field type='Selector' id='s'><item value='1' title='x'/></field>";
        StringBuilder eleven = new StringBuilder();
        // Eleven fields are more than the letter screen takes; two are accepted, as checked below.
        for (int i = 0; i < 11; i++) eleven.append("<field type='Numeric' id='f" + i + "' max='2'/>");
        // Each pair is a step type and fields that type must refuse. The last two close the type
        // attribute early to add description='uni', which those info screens refuse without
        // fields.
        String[][] refused = {
            {"letter", ""}, {"letter", eleven.toString()},
            {"digital", numeric + numeric}, {"digital", selector},
            {"selector", selector + selector}, {"selector", numeric},
            {"selector-coffee", numeric}, {"selector-snack", numeric},
            {"coffee-info-topping", numeric + numeric + numeric}, {"coffee-info-topping", "<field type='Letter' id='l'/>"},
            {"coffee-info", numeric + numeric}, {"snack-count", numeric + numeric},
            {"info-coffee-bonus' description='uni", ""}, {"info' description='uni", ""},
        };
        for (String[] step : refused) {
            // init gives null on success, so a refused step must come back as InitException in
            // particular, not as any other error.
            Exception e = init(k, step[0], step[1]);
            assertTrue(step[0] + " " + step[1] + " " + e, e instanceof InitException);
        }
        // letter accepts a numeric and a selector together.
        assertNull(init(k, "letter", numeric + selector));
        // A Date field set through the anonymous subclass's initializer is passed in as the field
        // sequence, not via XML.
        Field date = new Field() { { type = FieldType.Date; id = "d"; } };
        assertTrue(init(k, "letter", "", date) instanceof InitException);
    }

    @Test
    public void menusAndFormsShowEveryCountOfEntries() throws Exception {
        Kiosk k = new Kiosk();
        final ServiceType face = new ServiceType(xml("<group id='900' name='Три услуги' code='face' invitation='Популярные услуги'>"
                + "<service id='901' name='Альфа' sort='1'/><service id='902' name='Бета' sort='2'/><service id='903' name='Гамма' sort='3'/></group>"));
        // The menu is filled on the event thread, as every Kiosk action is.
        k.run(new Runnable() { public void run() { k.host.menu.toServiceType(face); } });
        assertTrue(k.texts().toString(), k.shows("Альфа") && k.shows("Бета") && k.shows("Гамма"));
        // Tapping a service prints service and its id first.
        assertTrue(k.click("Гамма").startsWith("service 903"));

        // One group step with three numeric fields, then a confirm step that lists them by id.
        start(k, "<service id='910' name='Квартплата' min='10' max='15000'>"
                + "<step type='group' decor='comunal' title='Показания счётчиков'>"
                + "<field type='Numeric' id='cold' title='Холодная вода' min='1' max='6'/>"
                + "<field type='Numeric' id='hot' title='Горячая вода' min='1' max='6'/>"
                + "<field type='Numeric' id='power' title='Электричество' min='1' max='6'/></step>"
                + "<step type='confirm' decor='comunal' title='Проверьте показания' fields='cold,hot,power'/></service>");
        k.keys("12");
        // The first field has focus at start; the others are focused by pressing them.
        k.press(k.field(1));
        k.keys("34");
        k.press(k.field(2));
        k.keys("56");
        k.click("Далее");
        // The confirm title is shown upper-cased, and the entered values 12 and 34 are repeated.
        assertTrue(k.texts().toString(), k.shows("ПРОВЕРЬТЕ ПОКАЗАНИЯ") && k.shows("12") && k.shows("34"));
        assertTrue(k.click("Далее").contains("action Next"));
    }

    @Test
    public void aLoneNavigationButtonStaysOnTheScreen() throws Exception {
        Kiosk k = new Kiosk();
        String field = "<field type='Numeric' id='phone' title='Номер телефона' min='10' max='10' pattern='\\d{10}'/>";
        start(k, "<service id='920' name='Проба' min='10' max='15000'><step type='digital' decor='numeric' title='Введите номер'>"
                + "<button id='Next'/><button id='Prev'/>" + field + "</step></service>");
        // Prev works even though Next is hidden while the field is empty.
        assertTrue(k.click("Назад").contains("action Prev"));
        start(k, "<service id='921' name='Проба' min='10' max='15000'><step type='digital' decor='numeric' title='Введите номер'>"
                + "<button id='Next'/>" + field + "</step></service>");
        // Ten digits satisfy min, max and the \d{10} pattern, so the lone Next shows.
        k.keys("9161234567");
        // Next prints the value under the field's id.
        assertTrue(k.click("Далее").contains("action Next {phone="));
    }

    @Test
    public void stepsWithoutTheirOptionalFieldsStillShow() throws Exception {
        Kiosk k = new Kiosk();
        // A snack-count step with no field, only data: the product name shows and Next still
        // works.
        start(k, "<service id='930' name='Снеки' min='1' max='500'><step type='snack-count' decor='default' title='Количество'>"
                + "<data key='#snack-id' value='11'/><data key='#snack.product'><snack count='3' description='Молочный шоколад, 90 г' name='Шоколад «Алёнка»'/></data>"
                + "</step></service>");
        assertTrue(k.texts().toString(), k.shows("Шоколад «Алёнка»"));
        assertTrue(k.click("Далее").contains("action Next"));
        // One plus from default 2 prints sugar=3, so the default is taken as given.
        start(k, "<service id='931' name='Кофе' min='1' max='500'><step type='coffee-info-topping' decor='default' title='Сахар'>"
                + "<field type='Numeric' id='sugar' title='Сахар' min='1' max='1' default='2'/>"
                + "<data key='#drink-id' value='2'/><data key='#ingredients'><item value='Эспрессо'/></data></step></service>");
        k.click(k.buttonWith("LocalIncListener"));
        assertTrue(k.click("Далее").contains("sugar=3"));
    }

    /** Starts a service given as in the data file, as a tap on it in the menu does. */
    private static String start(final Kiosk k, String service) throws Exception {
        // The MenuItem is parsed off the event thread; only startService runs on it, and the
        // printed output is returned.
        final MenuItem mi = new MenuItem(xml(service));
        return k.run(new Runnable() { public void run() { k.host.startService(mi); } });
    }

    private static Element xml(String text) throws Exception {
        // The literal is parsed from its UTF-8 bytes, so Cyrillic text survives; the root element
        // is returned.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes("UTF-8"))).getDocumentElement();
    }

    /** What init of a one-step screen threw, or null. */
    private static Exception init(Kiosk k, String type, String fields, IdentityField... more) throws Exception {
        // The type goes into a single-quoted attribute, which is what lets a test add attributes
        // through it.
        Element service = xml("<service id='999' name='Проба'><step type='" + type + "' decor='default'>" + fields + "</step></service>");
        Element step = XmlData.child(service, "step");
        ScreenDescription sd = ScreenDescription.of(step);
        // When fields are passed in, they become the description's sequence in place of the XML
        // ones.
        if (more.length > 0) sd.setSequence(new FieldSequence(new ArrayList<IdentityField>(Arrays.asList(more))));
        try {
            // The screen comes from the factory the host uses, keyed by the step type and the
            // default decor, with the host's params and an empty map.
            k.host.factory.create(XmlData.str(step, "type"), "default")
                    .init(sd, new ScreenInit(new MenuItem(service), k.host.params, new HashMap<String, Object>()));
            return null;
        } catch (Exception e) {
            // Any exception is returned instead of thrown, so callers can check its type.
            return e;
        }
    }

    @Test
    public void formKeepsSecureInputMaskedAndOpensWhenEveryFieldIsSkipped() throws Exception {
        Kiosk k = new Kiosk();
        start(k, "<service id='999' name='Проба'><step type='group' decor='digital' title='Вход'>"
                + "<field type='Letter' id='pin' title='ПИН' min='4' max='4' secure='true'/>"
                + "<field type='Numeric' id='amount' title='Сумма' min='1' max='5'/></step></service>");
        k.keys("1234");
        k.press(k.field(1));
        // Once focus leaves the secure PIN field, its four digits show as four asterisks and never
        // in clear.
        assertTrue(k.texts().toString(), k.shows("****") && !k.shows("1234"));

        String opened = start(k, "<service id='999' name='Проба'><step type='letter' decor='default' title='Данные'>"
                + "<field type='Numeric' id='debt' title='Долг' min='1' max='5' exist='true'/></step></service>");
        // The only field is marked exist='true'; the screen must still open, shown by no init
        // failed in the output.
        assertFalse(opened, opened.contains("init failed"));
        assertTrue(k.click("В меню").contains("action Exit"));
    }

    @Test
    public void lockTapOnTheMessageReportsTheAreaUnderTheFinger() throws Exception {
        Kiosk k = new Kiosk();
        // The lock command puts up the message that is pressed below.
        k.command("lock 2");
        String tap = k.press(k.pressable("ТЕРМИНАЛ ВРЕМЕННО НЕ РАБОТАЕТ: НЕИСПРАВЕН КУПЮРОПРИЁМНИК. СЛУЖБА ПОДДЕРЖКИ: 8-800-100-00-00"));
        // The press lands at the centre of the message's visible part, which the host reports as
        // area 5.
        assertTrue(tap, tap.contains("lock area 5"));
    }
}
