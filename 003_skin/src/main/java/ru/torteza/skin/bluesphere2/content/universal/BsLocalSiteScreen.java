/*
 * Shows a service's local HTML site in a read-only JTextPane, starting on every init at
 * resources/sites/<service code>/index.html under the app home. A link with a "template" or
 * "redirect" attribute becomes a "Next" action for the screen listener. Any other link loads in
 * place and pushes the page being left onto a stack, which the top-left back button pops. The
 * footer "Prev" and "Exit" buttons disable themselves and call the listener directly, passing a
 * Runnable that enables them again. There is no action notifier, so the listener from setListener
 * is what every button and link action goes to.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.system.util.PathUtils;

/**
 * Дефолтный локальный экран - экран для просмотра локальной страницы. Страница
 * отображается в HTML.
 *
 */
public class BsLocalSiteScreen implements CommonScreen {
    private JPanel panel;
    private JScrollPane scroll;
    private JTextPane pane;
    private JPanel main = new JPanel(new BorderLayout());
    private BsHeaderScreen headerScreen;
    private ButtonMenu2x buttonScreen;
    private ScreenListener listener;
    /**
     * Addresses of pages shown before currentPage. It is non-empty exactly while the back button
     * is enabled: a link push enables the button, a pop that empties the stack disables it, and
     * init clears the stack and disables the button.
     */
    private Stack<String> pages;
    /**
     * String form of the shown page, which is what gets pushed when a link is followed.
     */
    private String currentPage;
    /**
     * In-site history back, separate from the footer "Prev" button, which leaves the screen.
     */
    private LabeledClickButton backButton;

    /**
     * Default constructor
     */
    @SuppressWarnings("static-access")
    public BsLocalSiteScreen() {
        ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
        imagePanel.setLayout(new TableLayout(new double[] {TableLayout.FILL}, new double[] {TableLayout.FILL}));
        main.add(imagePanel, BorderLayout.PAGE_START);
        headerScreen = new BsHeaderScreen();
        imagePanel.add(headerScreen.getPanel(), "0,0,c,c");
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // The top row and left column are 48 scaled units, holding the back button at the top
        // left. The scroll area fills row 1 across both columns.
        TableLayout layout = new TableLayout(new double[] {Scaler.x(48), TableLayout.FILL}, new double[] {Scaler.y(48), TableLayout.FILL});
        panel.setLayout(layout);
        main.add(panel, BorderLayout.CENTER);
        backButton = new LabeledClickButton();
        backButton.setOpaque(false);
        backButton.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/prev.png"));
        panel.add(backButton, "0,0,l,c");
        buttonScreen = new ButtonMenu2x();
        buttonScreen.getButton1().addActionListener(new LocalActionListener("Prev"));
        buttonScreen.getButton1().setName("Digital.back");
        buttonScreen.getButton2().addActionListener(new LocalActionListener("Exit"));
        buttonScreen.getButton2().setName("Digital.cancel");
        backButton.addActionListener(new LocalBackListener());
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
        panel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(20), Scaler.x(50), Scaler.y(20), Scaler.x(50)));
        pane = new JTextPane();
        pane.setOpaque(false);
        pane.setContentType("text/html");
        // The HTML editor kit fires hyperlink events only when the pane is not editable, so the
        // link handling depends on this line.
        pane.setEditable(false);
        pane.setFocusable(false);
        pane.setText("");
        pane.addHyperlinkListener(new LocalHyperlinkListener());
        scroll = new JScrollPane();
        scroll.setViewportView(pane);
        scroll.setOpaque(false);
        scroll.setBorder(new LineBorder(new Color(2397653), 2));
        scroll.setViewportBorder(null);
        scroll.getViewport().setOpaque(false);
        // Every scrollbar movement counts as user activity.
        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                UserAction.getInstance().update();
            }
        });
        panel.add(scroll, "0,1,1,1,f,f");
        pages = new Stack<String>();
    }

    /**
     * Повторная инициализация - происходит при каждом вызове следующего экрана.
     *
     * @param sd - Дескриптор экрана на основе которого создан экран.
     * @param si - Интерфейс для доступа к общим параметрам сеанса.
     * @throws ru.torteza.input.model.field.InitException - в случае возниконовения ошибки могут прерваться
     *                                                       вызовы последующих экранов - зависит от конкретной реализации.
     */
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        DetailRender.setHeader(headerScreen, sd, si, true);
        // For example, app home "/app" and service code "gas" give
        // "file:/app/resources/sites/gas/index.html".
        String page = "file:" + PathUtils.getAppHome() + "/resources/sites/" + si.getService().getCode() + "/index.html";
        try {
            // A page that cannot be loaded is ignored, and the pane keeps whatever it showed
            // before.
            pane.setPage(page);
        } catch (IOException ioe) {
        }
        MessageBundle.setLocale(si.getLocale());
        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
        // History is reset on each init. currentPage is set to the start address even when loading
        // it failed.
        backButton.setEnabled(false);
        pages.clear();
        currentPage = page;
    }

    /**
     * Установка слушателя.
     *
     * @param listener - слушатель.
     */
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /**
     * Экран имеет собственную виртуальную клавиатуру
     *
     * @return - если возвращается значени <code>null</code> этот экран используется общая
     */
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    /**
     * Для получению графического представления.
     *
     * @return панель с отображаемой информацией - не может быть равно
     *         <code>null</code> - панель создается при создании экрана и ее можно
     *         использовать постоянно.
     */
    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event event) {
    }

    public ActionNotifier getActionNotifier() {
        // No notifier is used, because actions go straight to the listener.
        return null;
    }

    private class LocalHyperlinkListener implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent evt) {
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                UserAction.getInstance().update();
                Element e = evt.getSourceElement();
                AttributeSet attrs = e.getAttributes();
                // Reads the attributes of the clicked <a> tag. A custom "template" attribute is
                // checked before "redirect", so a link with both sends only the template. For
                // example, <a template="X"> becomes onAction("Next", {template=X}, null).
                AttributeSet aset = (AttributeSet) attrs.getAttribute(HTML.Tag.A);
                if (aset.getAttribute("template") != null) {
                    Map<String, Object> data = Collections.singletonMap("template", aset.getAttribute("template"));
                    listener.onAction("Next", data, null);
                    return;
                }
                if (aset.getAttribute("redirect") != null) {
                    Map<String, Object> data = Collections.singletonMap("redirect", aset.getAttribute("redirect"));
                    listener.onAction("Next", data, null);
                    return;
                }
                JEditorPane pane = (JEditorPane) evt.getSource();
                try {
                    // The page being left is pushed once setPage has taken the new one, so back
                    // returns to it. currentPage keeps the string form for setPage.
                    pane.setPage(evt.getURL());
                    pages.push(currentPage);
                    currentPage = evt.getURL().toString();
                    // The stack now has at least one entry, so going back is possible.
                    backButton.setEnabled(true);
                } catch (IOException ioe) {
                }
            }
        }
    }

    private class LocalActionListener implements ActionListener {
        private String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        public void actionPerformed(ActionEvent e) {
            // The button is disabled to block repeated presses until the listener runs the cancel
            // callback. The data map is sent empty.
            JButton button = (JButton) e.getSource();
            button.setEnabled(false);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            listener.onAction(type, data, new LocalCancelListener(button));
        }
    }

    /**
     * Handed to the listener with an action; running it enables the pressed button again.
     */
    private class LocalCancelListener implements Runnable {
        private JButton button;

        public LocalCancelListener(JButton button) {
            this.button = button;
        }

        public void run() {
            button.setEnabled(true);
        }
    }

    private class LocalBackListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // For example, with stack [index, a] and current page b, one press shows a and leaves
            // [index]. A second press shows index and empties the stack, which then disables the
            // button. currentPage is assigned before the load is attempted.
            if (!pages.empty()) {
                try {
                    currentPage = pages.pop();
                    pane.setPage(currentPage);

                } catch (IOException ioe) {
                }
            }
            if (pages.empty()) {
                backButton.setEnabled(false);
            }
        }
    }

}
