package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import org.junit.Test;

/** The host-side jobs of bluesphere2: settings, the shell's banners, the main menu faces, groups and help pages. */
public class ShellJobsTest {

    /** The settings file gives the skin code; every jnlp.* system property is copied without its prefix. */
    @Test
    public void settingsAndJnlpProperties() throws Exception {
        System.setProperty("jnlp.bluesphere2.probe", "42");
        Kiosk k = new Kiosk();
        assertEquals("BlueSphere2", k.host.factory.getSkinCode());
        assertEquals("42", System.getProperty("bluesphere2.probe"));
    }

    /** The rotator puts the TOP banner in the strip and a tap opens its service; an inline DIGITAL banner redirects. */
    @Test
    public void bannersLeadToTheirServices() throws Exception {
        Kiosk k = new Kiosk();
        Component strip = ((Container) k.host.shell.getPanel().getComponent(1)).getComponent(1);
        String out = "";
        for (int i = 0; i < 50 && !out.contains("open МТС"); i++) {
            Thread.sleep(100);
            out = k.press(strip);
        }
        assertTrue(out, out.contains("open МТС"));
        assertTrue(out, out.contains("screen digital/numeric"));
        Component banner = null;
        for (Component c : Kiosk.all(k.host.shell.getPanel())) if ("banner:32".equals(c.getName())) banner = c;
        assertTrue(k.press(banner).contains("redirect 520"));
    }

    /** The face layers named by the groups' codes open with their services, which start from there; the untitled face fills in its support line. */
    @Test
    public void mainMenuFaces() throws Exception {
        Kiosk k = new Kiosk();
        for (String face : new String[] {"Главное меню", "Меню с прокруткой", "Меню с копией чека", "Меню с подписями",
                "Меню без заголовка", "Меню с языками", "Меню с большой услугой", "Меню с баннером",
                "Большая услуга без групп", "Меню на 17 услуг", "Меню из двух кнопок"}) {
            k.command("menu");
            k.tap("Варианты главного меню");
            k.tap(face);
            assertNotNull(face + ": " + k.texts(), k.button("Оплата телефона"));
        }
        assertTrue(k.tap("Оплата телефона").contains("screen digital/numeric"));
        k.command("menu");
        k.tap("Варианты главного меню");
        k.tap("Меню без заголовка");
        assertTrue(k.texts().toString(), k.texts().toString().contains("Служба поддержки: 8-800-200-00-00. Терминал № 2048"));
    }

    /** Groups by layer code: the default layer with Back and Exit, the large group layer, a subgroup with help buttons. */
    @Test
    public void browseGroups() throws Exception {
        Kiosk k = new Kiosk();
        k.tap("Сотовая связь");
        assertNotNull(k.button("Билайн"));
        assertTrue(k.tap("Билайн").contains("service 11 Билайн"));
        k.command("menu");
        k.tap("Банки и кредиты");
        assertTrue(k.texts().contains("Электронные деньги"));
        k.tap("Погашение кредитов");
        assertNotNull(k.button("Кредит в банке"));
        assertTrue(k.texts().contains("Помощь"));
        assertTrue(k.tap("Кредит в банке").contains("screen group-credit/default BsUniversalCommonScreen"));
    }

    /** Help and offer pages with the support line; Back returns to the menu. */
    @Test
    public void helpAndOfferPages() throws Exception {
        Kiosk k = new Kiosk();
        k.tap("Помощь");
        assertTrue(k.texts().contains("Служба поддержки: 8-800-200-00-00. Терминал № 2048"));
        k.tap("Назад");
        assertTrue(k.texts().contains("Сотовая связь"));
        k.tap("Предложения");
        assertTrue(k.texts().contains("Служба поддержки: 8-800-200-00-00. Терминал № 2048"));
    }
}
