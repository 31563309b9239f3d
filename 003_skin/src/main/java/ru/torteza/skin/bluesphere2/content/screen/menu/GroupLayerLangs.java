/*
 * Builds a menu screen with a header title, a grid of up to 28 service buttons in 7 columns by 4
 * rows, and a bottom bar with assistance, offer and language buttons. initLayer stores the
 * LayerData and calls localize, which sets the header text and fills the grid from the root
 * ServiceType. Picking a language writes a new Locale into the same LayerData and runs localize
 * again before telling the listeners. The listeners set is shared with the grid's
 * CommonButtonListener and with the inner bar listeners. initLayer must run before any language
 * pick, because the language handler reads data and baseLocale.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.reference.service.ServiceTypeLang;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2xLangs;
import ru.torteza.skin.bluesphere2.content.panel.add.LangListener;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class GroupLayerLangs implements MenuLayer {

    /**
     * Holds content in the centre, the header at PAGE_START and the button bar at PAGE_END.
     */
    private JPanel main = new JPanel(new BorderLayout());
    private JPanel content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"),true);
    private BsHeaderScreen headerScreen;
    private ButtonMenu2xLangs buttonMenuScreen;
    private Set<MenuLayerListener> listeners;
    private LayerData data;
    private LabeledClickButton[] buttons;

    private ServiceType parent;
    private Locale baseLocale;

    public GroupLayerLangs() {
        // Columns are two fixed Scaler.x(50) margins around seven equal 1/7 columns. Rows are a
        // zero-height row above and below four rows of a quarter each.
        content.setLayout(new TableLayout(new double[]{
                Scaler.x(50),
                0.14285714285714285 , 0.14285714285714285, 0.14285714285714285,
                0.14285714285714285 , 0.14285714285714285, 0.14285714285714285,
                0.14285714285714285 , Scaler.x(50)
        },new double[]{0, 0.25 , 0.25 , 0.25 , 0.25,  0}));

        main.add(content);

        ImagePanel header = BsButtonFactory.createImagePanel("header",true);
        header.setLayout(new TableLayout(new double[]{-1},new double[]{-1}));
        main.add(header, BorderLayout.PAGE_START);

        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");

        buttonMenuScreen = new ButtonMenu2xLangs(new LocalLangListener());
        buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

        // This same set is handed to CommonButtonListener and read by the inner bar listeners.
        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        buttons = new LabeledClickButton[4*7];
        for(int i = 0; i < buttons.length; i++){
            buttons[i] = ElementFactory.createServiceButton();
            buttons[i].addActionListener(cbl);
            // Slot i goes to column i%7+1 and row i/7+1, so the margin column and row 0 are
            // skipped; for example, i=9 goes to cell "3, 2".
            content.add(buttons[i], (i % 7) + 1 + ", " + (i / 7 + 1));
        }
    }

    public void initLayer(LayerData data) {
        this.data = data;
        // Kept so that a language code with no country part can borrow the country of the locale
        // given here.
        this.baseLocale = data.getLocale();
        buttonMenuScreen.setLanguages(data.getLangs());
        // The panel stays hidden while localize rewrites the header and the buttons, then is shown
        // again.
        this.main.setVisible(false);
        parent = data.getRoot();
        localize();
        this.main.setVisible(true);
    }

    /**
     * The title comes from the first of these that exists: the root's lang entry keyed
     * "language_COUNTRY" (such as "ru_RU"), the entry keyed by the language alone, the root's
     * non-empty invitation, or the bundle text "shell.header.operator".
     */
    private void localize(){
        MessageBundle.setLocale(data.getLocale());
        if (data.getRoot().getLangs() != null
                && data.getLocale() != null
                && data.getRoot().getLangs().get(data.getLocale().getLanguage() + "_" +
                    data.getLocale().getCountry()) != null) {
            String inv = ((ServiceTypeLang) data.getRoot().getLangs().get(data.getLocale().getLanguage() + "_" +
                data.getLocale().getCountry())).getInvitation();
            // A lang entry with a null invitation gives an empty title instead of falling through
            // to the next choice.
            headerScreen.getTitle().setText(inv == null ? "" : inv.toUpperCase());
        } else {
            if (data.getRoot().getLangs() != null
                    && data.getLocale() != null
                    && data.getRoot().getLangs().get(data.getLocale().getLanguage()) != null) {
                String inv = ((ServiceTypeLang) data.getRoot().getLangs().get(data.getLocale().getLanguage()))
                        .getInvitation();
                headerScreen.getTitle().setText(inv == null ? "" : inv.toUpperCase());
            } else {
                if (data.getRoot().getInvitation() != null && !data.getRoot().getInvitation().isEmpty()) {
                    headerScreen.getTitle().setText(data.getRoot().getInvitation().toUpperCase());
                } else {
                    headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
                }
            }
        }

        // When a change value is present, the title text and the change are passed as the two
        // arguments of the "shell.header.change" pattern.
        if (data.getChange() != null && !data.getChange().isEmpty()){
            headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"),
                    headerScreen.getTitle().getText() , data.getChange()));
        }
        buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
        DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

        // With no root types, the grid is left as it was and nothing is hidden or filled.
        if(data.getRoot() != null && data.getRoot().getTypes() != null) {
            for (LabeledClickButton button: buttons){
                button.setVisible(false);
            }
            // Types come before items, and the list keeps that order because nothing sorts it
            // here.
            ServiceType[] types = parent.getTypes();
            MenuItem[] items = parent.getMenuItems();
            List<Object> list = new LinkedList<Object>();
            if (types != null) list.addAll(Arrays.asList(types));
            if (items != null) list.addAll(Arrays.asList(items));
            MenuUtils.clearBlockedSchedule(list, false);
            MenuUtils.clearHidden(list, data.getMenuItemStates());

            // index walks the list and i walks the button slots. A skipped type undoes i so its
            // slot is reused; for example, with [#a, B], B lands in slot 0. Entries past the 28th
            // shown one are dropped.
            int index = 0;
            for(int i = 0; i < 7*4; i++){
                if (index < list.size()){
                    Object obj = list.get(index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        // A type whose name starts with "#", or that is flagged hidden, gets no
                        // button.
                        if (st.getName().startsWith("#") || st.getHidden()){
                            // skipped types do not take a button slot
                            i--;
                        } else {
                            ButtonHelper.initSmallButton(buttons[i], st, data.getLocale());
                            buttons[i].setVisible(true);
                        }
                    } else if (obj instanceof MenuItem){
                        MenuItem mi = (MenuItem) obj;
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initSmallButton(buttons[i], mi, mis, data.getLocale());
                        buttons[i].setVisible(true);
                    }
                }
                index++;
            }
        }
    }

    public JPanel getPanel() {
        return main;
    }

    private class LocalOfferListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Each registered listener gets onOffer.
            for (MenuLayerListener mll : listeners) mll.onOffer();
        }
    }

    private class LocalAssistanceListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) mll.onAssistance();
        }
    }

    /**
     * "en_US" becomes Locale("en","US"), and "en" becomes Locale("en", the country of baseLocale).
     */
    private class LocalLangListener implements LangListener {
        public void onLang(String lang) {
            String[] split = lang.split("_");
            data.setLocale(new Locale(split[0], split.length > 1 ? split[1]: baseLocale.getCountry()));
            // The screen is localized before the listeners hear onLanguage.
            GroupLayerLangs.this.localize();
            for(MenuLayerListener l : listeners){
                l.onLanguage(lang);
            }
        }
    }

    public void addListener(MenuLayerListener listener) {
        // A null listener is ignored, and because listeners is a Set a duplicate is not added
        // twice.
        if (listener != null) listeners.add(listener);
    }

    @Override
    public String toString() {
        return "GroupLayerLangs";
    }
}
