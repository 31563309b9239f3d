/*
 * Headless tests that build the example's coffee selector screen and change widget through
 * Example, then check what is shown and what a tap prints. setUp runs once before any test. items
 * gathers the visible item buttons. tap lays the screen and widget out in a sized panel, sends a
 * left click to a component and returns what was printed to System.out meanwhile. assertDecor
 * reads private fields of the screen to check which selector panel it placed.
 */
package ru.torteza.skin.smoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.torteza.cash.Sum;
import ru.torteza.skin.ntspay.content.universal.selector.Selector;
import ru.torteza.skin.smoke.content.universal.coffee.BsSelectorCoffeeCommonScreen;
import ru.torteza.skin.smoke.content.widgets.ChangeWidget;

/** The example's parts, headless, with ntspay's app home. */
public class ExampleTest {

    @BeforeClass
    public static void setUp() {
        // Runs once, before any test builds a screen or widget; the relative path depends on the
        // directory the tests run from.
        Example.setUp("../001_skin/home");
    }

    /** The drink buttons the shown selector offers. */
    static List<JButton> items(Component c) {
        List<JButton> res = new ArrayList<JButton>();
        // An invisible component and everything under it are skipped, so buttons of a selector
        // that is not shown are not counted although they stay in the tree.
        if (!c.isVisible()) return res;
        // Only buttons with an "item" client property count; other buttons are left out.
        if (c instanceof JButton && ((JButton) c).getClientProperty("item") != null) res.add((JButton) c);
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) res.addAll(items(child));
        return res;
    }

    /**
     * Lays the example's window out (the screen, the change widget below it) at the window's size
     * and presses the middle of what is in sight of the component, which must be showing there
     * with a size; gives what the example printed meanwhile.
     */
    static String tap(BsSelectorCoffeeCommonScreen screen, ChangeWidget change, Component c) throws Exception {
        JPanel window = new JPanel(new BorderLayout());
        window.add(screen.getPanel(), BorderLayout.CENTER);
        window.add(change.getPanel(), BorderLayout.SOUTH);
        // Integer.getInteger reads the system properties screen.width and screen.height, giving
        // 1280 by 1024 when they are unset.
        window.setSize(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
        // The panel is never displayed, so nothing lays it out by itself; without this the
        // components keep zero bounds and getVisibleRect finds nothing.
        layOut(window);
        // Reaching null before the window means c is outside this window.
        for (Component p = c; p != window; p = p.getParent()) {
            if (p == null || !p.isVisible()) throw new AssertionError("not shown: " + c);
        }
        // the part of it its parents leave in sight
        Rectangle seen = ((JComponent) c).getVisibleRect();
        // A zero size, or a rectangle fully clipped by the parents, would leave no point to click.
        if (c.getWidth() <= 0 || c.getHeight() <= 0 || seen.isEmpty()) throw new AssertionError("no size: " + c);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflushing stream catches everything the listeners print while the events are
        // dispatched.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // Press, release and click, in the order a real click produces them; only the press
            // carries the button-down modifier.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                        (int) seen.getCenterX(), (int) seen.getCenterY(), 1, false, MouseEvent.BUTTON1));
            }
        } finally {
            // Restored in finally, so a listener that throws still leaves System.out as it was.
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    /** What validate does in a window: each container lays out its children, top down. */
    static void layOut(Component c) {
        if (!(c instanceof Container)) return;
        ((Container) c).doLayout();
        // Top down: a parent's doLayout sets its children's bounds before they lay out their own
        // children.
        for (Component child : ((Container) c).getComponents()) layOut(child);
    }

    /** The selector panel the screen put in its content cell, and the one it keeps for that decor. */
    @SuppressWarnings("unchecked")
    static void assertDecor(BsSelectorCoffeeCommonScreen screen, String decor) throws Exception {
        // Reads the private fields selectors, mapping a decor name to its Selector, and content,
        // so renaming either breaks this test.
        Field selectors = BsSelectorCoffeeCommonScreen.class.getDeclaredField("selectors");
        Field content = BsSelectorCoffeeCommonScreen.class.getDeclaredField("content");
        selectors.setAccessible(true);
        content.setAccessible(true);
        JPanel expected = ((Map<String, Selector>) selectors.get(screen)).get(decor).getPanel();
        // An identity check: the decor's own panel must be the first component of content, and the
        // decor name is the failure message.
        assertSame(decor, expected, ((JPanel) content.get(screen)).getComponent(0));
    }

    @Test
    public void selectorPicksItsDecorByTheItemCountAndHandsTheTappedItemOn() throws Exception {
        BsSelectorCoffeeCommonScreen screen = new BsSelectorCoffeeCommonScreen();

        ChangeWidget change = Example.changeWidget(new Sum(3750), 120);
        Example.show(screen, 16, new Example.PrintListener());
        // 16 items give the "coffee-16image" decor, while 12 below give "coffee-image".
        assertDecor(screen, "coffee-16image");
        assertEquals(16, items(screen.getPanel()).size());
        // Index 15 is the last of the 16 buttons, so the printed action must name drink=16.
        String big = tap(screen, change, items(screen.getPanel()).get(15));
        assertTrue(big, big.startsWith("action Next ") && big.contains("drink=16") && big.contains("#sum=90.00"));

        Example.show(screen, 12, new Example.PrintListener());
        assertDecor(screen, "coffee-image");
        List<JButton> items = items(screen.getPanel());
        assertEquals(12, items.size());
        String text = tap(screen, change, items.get(0));
        assertTrue(text, text.startsWith("action Next ") && text.contains("drink=1") && text.contains("#sum=60.00"));
    }

    @Test
    public void changeWidgetShowsTheSumAndCountsDown() {
        ChangeWidget widget = Example.changeWidget(new Sum(3750), 120);
        assertNotNull(widget.getPanel());
        JLabel title = (JLabel) widget.getPanel().getComponent(0);
        JLabel sum = (JLabel) widget.getPanel().getComponent(1);
        JLabel time = (JLabel) widget.getPanel().getComponent(2);
        assertEquals("Сдача", title.getText());
        // Sum(3750) is 3750 kopecks, so the text starts with "37.50".
        assertTrue(sum.getText(), sum.isVisible() && sum.getText().startsWith("37.50"));

        // Calls the timer action directly with a null event; after it the time label must be
        // visible and read like "01:59".
        widget.actionPerformed(null);
        assertTrue(time.getText(), time.isVisible() && time.getText().matches("\\d\\d:\\d\\d"));
    }
}
