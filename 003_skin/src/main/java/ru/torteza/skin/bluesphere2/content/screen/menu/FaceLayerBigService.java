/*
 * Builds a fixed Swing menu screen with a header title, a row of seven hot-key service buttons, a
 * grid of six group buttons beside one large service button, and a footer with two action buttons
 * and a language selector. The constructor lays out every component once, and initLayer stores the
 * LayerData and calls localize, which sets the texts and fills the buttons from that data through
 * MenuHelper. Button clicks reach the MenuLayerListener set in one of two ways: through a
 * CommonButtonListener built over that set, or through inner listeners that call onAssistance,
 * onOffer or onLanguage on each listener. initLayer must run before any language switch, since
 * both read the stored data.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2xLangs;
import ru.torteza.skin.bluesphere2.content.panel.add.LangListener;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class FaceLayerBigService implements MenuLayer {

    private BsHeaderScreen headerScreen;
    private ButtonMenu2xLangs buttonMenuScreen;
    private JPanel hotKeysPanel;
    private JPanel groupKeyPanel;
    private JPanel main;
    private Set<MenuLayerListener> listeners;
    /**
     * Passed unchanged to MenuHelper.initHotKeys on every localize.
     */
    private boolean addHotToMax;
    private LabeledClickButton[] hotButtons;
    private LabeledClickButton centerService;
    private IconifiedClickButton[] groupButtons;
    /**
     * Null until initLayer runs; localize and the language listener both read it, and the language
     * listener replaces its locale.
     */
    private LayerData data;
    /**
     * Locale as first given to initLayer; it supplies the country when a chosen language code has
     * no country part.
     */
    private Locale baseLocale;

    public FaceLayerBigService(boolean addHotToMax) {
        this.addHotToMax = addHotToMax;
        main = new JPanel(new BorderLayout());
        ImagePanel contentPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // One fill column and two rows taking a quarter and three quarters of the content height;
        // the hot keys go in row 0 and the group grid in row 1.
        contentPanel.setLayout(new TableLayout(new double[]{-1}, new double[]{.25, .75}));
        main.add(contentPanel);

        ImagePanel headerPanel = BsButtonFactory.createImagePanel("header", true);
        // Header
        headerPanel.setLayout(new TableLayout(new double[]{
                    Scaler.x(50), -1, -2, -1, Scaler.x(50)}, new double[]{-1}));
        main.add(headerPanel, BorderLayout.PAGE_START);
        headerScreen = new BsHeaderScreen();
        // The title sits in the middle preferred-size column (index 2) between two fill columns
        // and two 50-unit margins, so it stays centred.
        headerPanel.add(headerScreen.getPanel(), "2,0,c,c");


        // hotkeys
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
        hotKeysPanel.setOpaque(false);
        hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
        contentPanel.add(hotKeysPanel, "0,0");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        // Columns 1, 3 and 5 are 365 units wide and rows 1, 3 and 5 are 135 high, with fill gaps
        // between them; the group buttons use columns 1 and 3, and the big button uses column 5.
        groupKeyPanel.setLayout(new TableLayout(new double[]{
                    Scaler.x(50),//1
                    Scaler.x(365),//2
                    -1,//3
                    Scaler.x(365),//4
                    -1,//5
                    Scaler.x(365),//6
                    Scaler.x(50)},//7
                new double[]{
                    -1, Scaler.y(135), -1, Scaler.y(135), -1, Scaler.y(135), -1
                }));
        contentPanel.add(groupKeyPanel, "0,1");

        //footer
        buttonMenuScreen = new ButtonMenu2xLangs(new LocalLangListener());
        buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

        // listeners
        listeners = new HashSet<MenuLayerListener>();
        // One listener is attached to every hot, group and centre button, and it is built over the
        // same set that addListener fills.
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        hotButtons = new LabeledClickButton[7];
        // Glue before and after the seven buttons centres the row in the box layout.
        hotKeysPanel.add(Box.createHorizontalGlue());
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            hotKeysPanel.add(hotButtons[i]);
        }

        hotKeysPanel.add(Box.createHorizontalGlue());

        groupButtons = new IconifiedClickButton[6];
        for (int i = 0; i < groupButtons.length; i++) {
            groupButtons[i] = ElementFactory.createGroupButton();
            groupButtons[i].addActionListener(cbl);
            // Index i maps to column 1 + 2*(i % 2) and row 1 + 2*(i / 2), so the six buttons fill
            // columns 1 and 3 over rows 1, 3 and 5; for example, i = 3 gives cell 3, 3.
            groupKeyPanel.add(groupButtons[i], 1 + ((i % 2) << 1) + ", " + (1 + ((i / 2) << 1)));
        }

        centerService = ElementFactory.createBigServiceButton();
        centerService.addActionListener(cbl);
        // The big button spans column 5 from row 1 to row 5, centred both ways.
        groupKeyPanel.add(centerService, "5,1,5,5,c,c");
    }

    @Override
    public void initLayer(LayerData data) {
        this.data = data;
        baseLocale = data.getLocale();
        buttonMenuScreen.setLanguages(data.getLangs());
        localize();
    }

    private void localize() {
        // Both button panels stay hidden while texts and buttons are rewritten, and they are shown
        // again at the end even when no button data was applied.
        hotKeysPanel.setVisible(false);
        groupKeyPanel.setVisible(false);

        // Header
        MessageBundle.setLocale(data.getLocale());
        // The bundle locale was set from the data just before this, so every lookup below uses the
        // current language.
        headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
        // With a non-empty change value, the title becomes the change pattern formatted with the
        // plain operator title as argument 0 and the change as argument 1.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"),
                    headerScreen.getTitle().getText(),
                    data.getChange()));
        }

        // buttons
        buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
        // оператор
        DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

        // Hot and group buttons are filled only when the data has a root with service types;
        // otherwise they keep what they showed before.
        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            MenuHelper.initHotKeys(centerService, hotButtons, addHotToMax, data.getLocale());
            MenuHelper.initGroupKeys2(groupButtons, data);
        }
        hotKeysPanel.setVisible(true);
        groupKeyPanel.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null listeners are dropped, and the set ignores a listener added twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class LocalAssistanceListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onAssistance();
            }
        }
    }

    private class LocalOfferListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalLangListener implements LangListener {

        @Override
        public void onLang(String lang) {
            // A code such as en_US gives Locale(en, US); a code with no underscore, such as ru,
            // takes the country of baseLocale.
            String[] split = lang.split("_");
            data.setLocale(new Locale(split[0], split.length > 1 ? split[1] : baseLocale.getCountry()));
            // Texts are redone in the new locale before the listeners hear of the change.
            localize();
            for (MenuLayerListener l : listeners) {
                l.onLanguage(lang);
            }
        }
    }
}
