/*
 * Shows one informational screen inside a fixed Swing layout and fills it again on each _init from
 * an InfoScreenDescription and the session data. The constructor builds the header, the content
 * area and the two-button footer once. _init then chooses what the content area shows: a
 * card-reader banner, a configured image, an image named in the info text, or HTML text, and it
 * may add a confirm checkbox below. The "Next", "Prev" and "Exit" buttons all report through one
 * CommonActionNotifier, which delivers to the listener given to setListener and receives the
 * current input components at the end of _init.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.CheckBoxInputComponent;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.checkbox.CheckBoxField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.system.util.FileUtil;
import ru.torteza.system.util.FileUtilException;
import ru.torteza.system.util.PathUtils;

/**
 * Инфо экран CommonScreen
 *
 */
public class BsInfoContextCommonScreen extends BaseCommonScreen {
    /**
     * Root panel returned by getPanel: header image at the top, content panel in the centre,
     * button menu at the bottom.
     */
    private JPanel main = new JPanel(new BorderLayout());
    private JPanel panel;
    private CommonActionNotifier notifier = new CommonActionNotifier();
    private ScreenListener listener;
    private BsHeaderScreen headerScreen;
    private ButtonMenu2x buttonScreen;
    private ClickButton nextButton;
    private InfoScreenDescription isd;
    private JTextPane textPane;
    private JCheckBox confirmCheckBox;
    /**
     * Rebuilt on every _init. It holds the confirm checkbox component when one applies and is
     * otherwise empty.
     */
    private LinkedList<InputComponent> components;
    /**
     * Overlays the text area: it spans columns 1-2, while the text scroll spans only column 1. It
     * is made visible only when a banner or image is chosen.
     */
    private final JPanel imagePanel;

    @SuppressWarnings("static-access")
    public BsInfoContextCommonScreen() {
        TableLayout layout;
        ImagePanel wr = BsButtonFactory.createImagePanel("header", true);
        layout = new TableLayout(new double[] {TableLayout.FILL}, new double[] {TableLayout.FILL});
        wr.setLayout(layout);
        main.add(wr, BorderLayout.PAGE_START);
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Columns are a 50 margin, an 845 text column, a filler, a 280 column for the next button
        // and a 50 margin, all scaled. Rows are a 10 gap, 42, 100 and 42, a filler, and a
        // preferred-height row that takes the confirm checkbox.
        layout = new TableLayout(new double[] {Scaler.x(50), Scaler.x(845), TableLayout.FILL, Scaler.x(280), Scaler.x(50)},
            new double[] {Scaler.y(10), Scaler.y(42), Scaler.y(100), Scaler.y(42), TableLayout.FILL, TableLayout.PREFERRED});
        panel.setLayout(layout);
        main.add(panel, BorderLayout.CENTER);
        headerScreen = new BsHeaderScreen();
        wr.add(headerScreen.getPanel(), "0,0,c,c");
        buttonScreen = new ButtonMenu2x();
        buttonScreen.getButton1().addActionListener(new ButtonActionListener("Prev", notifier));
        buttonScreen.getButton1().setName("Digital.back");
        buttonScreen.getButton2().addActionListener(new ButtonActionListener("Exit", notifier));
        buttonScreen.getButton2().setName("Digital.cancel");
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
        textPane = new JTextPane();
        textPane.setContentType("text/html");
        textPane.setFont(FontFactory.getInstance().createFont(30.0F));
        textPane.setOpaque(false);
        textPane.setFocusable(false);
        // Only ACTIVATED link events are handled, and the linked page is loaded in place in this
        // pane.
        textPane.addHyperlinkListener(new LocalHyperlinkListener());
        JScrollPane scroll = new JScrollPane(textPane);
        scroll.setOpaque(false);
        scroll.setBorder(null);
        scroll.setViewportBorder(null);
        scroll.getViewport().setOpaque(false);
        panel.add(scroll, "1,1,1,4");
        // The current width and height of this panel are passed to the banner request in _init.
        this.imagePanel = ComponentUtil.createJPanelBySize(Scaler.x(940),Scaler.y(640));
        this.imagePanel.setLayout(layout = new TableLayout(new double[] {TableLayout.FILL}, new double[] {TableLayout.FILL}));
        this.imagePanel.setOpaque(false);
        panel.add(this.imagePanel, "1,1,2,4");
        nextButton = BsButtonFactory.createLetterActionButton();
        nextButton.addActionListener(new ButtonActionListener("Next", notifier));
        nextButton.setName("Digital.next");
        panel.add(nextButton, "3,1,3,2,r,t");
        // Created once here but added to the layout only by _init, and only when the confirm decor
        // applies.
        confirmCheckBox = BsButtonFactory.createConfirmCheckBox();
    }

    /**
     * Повторная инициализация - происходит при каждом вызове следующего экрана.
     *
     * @param sd - Дескриптор экрана на основе которого создан экран.
     * @param si - Интерфейс для доступа к общим параметрам сеанса.
     * @throws ru.torteza.input.model.field.InitException - в случае возниконовения ошибки могут прерваться
     *                                                       вызовы последующих экранов - зависит от конкретной реализации.
     */
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
        // The screen stays hidden while its parts are swapped and is shown again as the last step.
        // This way a half-rebuilt screen never appears.
        main.setVisible(false);
        if (!(sd instanceof InfoScreenDescription)) {
            throw new InitException("Need's to use InfoScreenDescription");
        }
        isd = (InfoScreenDescription) sd;
        // Called on each init. The fresh component list is handed to the notifier only at the end.
        notifier.init();
        // The locale must be set before the button captions below are looked up in the bundle.
        MessageBundle.setLocale(si.getLocale());
        ScreenHelper.initButton(nextButton, sd, "Next", MessageBundle.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
        DetailRender.setHeader(headerScreen, sd, si, true);
        DetailRender.setProvider(buttonScreen, si);
        components = new LinkedList<InputComponent>();
        // Clears the checkbox left by a previous init. Both content views also start hidden, so
        // only the branch chosen below shows anything.
        panel.remove(confirmCheckBox);
        imagePanel.setVisible(false);
        textPane.setVisible(false);

        // The text comes from the description by default. It is replaced by the value of an
        // InputElement stored in the session under the description key. For example, key "msg"
        // holding an element with value "<b>Hi</b>" shows that text. A null result becomes the
        // empty string.
        String info = isd.getInfo();
        Object ob = si.getData().get(isd.getKey());
        if (isd.getKey() != null && ob instanceof InputElement) {
            InputElement ve = (InputElement) ob;
            info = ve.getValue();
        }
        if (info == null) info = "";

        // A checkbox is added only when the decor is "confirm" and the sequence's first field is a
        // CheckBoxField.
        if ("confirm".equals(sd.getDecor()) && isd.getSequence() != null
            && isd.getSequence().getFields() != null && !isd.getSequence().getFields().isEmpty()
            && isd.getSequence().getFields().get(0) instanceof CheckBoxField) {
            // The first initialized field is bound to the checkbox, together with the session
            // value stored under that field's id.
            List<IdentityField> fields = isd.getSequence().initFields(ScreenUtil.toModel(si.getData()));
            panel.add(confirmCheckBox, "1,5,3,5");
            confirmCheckBox.setEnabled(true);
            InputComponent localInputComponent = new CheckBoxInputComponent(confirmCheckBox, (CheckBoxField) fields.get(0),
                si.getData().get(fields.get(0).getId()), new LocalInputListener());
            components.add(localInputComponent);
        }

        JPanel panelPacker = null;

        // Card-reader decor asks for the "INFO-CARDREADER" banner, sized to the image panel. The
        // id list passed in is then reported as BannerShow events.
        if ("cardreader".equals(isd.getDecor())) {
            java.util.List<Integer> idsReturn = new LinkedList<Integer>();
            panelPacker = AdvHelper.getImageBanner(null, si.getService(), "INFO-CARDREADER", imagePanel.getSize().width, imagePanel.getSize().height, null, null, idsReturn, true);
            AppEnvironment.getInstance().addAdvEvent(idsReturn, AdvStatisticType.BannerShow);
        }

        ImagePanel image = null;
        // A configured image is used only when there is no banner and the image name is not blank.
        if (panelPacker == null && isd.getImage() != null && !isd.getImage().trim().isEmpty()) {
            image = new ImagePanel(BsImageStore.getInstance().getImage(isd.getImage()), true);
        }

        // Priority is banner first, then configured image, then the info text, which may itself
        // point to a file or an image.
        if (panelPacker != null) {
            imagePanel.removeAll();
            imagePanel.add(panelPacker, "0,0,c,c");
            imagePanel.setVisible(true);
        } else if (image != null) {
            image.setOpaque(false);
            imagePanel.removeAll();
            imagePanel.add(image, "0,0,c,c");
            imagePanel.setVisible(true);
        } else {
            if (info.startsWith("file://")) {
                // Only a file inside resources/info is read. A name that leads out of it gives no
                // text.
                Path base = Paths.get(PathUtils.getAppHome() + "/resources/info/").toAbsolutePath().normalize();
                Path file = Paths.get(PathUtils.getAppHome() + "/resources/info/" + info.substring(7)).toAbsolutePath().normalize();
                try {
                    info = file.startsWith(base) ? FieldUtil.getHelp(StoreHelper.processHelpTemplate(FileUtil.readFile(file.toFile(), "UTF-8"), si.getData())) : "";
                } catch (FileUtilException e) {
                    e.printStackTrace();
                    info = "";
                }
            }
            if (info != null && info.replace("<html>", "").trim().startsWith("image://")) {
                Image img = BsImageStore.getInstance().getImage(info.replace("<html>", "").trim().substring(8));
                if (img != null) {
                    imagePanel.removeAll();
                    imagePanel.add(new ImagePanel(img, true), "0,0,c,c");
                    imagePanel.setVisible(true);
                }
            } else {
                // The pane is set to text/html, so plain text is given the tag first: "Hello"
                // becomes "<html>Hello".
                if (info.startsWith("<html>")) {
                    textPane.setText(info);
                } else {
                    textPane.setText("<html>" + info);
                }
                // Moving the caret to the start keeps the view at the top of the new text.
                textPane.setCaretPosition(0);
                textPane.setVisible(true);
            }
        }
        // The notifier receives the list built in this call, which is empty when no checkbox was
        // added.
        notifier.setComponents(components);
        main.setVisible(true);
    }

    /**
     * Установка слушателя.
     *
     * @param listener - слушатель.
     */
    public void setListener(ScreenListener listener) {
        // Button actions reach the listener through the notifier. The listener is also kept in a
        // field.
        notifier.setListener(listener);
        this.listener = listener;
    }

    /**
     * Экран имеет собственную виртуальную клавиатуру
     *
     * @return - если возвращается значени <code>null</code> этот экран используется
     *         общая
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

    @Override
    public ActionNotifier getActionNotifier() {
        // Returns the same notifier instance on every call; _init resets it rather than replacing
        // it.
        return notifier;
    }

    /**
     * Both callbacks do nothing; the checkbox component only needs a listener to be supplied.
     */
    private class LocalInputListener implements InputComponentListener {
        public void onSelect(InputComponent ic, InputFieldModel model, Keyboard keyboard) {

        }

        public void onChange() {
        }
    }

    private class LocalHyperlinkListener implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent evt) {
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane) evt.getSource();
                try {
                    // If loading fails, the exception is dropped and the pane keeps its current
                    // content.
                    pane.setPage(evt.getURL());
                } catch (IOException ioe) {
                }
            }
        }
    }

}
