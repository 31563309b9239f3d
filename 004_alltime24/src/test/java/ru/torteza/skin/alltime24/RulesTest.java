/*
 * Checks the screen rules of the alltime24 skin by driving a new Kiosk in each test. A test opens
 * services, taps buttons, sends commands such as "lang", "dialog", "lock" and "menu", or feeds one
 * step's XML to step, then reads the visible texts, buttons and Swing components. No test shares
 * state with another. As the asserts read it, step returns null when a screen accepts its
 * description and an InitException when it rejects it. The fields helper builds repeated field
 * elements so each count limit can be probed on both sides.
 */
package ru.torteza.skin.alltime24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.Test;

import ru.torteza.input.model.field.InitException;

/** The rules the alltime24 jobs rest on: their branches and error paths, from the start. */
public class RulesTest {

    /**
     * Builds count field elements of one type with ids f0, f1, … and titles "Поле 0", "Поле 1", …,
     * each with min 1, max 9 and exist true; count 0 gives an empty string. For example,
     * fields("Letter", 2) yields two elements whose ids are f0 and f1.
     */
    private static String fields(String type, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append("<field type=\"").append(type).append("\" id=\"f").append(i).append("\" title=\"Поле ").append(i)
                    .append("\" min=\"1\" max=\"9\" exist=\"true\"/>");
        }
        return sb.toString();
    }

    /**
     * Service 254 is opened and Next is tapped twice to reach the offer text; from then on the
     * Next action is the agree button.
     */
    @Test
    public void offerAgreeIsOnOnlyWhileTheTextIsScrolledToItsEnd() throws Exception {
        Kiosk k = new Kiosk();
        k.service(254);
        k.tap(k.action("Next"));
        k.tap(k.action("Next"));
        assertTrue(k.waitFor("Прочитайте условия до конца"));
        k.layout();
        AbstractButton agree = k.action("Next");
        AbstractButton down = JobsTest.scrollDown(k);
        AbstractButton up = null;
        for (AbstractButton b : k.find(AbstractButton.class)) {
            // The up arrow is taken as any button other than down whose first action listener is a
            // LocalScrollListener; if several match, the last one wins.
            if (b != down && b.getActionListeners().length > 0 && b.getActionListeners()[0].getClass().getSimpleName().equals("LocalScrollListener")) up = b;
        }
        assertFalse(agree.isEnabled());
        // One step down does not reach the end of the text, so agree must still be off.
        k.tap(down);
        assertFalse(agree.isEnabled());
        // Taps down at most 50 times and stops as soon as agree turns on. The next check then
        // proves that agree turned on exactly at the end, where the value equals the maximum minus
        // the visible amount.
        for (int i = 0; i < 50 && !agree.isEnabled(); i++) k.tap(down);
        JScrollPane scroll = k.find(JScrollPane.class).get(0);
        assertEquals(scroll.getVerticalScrollBar().getMaximum() - scroll.getVerticalScrollBar().getVisibleAmount(), scroll.getVerticalScrollBar().getValue());
        assertTrue(agree.isEnabled());
        // One step back up leaves the end, so agree must turn off again.
        k.tap(up);
        assertFalse(agree.isEnabled());
    }

    /**
     * With the language set to en, the offer uses its English page, while the banks page falls
     * back to the plain one because it has no English variant.
     */
    @Test
    public void infoCentrePagesTakeTheLanguageVariantElseThePlainPage() throws Exception {
        Kiosk k = new Kiosk();
        k.command("lang en");
        k.tap(k.buttonWith("LocalOfferListener"));
        // info/offer/000_en.html is there; info/banks has only 000.html
        assertTrue(k.texts().toString(), k.texts().toString().contains("By putting money into the terminal"));
        // The info-centre offer is read only, so it has no Далее button.
        assertNull(k.button("Далее"));
        k.tap("Банки");
        assertTrue(k.texts().toString(), k.texts().toString().contains("Платежи в пользу банков"));
    }

    @Test
    public void cartPageIsReadOnlyFromInsideTheServicesFolderElseNotFound() throws Exception {
        Kiosk k = new Kiosk();
        // home/resources/info/sumedit_help.html exists, but outside resources/cart/cart24
        for (String page : new String[] {"../../info/sumedit_help.html", "missing.html", ""}) {
            assertNull(k.step(254, "<step type='info-context' decor='html' key='page'><data key='page' title='Страница' value='" + page + "'/></step>"));
            assertTrue(page + " " + k.texts(), k.texts().contains("Информация не найдена"));
            assertTrue(k.find(JScrollPane.class).isEmpty());
        }
        // A page inside the folder does load, which shows that the not-found text above comes from
        // the page value and not from the step.
        assertNull(k.step(254, "<step type='info-context' decor='html' key='page'><data key='page' title='Страница' value='info.html'/></step>"));
        assertTrue(k.waitFor("Товар в корзину"));
        assertFalse(k.texts().contains("Информация не найдена"));
    }

    /**
     * Of the four fields, only "shown" has both the exist flag and a data entry. "nodata" has no
     * data, "noflag" has no flag, and the Selector "choice" is expected to be hidden as well, so
     * exactly one field remains.
     */
    @Test
    public void receiptCopyShowsOnlyTheFieldsFlaggedExistAndPresentInTheData() throws Exception {
        Kiosk k = new Kiosk();
        assertNull(k.step(250, "<step type='group-copy' decor='checkcopy'>"
                + "<field type='Numeric' id='shown' title='Флаг и данные' max='6' exist='true'/>"
                + "<field type='Numeric' id='nodata' title='Флаг без данных' max='6' exist='true'/>"
                + "<field type='Numeric' id='noflag' title='Данные без флага' max='6'/>"
                + "<field type='Selector' id='choice' title='Выбор' exist='true'><item value='1' title='Один'/></field>"
                + "<data key='shown' title='' value=''/><data key='noflag' title='' value=''/><data key='choice' title='' value='1'/></step>"));
        assertTrue(k.texts().toString(), k.texts().contains("Флаг и данные"));
        assertFalse(k.texts().toString(), k.texts().contains("Флаг без данных") || k.texts().contains("Данные без флага") || k.texts().contains("Выбор"));
        assertEquals(1, k.fields().size());
    }

    /**
     * Each screen has its own field-count bounds. The multi-field form takes 1 to 6 fields and the
     * receipt copy 1 to 4, so zero or one past the top fails init. The selector and numeric
     * screens take exactly one field, so two fail.
     */
    @Test
    public void fieldCountsOutsideEachScreensLimitsFailItsInit() throws Exception {
        Kiosk k = new Kiosk();
        // the multi-field form: 1 to 6 fields
        assertTrue(k.step(130, "<step type='group'/>") instanceof InitException);
        assertTrue(k.step(130, "<step type='group'>" + fields("Letter", 7) + "</step>") instanceof InitException);
        assertNull(k.step(130, "<step type='group'>" + fields("Letter", 6) + "</step>"));
        // the receipt copy: 1 to 4 fields
        assertTrue(k.step(250, "<step type='letter' decor='checkcopy'/>") instanceof InitException);
        assertTrue(k.step(250, "<step type='letter' decor='checkcopy'>" + fields("Numeric", 5) + "</step>") instanceof InitException);
        assertNull(k.step(250, "<step type='letter' decor='checkcopy'>" + fields("Numeric", 4) + "</step>"));
        // the selector and the numeric screen: exactly one field
        assertTrue(k.step(253, "<step type='selector' decor='list'>" + fields("Selector", 2) + "</step>") instanceof InitException);
        assertTrue(k.step(110, "<step type='numeric'>" + fields("Numeric", 2) + "</step>") instanceof InitException);
    }

    /**
     * The dialog text is split on semicolons into at most two upper-cased lines, and a third part
     * is dropped. A text with no semicolon stays on one line, and no semicolon is shown.
     */
    @Test
    public void dialogMessageIsSplitOnSemicolonIntoTwoLines() throws Exception {
        Kiosk k = new Kiosk();
        k.command("dialog Custom Платёж принят;Спасибо;Лишнее");
        assertTrue(k.texts().toString(), k.texts().contains("ПЛАТЁЖ ПРИНЯТ") && k.texts().contains("СПАСИБО") && !k.texts().toString().contains("ЛИШНЕЕ"));
        k.command("close");
        k.command("dialog Error Нет бумаги");
        assertTrue(k.texts().toString(), k.texts().contains("НЕТ БУМАГИ") && !k.texts().toString().contains(";"));
        k.command("close");
        k.command("dialog Error Нет бумаги;Обратитесь в поддержку");
        assertTrue(k.texts().toString(), k.texts().contains("НЕТ БУМАГИ") && k.texts().contains("ОБРАТИТЕСЬ В ПОДДЕРЖКУ"));
    }

    /**
     * Each button of an error dialog must report its own case in the text that tap returns: OK
     * gives "case Ok" and Отмена gives "case Cancel".
     */
    @Test
    public void errorDialogShowsAButtonUnderItsMessageForEachCase() throws Exception {
        Kiosk k = new Kiosk();
        k.command("dialog Error A;B");
        assertTrue(k.texts().toString(), k.shows("A") && k.shows("B"));
        assertTrue(k.tap("OK").contains("case Ok"));
        k.command("dialog Error A;B");
        assertTrue(k.tap("Отмена").contains("case Cancel"));
    }

    /**
     * The void message covers two cases: a group with no services, and a group whose only service
     * is blocked by its schedule; that blocked service must not appear as an item.
     */
    @Test
    public void groupWithNoServicesOrOnlyClosedOnesShowsTheVoidMessage() throws Exception {
        Kiosk k = new Kiosk();
        k.group("Пустая группа");
        assertTrue(k.texts().toString(), k.shows("В этой группе пока нет услуг"));
        k.command("menu");
        // its only service is closed by its schedule (blocked in the data)
        k.group("Ночные услуги");
        assertTrue(k.texts().toString(), k.shows("В этой группе пока нет услуг") && k.item("Ночной заказ") == null);
    }

    /**
     * Service 252 has a fixed sum and shows Изменить сумму on its sum screen; service 111 reaches
     * RtCommonSumScreen without it.
     */
    @Test
    public void sumScreenOffersEditOnlyForAServiceWithFixsum() throws Exception {
        Kiosk k = new Kiosk();
        k.service(252);
        k.keys("250");
        k.tap("Далее");
        assertTrue(k.button("Изменить сумму") != null);
        k.command("menu");
        k.service(111);
        k.keys("9161234567");
        assertTrue(k.tap("Далее").contains("RtCommonSumScreen"));
        assertNull(k.button("Изменить сумму"));
    }

    /**
     * An offer with no data entry and an offer whose page lies outside the services folder both
     * show not-found with no scroll pane.
     */
    @Test
    public void offerWithoutItsPageInTheServicesFolderShowsNotFound() throws Exception {
        Kiosk k = new Kiosk();
        assertNull(k.step(254, "<step type='info-context' decor='offer' title='Условия покупки' key='offer'/>"));
        assertTrue(k.texts().toString(), k.shows("Информация не найдена"));
        assertTrue(k.find(JScrollPane.class).isEmpty());
        // home/resources/info/sumedit_help.html exists, but outside resources/cart/cart24
        assertNull(k.step(254, "<step type='info-context' decor='offer' title='Условия покупки' key='offer'><data key='offer' title='Оферта' value='../../info/sumedit_help.html'/></step>"));
        assertTrue(k.texts().toString(), k.shows("Информация не найдена"));
        assertTrue(k.find(JScrollPane.class).isEmpty());
    }

    /**
     * The confirm screen lists a row for each data field before its checkbox, so the phone row
     * shows while the checkbox's data title does not.
     */
    @Test
    public void confirmShowsTheRowsOfTheFieldsBeforeItsCheckbox() throws Exception {
        Kiosk k = new Kiosk();
        assertNull(k.step(110, "<step type='confirm' decor='default' title='Проверьте данные платежа'>"
                + "<field type='Numeric' id='phone' title='Номер телефона' min='10' max='10'/>"
                + "<field type='CheckBox' id='agree' title='Согласен с условиями оферты'/>"
                + "<data key='phone' title='Номер телефона' value='9161234567'/><data key='agree' title='Согласие' value='true'/></step>"));
        assertTrue(k.texts().toString(), k.shows("Номер телефона") && k.shows("9161234567"));
        assertFalse(k.texts().toString(), k.texts().contains("Согласие"));
    }

    /**
     * The lock screen is found through its reason label, and the label's parent is the panel that
     * takes the tap.
     */
    @Test
    public void lockScreenTapIsPlacedOnThePanelWhereverItsWindowSits() throws Exception {
        Kiosk k = new Kiosk();
        k.command("lock 5");
        k.layout();
        JLabel reason = null;
        for (JLabel l : k.find(JLabel.class)) if ("Техническое обслуживание".equals(Kiosk.plain(String.valueOf(l.getText())))) reason = l;
        final Container area = reason.getParent();
        assertTrue(k.showing(area));
        // a tap just above the panel's middle, in a window whose title bar puts the panel 30 pixels below the screen's top
        final int y = area.getHeight() / 2 - 1;
        assertTrue(k.printed(new Runnable() {
            public void run() {
                area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_RELEASED, 0, 0, 1, y, 1, y + 30, 1, false, MouseEvent.BUTTON1));
            }
        }).contains("lock area 1"));
    }
}
