package ru.torteza.skin.alltime24;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.host.Host;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.menu.MenuItem;

/**
 * The alltime24 start driven as a customer and the host drive it: the host with 003_skin's skin
 * loader on the event thread, services chosen from the data file, button taps, host commands, and
 * what the start prints.
 */
public class Kiosk {

    public final Host host;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Kiosk() throws Exception {
        final Host[] h = new Host[1];
        final Exception[] failure = new Exception[1];
        edt(new Runnable() {
            public void run() {
                try {
                    h[0] = new Host("home", new File("home/menu.xml"), null);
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

    /**
     * Lays the shell (and the popup it shows) out at the host's window size, screen.width x
     * screen.height (default 1280x1024), as its window does.
     */
    public void layout() throws Exception {
        edt(new Runnable() {
            public void run() {
                Container shell = host.shell.getPanel();
                shell.setSize(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
                for (int i = 0; i < 2; i++) lay(shell);
            }
        });
    }

    /** Lays the container out, then its children (validate() needs a window, which headless runs lack). */
    private static void lay(Component c) {
        if (!(c instanceof Container)) return;
        ((Container) c).doLayout();
        for (Component child : ((Container) c).getComponents()) lay(child);
    }

    /** Whether the component shows on the laid-out screen: visible up to the shell, with a size, inside its parents. */
    public boolean showing(Component c) {
        if (c == null || c.getWidth() <= 0 || c.getHeight() <= 0) return false;
        for (; c != host.shell.getPanel(); c = c.getParent()) {
            Container p = c == null ? null : c.getParent();
            if (p == null || !c.isVisible() || !c.getBounds().intersects(new java.awt.Rectangle(p.getSize()))) return false;
        }
        return c.isVisible();
    }

    /** Lays the screen out and fails unless the component shows there, as a customer sees it. */
    private void seen(Component c) throws Exception {
        layout();
        if (!showing(c)) throw new AssertionError("not showing with a size: " + c);
    }

    /** Waits (at most 5 s) until the screen shows this text; a page may load on a thread of its own. */
    public boolean waitFor(final String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            final boolean[] found = new boolean[1];
            edt(new Runnable() {
                public void run() { found[0] = texts().toString().contains(text); }
            });
            if (found[0]) return true;
            Thread.sleep(100);
        }
        return false;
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

    /** Starts the service with this id from the data file by a tap on its button in the menu. */
    public String service(final int id) throws Exception {
        for (IconifiedClickButton b : find(IconifiedClickButton.class)) {
            Object mi = b.getClientProperty("item");
            if (mi instanceof MenuItem && ((MenuItem) mi).getService().getId() == id) return tap(b);
        }
        throw new AssertionError("no button of service " + id + " in the menu");
    }

    /**
     * Shows a step written here (a step element as the data file has it, with its data children
     * as the entered values) for a service of the data file, as the start shows one: the factory's
     * screen for the step's type and decor, init, then shown. Returns the init failure, or null.
     */
    public Exception step(final int serviceId, final String xml) throws Exception {
        final Exception[] failure = new Exception[1];
        edt(new Runnable() {
            public void run() {
                try {
                    Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                    Map<String, Object> values = new HashMap<String, Object>();
                    for (Element d : XmlData.children(e, "data")) {
                        values.put(d.getAttribute("key"), new InputElement(d.getAttribute("key"), d.getAttribute("title"), d.getAttribute("value")));
                    }
                    MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(serviceId);
                    MenuUtils.processMenu(v);
                    CommonScreen screen = host.factory.create(e.getAttribute("type"), e.hasAttribute("decor") ? e.getAttribute("decor") : null);
                    screen.init(ScreenDescription.of(e), new ScreenInit(v.getMenuItem(), host.params, values));
                    host.shell.showContent(screen);
                } catch (Exception ex) {
                    failure[0] = ex;
                }
            }
        });
        return failure[0];
    }

    /** Runs a host command (money 100, lock 1, panel cbc, ...). */
    public String command(final String line) throws Exception {
        return printed(new Runnable() {
            public void run() { host.command(line); }
        });
    }

    /** Taps the first button with this text (its own text or its title label's) that shows with a size. */
    public String tap(String text) throws Exception {
        layout();
        for (Component c : all(host.shell.getPanel())) {
            if (c instanceof AbstractButton && texts(c).contains(text) && showing(c)) return tap((AbstractButton) c);
        }
        throw new AssertionError("no button " + text + " showing in " + texts());
    }

    /** Types the text on the screen's keyboard, one key tap a character; returns what the last tap printed. */
    public String keys(String text) throws Exception {
        String out = "";
        for (char ch : text.toCharArray()) out = tap(String.valueOf(ch));
        return out;
    }

    /** Picks the item at this index from a list box that shows with a size. */
    public String choose(final javax.swing.JComboBox<?> box, final int index) throws Exception {
        seen(box);
        return printed(new Runnable() {
            public void run() { box.setSelectedIndex(index); }
        });
    }

    /** Whether a label with this text shows with a size on the laid-out screen. */
    public boolean shows(String text) throws Exception {
        layout();
        for (JLabel l : find(JLabel.class)) if (text.equals(plain(String.valueOf(l.getText()))) && showing(l)) return true;
        return false;
    }

    /** Opens a group of the menu: its button shows the group by an image, its title label keeps the name. */
    public String group(String name) throws Exception {
        for (IconifiedClickButton b : find(IconifiedClickButton.class)) {
            if (b.getTitleLabel() != null && name.equals(b.getTitleLabel().getText())) return tap(b);
        }
        throw new AssertionError("no group " + name);
    }

    /** The visible button that shows this service's name on it, or null. */
    public AbstractButton item(String service) {
        for (AbstractButton b : find(AbstractButton.class)) if (texts(b).contains(service)) return b;
        return null;
    }

    /** Taps a button found otherwise, once the screen shows it with a size. */
    public String tap(final AbstractButton b) throws Exception {
        seen(b);
        return printed(new Runnable() {
            public void run() { b.doClick(0); }
        });
    }

    /** The first visible button with this text, or null. */
    public AbstractButton button(String text) {
        for (Component c : all(host.shell.getPanel())) {
            if (c instanceof AbstractButton && texts(c).contains(text)) return (AbstractButton) c;
        }
        return null;
    }

    /** The first visible button with an action listener of this simple class name (for buttons shown by an image only). */
    public AbstractButton buttonWith(String listener) {
        for (AbstractButton b : find(AbstractButton.class)) {
            for (java.awt.event.ActionListener l : b.getActionListeners()) {
                if (l.getClass().getSimpleName().equals(listener)) return b;
            }
        }
        return null;
    }

    /**
     * The first visible button whose action listener sends this action (its "action" or "type"
     * field: the host's ButtonActionListener and SimpleActionListener, the skin's own listeners),
     * for buttons that show only an image.
     */
    public AbstractButton action(String name) {
        for (AbstractButton b : find(AbstractButton.class)) {
            for (java.awt.event.ActionListener l : b.getActionListeners()) {
                for (Class<?> c = l.getClass(); c != null; c = c.getSuperclass()) {
                    for (String f : new String[] {"action", "type"}) {
                        try {
                            java.lang.reflect.Field field = c.getDeclaredField(f);
                            field.setAccessible(true);
                            if (name.equals(field.get(l))) return b;
                        } catch (NoSuchFieldException e) {
                            // not this one
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Taps a component that takes mouse taps (a field, a banner, the lock screen) at this point of it. */
    public String press(final Component c, final int x, final int y) throws Exception {
        seen(c);
        return printed(new Runnable() {
            public void run() {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, x, y, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** The input fields of a form screen (the labels that show the values), in screen order. */
    public List<JLabel> fields() {
        List<JLabel> res = new ArrayList<JLabel>();
        for (JLabel l : find(JLabel.class)) {
            for (MouseListener m : l.getMouseListeners()) {
                if (m.getClass().getName().startsWith("ru.torteza.gui2.screen.input.")) res.add(l);
            }
        }
        return res;
    }

    /** The visible components of this class under the shell. */
    public <T extends Component> List<T> find(Class<T> type) {
        List<T> res = new ArrayList<T>();
        for (Component c : all(host.shell.getPanel())) if (type.isInstance(c)) res.add(type.cast(c));
        return res;
    }

    /** Visible label, button and text-pane texts of the shell, with HTML tags and line breaks taken out. */
    public List<String> texts() {
        return texts(host.shell.getPanel());
    }

    public static List<String> texts(Component root) {
        List<String> res = new ArrayList<String>();
        for (Component c : all(root)) {
            String t = null;
            if (c instanceof JLabel) t = ((JLabel) c).getText();
            if (c instanceof AbstractButton) t = ((AbstractButton) c).getText();
            if (c instanceof JTextComponent) t = doc((JTextComponent) c);
            if (t != null && plain(t).length() > 0) res.add(plain(t));
        }
        return res;
    }

    /** The text a text pane shows (its document's text, not its markup). */
    public static String doc(JTextComponent c) {
        try {
            return c.getDocument().getText(0, c.getDocument().getLength());
        } catch (javax.swing.text.BadLocationException e) {
            throw new IllegalStateException(e);
        }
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
        return text.replaceAll("(?s)<head>.*</head>", " ").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }
}
