package ru.torteza.skin.bluesphere2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import ru.torteza.host.Host;

/** The bluesphere2 skin started as the host starts it: its factory by class name, preferences, shell and menu. */
public class StartTest {

    /** The hot services of the main menu, each shown by its name on its tile. */
    static final List<String> HOT_SERVICES = Arrays.asList("МТС", "Билайн", "Домашний интернет", "Квартплата", "Транспортная карта", "Оплата телефона");

    /** Visible label and button texts, with HTML tags and line breaks taken out. */
    static List<String> texts(Component c) {
        List<String> res = new ArrayList<String>();
        if (!c.isVisible()) return res;
        if (c instanceof JLabel && ((JLabel) c).getText() != null) res.add(plain(((JLabel) c).getText()));
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) res.add(plain(((AbstractButton) c).getText()));
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) res.addAll(texts(child));
        return res;
    }

    static String plain(String text) {
        return text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Starts the host with the named factory on the event thread, as the host's own main does; the menu queues its panel swaps there. */
    static Host start(final String factory) throws Exception {
        final Host[] host = new Host[1];
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    host[0] = new Host(Kiosk.HOME, new File(Kiosk.HOME, "menu.xml"), factory);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        EventQueue.invokeAndWait(new Runnable() {
            public void run() { }
        });
        if (failure[0] != null) throw failure[0];
        return host[0];
    }

    @Test
    public void baseFactoryStartsByNameAndTheMenuShowsTheDataFilesGroups() throws Exception {
        Host host = start("ru.torteza.skin.bluesphere2.factory.BsComponentFactory");
        assertEquals("ru.torteza.skin.bluesphere2.factory.BsComponentFactory", host.factory.getClass().getName());
        List<String> root = texts(host.shell.getPanel());
        for (String group : new String[] {"Сотовая связь", "Интернет и ТВ", "Коммунальные услуги", "Транспорт",
                "Банки и кредиты", "Информация", "Варианты главного меню"}) {
            assertTrue(group + " in " + root, root.contains(group));
        }
        assertTrue(root.toString(), root.containsAll(HOT_SERVICES));
    }

    @Test
    public void operatorVariantFactoriesStart() throws Exception {
        for (String variant : new String[] {"Beeline", "Mts", "Megafon", "Euroset"}) {
            String name = "ru.torteza.skin.bluesphere2.factory.BsComponentFactory" + variant;
            Host host = start(name);
            assertEquals(name, host.factory.getClass().getName());
            assertEquals(variant, host.factory.getSkinCode());
            assertNotNull(name, host.shell.getPanel());
            assertNotNull(name, host.menu.getPanel());
            List<String> menu = texts(host.shell.getPanel());
            assertTrue(name + ": " + menu, menu.containsAll(HOT_SERVICES));
        }
    }
}
