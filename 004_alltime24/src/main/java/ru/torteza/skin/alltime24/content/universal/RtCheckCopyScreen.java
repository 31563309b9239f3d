/*
 * Shows an information screen with five tab buttons over one shared content cell. Four buttons
 * show HTML tabs loaded from "info/..." paths through one template processor, and the fifth shows
 * a CheckCopyContentTab. The screen's listener, keyboard listener and action notifier all belong
 * to that check-copy tab. The HTML tabs get Exit and Next listeners bound to the same notifier.
 * Switching tabs removes the current tab's panel and adds the new one, and every init ends by
 * clicking the check-copy button so that tab is shown first.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.content.screen.offer.CheckCopyContentTab;
import ru.torteza.skin.alltime24.content.screen.offer.HtmlContentTab;
import ru.torteza.skin.alltime24.content.screen.offer.OfferScreenTab;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.HtmlContentLoader;
import ru.torteza.system.util.PathUtils;

public class RtCheckCopyScreen implements CommonScreen {
    private final JPanel content;
    private final JPanel main;
    private final ServiceHeaderPanel headerPanel;
    private final JPanel topButtonsPanel;
    private final VSTemplateProcessor processor;
    private Locale currentLocale;

    /**
     * Tab whose panel currently fills content; null until the first tab button is pressed.
     */
    private OfferScreenTab currentTab = null;

    private final IconifiedClickButton offerButton, banksButton, advButton, rentButton, checkCopyButton;
    private final CheckCopyContentTab checkCopyTab;
    private final ActionListener exitListener, nextListener;

    /**
     * May be null if the template processor cannot be created, because every Throwable is caught
     * and printed; the HTML loaders are given that value as is.
     */
    public RtCheckCopyScreen() {
        // May be null if the template processor cannot be created, because every Throwable is
        // caught and printed; the HTML loaders are given that value as is.
        processor = getProcessor();
        main = new ImagePanel(ElementFactory.getBackgroud("services"), true);
        main.setOpaque(false);

        // The header spans all six columns in row 0 and the tab buttons occupy columns 2–3 of row
        // 2. The content cell spans rows 3–4 across all columns, so tab panels also cover the
        // 97-high row below the fill row.
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(40), Scaler.x(13), Scaler.x(45), -1, Scaler.x(167), Scaler.x(25)},
                new double[]{Scaler.y(218), Scaler.y(12), Scaler.y(95), -1, Scaler.y(97), Scaler.y(27)}
        ));

        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "0, 0, 5, 0, f, f");

        topButtonsPanel = new JPanel();
        topButtonsPanel.setOpaque(false);
        // Five 0.2 columns each take a fifth of the width, giving the tab buttons columns 1 to 5
        // between zero-width margins.
        topButtonsPanel.setLayout(new TableLayout(
                new double[]{Scaler.x(0), 0.2, 0.2, 0.2, 0.2, 0.2, Scaler.x(0)},
                new double[]{Scaler.y(0), -1, Scaler.y(0)}
        ));
        main.add(topButtonsPanel, "2, 2, 3, 2, f, f");



        content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new TableLayout(
                new double[]{-1},
                new double[]{-1}
        ));
        main.add(content, "0, 3, 5, 4, f, f");

        offerButton = ElementFactory.createInfoTopButton();
        banksButton = ElementFactory.createInfoTopButton();
        advButton = ElementFactory.createInfoTopButton();
        rentButton = ElementFactory.createInfoTopButton();
        checkCopyButton = ElementFactory.createInfoTopButton();
        offerButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/offer.png"));
        offerButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/offer_press.png"));
        offerButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/offer_press.png"));
        banksButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/banks.png"));
        banksButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/banks_press.png"));
        banksButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/banks_press.png"));
        advButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/adv.png"));
        advButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/adv_press.png"));
        advButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/adv_press.png"));
        rentButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/rent.png"));
        rentButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/rent_press.png"));
        rentButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/rent_press.png"));
        checkCopyButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/check.png"));
        checkCopyButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/check_press.png"));
        checkCopyButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/check_press.png"));
        
        topButtonsPanel.add(offerButton, "1,1,c,c");
        topButtonsPanel.add(banksButton, "2,1,c,c");
        topButtonsPanel.add(advButton, "3,1,c,c");
        topButtonsPanel.add(rentButton, "4,1,c,c");
        topButtonsPanel.add(checkCopyButton, "5,1,c,c");
        
        checkCopyTab = new CheckCopyContentTab();
        
        // Both listeners are tied to the check-copy tab's action notifier, so Exit from an HTML
        // tab is reported through the same notifier the screen returns from getActionNotifier.
        exitListener = new ButtonActionListener("Exit", checkCopyTab.getActionNotifier());
        nextListener = new ButtonActionListener("Next", checkCopyTab.getActionNotifier());
        
        // Each HTML tab object is built once here and re-initialised with the current locale every
        // time its button is pressed.
        offerButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/offer", processor), exitListener)));
        banksButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/banks", processor), exitListener)));
        advButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/adv", processor), exitListener)));
        rentButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/rent", processor), exitListener)));
        checkCopyButton.addActionListener(new LocalCheckCopyListener());
        headerPanel.initBanner();
    }

    /**
     * Any Throwable from the constructor is printed and null is returned, so screen construction
     * never fails here.
     */
    private VSTemplateProcessor getProcessor() {
        try {
            return new VSTemplateProcessor(PathUtils.getAppHome());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    @Override
    public void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
        currentLocale = screenInit.getLocale();
        Messages.setLocale(screenInit.getLocale());
        // Hiding main while labels and the tab are rebuilt, and showing it again at the end, keeps
        // partly updated content off screen.
        main.setVisible(false);
        checkCopyTab.init(screenDescription, screenInit);
        headerPanel.getHeaderLabel().setText(Messages.getString("infoscreen.invitation"));
        offerButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.offer"));
        banksButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.banks"));
        advButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.adv"));
        rentButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.rent"));
        checkCopyButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.check"));
        // Re-localises whichever tab is showing; the doClick below then replaces it with the
        // check-copy tab anyway, which is localised again there.
        if (currentTab != null)
            currentTab.localize(screenInit.getLocale());
        headerPanel.initBanner();
        // doClick fires LocalCheckCopyListener at once on this thread, so each init selects the
        // check-copy button and puts its panel into content.
        checkCopyButton.doClick();

        main.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener screenListener) {
        // The screen listener goes only to the check-copy tab; this screen keeps no reference to
        // it.
        checkCopyTab.setListener(screenListener);        
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return checkCopyTab == null? null: checkCopyTab.getKeyboardListener();
    }

    @Override
    public void onEvent(Event event) {
        // ignore
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return checkCopyTab.getActionNotifier();
    }

    private class LocalTabListener implements ActionListener {
        private final OfferScreenTab tab;

        public LocalTabListener(OfferScreenTab tab) {
            this.tab = tab;
        }

        /**
         * Sequence: clear every tab button, select the source, hide main, remove the previous
         * tab's panel, initialise and add the new one, show main. Removing before adding keeps
         * only one panel in the single content cell. The source must be a ClickButton or the cast
         * throws.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            unselectAllTabBtns();

            ClickButton cb = (ClickButton) e.getSource();
            cb.setSelected(true);

            main.setVisible(false);

            if (currentTab != null) {
                content.remove(currentTab.getPanel());
            }

            currentTab = tab;
            tab.init(currentLocale);
            content.add(tab.getPanel(), "0, 0, f, f");
            main.setVisible(true);
        }
    }


    private class LocalCheckCopyListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (checkCopyTab == null)
                return;

            unselectAllTabBtns();

            ClickButton cb = (ClickButton) e.getSource();
            cb.setSelected(true);

            main.setVisible(false);

            if (currentTab != null) {
                content.remove(currentTab.getPanel());
            }

            currentTab = checkCopyTab;
            // The check-copy tab is only re-localised here; its full initialisation with the
            // screen description happens in the screen's init.
            checkCopyTab.localize(currentLocale);
            content.add(checkCopyTab.getPanel(), "0, 0, f, f");
            main.setVisible(true);
        }
    }

    /**
     * Clears the selected flag on all five buttons, so after a click only the pressed button
     * appears selected.
     */
    private void unselectAllTabBtns() {
        offerButton.setSelected(false);
        banksButton.setSelected(false);
        advButton.setSelected(false);
        rentButton.setSelected(false);
        checkCopyButton.setSelected(false);
    }
}
