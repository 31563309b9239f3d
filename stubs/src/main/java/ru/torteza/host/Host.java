/* Stand-in for the kiosk host: the start that does the host's part with a skin, and no more. */
package ru.torteza.host;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.w3c.dom.Element;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.GuiContext;
import ru.torteza.gui.GuiOptions;
import ru.torteza.gui.factory.AbstractComponentFactory;
import ru.torteza.gui.screen.content.menu.MenuListener;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

/**
 * Loads a skin as the kiosk host does: the skin loader (or a given factory class), the factory's
 * preferences, the shell and the menu in a window; then walks a chosen service's steps from the
 * menu data file. Every result is printed on standard output.
 * Usage: Host appHome menuDataFile [factoryClassName]
 */
public class Host {
    public final AbstractComponentFactory factory;
    public final Shell shell;
    public final MenuScreen menu;
    public final MenuParams params = new MenuParams();
    private final Map<String, Object> values = new HashMap<String, Object>();
    private List<Element> steps = new ArrayList<Element>();
    private MenuItem item;
    private int step;
    public CommonScreen screen;

    public Host(String appHome, File menuFile, String factoryName) throws Exception {
        System.setProperty("app.home", appHome);
        ReferenceManager refs = ReferenceManager.load(menuFile);
        if (factoryName == null) {
            Class.forName("ru.torteza.skin.SkinLoader");
            factoryName = GuiOptions.getSkinFactory();
        }
        factory = (AbstractComponentFactory) Class.forName(factoryName).newInstance();
        factory.loadPreferences();
        shell = factory.createShell();
        shell.setGuiContext(new GuiContext());
        menu = factory.createMenu();
        params.menu = refs.getMenu();
        params.dealer = refs.getDealer();
        params.point = refs.getPoint();
        params.pointOptions = refs.getPointOptions();
        params.states = refs.getMenuItemStates();
        menu.setListener(new HostMenuListener());
        menu.setMenu(params);
        AppEnvironment.getInstance().setOpener(new AppEnvironment.Opener() {
            public void open(Object target) {
                System.out.println("open " + target);
                if (target instanceof MenuItem) startService((MenuItem) target);
            }
        });
        toMenu();
    }

    /** Shows the root menu. */
    public void toMenu() {
        screen = null;
        menu.toRootLayer();
        shell.showContent(menu);
    }

    /** Starts a service's steps from the data file. */
    public void startService(MenuItem mi) {
        item = mi;
        values.clear();
        steps = XmlData.children(mi.getElement(), "step");
        step = 0;
        showStep();
    }

    private void showStep() {
        if (step < 0) {
            toMenu();
            return;
        }
        if (step >= steps.size()) {
            System.out.println("complete " + item.getService().getId() + " " + values);
            toMenu();
            return;
        }
        Element e = steps.get(step);
        try {
            screen = factory.create(XmlData.str(e, "type"), XmlData.str(e, "decor"));
            System.out.println("screen " + XmlData.str(e, "type") + "/" + XmlData.str(e, "decor") + " " + (screen == null ? null : screen.getClass().getSimpleName()));
            if (screen == null) return;
            screen.init(new ScreenDescription(e), new ScreenInit(item, params, values));
            screen.setListener(new HostScreenListener());
            shell.showContent(screen);
        } catch (Exception ex) {
            System.out.println("init failed " + ex);
            ex.printStackTrace();
        }
    }

    private class HostMenuListener extends MenuListener {
        @Override
        public void onUserAction(MenuItem mi, Map<String, Object> data) {
            System.out.println("service " + mi.getService().getId() + " " + mi.getService().getName());
            startService(mi);
        }

        @Override
        public void onLangSelection(String lang) { System.out.println("language " + lang); }

        @Override
        public void onProvider(Object provider) { System.out.println("provider " + provider); }

        @Override
        public void onRedirect(int id) { System.out.println("redirect " + id); }
    }

    private class HostScreenListener extends ScreenListener {
        @Override
        public void onAction(String action, Map<String, ?> data, Runnable cancel) {
            System.out.println("action " + action + " " + data);
            if (data != null) values.putAll(data);
            if ("Next".equals(action)) step++;
            else if ("Prev".equals(action)) step--;
            else if ("Exit".equals(action)) step = -1;
            else {
                if (cancel != null) cancel.run();
                return;
            }
            showStep();
        }

        @Override
        public void onRedirect(int id) { System.out.println("redirect " + id); }

        @Override
        public void onRedirect(ServiceType st) { System.out.println("redirect group " + st); }

        @Override
        public void onRedirect(MenuItem mi) { System.out.println("redirect " + mi); }
    }

    /** Takes the host's own commands from standard input. */
    public void command(String line) {
        String[] w = line.trim().split("\\s+", 2);
        if (w[0].equals("menu")) toMenu();
        else if (w[0].equals("quit")) System.exit(0);
        else System.out.println("unknown command " + w[0]);
    }

    public static void main(final String[] args) throws Exception {
        final Host[] host = new Host[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    host[0] = new Host(args[0], new File(args[1]), args.length > 2 ? args[2] : null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                JFrame frame = new JFrame(host[0].factory.getSkinCode());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(host[0].shell.getPanel(), BorderLayout.CENTER);
                frame.setSize(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
                frame.setVisible(true);
            }
        });
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            final String l = line;
            EventQueue.invokeAndWait(new Runnable() {
                public void run() { host[0].command(l); }
            });
        }
    }
}
