/* Stand-in for the kiosk host: the start that does the host's part with a skin, and no more. */
package ru.torteza.host;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.w3c.dom.Element;

import coffee.machine.model.Topping;
import snack.machine.model.Snack;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.CommissionCalculator;
import ru.torteza.app.session.Keeper;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.GuiContext;
import ru.torteza.gui.GuiOptions;
import ru.torteza.gui.factory.AbstractComponentFactory;
import ru.torteza.gui.factory.ContentScreenType;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.content.communal.CommunalScreen;
import ru.torteza.gui.screen.content.menu.MenuListener;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.content.other.OperatorSelectInit;
import ru.torteza.gui.screen.content.other.OperatorSelectListener;
import ru.torteza.gui.screen.content.other.OperatorSelectScreen;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.screen.popup.dialog.BaseDialog;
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
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.PayoutServiceVisitor;
import ru.torteza.gui2.screen.CommonDynamicScreen;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenAdapter;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.gui2.screen.custom.LockScreenInit;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.FeeSum;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.bwlist.PersonalNumber;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.Service;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.SumResult;
import ru.torteza.srv.api.communal.Calculation;
import ru.torteza.srv.api.communal.ServiceDescriptor;

/**
 * Loads a skin as the kiosk host does: the skin loader (or a given factory class), the factory's
 * preferences, the shell and the menu in a window; then walks a chosen service's steps from the
 * menu data file. Every result is printed on standard output. Commands on standard input: menu,
 * money N, payout TEXT, intent N, lock CODE, wait TEXT, wait-type TYPE TEXT, dialog TYPE TEXT,
 * complete TYPE TEXT, panel NAME, screen TYPE [SERVICE], event N, key DIGITS, data KEY VALUE,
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
    /** The last payment that ended (completed, or left with money in), for the completion panels. */
    private PaymentPack pack;
    /** How the current payment's change is paid back: 1 once the customer asked for it by PIN (Cbc). */
    private int payback;

    static {
        // the host takes every tap and key press for a customer's action: the idle time starts again
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == KeyEvent.KEY_PRESSED) UserAction.getInstance().update();
            }
        }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    public Host(String appHome, File menuFile, String factoryName) throws Exception {
        System.setProperty("app.home", appHome);
        // a start begins with an empty bill acceptor, as a new run of the program does
        Session.getInstance().getCurrentKeeper().clear();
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
        CommonActionNotifier.setPopupHost(new CommonActionNotifier.PopupHost() {
            public void open(ScreenDescription description, final ScreenAdapter listener) {
                try {
                    CommonScreen popup = factory.create((String) description.getType(), description.getDecor());
                    // the form's fields that the popup edits come with what the form holds (nothing yet: empty)
                    Map<String, Object> data = new HashMap<String, Object>(values);
                    for (Object f : description.getSequence().getFields()) {
                        IdentityField field = (IdentityField) f;
                        if (!data.containsKey(field.getId())) data.put(field.getId(), new InputElement(field.getId(), field.getTitle(), ""));
                    }
                    popup.init(description, new ScreenInit(item, params, data));
                    popup.setListener(new ScreenListener() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onAction(String action, Map<String, ?> data, Runnable cancel) {
                            System.out.println("popup " + action + " " + data);
                            showPopup(null);
                            listener.onAction(action, (Map<String, Object>) data, cancel);
                        }
                    });
                    showPopup(popup.getPanel());
                } catch (Exception ex) {
                    System.out.println("popup failed " + ex);
                }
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
        payback = 0;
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
            pack = new PaymentPack(item, values, Session.getInstance().getCurrentKeeper().getSum(), false, payback);
            // the payment spends the money put in
            Session.getInstance().getCurrentKeeper().clear();
            toMenu();
            return;
        }
        Element e = steps.get(step);
        try {
            screen = factory.create(XmlData.str(e, "type"), XmlData.str(e, "decor"));
            System.out.println("screen " + XmlData.str(e, "type") + "/" + XmlData.str(e, "decor") + " " + (screen == null ? null : screen.getClass().getSimpleName()));
            if (screen == null) return;
            putStepData(e);
            ScreenInit init = new ScreenInit(item, params, values);
            Session.getInstance().setPack(init);
            screen.init(ScreenDescription.of(e), init);
            screen.setListener(new HostScreenListener());
            shell.showContent(screen);
            sendSums();
        } catch (Exception ex) {
            System.out.println("init failed " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * What the host (or a vending machine) puts in the data for a step: each data child of the
     * step gives an entered value (key, title, value), a list of texts (item children), toppings by
     * number (topping children), a snack (snack child) or, with a type attribute, a StepData value.
     */
    private void putStepData(Element e) {
        for (Element d : XmlData.children(e, "data")) {
            String key = XmlData.str(d, "key");
            Element snack = XmlData.child(d, "snack");
            if (d.hasAttribute("type")) {
                // typed data (StepData) is what the server sent first; a value an action set wins
                if (!values.containsKey(key)) values.put(key, StepData.value(d));
            } else if (snack != null) {
                values.put(key, new Snack(XmlData.num(snack, "count", 0), XmlData.str(snack, "description"), XmlData.str(snack, "name")));
            } else if (!XmlData.children(d, "topping").isEmpty()) {
                Map<Integer, Topping> toppings = new TreeMap<Integer, Topping>();
                for (Element t : XmlData.children(d, "topping")) {
                    toppings.put(XmlData.num(t, "number", 0), new Topping(XmlData.str(t, "id"), XmlData.str(t, "name"), XmlData.num(t, "result", 0)));
                }
                values.put(key, toppings);
            } else if (!XmlData.children(d, "item").isEmpty()) {
                List<String> list = new ArrayList<String>();
                for (Element i : XmlData.children(d, "item")) list.add(XmlData.str(i, "value"));
                values.put(key, list);
            } else {
                values.put(key, new InputElement(key, XmlData.str(d, "title"), XmlData.str(d, "value")));
            }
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
            else if ("Exit".equals(action)) {
                step = -1;
                // left with money in: the payment is cancelled and the money is the change
                Sum in = Session.getInstance().getCurrentKeeper().getSum();
                if (!in.isEmpty()) pack = new PaymentPack(item, values, in, true, payback);
            }
            else if (data != null && (data.get("#selected") instanceof Data || data.get("#removed") instanceof Data)) {
                // a seat or a service put into the cart or taken out: the host marks it and shows the step again
                boolean selected = data.get("#selected") instanceof Data;
                Data d = (Data) data.get(selected ? "#selected" : "#removed");
                for (InputElement ie : d.getElements()) {
                    if ("selected".equals(ie.getKey())) ie.setValue(selected ? "1" : "0");
                }
            } else if (data != null && data.get("input") != null && screen instanceof CommonDynamicScreen) {
                // a search: the services whose name holds the typed text go back to the screen, by name
                String input = String.valueOf(data.get("input")).trim().toLowerCase();
                Map<String, MenuItem> found = new LinkedHashMap<String, MenuItem>();
                for (MenuItem mi : MenuUtils.allItems()) {
                    if (!input.isEmpty() && mi.getService().getName().toLowerCase().contains(input)) found.put(mi.getService().getName(), mi);
                }
                System.out.println("found " + found.keySet());
                ((CommonDynamicScreen) screen).updateData(Collections.<String, Object>singletonMap("items", found));
                return;
            } else if ("edit".equalsIgnoreCase(action) && String.valueOf(XmlData.str(steps.get(step), "decor")).contains("twofield")) {
                // a commission quote for the sum typed in the step's first field, into #fee-sum (kopecks) and the other fields
                List<Element> fields = XmlData.children(steps.get(step), "field");
                Object typed = data == null ? null : data.get(XmlData.str(fields.get(0), "id"));
                String clear = typed instanceof InputElement ? String.valueOf(((InputElement) typed).getValue()).replaceAll("[^0-9.]", "") : "";
                Commission c = item.getService().getCommission();
                Sum amount = new Sum(clear == null || clear.isEmpty() ? 0 : Double.parseDouble(clear));
                Sum fee = amount.isEmpty() ? new Sum() : amount.mul(c.getPercentValue()).div(100).add(c.getFixedValue());
                System.out.println("quote " + amount + " " + fee);
                values.put("#fee-sum", new FeeSum(fee.getBasicSum()));
                String shown = String.format(Locale.ROOT, "%.2f", fee.getBasicSum() / 100.0);
                for (Element f : fields.subList(1, fields.size())) {
                    values.put(XmlData.str(f, "id"), new InputElement(XmlData.str(f, "id"), XmlData.str(f, "title"), shown));
                }
            } else if ("Cbc".equals(action)) {
                // the change goes to a cash-back account: the host asks for its PIN; the screen stays usable
                payback = 1;
                command("panel cbc");
                if (cancel != null) cancel.run();
                return;
            } else if ("Commission".equals(action)) {
                // the sum screen asks for the commission details: the host opens them over it
                command("panel commission");
                if (cancel != null) cancel.run();
                return;
            } else if ("PinRestore".equals(action)) {
                // the host sends the cash-back account a new PIN and tells the customer so
                Object login = values.get("keeper.login");
                System.out.println("pin restore " + (login instanceof InputElement ? ((InputElement) login).getValue() : login));
                shell.showPopup(factory.createDialog(DialogType.Custom, "Новый ПИН-код отправлен в SMS", 30,
                        new DisplayedUserCase[] {new DisplayedUserCase("OK", null, UserCase.Ok)}, UserCase.Ok));
                if (cancel != null) cancel.run();
                return;
            } else {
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
        keeper.add(new Sum(roubles * 100, null));
        System.out.println("money " + keeper.getSum());
        sendSums();
    }

    /** The sum to pay when a step chose a priced item (its #sum), else none. */
    private Sum required() {
        Object sum = values.get("#sum");
        return sum instanceof TransactionSum ? new Sum(((TransactionSum) sum).getSum(), null) : null;
    }

    /** Tells a sum screen the money inserted so far and what it gives (the bill acceptor's report). */
    private void sendSums() {
        Sum income = Session.getInstance().getCurrentKeeper().getSum();
        if (screen instanceof CommonSumScreen) {
            Service service = item.getService();
            // the menu item's commission on the sum, within its own min and max
            Sum comm = CommissionCalculator.calculateCommissionSum(income, null, item.getCommission(), null, null, null, null, "CASH");
            if (comm.compareTo(income) > 0) comm = income;
            Sum out = income.sub(comm);
            boolean canPay = !income.isEmpty() && out.compareTo(service.getMinSum()) >= 0 && out.compareTo(service.getMaxSum()) <= 0;
            // a priced item (vending) keeps its price; what is inserted above it is the change
            Sum required = required();
            Sum change = required != null && income.compareTo(required) > 0 ? income.sub(required) : new Sum();
            ((CommonSumScreen) screen).updateSums(income, out, required, service.getMinSum(), service.getMaxSum(),
                    new SumResult(income, comm, out, change), comm, canPay, income.isEmpty(), !income.isEmpty());
        }
    }

    /**
     * What the commission panel reads: the service's white-list numbers with their commissions
     * (its personal children), the values entered so far and the money inserted, if any.
     */
    private Data commissionData() {
        Map<String, Object> d = new HashMap<String, Object>();
        List<PersonalNumber> numbers = new ArrayList<PersonalNumber>();
        if (item != null) for (Element p : XmlData.children(item.getElement(), "personal")) numbers.add(new PersonalNumber(p));
        d.put("pernumbers", numbers.toArray(new PersonalNumber[numbers.size()]));
        d.put("screen-data", new HashMap<String, Object>(values));
        Sum inserted = Session.getInstance().getCurrentKeeper().getSum();
        if (!inserted.isEmpty()) d.put("keeper-sum", inserted);
        return new Data(d);
    }

    /** After a payment: the hot services of the menu to suggest ("services") and the receipt ("check"). */
    private Data suggestData() {
        Map<String, Object> d = new HashMap<String, Object>();
        Set<MenuItem> services = new LinkedHashSet<MenuItem>();
        for (MenuItem mi : MenuUtils.allItems()) {
            if (XmlData.num(mi.getElement(), "hot", 0) > 0 && mi != item) services.add(mi);
        }
        d.put("services", services);
        if (item != null) d.put("check", item.getService().getName() + "<br/>" + values);
        return new Data(d);
    }

    /** The payment's account: the entered "account" value, else the first value entered, else none. */
    private String account() {
        Object a = values.get("account");
        for (Object v : values.values()) if (a == null && v instanceof InputElement) a = v;
        return a instanceof InputElement ? ((InputElement) a).getValue() : a == null ? "" : String.valueOf(a);
    }

    private void showPopup(JPanel panel) {
        shell.showPopup(panel == null ? null : new PopupScreen(panel));
    }

    /** Shows a dialog; a skin that hands back a bare BaseDialog leaves the message and cases to the host. */
    private void showDialog(DialogScreen d, String text, DisplayedUserCase[] cases, UserCase defaultCase) {
        if (d instanceof BaseDialog && ((BaseDialog) d).cases == null) ((BaseDialog) d).init(text, 30, cases, defaultCase);
        shell.showPopup(d);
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
            // a lock popup that the lock screen does not hold itself is shown over it
            final boolean popup = ls != null && ls.getPanel().getParent() == null;
            shell.showContent(new ContentScreen() {
                public JPanel getPanel() { return lock.getPanel(); }
            });
            if (popup) showPopup(ls.getPanel());
            lock.afterShow();
        } else if (w[0].equals("wait")) {
            WaitScreen wait = factory.createWaitScreen(arg);
            showPopup(wait.getPanel());
        } else if (w[0].equals("wait-type")) {
            String[] a = arg.split("\\s+", 2);
            WaitScreen wait = factory.createWaitScreen(a[0], a.length > 1 ? a[1] : "");
            showPopup(wait.getPanel());
        } else if (w[0].equals("dialog") || w[0].equals("complete")) {
            String[] a = arg.split("\\s+", 2);
            DisplayedUserCase[] cases = {new DisplayedUserCase("OK", null, UserCase.Ok), new DisplayedUserCase("Отмена", null, UserCase.Cancel)};
            DialogType type = DialogType.valueOf(a[0]);
            String text = a.length > 1 ? a[1] : "";
            showDialog(w[0].equals("complete") ? factory.createCompleteDialog(type, text, 30, cases, UserCase.Ok)
                    : factory.createDialog(type, text, 30, cases, UserCase.Ok), text, cases, UserCase.Ok);
        } else if (w[0].equals("payout")) {
            // the payout choice for a service marked payout: the current one, else the first in the menu
            PayoutServiceVisitor pv = new PayoutServiceVisitor();
            MenuUtils.processMenu(pv);
            MenuItem mi = item != null && XmlData.flag(item.getElement(), "payout") ? item : pv.getCandidates().isEmpty() ? null : pv.getCandidates().get(0);
            DisplayedUserCase[] cases = {new DisplayedUserCase("На телефон", "phone.png", new UserCase("Phone")),
                    new DisplayedUserCase("На карту", "card.png", new UserCase("Card"))};
            showDialog(factory.createPayoutDialog(DialogType.Custom, arg, 30, cases, UserCase.Cancel, mi == null ? null : mi.getService()), arg, cases, UserCase.Cancel);
        } else if (w[0].equals("panel")) {
            CustomPanel panel = factory.createDialogPanel(arg);
            if (panel instanceof CompletePanel) {
                CompletePanel cp = (CompletePanel) panel;
                cp.init(new CompleteInit(new ScreenInit(item, params, values), account(),
                        "commission".equals(arg) ? commissionData() : "check-suggest-services".equals(arg) ? suggestData()
                        : arg.startsWith("complete") ? new CompleteData(params, pack) : null));
                cp.setListener(new PanelListener() {
                    public void onUserAction(Object answer) { System.out.println("panel " + answer); showPopup(null); }
                });
            }
            showPopup(panel == null ? null : panel.getPanel());
        } else if (w[0].equals("screen")) {
            String[] a = arg.split("\\s+", 2);
            ContentScreen cs = factory.createScreen(ContentScreenType.valueOf(a[0]), null);
            System.out.println("content " + (cs == null ? null : cs.getClass().getSimpleName()));
            if (cs != null) initContent(cs, a.length > 1 ? a[1] : "");
            if (cs != null) shell.showContent(cs);
        } else if (w[0].equals("event")) {
            if (screen != null) screen.onEvent(new Event(Integer.parseInt(arg)));
        } else if (w[0].equals("key")) {
            if (screen != null && screen.getKeyboardListener() != null) {
                for (char ch : arg.toCharArray()) screen.getKeyboardListener().onKeyPress(ch);
            }
        } else if (w[0].equals("data")) {
            String[] a = arg.split("\\s+", 2);
            if (screen instanceof CommonDynamicScreen) {
                ((CommonDynamicScreen) screen).updateData(Collections.<String, Object>singletonMap(a[0], a.length > 1 ? a[1] : ""));
            }
        } else if (w[0].equals("intent")) {
            // the menu shown again for a new customer (intent 0 brings the skin's full-screen banner)
            params.setIntentType(Integer.valueOf(arg));
            menu.setMenu(params);
            toMenu();
        } else if (w[0].equals("lang")) {
            params.setLocale(new Locale(arg));
            menu.setMenu(params);
            toMenu();
        } else if (w[0].equals("close")) showPopup(null);
        else if (w[0].equals("quit")) System.exit(0);
        else System.out.println("unknown command " + w[0]);
    }

    /**
     * Gives a content screen what the host gives it: the operator choice gets the number and the
     * operators from the operator-select child of the service with the given id (else the current
     * service: its operator first, the rest of its group's services as candidates) and a listener
     * that prints what it hands on; the communal screen gets the calculation child of that service
     * and a listener that prints, and puts an edited service into the cart or takes it out.
     */
    private void initContent(ContentScreen cs, String serviceId) {
        MenuItem mi = item;
        if (!serviceId.isEmpty()) {
            mi = menuItem(Integer.parseInt(serviceId));
        }
        if (mi == null) return;
        if (cs instanceof OperatorSelectScreen) {
            Element os = XmlData.child(mi.getElement(), "operator-select");
            List<MenuItem> candidates = new ArrayList<MenuItem>();
            MenuItem current = mi;
            for (Element c : XmlData.children(os, "operator")) {
                MenuItem op = menuItem(XmlData.num(c, "id", 0));
                if (current == mi && XmlData.flag(c, "current")) current = op;
                else if (op != null) candidates.add(op);
            }
            OperatorSelectScreen oss = (OperatorSelectScreen) cs;
            oss.init(new OperatorSelectInit(os == null ? "" : XmlData.str(os, "number"), current, candidates, params.getLocale()));
            oss.addListener(new OperatorSelectListener() {
                public void onSelect(MenuItem operator) { System.out.println("operator " + operator.getService().getId() + " " + operator); }
                public void onBack() { System.out.println("operator back"); }
            });
        } else if (cs instanceof CommunalScreen) {
            final CommunalScreen comm = (CommunalScreen) cs;
            comm.init(mi, null, new Calculation(XmlData.child(mi.getElement(), "calculation")), params.getLocale());
            comm.addListener(new MenuLayerListener() {
                public void onAssistance() { }
                public void onBack() { }
                public void onExit() { }
                public void onGroup(ServiceType st) { }
                public void onGroup(int id) { }
                public void onLanguage(String lang) { }
                public void onMenuItem(MenuItem m, Runnable r) { }
                public void onOffer() { }
                public void onRedirect(int id) { }
                public void onServiceSearch() { }
                public void onStateRequest() { }
                public void onPrevious() { System.out.println("communal previous"); }
                public void onNext(Object data) {
                    System.out.println("communal " + data);
                    if (data instanceof ServiceDescriptor) {
                        ServiceDescriptor sd = (ServiceDescriptor) data;
                        sd.setActive(!sd.isActive());
                        if (sd.isActive()) comm.notifyChange(sd);
                        else comm.notifyRemove(sd);
                    }
                }
            });
        }
    }

    private static MenuItem menuItem(int serviceId) {
        MenuByServiceIdVisitor v = new MenuByServiceIdVisitor(serviceId);
        MenuUtils.processMenu(v);
        return v.getMenuItem();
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
