package ru.torteza.skin.smoke;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.beryl.gui.widgets.Label;
import org.beryl.gui.widgets.Panel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.torteza.cash.Sum;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.ntspay.factory.BsComponentFactory;
import ru.torteza.skin.smoke.content.universal.coffee.BsSelectorCoffeeCommonScreen;
import ru.torteza.skin.smoke.content.widgets.ChangeWidget;

/**
 * The smoke content in a window: the drink selector with 12 drinks (image grid), after a tap with
 * 16 (16-image grid) and back, every tap printed; below it the change widget counting down.
 * Usage: Example [appHome], appHome defaults to 001_skin/home.
 */
public class Example {

    static final String[] DRINKS = {"Эспрессо", "Американо", "Капучино", "Латте", "Мокачино", "Раф",
            "Флэт уайт", "Макиато", "Горячий шоколад", "Какао", "Чай чёрный", "Чай зелёный",
            "Глясе", "Чай с лимоном", "Молоко", "Кипяток"};

    /** What the host's start does for the ntspay screens: app home, then the factory's preferences. */
    public static void setUp(String appHome) {
        System.setProperty("app.home", appHome);
        new BsComponentFactory().loadPreferences();
    }

    /** A coffee service as the menu data file holds it: one step with a selector field of count drinks and their prices. */
    public static MenuItem coffee(int count) throws Exception {
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element service = add(d, d, "service", "id", "500", "name", "Кофе", "image", "coffee.png");
        Element step = add(d, service, "step", "type", "selector", "decor", "coffee", "title", "Выберите напиток");
        Element field = add(d, step, "field", "type", "Selector", "id", "drink", "title", "Напиток");
        for (int i = 0; i < count; i++) {
            add(d, field, "item", "value", String.valueOf(i + 1), "title", DRINKS[i], "sum", String.valueOf(60 + 10 * (i % 4)));
        }
        return new MenuItem(service);
    }

    private static Element add(Document d, org.w3c.dom.Node parent, String name, String... attributes) {
        Element e = d.createElement(name);
        for (int i = 0; i < attributes.length; i += 2) {
            e.setAttribute(attributes[i], attributes[i + 1]);
        }
        parent.appendChild(e);
        return e;
    }

    /** Shows the coffee service's step with count drinks on the screen, as the host walks a step. */
    public static void show(BsSelectorCoffeeCommonScreen screen, int count, ScreenListener listener) throws Exception {
        MenuItem item = coffee(count);
        screen.init(new ScreenDescription(XmlData.child(item.getElement(), "step")),
                new ScreenInit(item, new MenuParams(), new HashMap<String, Object>()));
        screen.setListener(listener);
    }

    /** The change widget on a Beryl panel holding changePanel with its three labels. */
    public static ChangeWidget changeWidget(Sum change, int timeout) {
        Panel parent = new Panel("change");
        Panel changePanel = new Panel("changePanel");
        parent.addChild(changePanel);
        changePanel.addChild(new Label("titleLabel", "Screen.std.sum.change"));
        changePanel.addChild(new Label("sumLabel", ""));
        changePanel.addChild(new Label("timeLabel", ""));
        ChangeWidget widget = new ChangeWidget(parent);
        widget.localize();
        widget.setChangeValue(change);
        widget.setTimeout(timeout);
        return widget;
    }

    /** Prints every action the screen hands on with its values. */
    public static class PrintListener extends ScreenListener {
        @Override
        public void onAction(String action, Map<String, ?> values, Runnable cancel) {
            System.out.println("action " + action + " " + values);
        }
    }

    public static void main(final String[] args) throws Exception {
        setUp(args.length > 0 ? args[0] : "001_skin/home");
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    final BsSelectorCoffeeCommonScreen screen = new BsSelectorCoffeeCommonScreen();
                    show(screen, 12, new PrintListener() {
                        int count = 12;

                        @Override
                        public void onAction(String action, Map<String, ?> values, Runnable cancel) {
                            super.onAction(action, values, cancel);
                            count = count == 12 ? 16 : 12;
                            try {
                                show(screen, count, this);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                    ChangeWidget change = changeWidget(new Sum(3750), 120);
                    new Timer(1000, change).start();

                    JFrame frame = new JFrame("smoke");
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.getContentPane().add(screen.getPanel(), BorderLayout.CENTER);
                    frame.getContentPane().add(change.getPanel(), BorderLayout.SOUTH);
                    frame.setSize(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
                    frame.setVisible(true);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
