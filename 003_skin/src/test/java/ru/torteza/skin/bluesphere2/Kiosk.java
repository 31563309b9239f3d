package ru.torteza.skin.bluesphere2;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import ru.torteza.app.session.Session;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.host.Host;

/**
 * The bluesphere2 start driven as a customer and the host drive it: the host with the skin's
 * factory on the event thread, services chosen from the data file, button taps, host commands,
 * and what the start prints.
 */
public class Kiosk {

    public static final String FACTORY = "ru.torteza.skin.bluesphere2.factory.BsComponentFactory";

    /** The app home: "home" when run from the part folder, "." when run from the home folder. */
    public static final String HOME = new File("home/menu.xml").exists() ? "home" : ".";

    public final Host host;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Kiosk() throws Exception {
        this("menu.xml");
    }

    /** The start with another menu data file of the app home (e.g. one with another menu design). */
    public Kiosk(final String menuFile) throws Exception {
        final Host[] h = new Host[1];
        final Exception[] failure = new Exception[1];
        edt(new Runnable() {
            public void run() {
                try {
                    // a fresh start: no money left in the bill acceptor from an earlier one
                    Session.getInstance().getCurrentKeeper().clear();
                    h[0] = new Host(HOME, new File(HOME, menuFile), FACTORY);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) throw failure[0];
        host = h[0];
    }

    /** Runs the job on the event thread, then lets the panel swaps it queued run too. */
    public static void edt(Runnable job) throws Exception {
        EventQueue.invokeAndWait(job);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() { }
        });
    }

    /** Runs the job with standard output captured; returns what was printed. */
    public String printed(Runnable job) throws Exception {
        PrintStream old = System.out;
        out.reset();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            edt(job);
        } finally {
            System.setOut(old);
        }
        String s = out.toString("UTF-8");
        old.print(s);
        return s;
    }

    /** Starts the service with this id from the data file, as a tap on it in the menu does. */
    public String service(final int id) throws Exception {
        return printed(new Runnable() {
            public void run() {
                MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(id);
                MenuUtils.processMenu(v);
                host.startService(v.getMenuItem());
            }
        });
    }

    /** Runs a host command (money 100, lock 1, panel cbc, ...). */
    public String command(final String line) throws Exception {
        return printed(new Runnable() {
            public void run() { host.command(line); }
        });
    }

    /** Taps the first visible button with this text on the screen (or, if none, on the popup). */
    public String tap(final String text) throws Exception {
        final AbstractButton b = button(text);
        if (b == null) throw new AssertionError("no button " + text + " in " + texts());
        return printed(new Runnable() {
            public void run() { b.doClick(0); }
        });
    }

    /** Presses and releases the mouse on a component (a form's field, a date cell, a list). */
    public String press(final Component c) throws Exception {
        return printed(new Runnable() {
            public void run() {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** The component added right after the visible label with this text (a form field's input). */
    public Component beside(String title) {
        for (JLabel l : find(JLabel.class)) {
            if (l.getText() != null && plain(l.getText()).equals(title)) {
                Component[] row = l.getParent().getComponents();
                for (int i = 0; i + 1 < row.length; i++) if (row[i] == l) return row[i + 1];
            }
        }
        throw new AssertionError("nothing beside " + title + " in " + texts());
    }

    /** The first visible button with this text (on it or on a label it holds), or null. */
    public AbstractButton button(String text) {
        for (Component c : all(host.shell.getPanel())) {
            // a button's own text, or the text of a label on it
            if (c instanceof AbstractButton && texts(c).contains(text)) {
                String t = ((AbstractButton) c).getText();
                if (t != null && plain(t).equals(text) || texts(c).size() < 4) return (AbstractButton) c;
            }
        }
        return null;
    }

    /** The visible buttons that carry a choice (their "item" property), in screen order. */
    public List<AbstractButton> choices() {
        List<AbstractButton> res = new ArrayList<AbstractButton>();
        for (AbstractButton b : find(AbstractButton.class)) if (b.getClientProperty("item") != null) res.add(b);
        return res;
    }

    /** Clicks a button found otherwise (a choice, an arrow). */
    public String click(final AbstractButton b) throws Exception {
        return printed(new Runnable() {
            public void run() { b.doClick(0); }
        });
    }

    /** How many visible components have this name (a banner's label is named banner:ID). */
    public int named(String name) {
        int n = 0;
        for (Component c : all(host.shell.getPanel())) if (name.equals(c.getName())) n++;
        return n;
    }

    /** The visible components of this class under the shell. */
    public <T extends Component> List<T> find(Class<T> type) {
        List<T> res = new ArrayList<T>();
        for (Component c : all(host.shell.getPanel())) if (type.isInstance(c)) res.add(type.cast(c));
        return res;
    }

    /** Visible label and button texts of the shell, with HTML tags and line breaks taken out. */
    public List<String> texts() {
        return texts(host.shell.getPanel());
    }

    public static List<String> texts(Component root) {
        List<String> res = new ArrayList<String>();
        for (Component c : all(root)) {
            String t = null;
            if (c instanceof JLabel) t = ((JLabel) c).getText();
            if (c instanceof AbstractButton) t = ((AbstractButton) c).getText();
            if (t != null && plain(t).length() > 0) res.add(plain(t));
        }
        return res;
    }

    /** Every visible component under root, root first. */
    public static List<Component> all(Component root) {
        List<Component> res = new ArrayList<Component>();
        if (root == null || !root.isVisible()) return res;
        res.add(root);
        if (root instanceof Container) for (Component child : ((Container) root).getComponents()) res.addAll(all(child));
        return res;
    }

    public static String plain(String text) {
        return text.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }
}
