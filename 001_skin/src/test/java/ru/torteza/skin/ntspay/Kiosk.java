package ru.torteza.skin.ntspay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.app.session.Session;
import ru.torteza.host.Host;

/** The ntspay skin in the host stand-in's start, driven as a customer and the host drive it. */
class Kiosk {
    final Host host;

    Kiosk() throws Exception {
        Session.getInstance().getCurrentKeeper().clear();
        final Host[] h = new Host[1];
        StartTest.onEdt(new Runnable() {
            public void run() {
                try {
                    h[0] = new Host("home", new File("home/menu.xml"), null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        host = h[0];
    }

    Component shell() { return host.shell.getPanel(); }

    List<String> texts() { return StartTest.texts(shell()); }

    boolean shows(String text) { return texts().contains(text); }

    /** Runs r on the event thread and gives what the start printed meanwhile. */
    String run(Runnable r) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            StartTest.onEdt(r);
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    String command(final String line) throws Exception {
        return run(new Runnable() { public void run() { host.command(line); } });
    }

    /** Starts a service of the data file as a tap on it in the menu does. */
    String service(final int id) throws Exception {
        return run(new Runnable() {
            public void run() {
                MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(id);
                MenuUtils.processMenu(v);
                host.startService(v.getMenuItem());
            }
        });
    }

    /** A shown button with this text, or (for an image-only button) this symbol; else null. */
    AbstractButton button(String text) {
        AbstractButton b = StartTest.button(shell(), text);
        return b != null ? b : key(shell(), text);
    }

    String click(final String text) throws Exception {
        final AbstractButton b = button(text);
        if (b == null) throw new AssertionError("no button " + text + " in " + texts());
        return click(b);
    }

    String click(final AbstractButton b) throws Exception {
        return press(b);
    }

    /** Presses the on-screen keys carrying these symbols. */
    String keys(final String symbols) throws Exception {
        return run(new Runnable() {
            public void run() {
                for (char c : symbols.toCharArray()) {
                    ClickButton key = key(shell(), String.valueOf(c));
                    if (key == null) throw new AssertionError("no key " + c);
                    tap(shell(), key);
                }
            }
        });
    }

    static ClickButton key(Component c, String symbol) {
        if (c instanceof ClickButton && c.isVisible() && symbol.equals(((ClickButton) c).getSymbol())) return (ClickButton) c;
        if (c instanceof Container && c.isVisible()) {
            for (Component child : ((Container) c).getComponents()) {
                ClickButton b = key(child, symbol);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The i-th shown input field (a value label that takes a tap). */
    Component field(int i) {
        List<Component> fields = new ArrayList<Component>();
        for (Component c : all(Component.class)) {
            for (MouseListener l : c.getMouseListeners()) {
                if (l.getClass().getName().contains("Views")) fields.add(c);
            }
        }
        return fields.get(i);
    }

    /** The shown components of a type. */
    <T> List<T> all(Class<T> type) { return all(shell(), type, new ArrayList<T>()); }

    private static <T> List<T> all(Component c, Class<T> type, List<T> res) {
        if (!c.isVisible()) return res;
        if (type.isInstance(c)) res.add(type.cast(c));
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) all(child, type, res);
        return res;
    }

    /** The shown component with a mouse listener of the given class name, or showing this text. */
    Component pressable(String textOrListener) {
        for (Component c : all(Component.class)) {
            for (MouseListener l : c.getMouseListeners()) {
                if (l.getClass().getName().endsWith(textOrListener)) return c;
            }
            if (c instanceof javax.swing.JLabel && textOrListener.equals(StartTest.plain(String.valueOf(((javax.swing.JLabel) c).getText())))
                    && c.getMouseListeners().length > 0) return c;
        }
        throw new AssertionError("nothing to press: " + textOrListener + " in " + texts());
    }

    /** The shown button whose action listener is of the given class (name ending). */
    AbstractButton buttonWith(String listener) {
        List<AbstractButton> res = buttonsWith(listener);
        if (res.isEmpty()) throw new AssertionError("no button with " + listener + " in " + texts());
        return res.get(0);
    }

    List<AbstractButton> buttonsWith(String listener) {
        List<AbstractButton> res = new ArrayList<AbstractButton>();
        for (AbstractButton b : all(AbstractButton.class)) {
            for (java.awt.event.ActionListener l : b.getActionListeners()) {
                if (l.getClass().getName().endsWith(listener)) res.add(b);
            }
        }
        return res;
    }

    /** A finger press and release on the component. */
    String press(final Component c) throws Exception {
        return run(new Runnable() { public void run() { tap(shell(), c); } });
    }

    /** What validate does in a window: each container lays out its children, top down. */
    static void layOut(Component c) {
        if (!(c instanceof Container)) return;
        ((Container) c).doLayout();
        for (Component child : ((Container) c).getComponents()) layOut(child);
    }

    /**
     * Lays the screen out at the window's size, as the start shows it, and presses the middle of
     * what is in sight of the component, which must be showing there with a size: else the
     * customer can't see it.
     */
    static void tap(Component screen, Component c) {
        screen.setSize(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
        layOut(screen);
        for (Component p = c; p != screen; p = p.getParent()) {
            if (p == null || !p.isVisible()) throw new AssertionError("not shown: " + c);
        }
        // the part of it its parents leave in sight
        Rectangle seen = ((JComponent) c).getVisibleRect();
        if (c.getWidth() <= 0 || c.getHeight() <= 0 || seen.isEmpty()) throw new AssertionError("no size: " + c);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                    (int) seen.getCenterX(), (int) seen.getCenterY(), 1, false, MouseEvent.BUTTON1));
        }
    }
}
