package ru.torteza.skin.alltime24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.host.Host;

/** The alltime24 skin started as the host starts it: through 003_skin's SkinLoader, then preferences, shell and menu. */
public class StartTest {

    /**
     * Visible label and button texts, with HTML tags and line breaks taken out. A visible group button keeps its group's
     * name in its title label even where the skin hides that label (its image shows the name), so that title counts too.
     */
    static List<String> texts(Component c) {
        List<String> res = new ArrayList<String>();
        if (!c.isVisible()) return res;
        if (c instanceof IconifiedClickButton && ((IconifiedClickButton) c).getTitleLabel().getText() != null) {
            res.add(plain(((IconifiedClickButton) c).getTitleLabel().getText()));
        }
        if (c instanceof JLabel && ((JLabel) c).getText() != null) res.add(plain(((JLabel) c).getText()));
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) res.add(plain(((AbstractButton) c).getText()));
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) res.addAll(texts(child));
        return res;
    }

    static String plain(String text) {
        return text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Starts the host on the event thread, as the host's own main does; the menu queues its panel swaps there. */
    static Host start() throws Exception {
        final Host[] host = new Host[1];
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    host[0] = new Host("home", new File("home/menu.xml"), null);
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
    public void skinLoaderStartsTheAlltime24FactoryAndTheMenuShowsTheDataFilesGroups() throws Exception {
        Host host = start();
        assertEquals("ru.torteza.skin.alltime24.factory.BsComponentFactory", host.factory.getClass().getName());
        List<String> root = texts(host.shell.getPanel());
        // The main layer shows the subgroups of the first root group in its top row and those of the second on the right.
        for (String group : new String[] {"Сотовая связь", "Интернет и ТВ", "Коммунальные услуги",
                "Банки и кредиты", "Транспорт", "Информация", "Пустая группа"}) {
            assertTrue(group + " in " + root, root.contains(group));
        }
        // each hot service shows its name on its tile
        for (String service : new String[] {"МТС", "Билайн", "Домашний интернет", "Квартплата", "Кабельное ТВ", "Интернет- магазин"}) {
            assertTrue(service + " in " + root, root.contains(service));
        }
        // each colour of params.properties (the menu's blue design) lands in its own setting
        assertEquals(new Color(60, 70, 90), BsConstants.getTextColorGray2());
        assertEquals(new Color(243, 245, 247), BsConstants.confirmBackground);
    }
}
