package ru.torteza.skin.kengu24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import ru.torteza.host.Host;

/** The kengu24 skin started as the host starts it: loader, factory, preferences, shell and menu. */
public class StartTest {

    static List<String> texts(Component c) {
        List<String> res = new ArrayList<String>();
        if (!c.isVisible()) return res;
        if (c instanceof JLabel && ((JLabel) c).getText() != null) res.add(((JLabel) c).getText());
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) res.add(((AbstractButton) c).getText());
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) res.addAll(texts(child));
        return res;
    }

    /** Whether some shown text is the given one (texts may be html, with line breaks between words). */
    static boolean shows(List<String> texts, String text) {
        for (String t : texts) if (t.replaceAll("<br>", " ").replaceAll("<[^>]*>", "").trim().equals(text)) return true;
        return false;
    }

    static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && c.isVisible() && shows(texts(c), text)) return (AbstractButton) c;
        if (c instanceof Container && c.isVisible()) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void mainMenuShowsTheDataFilesGroupsAndHotServicesAndHandsAServiceToTheHost() throws Exception {
        Host host = new Host("home", new File("home/menu.xml"), null);
        assertEquals("ru.torteza.skin.kengu24.factory.BsComponentFactory", host.factory.getClass().getName());
        // the menu screen puts its menu panel back on the event queue
        EventQueue.invokeAndWait(new Runnable() {
            public void run() { }
        });
        List<String> root = texts(host.shell.getPanel());
        for (String group : new String[] {"Сотовая связь", "Интернет и ТВ", "Коммунальные услуги", "Штрафы и налоги",
                "Игры и развлечения", "Переводы и кошельки", "Пустая группа", "Информация"}) {
            assertTrue(group + " in " + root, shows(root, group));
        }
        for (String hot : new String[] {"МТС", "Билайн", "МегаФон"}) {
            assertTrue(hot + " in " + root, shows(root, hot));
        }

        AbstractButton hot = button(host.shell.getPanel(), "Билайн");
        assertNotNull(hot);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            hot.doClick();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").startsWith("service 11 Билайн"));
    }
}
