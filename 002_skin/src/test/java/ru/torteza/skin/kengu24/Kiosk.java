package ru.torteza.skin.kengu24;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ru.torteza.app.session.Session;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.host.Host;
import ru.torteza.skin.kengu24.utils.BannerMouseListener;

/**
 * The kengu24 start driven as a customer and the host drive it: the host with the skin's
 * loader and factory on the event thread, services chosen from the data file, button taps, host commands,
 * and what the start prints. A tap presses only a control that, with the shell laid out at the
 * host's window size, shows with a size; it fails otherwise.
 */
public class Kiosk {

    /** The app home: "home" when run from the part folder, "." when run from the home folder. */
    public static final String HOME = new File("home/menu.xml").exists() ? "home" : ".";

    public final Host host;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Kiosk() throws Exception {
        // a new customer: no money left in the bill acceptor from an earlier run
        Session.getInstance().getCurrentKeeper().clear();
        final Host[] h = new Host[1];
        final Exception[] failure = new Exception[1];
        edt(new Runnable() {
            public void run() {
                try {
                    // as the README's start: the skin's SkinLoader names the factory
                    h[0] = new Host(HOME, new File(HOME, "menu.xml"), null);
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

    /** Taps the first button with this text that shows with a size on the screen (or, if none, on the popup). */
    public String tap(final String text) throws Exception {
        layOut();
        AbstractButton found = null;
        for (Component c : all(host.shell.getPanel())) {
            // a kengu24 button may carry its text on a label inside it; one with a size comes first
            if (c instanceof AbstractButton && visible(c) && texts(c).contains(text) && (found == null || !sized(found))) found = (AbstractButton) c;
        }
        if (found == null) throw new AssertionError("no button " + text + " in " + texts());
        return tap(found);
    }

    /** Taps the button as a customer does: only if it shows with a size once the screen is laid out. */
    public String tap(final AbstractButton b) throws Exception {
        shown(b);
        return printed(new Runnable() {
            public void run() { b.doClick(0); }
        });
    }

    /** Taps the button that shows this image of the skin (an image button with no text). */
    public String tapImage(String image) throws Exception {
        Icon icon = BsImageStore.getInstance().getIcon(image);
        for (Component c : all(host.shell.getPanel())) {
            if (c instanceof AbstractButton && icon != null && ((AbstractButton) c).getIcon() == icon && visible(c)) return tap((AbstractButton) c);
        }
        throw new AssertionError("no button with the image " + image + " in " + texts());
    }

    /** The first visible button showing this text, or null. */
    public AbstractButton button(String text) {
        for (Component c : all(host.shell.getPanel())) {
            if (c instanceof AbstractButton && visible(c) && texts(c).contains(text)) return (AbstractButton) c;
        }
        return null;
    }

    /**
     * Lays the shell out at the host's window size (screen.width x screen.height) as the window's
     * validate does: every container under it, top down (headless, the shell has no peer, so its own
     * validate does nothing).
     */
    public void layOut() throws Exception {
        edt(new Runnable() {
            public void run() {
                Component root = host.shell.getPanel();
                root.setSize(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
                layOut(root);
            }
        });
    }

    private static void layOut(Component c) {
        if (!(c instanceof Container)) return;
        ((Container) c).doLayout();
        for (Component child : ((Container) c).getComponents()) layOut(child);
    }

    /** Fails unless the component, after the screen is laid out, shows on the shell with a size. */
    public void shown(Component c) throws Exception {
        layOut();
        if (!visible(c) || !sized(c) || !SwingUtilities.isDescendingFrom(c, host.shell.getPanel())) {
            throw new AssertionError("not showing with a size: " + c.getClass().getSimpleName() + " " + c.getWidth() + "x" + c.getHeight()
                    + " " + texts(c) + " in " + texts());
        }
    }

    private static boolean sized(Component c) {
        return c.getWidth() > 0 && c.getHeight() > 0;
    }

    /**
     * The visible banners under the shell: the skin's (taken through a BannerMouseListener) and the
     * host's (named banner:ID).
     */
    public List<Component> banners() {
        List<Component> res = new ArrayList<Component>();
        for (Component c : all(host.shell.getPanel())) {
            boolean banner = c.getName() != null && c.getName().startsWith("banner:");
            for (MouseListener l : c.getMouseListeners()) banner |= l instanceof BannerMouseListener;
            if (banner) res.add(c);
        }
        return res;
    }

    /** Taps the component as a finger does, near its top left corner. */
    public String press(Component c) throws Exception {
        return press(c, 1, 1);
    }

    /**
     * Taps the component at x, y (screen and component alike), if it shows with a size: its mouse
     * listeners get press, release and click.
     */
    public String press(final Component c, final int x, final int y) throws Exception {
        shown(c);
        return printed(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                for (MouseListener l : c.getMouseListeners()) {
                    l.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, 0, x, y, x, y, 1, false, MouseEvent.BUTTON1));
                    l.mouseReleased(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, x, y, 1, false, MouseEvent.BUTTON1));
                    l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, x, y, x, y, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** The visible components with a mouse listener of this simple class name. */
    public List<Component> tappable(String listener) {
        List<Component> res = new ArrayList<Component>();
        for (Component c : all(host.shell.getPanel())) {
            for (MouseListener l : c.getMouseListeners()) if (l.getClass().getSimpleName().equals(listener)) res.add(c);
        }
        return res;
    }

    /** The plain text of the visible HTML panes (info pages, offer) under the shell. */
    public String pages() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (JEditorPane p : find(JEditorPane.class)) sb.append(p.getDocument().getText(0, p.getDocument().getLength())).append('\n');
        return sb.toString();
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

    private static boolean visible(Component c) {
        for (; c != null; c = c.getParent()) if (!c.isVisible()) return false;
        return true;
    }

    public static String plain(String text) {
        return text.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }
}
