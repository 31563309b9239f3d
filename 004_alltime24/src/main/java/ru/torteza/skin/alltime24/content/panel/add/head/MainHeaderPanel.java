/*
 * Builds the main screen's header on a scaled TableLayout grid: an owner logo, the terminal id,
 * operator support contacts, three language buttons, a clock, and info and search buttons. A
 * hidden change panel shares the same cell, and initChange swaps between the two so only one shows
 * at a time. The constructor only builds the components, and init must run afterwards to fill in
 * the text that depends on the dealer and terminal. Button presses are routed outward: info goes
 * to the registered MenuLayerListeners, a language choice goes to the single LangListener, and
 * search goes straight to the application environment.
 */
package ru.torteza.skin.alltime24.content.panel.add.head;

import info.clearthought.layout.TableLayout;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.LangListener;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.utils.TimeRotator;

public class MainHeaderPanel implements HeaderPanel {


    private JPanel panel;
    private JPanel changePanel;
    private JLabel changeTitleLabel;
    private JLabel changeValueLable;

    private JPanel dataPanel;
    private JPanel supportPanel;
    private JPanel langPanel;
    private JPanel timePanel;
    private JLabel ownerLogo;
    private JLabel terminalId;
    private JLabel supportTitle;
    private JLabel support1Time;
    private JLabel support1Number;
    private ClickButton langUKR;
    private ClickButton langENG;
    private ClickButton langRUS;
    private ClickButton info;
    private ClickButton search;
    private JLabel timeLabel;
    private JLabel dateLabel;
    /**
     * These listeners are told when the info button is pressed. Because this is a HashSet, each
     * listener is held once and the call order is unspecified.
     */
    private Set<MenuLayerListener> listeners = new HashSet<MenuLayerListener>();
    /**
     * Receives language codes from the language buttons. It stays null until setLangListener
     * supplies one, and language presses do nothing until then.
     */
    private LangListener langListener;

    public MainHeaderPanel() {

        panel = new JPanel();
        panel.setOpaque(false);

        // The grid is a fill cell plus a narrow right strip and bottom strip. dataPanel spans all
        // four cells, while changePanel sits only in the fill cell, aligned right and bottom, so
        // it keeps that margin.
        panel.setLayout(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(4)}, new double[]{TableLayout.FILL, Scaler.y(15)}));


        changePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/change_bg.png"), true);
        changePanel.setOpaque(false);

        changePanel.setLayout(new TableLayout(
            new double[]{Scaler.x(3), Scaler.x(10), Scaler.x(624), Scaler.x(10),Scaler.x(136), Scaler.x(3)},
            new double[]{Scaler.y(3),Scaler.y(52),Scaler.y(3)}));

        // Hidden at start; initChange shows it only when a non-empty sum arrives.
        changePanel.setVisible(false);

        panel.add(changePanel, "0,0,r,b");


        changeTitleLabel = BsButtonFactory.createChangeTitleLable();

        changePanel.add(changeTitleLabel, "2,1,r,f");

        changeValueLable = BsButtonFactory.createChangeValueLable();

        changePanel.add(changeValueLable, "4,1,c,f");



        dataPanel = new JPanel();

        dataPanel.setOpaque(false);

        dataPanel.setLayout(new TableLayout(
            new double[]{Scaler.x(189),Scaler.x(31),Scaler.x(123),Scaler.x(55), Scaler.x(527),Scaler.x(148),Scaler.x(142)},
            new double[]{Scaler.y(15),Scaler.y(85),Scaler.y(30),Scaler.y(62),Scaler.y(18)}));

        panel.add(dataPanel, "0,0,1,1,f,f");

        ownerLogo = BsButtonFactory.createHeaderOwnerLogo();

        dataPanel.add(ownerLogo, "0, 1, f, b");

        terminalId = BsButtonFactory.createHeaderTermIDLabel();

        dataPanel.add(terminalId, "2, 1, c, c");

        info = BsButtonFactory.createHeaderButton("header_info.png");

        info.addActionListener(new LocalOfferListener());

        dataPanel.add(info, "0, 3, f, f");

        search = BsButtonFactory.createHeaderButton("header_search.png");

        // The leading html tag makes Swing render the localized caption in italics.
        search.setText("<html><i>" + Messages.getString("shell.header.search"));

        search.addActionListener(new ServiceSearchListener());

        // Search spans columns 4 and 5 of the fourth row, which leaves column 6 on that row for
        // the clock.
        dataPanel.add(search, "4, 3, 5, 3, f, f");




        supportPanel = new JPanel();
        supportPanel.setOpaque(false);

        // In TableLayout, sizes below 1 are proportions: the columns get 55% and 45% of the width,
        // and each row gets a third of the height. The time and number labels each span rows 1 and
        // 2.
        supportPanel.setLayout(new TableLayout(new double[]{0.55,0.45}, new double[]{0.33,0.33,0.33}));

        supportTitle = BsButtonFactory.createHeaderSupportTitleLabel();
        supportTitle.setText(Messages.getString("support.operator"));
        supportPanel.add(supportTitle,"0,0,l,c");

        support1Time = BsButtonFactory.createHeaderSupportTimeLabel();

        supportPanel.add(support1Time,"0,1,0,2,l,t");

        support1Number = BsButtonFactory.createHeaderSupportNumberLabel();

        supportPanel.add(support1Number,"1,1,1,2,l,t");

        dataPanel.add(supportPanel,"4, 1, f, f");


        langPanel = new JPanel();

        langPanel.setOpaque(false);

        // The thin 0.01 top row only offsets the buttons. All three buttons sit in row 1, one per
        // equal-width column, aligned to the top.
        langPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL, TableLayout.FILL, TableLayout.FILL},
            new double[]{0.01, TableLayout.FILL}));

        // One shared instance serves all three buttons and tells them apart by the lang client
        // property. This local name hides the field of the same name only inside the constructor.
        LocalLangListener langListener = new LocalLangListener();

        langUKR = BsButtonFactory.createHeaderButton("lang-ukr.png");

        // The code stored here (UK, EN or RU) is what LocalLangListener later passes to onLang.
        langUKR.putClientProperty("lang", "UK");
        langUKR.addActionListener(langListener);

        langPanel.add(langUKR,"0,1,c,t");

        langENG = BsButtonFactory.createHeaderButton("lang-eng.png");

        langENG.putClientProperty("lang", "EN");

        langENG.addActionListener(langListener);

        langPanel.add(langENG,"1,1,c,t");

        langRUS = BsButtonFactory.createHeaderButton("lang-rus.png");

        langRUS.putClientProperty("lang", "RU");

        langRUS.addActionListener(langListener);

        langPanel.add(langRUS,"2,1,c,t");

        dataPanel.add(langPanel, "5,1,6,1,f,f");




        timePanel = new JPanel();

        timePanel.setOpaque(false);

        // The time label takes 70% of the height, and the date takes the rest.
        timePanel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{0.7, TableLayout.FILL}));

        timeLabel = BsButtonFactory.createHeaderTimeLabel();

        timePanel.add(timeLabel, "0,0,c,c");

        dateLabel = BsButtonFactory.createHeaderDateLabel();

        timePanel.add(dateLabel, "0,1,c,c");

        dataPanel.add(timePanel, "6,3,f,f");

    }

    @Override
    public void init(Dealer dealer, Point term) {

        changeTitleLabel.setText(Messages.getString("shell.header.change"));

        TimeRotator.getInstance().setTimeLabel(timeLabel);
        TimeRotator.getInstance().setDateLabel(dateLabel);

        terminalId.setText(String.valueOf(term.getId()));

        // Blank or whitespace-only support values leave the labels as the factory made them. Each
        // | in the work time becomes an HTML line break, so a value like Mon-Fri|9-18 shows on two
        // lines.
        if(!dealer.getSupportWorkTime().trim().isEmpty())
            support1Time.setText("<html>" + dealer.getSupportWorkTime().replace("|", "<br>"));
        if(!dealer.getSupport().trim().isEmpty())
            support1Number.setText(dealer.getSupport());
    }

    @Override
    public JPanel getPanel() {

        return panel;
    }

    @Override
    public void initChange(Sum sum) {

        // A null or empty sum restores the data panel. Otherwise the change panel replaces it and
        // shows the sum's text, so the two panels are never visible together.
        if (sum != null && !sum.isEmpty()){

            dataPanel.setVisible(false);
            changePanel.setVisible(true);
            changeValueLable.setText(sum.toString());
        }
        else{

            dataPanel.setVisible(true);
            changePanel.setVisible(false);
        }
    }

    /**
     * Adds every listener from the collection. A null collection is ignored, and listeners already
     * in the set are not added twice.
     */
    public void addListener(Collection<MenuLayerListener> listener) {

        if (listener != null){
            listeners.addAll(listener);
        }
    }

    /**
     * A null argument keeps the current listener rather than clearing it.
     */
    public void setLangListener(LangListener langListener) {

        if (langListener != null) {
            this.langListener = langListener;
        }
    }

    private class ServiceSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    /**
     * Forwards each info button press to every registered listener as onOffer.
     */
    private class LocalOfferListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            for (MenuLayerListener mll : listeners){

                mll.onOffer();
            }
        }
    }

    private class LocalLangListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {

            // Defers the language switch to a later event-queue turn, so the click finishes
            // processing before onLang reacts. The event is read inside the Runnable, which is why
            // the parameter is final.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {

                    // The source is always one of the three language buttons, since only they are
                    // given this listener.
                    ClickButton cb = (ClickButton)e.getSource();
                    String lang = (String)cb.getClientProperty("lang");
                    if (langListener != null) {
                        langListener.onLang(lang);
                    }

                }
            });
        }
    }



}
