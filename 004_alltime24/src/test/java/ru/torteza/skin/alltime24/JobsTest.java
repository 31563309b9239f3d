/*
 * Drives the alltime24 skin through the Kiosk helper the way a customer and the host would, then
 * checks what gets printed and what shows on screen. Each test builds its own Kiosk, which starts
 * the host on the event thread from home/menu.xml. It opens a service by tapping its menu button,
 * enters values with key taps, and sends host commands such as "money 100" or "panel complete".
 * Assertions match printed lines like "action Next {...}", "complete N" or "screen type/decor
 * Class". The helpers scrollDown, tapUntil and toSumScreen are shared between tests, and a step's
 * entries must come before its Далее tap.
 */
package ru.torteza.skin.alltime24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;

import org.junit.Test;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

/**
 * The alltime24 jobs, run from the start on the shipped data file
 * (home/menu.xml): services tapped in the menu walk their steps, the host's own commands come as
 * the start's standard-input commands, and each job ends in what the start prints or shows. Every
 * tap presses a control that shows with a size on the laid-out screen.
 */
public class JobsTest {

    /** Taps the button until the condition holds (at most 50 taps). */
    private static void tapUntil(Kiosk k, AbstractButton b, AbstractButton until) throws Exception {
        // The loop ends quietly when the 50 taps run out. If the button never turns on, the test's
        // next tap of it prints nothing expected, and that assertion is what fails.
        for (int i = 0; i < 50 && !until.isEnabled(); i++) k.tap(b);
    }

    /** The scroll-down button of the offer screen (the second of its two scroll buttons). */
    static AbstractButton scrollDown(Kiosk k) {
        // Each match overwrites down, so the last button with a LocalScrollListener wins. If there
        // is none, null comes back, and Kiosk.tap then fails because a null component never shows.
        AbstractButton down = null;
        for (AbstractButton b : k.find(AbstractButton.class)) {
            for (java.awt.event.ActionListener l : b.getActionListeners()) {
                if (l.getClass().getSimpleName().equals("LocalScrollListener")) down = b;
            }
        }
        return down;
    }

    /** Pays service 252 (new sum, then money) up to its sum screen. */
    private static Kiosk toSumScreen() throws Exception {
        // Service 252 opens the new-amount screen, "250" is typed one digit key at a time, and
        // Далее moves on. The Kiosk comes back on the sum screen with no money put in yet.
        Kiosk k = new Kiosk();
        k.service(252);
        k.keys("250");
        assertTrue(k.tap("Далее").contains("screen sum/default RtCommonSumScreen"));
        return k;
    }

    @Test
    public void languageButtonShowsTheMenuInEnglish() throws Exception {
        Kiosk k = new Kiosk();
        AbstractButton en = null;
        // The language buttons carry their code in the "lang" client property rather than in text.
        // If no EN button is found, en stays null and the tap fails.
        for (AbstractButton b : k.find(AbstractButton.class)) if ("EN".equals(b.getClientProperty("lang"))) en = b;
        assertTrue(k.tap(en).contains("language EN"));
        // the group buttons show their names by their images; their title labels keep the names
        k.group("Services");
        assertTrue(k.texts().toString(), k.item("Копия чека") != null);
    }

    @Test
    public void infoCentreShowsTheTabsPagesAndTheCheckTabOpensTheReceiptCopy() throws Exception {
        Kiosk k = new Kiosk();
        // The info centre button shows only an image, so it is found by its listener's class name.
        k.tap(k.buttonWith("LocalOfferListener"));
        String page = k.texts().toString();
        assertTrue(page, page.contains("Информационный центр") && page.contains("Внося деньги в терминал"));
        k.tap("Далее");
        assertTrue(k.texts().toString(), k.texts().toString().contains("Чек печатается после каждого платежа"));
        k.tap("Банки");
        assertTrue(k.texts().toString(), k.texts().toString().contains("Платежи в пользу банков"));
        // The receipt-copy tab only prints an "open " line here. The later Выход tap is what
        // brings back the menu.
        assertTrue(k.tap("Копия чека").contains("open "));
        k.tap("Выход");
        assertTrue(k.texts().toString(), k.item("Квартплата") != null);
    }

    @Test
    public void receiptCopyShowsTheFlaggedFieldsOfTheDataAndSendsThem() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(250).contains("RtCheckCopyScreen"));
        assertTrue(k.texts().toString(), k.texts().contains("Номер чека") && k.texts().contains("4096"));
        // Получить копию stays off until a receipt number is typed.
        assertFalse(k.button("Получить копию").isEnabled());
        k.keys("123456");
        String out = k.tap("Получить копию");
        // The terminal value 4096 checked on screen above is sent along with the typed receipt
        // number.
        assertTrue(out, out.contains("action Next {receipt=123456, terminal=4096}") && out.contains("complete 250"));
    }

    @Test
    public void multiFieldFormTakesLetterNumericAndSelectorFields() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(130).contains("RtUniversalCommonScreen"));
        assertFalse(k.button("Далее").isEnabled());
        // "ЛС" is typed on the letter keys, and the "123" key brings up the digits for "-77", so
        // the first field ends as ЛС-77.
        k.keys("ЛС");
        k.tap("123");
        k.keys("-77");
        List<JLabel> fields = k.fields();
        assertEquals(2, fields.size());
        // Pressing the second field label at (1,1) moves input there before "12" is typed.
        k.press(fields.get(1), 1, 1);
        k.keys("12");
        // Picking index 1, the second entry of the list box, is what shows up as month=2 in the
        // printed values.
        k.choose(k.find(JComboBox.class).get(0), 1);
        String out = k.tap("Далее");
        assertTrue(out, out.contains("account=ЛС-77") && out.contains("flat=12") && out.contains("month=2")
                && out.contains("screen confirm/default"));
    }

    @Test
    public void singleLetterFieldShowsNextOnceTheValueIsValid() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(120).contains("RtTextFieldCommonScreen"));
        // Далее is absent, not just disabled, until the value is valid.
        assertTrue(k.button("Далее") == null);
        k.tap("123");
        k.keys("77-123");
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next {account=77-123}"));
    }

    @Test
    public void numericEntryOnTheDigitalKeyboard() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(111).contains("RtNumericCommonScreen"));
        // Nine digits are not yet a valid phone, so there is no Далее. The tenth digit, 7,
        // completes 9161234567 and Далее appears.
        k.keys("916123456");
        assertTrue(k.button("Далее") == null);
        k.keys("7");
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next {phone=9161234567}") && out.contains("screen sum/default"));
    }

    @Test
    public void newAmountWithTheHelpPage() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(252).contains("RtSumEditCommonScreen"));
        String shown = k.texts().toString();
        assertTrue(shown, shown.contains("Новая сумма платежа") && shown.contains("Введите сумму, которую хотите заплатить"));
        k.keys("250");
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next {amount=250}"));
    }

    @Test
    public void pickOneOptionFromImageButtons() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(253).contains("RtSelectorCommonScreen"));
        String out = k.tap("Билет за 200 рублей");
        assertTrue(out, out.contains("action Next {ticket=200}") && out.contains("complete 253"));
    }

    @Test
    public void infoShowsTheStepsText() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(230).contains("RtInfoCommonScreen"));
        assertTrue(k.texts().toString(), k.texts().contains("Копите бонусы за каждый платёж."));
        assertTrue(k.tap("Далее").contains("complete 230"));
    }

    @Test
    public void contextInfoThenTheCartPageWhoseAddSendsNext() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(254).contains("RtInfoContextCommonScreen"));
        assertTrue(k.texts().toString(), k.texts().contains("Магазин доставляет заказы в течение трёх дней."));
        // The Next buttons on these screens show only an image, so k.action finds them by the
        // action field of their listener.
        assertTrue(k.tap(k.action("Next")).contains("RtInfoContextHtmlScreen"));
        // The cart page loads on a thread of its own, so its text is polled rather than read at
        // once.
        assertTrue(k.waitFor("Нажмите «Добавить», чтобы положить товар в корзину."));
        assertTrue(k.tap(k.action("Next")).contains("action Next"));
    }

    @Test
    public void offerAgreedAtTheEndOfTheTextThenTheInlineOffer() throws Exception {
        Kiosk k = new Kiosk();
        k.service(254);
        k.tap(k.action("Next"));
        assertTrue(k.tap(k.action("Next")).contains("RtInfoContextOfferScreen"));
        assertTrue(k.waitFor("Прочитайте условия до конца"));
        k.layout();
        // The agree button is looked up once before scrolling. tapUntil then watches that same
        // object turn on as the text reaches its end.
        AbstractButton agree = k.action("Next");
        tapUntil(k, scrollDown(k), agree);
        assertTrue(k.tap(agree).contains("RtInfoContextSOfferScreen"));
        assertTrue(k.texts().toString(), k.texts().contains("Я согласен на обработку персональных данных."));
        assertTrue(k.tap(k.action("Next")).contains("complete 254"));
    }

    @Test
    public void payoutServiceOffersTheServicesThatTakeAPayout() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(255).contains("RtCommonSearchScreen"));
        // Only services that take a payout are listed, so МТС is there and Квартплата is not.
        assertTrue(k.texts().toString(), k.item("МТС") != null && k.item("Квартплата") == null);
        assertTrue(k.tap(k.item("Билайн")).contains("action Next {item=Билайн}"));
    }

    @Test
    public void confirmShowsTheValuesAndThePreTickedConsent() throws Exception {
        Kiosk k = new Kiosk();
        k.service(110);
        k.keys("9161234567");
        assertTrue(k.tap("Далее").contains("RtCommonConfirmScreen"));
        assertTrue(k.texts().toString(), k.texts().contains("Номер телефона") && k.texts().contains("9161234567"));
        // The consent box is already ticked, so Далее goes on without a tap on it.
        assertTrue(k.find(JCheckBox.class).get(0).isSelected());
        String out = k.tap("Далее");
        assertTrue(out, out.contains("action Next") && out.contains("screen sum/default"));
    }

    @Test
    public void cashInsertionEnablesPayAndPays() throws Exception {
        Kiosk k = toSumScreen();
        assertTrue(k.texts().toString(), k.texts().contains("Сумма платежа от 10.00 руб. до 5000.00 руб."));
        assertFalse(k.button("Оплатить").isEnabled());
        k.command("money 100");
        // 100 put in at 2% commission leaves 98 for the payment, which is the "98" looked for.
        assertTrue(k.texts().toString(), k.texts().contains("98") && k.texts().contains("Комиссия: 2%"));
        // The edit action is only printed and the sum screen stays, so Оплатить can still be
        // tapped. The completion carries amount=250 from the earlier step.
        assertTrue(k.tap("Изменить сумму").contains("action Edit"));
        assertTrue(k.tap("Оплатить").contains("complete 252 {amount=250}"));
    }

    @Test
    public void providerSearchFindsAndRedirects() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(256).contains("BsSearchProviderScreen"));
        k.tap("аа");
        // keys returns only what the last key tap printed, which holds both the edit action and
        // the found list.
        String out = k.keys("мт");
        assertTrue(out, out.contains("action Edit {input=мт}") && out.contains("found [МТС]"));
        assertTrue(k.tap(k.item("МТС")).contains("redirect 110"));
    }

    @Test
    public void dialogsOfEachTypeAnswerWithTheirCase() throws Exception {
        Kiosk k = new Kiosk();
        k.command("dialog Error Нет связи с сервером");
        // An Error dialog shows its text in capitals with no "Внимание" title. The Custom dialog
        // below does show that title.
        assertTrue(k.texts().toString(), k.texts().contains("НЕТ СВЯЗИ С СЕРВЕРОМ") && !k.texts().contains("Внимание"));
        assertTrue(k.tap("OK").contains("case Ok"));
        k.command("dialog Custom Платёж принят");
        assertTrue(k.texts().toString(), k.texts().contains("Внимание") && k.texts().contains("ПЛАТЁЖ ПРИНЯТ"));
        assertTrue(k.tap("Отмена").contains("case Cancel"));
    }

    @Test
    public void completionPanelShowsThePaidSum() throws Exception {
        Kiosk k = toSumScreen();
        k.command("money 100");
        k.tap("Оплатить");
        k.command("panel complete");
        // The completion panel shows the paid 98, the 100 put in minus the 2% commission.
        assertTrue(k.texts().toString(), k.texts().contains("Платёж принят") && k.texts().contains("98"));
        // The close button shows only an image and is found by its CompleteListener.
        assertTrue(k.tap(k.buttonWith("CompleteListener")).contains("panel null"));
    }

    @Test
    public void completionPanelsEndingBannerShowsItsPictureAndRedirectsWhenTapped() throws Exception {
        File html = new File("home/banners/42.html");
        // The banner page is deleted first, so the file read below must have been written during
        // this run.
        html.delete();
        Kiosk k = new Kiosk();
        k.service(110);
        k.keys("9161234567");
        k.tap("Далее");
        k.tap("Далее");
        k.command("money 100");
        k.tap("Оплатить");
        k.command("panel complete");
        // the page written for the banner finds its picture relative to itself, as a browser does
        Matcher src = Pattern.compile("<img [^>]*src=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(html.toPath()), "UTF-8"));
        // The src is resolved against the page file's own URI, so a relative path must lead to an
        // existing picture file.
        assertTrue(src.find() && new File(html.toURI().resolve(src.group(1))).isFile());
        JWebBrowser browser = k.find(JWebBrowser.class).get(0);
        // The press goes to the browser's first child, a JEditorPane, at (1,1).
        JEditorPane page = (JEditorPane) browser.getComponent(0);
        assertTrue(k.press(page, 1, 1).contains("panel {sid=253}"));
    }

    @Test
    public void fitnessCompletionOfACancelledPayment() throws Exception {
        Kiosk k = toSumScreen();
        k.command("money 50");
        // Cancel with 50 put in prints an Exit action before the fitness completion panel is asked
        // for.
        assertTrue(k.tap("Отмена").contains("action Exit"));
        k.command("panel complete-fitness");
        assertTrue(k.texts().toString(), k.texts().contains("Оплата не выполнена") && k.texts().contains("Абонемент не оплачен"));
        assertTrue(k.tap(k.buttonWith("CompleteListener")).contains("panel null"));
    }

    @Test
    public void commissionPanelOverTheSumScreen() throws Exception {
        Kiosk k = toSumScreen();
        k.command("panel commission");
        assertTrue(k.texts().toString(), k.texts().toString().contains("2%"));
        assertTrue(k.tap("Закрыть").contains("panel null"));
    }

    @Test
    public void waitScreenShowsTheGivenText() throws Exception {
        Kiosk k = new Kiosk();
        k.command("wait Проверка платежа");
        assertTrue(k.texts().toString(), k.shows("Проверка платежа"));
    }

    @Test
    public void lockScreenShowsTheErrorAndTakesAreaTaps() throws Exception {
        Kiosk k = new Kiosk();
        k.command("lock 5");
        assertTrue(k.texts().toString(), k.texts().contains("Терминал № 4096 временно не работает. Служба поддержки: 8-800-400-00-00")
                && k.texts().contains("Техническое обслуживание"));
        // Layout gives the lock area its size before it is searched and pressed.
        k.layout();
        JLabel text = null;
        // Label texts go through plain because they may hold markup. String.valueOf turns a null
        // text into "null", so a label without text never matches.
        for (JLabel l : k.find(JLabel.class)) if ("Техническое обслуживание".equals(Kiosk.plain(String.valueOf(l.getText())))) text = l;
        java.awt.Container area = text.getParent();
        // The press lands at the area's far corner (width - 1, height - 1), which checks that the
        // whole area takes taps, not just its text.
        assertTrue(k.press(area, area.getWidth() - 1, area.getHeight() - 1).contains("lock area 6"));
    }

    @Test
    public void pinPanelAnswersTheTypedPin() throws Exception {
        Kiosk k = new Kiosk();
        k.command("panel cbc");
        assertTrue(k.texts().toString(), k.texts().contains("ПИН-код:"));
        k.keys("1234");
        assertTrue(k.tap("Активировать").contains("panel 1234"));
    }

    @Test
    public void headerBannerRedirectsWhenTapped() throws Exception {
        Kiosk k = new Kiosk();
        k.group("Сервисы");
        JLabel header = null;
        // The header banner is a label named banner:41 and is found by that name. A press at (1,1)
        // starts service 252.
        for (JLabel l : k.find(JLabel.class)) if ("banner:41".equals(l.getName())) header = l;
        assertTrue(k.press(header, 1, 1).contains("service 252 Пополнение кошелька"));
    }
}
