package ru.torteza.skin.kengu24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.kengu24.content.universal.CpCommonSumScreen;

/** The rules the kengu24 jobs rest on: commission choice, sums read, gating, limits, button states. */
public class RulesTest {

    @Test
    public void eachMenuLayerCodeShowsItsLayer() throws Exception {
        Kiosk k = new Kiosk();
        // default-main-banner: the MAIN banner in the big button's place, here to service 11
        k.tap("Коммунальные услуги");
        assertTrue(k.press(k.banners().get(0)).startsWith("service 11 Билайн"));
        // default-main_old: the hot services and the root's services under a TOP banner
        k.command("menu");
        k.tap("Штрафы и налоги");
        assertTrue(k.texts().containsAll(Arrays.asList("МТС", "Госпошлина")));
        assertTrue(k.press(k.banners().get(0)).startsWith("service 10 МТС"));
        // default-main-old-240: the TOP-240 banner, here to the group labelled 2
        k.command("menu");
        k.tap("Игры и развлечения");
        k.press(k.banners().get(0));
        assertTrue(k.texts().toString(), k.texts().containsAll(Arrays.asList("Интернет и ТВ", "Домашний интернет", "Главное меню")));
        // rubric_old: its title, its services and Main back to the root
        k.tap("Главное меню");
        assertTrue(k.texts().contains("Пустая группа"));
        // an empty group: the void layer, whose button leads back to the root
        k.tap("Пустая группа");
        assertTrue(k.texts().contains("В этом разделе пока нет услуг"));
        k.tap("Отмена");
        assertTrue(k.texts().contains("Пустая группа"));
        // default: hot keys and the group's services, and the bottom bar's search and exit
        k.tap("Сотовая связь");
        assertTrue(k.texts().toString(), k.texts().containsAll(Arrays.asList("МегаФон", "Поиск услуги", "Главное меню")));
        assertFalse(k.texts().contains("Оферта"));
        k.tap("Главное меню");
        // the root's bottom bar opens the host's providers
        assertTrue(k.tap("Статус платежа").startsWith("open "));
        assertTrue(k.tap("Копия чека").startsWith("open "));
    }

    /** Whether the button with this text shows with no other control of its row over it. */
    static boolean uncovered(Kiosk k, String text) throws Exception {
        AbstractButton b = k.button(text);
        k.shown(b);
        for (Component c : b.getParent().getComponents()) if (c != b && c.isVisible() && c.getBounds().intersects(b.getBounds())) return false;
        return true;
    }

    @Test
    public void oldMainLayersShowTheGroupsServicesBesideTheHotOnes() throws Exception {
        Kiosk k = new Kiosk();
        // default-main_old: the group's own services take the cells the hot services leave
        k.tap("Штрафы и налоги");
        assertTrue(uncovered(k, "МТС") && uncovered(k, "Госпошлина"));
        assertTrue(k.tap("Госпошлина").startsWith("service 42 Госпошлина"));
        // default-main-old-240 alike
        k.command("menu");
        k.tap("Игры и развлечения");
        assertTrue(uncovered(k, "МТС") && uncovered(k, "Игровой баланс"));
    }

    @Test
    public void aMenuLayerShownAgainHoldsOneBanner() throws Exception {
        Kiosk k = new Kiosk();
        // the empty group's, default-main_old, default-main-old-240 and rubric_old
        for (String group : new String[] {"Пустая группа", "Штрафы и налоги", "Игры и развлечения", "Интернет и ТВ"}) {
            k.command("menu");
            k.tap(group);
            k.command("menu");
            k.tap(group);
            assertEquals(group, 1, k.banners().size());
        }
    }

    /** What the commission panel shows (its lines before the screen under it). */
    static List<String> commissionPanel(int service, String account, String money) throws Exception {
        Kiosk k = new Kiosk();
        k.service(service);
        JobsTest.type(k, account);
        k.tap("Далее");
        if (money != null) k.command("money " + money);
        k.command("panel commission");
        List<String> t = k.texts();
        return t.subList(t.indexOf("Закрыть") + 1, t.indexOf("Терминал сдачу не выдаёт"));
    }

    @Test
    public void commissionPanelPicksTheWhiteListNumbersCommissionWithinTheServicesMinAndMax() throws Exception {
        // no white-list match: the menu item's 2%, at least 5 roubles
        assertEquals(Arrays.asList("Минимальная комиссия: 5.00 руб.", "Комиссия: 2%"), commissionPanel(11, "9123456789", null));
        // a match between the service's least (1%) and the menu item's commission: its own 1% + 5
        assertEquals(Arrays.asList("Фиксированная комиссия: 5.00 руб.", "Комиссия: 1%"), commissionPanel(11, "9000000002", "1000"));
        // a match below the least: the service's least commission
        assertEquals(Arrays.asList("Комиссия: 1%"), commissionPanel(11, "9000000001", null));
        // a match above the menu item's commission: that one
        assertEquals(Arrays.asList("Минимальная комиссия: 5.00 руб.", "Комиссия: 2%"), commissionPanel(11, "9000000003", "1000"));
        // compared on the money inserted (100: 1% + 5 is more than the item's 5), else on 10
        assertEquals(Arrays.asList("Минимальная комиссия: 5.00 руб.", "Комиссия: 2%"), commissionPanel(11, "9000000002", "100"));
        // a service that ignores its min and max keeps the white-list commission below the least
        assertEquals(Arrays.asList("Фиксированная комиссия: 1.00 руб."), commissionPanel(42, "9000000001", null));
        // its own commission with a scale of steps shows the step table
        assertEquals(Arrays.asList("Минимальная комиссия: 5.00 руб.", "Комиссия: 2%", "Сумма платежа", "Комиссия", "от 1000.00 руб.", "1% + 3.00 руб."),
                commissionPanel(42, "9123456789", null));
    }

    /** A step element of the data file, written out. */
    static Element step(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    /** Opens the step for the service with these data as the start does; the screen or the init failure. */
    static Object open(final Kiosk k, int service, final String xml, final Map<String, Object> data) throws Exception {
        MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(service);
        MenuUtils.processMenu(v);
        final ScreenInit init = new ScreenInit(v.getMenuItem(), k.host.params, data);
        final Object[] res = new Object[1];
        k.printed(new Runnable() {
            public void run() {
                try {
                    Element e = step(xml);
                    CommonScreen screen = k.host.factory.create(e.getAttribute("type"), e.getAttribute("decor"));
                    Session.getInstance().setPack(init);
                    screen.init(ScreenDescription.of(e), init);
                    k.host.shell.showContent(screen);
                    res[0] = screen;
                } catch (Exception ex) {
                    res[0] = ex;
                }
            }
        });
        return res[0];
    }

    static Map<String, Object> data(String key, Object value) {
        Map<String, Object> d = new HashMap<String, Object>();
        if (key != null) d.put(key, value);
        return d;
    }

    /** The commission the preview shows for this #sum on service 41 (1%, from 10 to 100 roubles). */
    static boolean preview(Object sum, String shown) throws Exception {
        Kiosk k = new Kiosk();
        open(k, 41, "<step type='commission' decor='default' title='Сумма с комиссией'/>", data("#sum", sum));
        return k.texts().contains(shown);
    }

    @Test
    public void commissionPreviewReadsTheSumAsTransactionSumSumOrAPlainNumber() throws Exception {
        assertTrue(preview(new TransactionSum(250000, 2), "25.00 руб."));
        assertTrue(preview(new Sum(300000), "30.00 руб."));
        assertTrue(preview(new InputElement("#sum", "Сумма", "1500.5"), "15.01 руб."));
        // not a plain number, or of another kind: no sum, so the least commission
        assertTrue(preview(new InputElement("#sum", "Сумма", "1,5"), "10.00 руб."));
        assertTrue(preview(Integer.valueOf(5000), "10.00 руб."));
    }

    @Test
    public void nextWaitsForValidInput() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        JobsTest.type(k, "912345678");
        assertFalse(k.button("Далее").isEnabled());
        assertEquals("", k.tap("Далее"));
        JobsTest.type(k, "9");
        assertTrue(k.button("Далее").isEnabled());
        k.service(21);
        JobsTest.type(k, "ИВАНОВ");
        // the second field (6 to 8 digits) is still empty
        assertFalse(k.button("Далее").isEnabled());
        k.tap("Tab");
        JobsTest.type(k, "12345");
        assertFalse(k.button("Далее").isEnabled());
        JobsTest.type(k, "6");
        assertTrue(k.button("Далее").isEnabled());
    }

    static String fields(int n, String type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= n; i++) sb.append("<field type='").append(type).append("' id='f").append(i).append("' title='Поле ").append(i).append("' min='1' max='5'/>");
        return sb.toString();
    }

    @Test
    public void screensTakeOnlyTheFieldsTheyCanShow() throws Exception {
        Kiosk k = new Kiosk();
        // the multi-field screen shows up to four fields side by side and refuses more than five
        assertTrue(open(k, 20, "<step type='group-x' decor='default' description='uni'>" + fields(4, "Letter") + "</step>", data(null, null)) instanceof CommonScreen);
        assertTrue(k.texts().containsAll(Arrays.asList("Поле 1", "Поле 2", "Поле 3", "Поле 4")));
        assertTrue(open(k, 20, "<step type='group-x' decor='default' description='uni'>" + fields(6, "Letter") + "</step>", data(null, null)).toString().contains("InitException"));
        // the numeric and selector screens take exactly one field
        assertTrue(open(k, 10, "<step type='digital' decor='numeric'>" + fields(2, "Numeric") + "</step>", data(null, null)).toString().contains("InitException"));
        assertTrue(open(k, 30, "<step type='selector' decor='list'>" + fields(2, "Selector") + "</step>", data(null, null)).toString().contains("InitException"));
        assertTrue(open(k, 30, "<step type='selector' decor='list'>" + fields(1, "Letter") + "</step>", data(null, null)).toString().contains("InitException"));
    }

    @Test
    public void infoShowsTheDataValueOrAnImageAndNeedsSomeText() throws Exception {
        Kiosk k = new Kiosk();
        // the value entered under the step's key wins over its text
        open(k, 81, "<step type='info-context' decor='default' description='info' text='Текст шага' key='note'/>",
                data("note", new InputElement("note", "Примечание", "Текст из данных")));
        assertTrue(k.pages().contains("Текст из данных") && !k.pages().contains("Текст шага"));
        // a file:// value is read only from inside resources/info
        open(k, 81, "<step type='info-context' decor='default' description='info' text='Текст шага' key='note'/>",
                data("note", new InputElement("note", "Примечание", "file://../../offer.html")));
        assertFalse(k.pages(), k.pages().contains("Публичная оферта"));
        // img:// shows the image instead of the page
        open(k, 81, "<step type='info' decor='default' description='info' text='img://bg.png'/>", data(null, null));
        assertTrue(k.find(javax.swing.JEditorPane.class).isEmpty());
        // no text at all: the screen cannot open
        assertTrue(open(k, 81, "<step type='info' decor='default' description='info'/>", data(null, null)) instanceof NullPointerException);
    }

    @Test
    public void searchTypesOnlyIntoALetterField() throws Exception {
        Kiosk k = new Kiosk();
        open(k, 82, "<step type='search-provider' decor='default'><field type='Numeric' id='q' title='Номер' min='1' max='5'/></step>", data(null, null));
        assertFalse(k.tap("Пробел").contains("action Edit"));
        k.service(82);
        assertTrue(k.tap("Пробел").contains("action Edit {input= }"));
    }

    @Test
    public void everySelectorDecorHandsTheTappedItemOn() throws Exception {
        Kiosk k = new Kiosk();
        k.service(31);
        assertTrue(k.tap("Двухтарифный").contains("action Next {tariff=2}"));
        k.service(40);
        assertTrue(k.tap("По номеру постановления").contains("action Next {doc=uin}"));
        // the sum decor captions each item with its sum, which goes on as the payment's sum
        k.service(50);
        String sum = k.tap("300.00 руб.");
        assertTrue(sum, sum.contains("action Next {amount=300, #sum=300.00}"));
        k.service(51);
        assertTrue(k.tap("Год").contains("action Next {plan=year}"));
    }

    @Test
    public void pinRestoreIsOfferedOnlyWhenTheDataHoldsTheCashBackLoginAlone() throws Exception {
        Kiosk k = new Kiosk();
        String pin = "<step type='numeric-pin' decor='numeric'><field type='Numeric' id='pin' title='ПИН-код' min='4' max='4'/></step>";
        open(k, 61, pin, data("keeper.login", new InputElement("keeper.login", "Счёт", "9001234567")));
        assertTrue(k.button("Восстановить PIN-код") != null);
        open(k, 61, pin, data(null, null));
        assertNull(k.button("Восстановить PIN-код"));
        Map<String, Object> more = data("keeper.login", new InputElement("keeper.login", "Счёт", "9001234567"));
        more.put("id1", new InputElement("id1", "Номер", "1"));
        open(k, 61, pin, more);
        assertNull(k.button("Восстановить PIN-код"));
    }

    /** The sum screen's Pay, Back, Exit and change-card buttons after the host's sums. */
    static String buttons(final Kiosk k, final boolean canPay, final boolean canBack, final boolean canCbc) throws Exception {
        k.printed(new Runnable() {
            public void run() {
                Sum in = new Sum(100);
                ((CpCommonSumScreen) k.host.screen).updateSums(in, in, null, null, new SumResult(in, new Sum(), in, new Sum()), new Sum(), canPay, canBack, canCbc);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String b : new String[] {"Оплатить", "Назад", "Выход", "Карта сдачи"}) {
            AbstractButton button = k.button(b);
            sb.append(button != null && button.isEnabled() ? "1" : "0");
        }
        return sb.toString();
    }

    @Test
    public void sumScreenButtonsFollowTheHostsSums() throws Exception {
        Kiosk k = new Kiosk();
        k.service(10);
        JobsTest.type(k, "9123456789");
        k.tap("Далее");
        assertEquals("1011", buttons(k, true, false, true));
        assertEquals("0110", buttons(k, false, true, false));
        // a service that locks Exit once cash is in (and whose step has no change-card button):
        // Exit only while going back is allowed
        k.service(60);
        JobsTest.type(k, "9123456789");
        k.tap("Далее");
        assertEquals("1000", buttons(k, true, false, true));
        assertEquals("0110", buttons(k, false, true, false));
    }

    @Test
    public void theLetterKeyboardSwitchesOnlyToTheFieldsLayouts() throws Exception {
        Kiosk k = new Kiosk();
        // a login typed in Latin letters only: no switch to the Russian letters
        k.service(51);
        k.tap("Год");
        assertFalse(k.button("РУС").isEnabled());
        // a name in Russian or Latin letters
        k.service(21);
        assertTrue(k.button("ENG").isEnabled());
    }
}
