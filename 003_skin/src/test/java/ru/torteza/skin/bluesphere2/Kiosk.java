package ru.torteza.skin.bluesphere2;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

import ru.torteza.app.session.Session;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.host.Host;
import ru.torteza.reference.XmlData;

/**
 * The bluesphere2 start driven as a customer and the host drive it: the host with the skin's
 * factory on the event thread, services chosen from the data file, button taps, host commands,
 * and what the start prints.
 */
public class Kiosk {

    public static final String FACTORY = "ru.torteza.skin.bluesphere2.factory.BsComponentFactory";

    /** The app home: "home" when run from the part folder, "." when run from the home folder. */
    public static final String HOME = new File("home/menu.xml").exists() ? "home" : ".";

    /** The Host's window: screen.width x screen.height, 1280x1024 by default. */
    static final int WIDTH = Integer.getInteger("screen.width", 1280), HEIGHT = Integer.getInteger("screen.height", 1024);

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

    /** The n-th step (from 0) of this service in the data file this start loaded, to vary before the service starts. */
    public Element step(int id, int n) {
        MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(id);
        MenuUtils.processMenu(v);
        return XmlData.children(v.getMenuItem().getElement(), "step").get(n);
    }

    /** Runs a host command (money 100, lock 1, panel cbc, ...). */
    public String command(final String line) throws Exception {
        return printed(new Runnable() {
            public void run() { host.command(line); }
        });
    }

    /**
     * Lays the shell, with the popup it holds, out at the window's size and fails unless the
     * component shows there as a customer sees it: visible up to the shell, with a size, not cut
     * off by what holds it.
     */
    public <T extends Component> T showing(final T c) throws Exception {
        final JPanel root = host.shell.getPanel();
        edt(new Runnable() {
            public void run() {
                root.setSize(WIDTH, HEIGHT);
                validate(root);
            }
        });
        for (Component p = c; p != root; p = p.getParent()) {
            if (p == null || !p.isVisible()) throw new AssertionError("not showing: " + c);
        }
        if (c.getWidth() <= 0 || c.getHeight() <= 0 || c instanceof JComponent && ((JComponent) c).getVisibleRect().isEmpty()) {
            throw new AssertionError("no size on the screen: " + c);
        }
        return c;
    }

    /** Fails unless a finger at this point of c (laid out) reaches c: the topmost component there that takes the mouse is c or on it. */
    void reaches(Component c, Point at) {
        JPanel root = host.shell.getPanel();
        Point p = SwingUtilities.convertPoint(c, at, root);
        for (Component t = target(root, p.x, p.y); t != c; t = t.getParent()) {
            if (t == null) throw new AssertionError("a tap at " + at + " does not reach " + c + " but " + target(root, p.x, p.y));
        }
    }

    /** The topmost, deepest component at this point that takes the mouse, as the window hands a tap on. */
    static Component target(Container parent, int x, int y) {
        for (Component child : parent.getComponents()) {
            if (!child.isVisible() || !child.contains(x - child.getX(), y - child.getY())) continue;
            Component t = child instanceof Container ? target((Container) child, x - child.getX(), y - child.getY()) : null;
            if (t != null) return t;
            if (child.getMouseListeners().length > 0) return child;
        }
        return null;
    }

    /** A finger at this point of the laid-out shell: press, release and click go where the window hands them. */
    public String tapAt(final Point at) throws Exception {
        final JPanel root = showing(host.shell.getPanel());
        return printed(new Runnable() {
            public void run() {
                Component t = target(root, at.x, at.y);
                if (t == null) return;
                Point p = SwingUtilities.convertPoint(root, at, t);
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** Lays out every container down the tree, as validate does in the host's window. */
    static void validate(Component c) {
        if (!(c instanceof Container)) return;
        ((Container) c).doLayout();
        for (Component child : ((Container) c).getComponents()) validate(child);
    }

    /** Taps the first visible button with this text on the screen (or, if none, on the popup). */
    public String tap(final String text) throws Exception {
        final AbstractButton b = button(text);
        if (b == null) throw new AssertionError("no button " + text + " in " + texts());
        return click(b);
    }

    /** Presses and releases the mouse in the middle of a component (a form's field, a banner). */
    public String press(final Component c) throws Exception {
        return press(showing(c), new Point(c.getWidth() / 2, c.getHeight() / 2));
    }

    /** Presses and releases the mouse at this point of a component (a link on a page), once a tap there reaches it. */
    public String press(final Component c, final Point at) throws Exception {
        showing(c);
        reaches(c, at);
        return printed(new Runnable() {
            public void run() {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, at.x, at.y, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** The component added right after the visible label with this text (a form field's input). */
    public Component beside(String title) {
        JLabel l = label(title);
        Component[] row = l.getParent().getComponents();
        for (int i = 0; i + 1 < row.length; i++) if (row[i] == l) return row[i + 1];
        throw new AssertionError("nothing beside " + title + " in " + texts());
    }

    /** The first visible label with this text. */
    public JLabel label(String text) {
        for (JLabel l : find(JLabel.class)) if (l.getText() != null && plain(l.getText()).equals(text)) return l;
        throw new AssertionError("no label " + text + " in " + texts());
    }

    /** Fails unless the screen's header shows this title. */
    public void header(String title) throws Exception {
        showing(label(title));
    }

    /**
     * The first visible button with this text (on it or on a label it holds), or that shows it by
     * its image (an image key of a keypad), or null.
     */
    public AbstractButton button(String text) {
        for (Component c : all(host.shell.getPanel())) {
            if (c instanceof ClickButton && texts(c).isEmpty() && text.equals(((ClickButton) c).getSymbol())) return (AbstractButton) c;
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

    /**
     * Taps a row of a list once the row shows; the row is selected as a tap selects it (the
     * list's own mouse handling wants a display).
     */
    public String pick(final JList<?> list, final int row) throws Exception {
        Rectangle cell = showing(list).getCellBounds(row, row);
        if (!list.getVisibleRect().intersects(cell)) throw new AssertionError("row " + row + " not showing");
        reaches(list, new Point((int) cell.getCenterX(), (int) cell.getCenterY()));
        return printed(new Runnable() {
            public void run() { list.setSelectedIndex(row); }
        });
    }

    /** Clicks a button found otherwise (a choice, an arrow), once it shows. */
    public String click(final AbstractButton b) throws Exception {
        showing(b);
        reaches(b, new Point(b.getWidth() / 2, b.getHeight() / 2));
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
