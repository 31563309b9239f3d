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

import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.w3c.dom.Element;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.session.Keeper;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.factory.ContentScreenType;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.screen.popup.dialog.DialogScreen;
import ru.torteza.gui.screen.popup.dialog.DialogType;
import ru.torteza.gui.screen.popup.dialog.DisplayedUserCase;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.screen.popup.lock.LockScreenListener;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.gui2.screen.custom.LockScreenInit;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.SumResult;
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
 * menu data file. Every result is printed on standard output. Commands on standard input: menu,
 * money N, lock CODE, wait TEXT, dialog TYPE TEXT, complete TYPE TEXT, panel NAME, screen TYPE,
 * lang LANG, close, quit.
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
        if (params.pointOptions.getLanguage() != null) params.locale = new Locale(params.pointOptions.getLanguage());
        menu.setListener(new HostMenuListener());
        menu.setMenu(params);
        DialogScreen.setCaseListener(new DialogScreen.CaseListener() {
            public void onCase(Object userCase) {
                System.out.println("case " + userCase);
                showPopup(null);
            }
        });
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
            ScreenInit init = new ScreenInit(item, params, values);
            Session.getInstance().setPack(init);
            screen.init(ScreenDescription.of(e), init);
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

    /** Puts money into the bill acceptor and tells a sum screen the new sums. */
    public void insertMoney(int roubles) {
        Keeper keeper = Session.getInstance().getCurrentKeeper();
        keeper.add(new Sum(roubles));
        Sum income = keeper.getSum();
        System.out.println("money " + income);
        if (screen instanceof CommonSumScreen) {
            Service service = item.getService();
            Commission c = service.getCommission();
            Sum comm = income.mul(c.getPercentValue()).div(100).add(c.getFixedValue());
            if (comm.compareTo(income) > 0) comm = income;
            Sum out = income.sub(comm);
            boolean canPay = !income.isEmpty() && out.compareTo(service.getMinSum()) >= 0 && out.compareTo(service.getMaxSum()) <= 0;
            ((CommonSumScreen) screen).updateSums(income, out, null, service.getMinSum(), service.getMaxSum(),
                    new SumResult(income, comm, out, new Sum()), comm, canPay, income.isEmpty(), !income.isEmpty());
        }
    }

    private void showPopup(JPanel panel) {
        shell.showPopup(panel == null ? null : new PopupScreen(panel));
    }

    /** Takes the host's own commands from standard input. */
    public void command(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        if (w[0].equals("menu")) toMenu();
        else if (w[0].equals("money")) insertMoney(Integer.parseInt(arg));
        else if (w[0].equals("lock")) {
            final ComplexLockScreen lock = factory.createLockScreen();
            LockScreen ls = lock.init(new LockScreenInit(params.getDealer(), arg, params.getLocale(), params.getPoint()));
            if (ls != null) ls.setListener(new LockScreenListener());
            shell.showContent(new ContentScreen() {
                public JPanel getPanel() { return lock.getPanel(); }
            });
            lock.afterShow();
        } else if (w[0].equals("wait")) {
            WaitScreen wait = factory.createWaitScreen(arg);
            showPopup(wait.getPanel());
        } else if (w[0].equals("dialog") || w[0].equals("complete")) {
            String[] a = arg.split("\\s+", 2);
            DisplayedUserCase[] cases = {new DisplayedUserCase("OK", null, UserCase.Ok), new DisplayedUserCase("Отмена", null, UserCase.Cancel)};
            DialogType type = DialogType.valueOf(a[0]);
            String text = a.length > 1 ? a[1] : "";
            DialogScreen d = w[0].equals("complete") ? factory.createCompleteDialog(type, text, 30, cases, UserCase.Ok)
                    : factory.createDialog(type, text, 30, cases, UserCase.Ok);
            shell.showPopup(d);
        } else if (w[0].equals("panel")) {
            CustomPanel panel = factory.createDialogPanel(arg);
            if (panel instanceof CompletePanel) {
                CompletePanel cp = (CompletePanel) panel;
                cp.init(new CompleteInit(item == null ? null : new ScreenInit(item, params, values), String.valueOf(values.get("account")), null));
                cp.setListener(new PanelListener() {
                    public void onUserAction(Object answer) { System.out.println("panel " + answer); showPopup(null); }
                });
            }
            showPopup(panel == null ? null : panel.getPanel());
        } else if (w[0].equals("screen")) {
            ContentScreen cs = factory.createScreen(ContentScreenType.valueOf(arg), null);
            System.out.println("content " + (cs == null ? null : cs.getClass().getSimpleName()));
            if (cs != null) shell.showContent(cs);
        } else if (w[0].equals("lang")) {
            params.setLocale(new Locale(arg));
            menu.setMenu(params);
            toMenu();
        } else if (w[0].equals("close")) showPopup(null);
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
