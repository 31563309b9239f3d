package ru.torteza.skin.ntspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import ru.torteza.host.Host;

/** The ntspay skin started as the host starts it: loader, factory, preferences, shell and menu. */
public class StartTest {

    static List<String> texts(Component c) {
        List<String> res = new ArrayList<String>();
        if (!c.isVisible()) return res;
        if (c instanceof JLabel && ((JLabel) c).getText() != null) res.add(((JLabel) c).getText());
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) res.add(((AbstractButton) c).getText());
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) res.addAll(texts(child));
        return res;
    }

    static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && c.isVisible() && texts(c).contains(text)) return (AbstractButton) c;
        if (c instanceof Container && c.isVisible()) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void menuShowsTheDataFilesGroupsAndHandsAServiceToTheHost() throws Exception {
        Host host = new Host("home", new File("home/menu.xml"), null);
        assertEquals("ru.torteza.skin.ntspay.factory.BsComponentFactory", host.factory.getClass().getName());
        List<String> root = texts(host.shell.getPanel());
        assertTrue(root.toString(), root.contains("Сотовая связь"));
        assertTrue(root.toString(), root.contains("Интернет и ТВ"));

        button(host.shell.getPanel(), "Сотовая связь").doClick();
        List<String> group = texts(host.shell.getPanel());
        assertTrue(group.toString(), group.contains("МТС") && group.contains("Билайн"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            button(host.shell.getPanel(), "МТС").doClick();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").startsWith("service 10 МТС"));
    }
}
