/*
 * Starts the host over home/menu.xml on the event thread, as the real start does. Then it checks
 * the factory class, the root groups, one group's services and the line printed when a service is
 * tapped. It also holds the text gathering, button search and onEdt helpers that Kiosk relies on
 * for every action.
 */
package ru.torteza.skin.ntspay;

import static org.junit.Assert.assertEquals;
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

/** The ntspay skin started as the host starts it: loader, factory, preferences, shell and menu. */
public class StartTest {

    /**
     * Tags become spaces and whitespace collapses, so "<html>Оплатить<br>сейчас</html>" gives
     * "Оплатить сейчас".
     */
    static String plain(String html) { return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim(); }

    static List<String> texts(Component c) {
        List<String> res = new ArrayList<String>();
        // A hidden component hides its whole subtree, so only what the customer could see is
        // gathered, depth first.
        if (!c.isVisible()) return res;
        if (c instanceof JLabel && ((JLabel) c).getText() != null) res.add(plain(((JLabel) c).getText()));
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) res.add(plain(((AbstractButton) c).getText()));
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) res.addAll(texts(child));
        return res;
    }

    static AbstractButton button(Component c, String text) {
        // texts(c) reaches the labels inside a button too, so text on an inner label also matches.
        if (c instanceof AbstractButton && c.isVisible() && texts(c).contains(text)) return (AbstractButton) c;
        if (c instanceof Container && c.isVisible()) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Runs on the event thread, then lets what the skin queued there run too. */
    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
        // The empty task returns only after everything r queued has run, since the event queue is
        // first in, first out.
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
    }

    @Test
    public void menuShowsTheDataFilesGroupsAndHandsAServiceToTheHost() throws Exception {
        final Host[] host = new Host[1];
        onEdt(new Runnable() {
            public void run() {
                try {
                    host[0] = new Host("home", new File("home/menu.xml"), null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        final Component shell = host[0].shell.getPanel();
        // The factory is checked by class name, which the skin's loader chooses.
        assertEquals("ru.torteza.skin.ntspay.factory.BsComponentFactory", host[0].factory.getClass().getName());
        List<String> root = texts(shell);
        assertTrue(root.toString(), root.contains("Сотовая связь") && root.contains("Интернет и ТВ"));

        // Tapping a group replaces the root tiles with that group's services.
        onEdt(new Runnable() { public void run() { Kiosk.tap(shell, button(shell, "Сотовая связь")); } });
        List<String> group = texts(shell);
        assertTrue(group.toString(), group.contains("МТС") && group.contains("Билайн"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The host prints what it is handed, so stdout is captured, and it is restored in finally
        // even if the tap fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            onEdt(new Runnable() { public void run() { Kiosk.tap(shell, button(shell, "МТС")); } });
        } finally {
            System.setOut(out);
        }
        // A tapped service prints service, then its id and name.
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").startsWith("service 10 МТС"));
    }
}
