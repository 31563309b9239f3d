package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;

/** What the host starts by itself and the payout and search screens of bluesphere2. */
public class PopupJobsTest {

    /** A dialog shows its message upper-cased and answers the user case; complete dialogs and the advt panel too. */
    @Test
    public void dialogsAnswerTheirCase() throws Exception {
        Kiosk k = new Kiosk();
        k.command("dialog Error Нет связи с сервером");
        assertTrue(k.texts().contains("НЕТ СВЯЗИ С СЕРВЕРОМ"));
        assertTrue(k.tap("ОТМЕНА").contains("case Cancel"));
        k.command("complete Custom Платёж принят");
        assertTrue(k.texts().contains("ПЛАТЁЖ ПРИНЯТ"));
        assertTrue(k.tap("OK").contains("case Ok"));
        k.service(10);
        k.command("panel advt");
        assertTrue(k.texts().contains("МТС"));
        assertTrue(k.tap("OK").contains("panel Ok"));
    }

    /** While a dialog shows, a tap on its background or beside it reaches nothing behind it; with none, the menu takes it. */
    @Test
    public void aDialogKeepsTapsFromTheScreenBehind() throws Exception {
        Kiosk k = new Kiosk();
        JPanel root = k.host.shell.getPanel();
        AbstractButton group = k.showing(k.button("Сотовая связь"));
        Point beside = SwingUtilities.convertPoint(group, group.getWidth() / 2, group.getHeight() / 2, root);
        k.command("dialog Error Нет сдачи");
        AbstractButton ok = k.showing(k.button("OK"));
        Point background = SwingUtilities.convertPoint(ok, -10, ok.getHeight() / 2, root);
        assertTrue(group.getBounds().contains(SwingUtilities.convertPoint(root, background, group.getParent())));
        assertEquals("", k.tapAt(beside) + k.tapAt(background));
        assertTrue(k.tap("ОТМЕНА").contains("case Cancel"));
        assertFalse(k.texts().contains("ВЫБЕРИТЕ ОПЕРАТОРА"));
        k.tapAt(beside);
        assertTrue(k.texts().contains("ВЫБЕРИТЕ ОПЕРАТОРА"));
    }

    /** After a payment every suggested (hot) service shows; a tap answers the service, Home null, Search null and opens the search. */
    @Test
    public void suggestedServicesAfterPayment() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        k.command("panel check-suggest-services");
        assertTrue(k.texts().contains("ВАМ ТАКЖЕ МОЖЕТ БЫТЬ ИНТЕРЕСНО"));
        List<String> shown = new ArrayList<String>();
        for (AbstractButton b : k.choices()) shown.add(((MenuItem) k.showing(b).getClientProperty("item")).getService().getName());
        Collections.sort(shown);
        assertEquals("every hot service but the one just paid", Arrays.asList("Билайн", "Домашний интернет", "Квартплата",
                "Оплата телефона", "Оплата телефона", "Транспортная карта"), shown);
        assertTrue(k.tap("Билайн").contains("panel Билайн"));
        k.command("panel check-suggest-services");
        assertTrue(k.tap("В главное меню").contains("panel null"));
        k.command("panel check-suggest-services");
        String out = k.tap("Поиск");
        assertTrue(out, out.contains("panel null") && out.contains("open " + ProviderType.SearchService));
    }

    /** The wait popup shows its text and its progress bar; the lock screen shows the lock text with the support line and its bar, and reports area taps. */
    @Test
    public void waitAndLock() throws Exception {
        Kiosk k = new Kiosk();
        k.command("wait Идёт проверка платежа");
        assertTrue(k.texts().contains("ИДЁТ ПРОВЕРКА ПЛАТЕЖА"));
        barShows(k);
        k.command("close");
        k.command("lock 2");
        List<String> texts = k.texts();
        assertEquals(texts.toString(), "ТЕРМИНАЛ ВРЕМЕННО НЕ РАБОТАЕТ: НЕИСПРАВЕН КУПЮРОПРИЁМНИК. СЛУЖБА ПОДДЕРЖКИ: 8-800-200-00-00", texts.get(0));
        barShows(k);
        JLabel text = k.find(JLabel.class).get(0);
        assertTrue(k.press(text).contains("lock area "));
    }

    /** The popup's progress bar shows once the popup has its size and is laid out again, as its window does. */
    private static void barShows(Kiosk k) throws Exception {
        JProgressBar bar = k.find(JProgressBar.class).get(0);
        k.showing(bar.getParent());
        k.showing(bar);
    }

    /** The cbc PIN panel answers a 4-digit PIN; a shorter one shows the fail text; Close answers null. */
    @Test
    public void pinPanel() throws Exception {
        Kiosk k = new Kiosk();
        k.command("panel cbc");
        assertTrue(k.texts().contains("Введите ПИН-код"));
        for (String d : "123".split("")) k.tap(d);
        assertFalse(k.tap("Активировать").contains("panel"));
        assertTrue(k.texts().contains("Неверный ПИН-код"));
        k.tap("4");
        assertTrue(k.tap("Активировать").contains("panel 1234"));
        k.command("panel cbc");
        assertTrue(k.tap("Закрыть").contains("panel null"));
    }

    /** Calibration answers Ok once all four targets are hit, Cancel after a miss. */
    @Test
    public void calibration() throws Exception {
        Kiosk k = new Kiosk();
        k.command("panel panel.calibrate");
        assertFalse(k.button("OK").isEnabled());
        for (JToggleButton target : k.find(JToggleButton.class)) {
            assertNotNull("the target can be seen", target.getIcon());
            k.click(target);
        }
        assertTrue(k.button("OK").isEnabled());
        assertTrue(k.tap("OK").contains("panel Ok"));
        k.command("panel panel.calibrate");
        k.press(k.button("OK").getParent());
        assertTrue(k.tap("OK").contains("panel Cancel"));
    }

    /** The payout choice lists the services marked payout; a tap goes on with the chosen item. */
    @Test
    public void payoutServiceChoice() throws Exception {
        Kiosk k = new Kiosk();
        assertTrue(k.service(920).contains("BsCommonSearchScreen"));
        k.header("Куда перевести выплату");
        assertNotNull(k.button("Пополнение с расчётом комиссии"));
        assertNull(k.button("МТС"));
        String out = k.tap("Пополнение с живым расчётом");
        assertTrue(out, out.contains("complete 920 {item=Пополнение с живым расчётом}"));
        k.service(920);
        assertTrue(k.tap("Отмена").contains("action Exit"));
    }

    /** The typed text goes to the host, which answers the matching services; Next redirects to the chosen one. */
    @Test
    public void providerSearch() throws Exception {
        Kiosk k = new Kiosk();
        k.service(921);
        assertTrue(k.tap("К").contains("action Edit {input=К}"));
        String out = k.tap("В");
        assertTrue(out, out.contains("found [Квартплата]"));
        JList<?> list = k.find(JList.class).get(0);
        assertEquals(1, list.getModel().getSize());
        assertFalse(k.button("Далее").isEnabled());
        k.pick(list, 0);
        assertTrue(k.tap("Далее").contains("redirect 30"));
    }
}
