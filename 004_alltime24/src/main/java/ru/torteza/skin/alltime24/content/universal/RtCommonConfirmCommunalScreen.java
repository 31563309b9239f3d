/*
 * Shows a paged list of services with a per-service sum and a running total, and enables Next only
 * while that total is non-empty. The constructor builds a fixed Swing layout and wires the Next,
 * Prev and Exit buttons of both navigation panels to one shared notifier. init checks the
 * description, reads the nested data list named by the last field, picks a navigation panel by
 * decor, fills the service set and renders page 0 through processCart. The cart paging buttons
 * call processCart again with the page number stored on each button. setListener routes the
 * notifier's actions to the screen listener.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleBannerRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.NestedData;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreenCommunal;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.gui.PrevActionListener;

public class RtCommonConfirmCommunalScreen implements CommonScreen {
    private JPanel main;
    private JPanel content;
    private JPanel cartPanel;
    private JPanel bottom;
    private ScreenListener listener;

    private RtNaviButtonScreen buttonScreen;
    private RtNaviButtonScreenCommunal buttonScreen2;
    private JLabel title;
    private JLabel id1;
    private JLabel supportLabel;
    private JLabel totalSumLabel;

    /**
     * Each listener reports its named action ("Next", "Prev" or "Exit") to the shared notifier
     * when its button is clicked.
     */
    private ButtonActionListener next;
    private ButtonActionListener prev;
    private ButtonActionListener exit;
    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private ActionKeyboardListener keyListener;
    private HeaderPanel headerPanel;
    private SimpleBannerRedirectListener redirectListener;
    private PrevActionListener naviPrev;

    private ConfirmScreenDescription description;
    private NestedData nested;

    /**
     * Insertion order of the nested data is kept, so the paging order matches the data order.
     * Entries that are equal as Data collapse into one.
     */
    private Set<Data> services;

    private ClickButton cartPrevButton;
    private ClickButton cartNextButton;

    /**
     * init sets this to the Next button of whichever navigation panel it shows. processCart
     * enables or disables it, so init must set it before processCart first runs.
     */
    private ClickButton nextButton;

    /**
     * "communal" selects the second navigation panel. "info" lists every nested entry and uses the
     * info total text. Any other value lists only entries marked as selected.
     */
    private String decor;

    public RtCommonConfirmCommunalScreen() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);
        exit = new ButtonActionListener("Exit", notifier);

        main = new ImagePanel(ElementFactory.getBackgroud(), true);
        // In TableLayout, -1 fills the remaining space. The grid has scaled side margins, a header
        // row, a filling content row and a footer row for the support label.
        main.setLayout(new TableLayout(new double[]{Scaler.x(72), -1, Scaler.x(75)}, new double[]{Scaler.y(130), -1, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        // A -2 size means the preferred size. The preferred-width centre column holds the total
        // label, with the cart paging buttons in the columns on each side. The rows, in order,
        // hold the title, id1, the cart, a gap, the total and paging row, a gap, the button bar
        // and a bottom margin.
        content = new JPanel(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(25), -2, Scaler.x(25), -1, Scaler.x(5)}, new double[]{Scaler.y(65), Scaler.y(45), -1, Scaler.y(14), Scaler.y(50), Scaler.y(26), Scaler.y(130), Scaler.y(50)}));
        content.setOpaque(false);
        main.add(content, "1,1");

        title = BsButtonFactory.createConfirmCommunalTitleLabel();
        content.add(title, "1,0,5,0,c,b");

        id1 = new JLabel();
        id1.setFont(FontFactory.getInstance().createBoldFont(22));
        id1.setForeground(BsConstants.getTextColorGray());
        id1.setHorizontalTextPosition(SwingConstants.CENTER);
        content.add(id1, "1,1,5,1,c,c");


        cartPanel = new JPanel();
        // Seven 60-unit slots sit at rows 1, 3, 5, 7, 9, 11 and 13, with filling rows between
        // them. processCart puts item i in row 1 + 2*(i % 7), so one page holds seven items.
        cartPanel.setLayout(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(5)}, new double[]{
                Scaler.y(5),
                Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), -1, Scaler.y(60), Scaler.y(10)}));

        cartPanel.setOpaque(false);
        content.add(cartPanel, "1,2,5,2");

        totalSumLabel = BsButtonFactory.createCommunalTotalSumLabel();
        content.add(totalSumLabel, "3,4,c,c");

        cartPrevButton = BsButtonFactory.createCommunalCartPrevButton();
        // Each paging button reads its target page from its own "screen" client property, so one
        // listener class serves both buttons.
        cartPrevButton.addActionListener(new CartNaviListener());
        content.add(cartPrevButton, "1,4,r,c");

        cartNextButton = BsButtonFactory.createCommunalCartNextButton();
        cartNextButton.addActionListener(new CartNaviListener());
        content.add(cartNextButton, "5,4,l,c");

        buttonScreen = new RtNaviButtonScreen();
        buttonScreen2 = new RtNaviButtonScreenCommunal();
        // Both panels share one listener per action, so whichever panel init shows reports the
        // same action names.
        prev = new ButtonActionListener("Prev", notifier);
        buttonScreen.getPrev().addActionListener(prev);
        buttonScreen2.getPrev().addActionListener(prev);
        exit = new ButtonActionListener("Exit", notifier);
        buttonScreen.getExit().addActionListener(exit);
        buttonScreen2.getExit().addActionListener(exit);
        next = new ButtonActionListener("Next", notifier);
        buttonScreen.getNext().addActionListener(next);
        buttonScreen2.getNext().addActionListener(next);

        bottom = new JPanel();
        bottom.setLayout(new TableLayout(new double[]{Scaler.x(5), -1, Scaler.x(5)}, new double[]{-1}));
        bottom.setOpaque(false);
        content.add(bottom, "0,6,6,6,f,f");

        supportLabel = BsButtonFactory.createSupportLabel();
        main.add(supportLabel, "0,2,2,2,c,c");

        // Keyboard input drives the non-communal panel's Next and Exit buttons and reports through
        // the same notifier.
        keyListener = new ActionKeyboardListener(buttonScreen.getNext(), buttonScreen.getExit());
        keyListener.setActionNotifier(notifier);

        redirectListener = new SimpleBannerRedirectListener();
        naviPrev = new PrevActionListener("Prev");

        services = new LinkedHashSet<Data>();
    }

    /**
     * Throws InitException when the description is not a ConfirmScreenDescription or has no
     * fields. The last field names the list of services. With more than one field, the first names
     * an InputElement shown as "keyTitle: value". For example, fields [account, services] take the
     * list from "services" and the id line from "account".
     */
    public void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
        decor = screenDescription.getDecor();

        if (!(screenDescription instanceof ConfirmScreenDescription)) {
            throw new InitException("Неверное описание экрана");
        }
        description = (ConfirmScreenDescription) screenDescription;
        List<String> fields = description.getFields();
        if ((fields == null) || fields.isEmpty()) {
            throw new InitException("Неверное описание экрана");
        }
        int fieldsCount = fields.size();


        // A value under the last field that is not a List ends in the InitException at the end of
        // the method.
        Object obj = screenInit.getData().get(fields.get(fieldsCount - 1));
        if (obj instanceof List) {
            nested = new NestedData(fields.get(fieldsCount - 1), (List<Data>) obj);

            id1.setText("");
            if (fieldsCount > 1) {
                obj = screenInit.getData().get(fields.get(0));
                if (obj instanceof InputElement) {
                    InputElement ie = (InputElement) obj;
                    id1.setText(ie.getKeyTitle() + ": " + ie.getValue());
                }
            }

            // The screen stays hidden while it is rebuilt and is shown again once the cart is
            // rendered.
            main.setVisible(false);
            title.setText(screenDescription.getTitle());
            Messages.setLocale(screenInit.getLocale());

            headerPanel.init(screenInit.getDealer(), screenInit.getPoint());

            DetailRender.setSupport(supportLabel, screenInit.getDealer());

            // Clearing the bar keeps only one navigation panel in it when init runs again.
            bottom.removeAll();

            if ("communal".equals(decor)) {
                bottom.add(buttonScreen2.getPanel(), "1,0");

                ScreenHelper.initButton(buttonScreen2.getNext(), screenDescription, "Next", "");
                ScreenHelper.initButton(buttonScreen2.getPrev(), screenDescription, "Prev", "");
                ScreenHelper.initButton(buttonScreen2.getExit(), screenDescription, "Exit", "");

                nextButton = buttonScreen2.getNext();
            } else {
                bottom.add(buttonScreen.getPanel(), "1,0");

                ScreenHelper.initButton(buttonScreen.getNext(), screenDescription, "Next", "");
                ScreenHelper.initButton(buttonScreen.getPrev(), screenDescription, "Prev", "");
                ScreenHelper.initButton(buttonScreen.getExit(), screenDescription, "Exit", "");

                nextButton = buttonScreen.getNext();
            }

            // Cleared so entries from an earlier init don't carry over into this one.
            services.clear();


            if ("info".equals(decor)) {
                services.addAll(nested.getData());
            } else {
                // An entry counts only when its "selected" element has the value "1" exactly. A
                // missing element or any other value leaves the entry out.
                for (Object obj1 : nested.getData()) {
                    Data d = (Data) obj1;
                    Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());
                    InputElement selected = attrs.get("selected");
                    if ((selected != null) && "1".equals(selected.getValue())) {
                        services.add(d);
                    }
                }
            }


            // Page 0 is rendered before the screen is shown, and the notifier is initialised last.
            processCart(0);
            main.setVisible(true);
            notifier.init();

        } else {
            throw new InitException(obj + " не является NestedData");
        }
    }

    /**
     * Renders page screen, seven items per page, and recomputes the total. The page count rounds
     * up. For example, 15 services give 15/7 + 1 = 3 pages, and page 2 starts at index 14 with
     * Next disabled, because 3 < 3 is false. With seven or fewer services, both paging buttons are
     * hidden and the page starts at 0.
     */
    private void processCart(int screen) {
        cartPanel.setVisible(false);
        cartPanel.removeAll();

        int startIndex = 0;

        List<Data> list = new LinkedList<Data>(services);
        if (list.size() > 7) {
            int screenCount = list.size() / 7 + (list.size() % 7 > 0 ? 1 : 0);
            startIndex = screen * 7;
            cartPrevButton.setEnabled(screen > 0);
            // On page 0 this stores -1, but the button is disabled then, so that value is not
            // reached by a click.
            cartPrevButton.putClientProperty("screen", screen - 1);
            cartNextButton.setEnabled(screen + 1 < screenCount);
            cartNextButton.putClientProperty("screen", screen + 1);
            cartPrevButton.setVisible(true);
            cartNextButton.setVisible(true);
        } else {
            cartPrevButton.setVisible(false);
            cartNextButton.setVisible(false);
        }

        // The total covers every service in the set, not only the visible page, so the same total
        // shows on every page.
        Sum totalSum = ac.a();
        int i = 0;
        for (Data d : services) {
            Sum sum;
            int n = 1;
            Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());

            // A comma is accepted as the decimal separator, and the amount is rounded to
            // hundredths. For example, "150,5" becomes 15050 and "12,345" becomes round(1234.5) =
            // 1235. Text that is not numeric throws NumberFormatException. A missing or blank
            // "summ" uses ac.a() instead.
            if ((attrs.get("summ") != null) && (attrs.get("summ").getValue() != null) && !attrs.get("summ").getValue().trim().isEmpty()) {
                String sString = attrs.get("summ").getValue();
                double sNum = Double.parseDouble(sString.replace(',', '.'));
                sum = new Sum((int) Math.round(sNum * 100), totalSum.getCurrency());
            } else {
                sum = ac.a();
            }
            // "service-count" multiplies the sum. A value that is not an integer throws
            // NumberFormatException.
            if (attrs.get("service-count") != null) {
                n = Integer.parseInt(attrs.get("service-count").getValue());
            }
            totalSum = totalSum.add(sum.mul(n));


            // Only indexes from startIndex up to startIndex + 6 are drawn. Every other index still
            // adds to the total above.
            if ((i >= startIndex) && (i - startIndex < 7)) {

                // The HTML prefix centres and bolds the name. With a count, the name becomes for
                // example "3xName".
                String prefix = "<html><p align=center><b>";
                String name = (attrs.get("name") == null) ? "Услуга" : attrs.get("name").getValue();
                if (attrs.get("service-count") != null) {
                    n = Integer.parseInt(attrs.get("service-count").getValue());
                    name = n + "x" + name;
                }
                name = prefix + name;
                // The shift doubles the slot index. For example, i = 9 gives 9 % 7 = 2, so pos = 4
                // and the item goes in row 5, the third slot.
                int pos = (i % 7) << 1;

                ImagePanel panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/comm_service_info.png"), true);
                // The name fills the left column and the sum sits right-aligned in a 250-wide
                // column, followed by a 10-wide margin.
                panel.setLayout(new TableLayout(new double[]{-1, Scaler.x(250), Scaler.x(10)}, new double[]{-1}));
                panel.setOpaque(false);
                cartPanel.add(panel, "1," + (1 + pos) + ",c,c");


                JLabel label;

                label = BsButtonFactory.createCommunalCartLabel();
                label.setText(name);
                panel.add(label, "0,0,c,c");

                label = BsButtonFactory.createCommunalCartLabel();
                label.setText(sum.toString());
                panel.add(label, "1,0,r,c");
            }
            i++;


        }

        // Only the message key differs by decor. The total's text is appended to it.
        if ("info".equals(decor)) {
            totalSumLabel.setText(Messages.getString("Screen.communal.info.sum.total") + totalSum);
        } else {
            totalSumLabel.setText(Messages.getString("Screen.communal.sum.total") + totalSum);
        }

        // Next is enabled only when totalSum.isEmpty() reports false.
        if (totalSum.isEmpty()) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        // The keyboard is bound to the first panel's Next, so its state follows the total too.
        buttonScreen.getNext().setEnabled(!totalSum.isEmpty());

        // The cart panel was hidden at the start of this method while it was rebuilt. It is shown
        // again on a later event-queue turn.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                cartPanel.setVisible(true);
            }
        });
    }

    /**
     * Reads the page stored on the clicked button by the last processCart call and renders that
     * page on a later event-queue turn.
     */
    private class CartNaviListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    ClickButton button = (ClickButton) e.getSource();
                    Integer screen = (Integer) button.getClientProperty("screen");
                    processCart(screen);
                }
            });
        }
    }


    /**
     * Actions from the notifier and from naviPrev reach the screen listener only after this is
     * called.
     */
    public void setListener(ScreenListener l) {
        this.listener = l;
        notifier.setListener(l);
        naviPrev.setListener(l);
    }

    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Events are ignored by this screen.
     */
    public void onEvent(Event event) {
    }

    public ActionNotifier getActionNotifier() {
        return notifier;
    }
}
