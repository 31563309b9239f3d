/*
 * Builds a card-selection screen with a header, a grid of up to twelve card buttons and a
 * back/cancel footer. _init reads an array of CardCover from the init data under "#card-covers"
 * and gives each cover one button with its logo icon, pressed icon and the cover itself. Clicking
 * a card disables that button and sends a "Next" action carrying that cover under "#card-cover".
 * The action is sent only after setListener has supplied a listener, because the field is null
 * until then.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.srv.api.card.CardCover;

public class BsCommonCardScreen extends BaseCommonScreen
{
    private ImagePanel panel;
    private JPanel main = new JPanel(new BorderLayout());
    private BsHeaderScreen headerScreen;
    private ButtonMenu2x buttonScreen;

    private ClickButton[] cardButtons;

    private SimpleActionListener prev;
    private SimpleActionListener exit;

    private ScreenListener listener;

    public BsCommonCardScreen()
    {
        ImagePanel headerPanel = BsButtonFactory.createImagePanel("header",true);
        headerPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL},new double[]{TableLayout.FILL}));
        main.add(headerPanel, BorderLayout.PAGE_START);

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"),true);
        // Columns are two 50-wide margins around four 240-wide card columns (1, 3, 5, 7) split by
        // FILL gaps. Rows are zero-height edges around three 200-tall card rows (1, 3, 5) split by
        // FILL rows. All sizes go through Scaler.x.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50),Scaler.x(240),TableLayout.FILL,Scaler.x(240),TableLayout.FILL,Scaler.x(240),TableLayout.FILL,Scaler.x(240),Scaler.x(50)},
                new double[]{0,Scaler.x(200),TableLayout.FILL,Scaler.x(200),TableLayout.FILL,Scaler.x(200),0}));
        main.add(panel, BorderLayout.CENTER);

        headerScreen = new BsHeaderScreen();

        headerPanel.add(headerScreen.getPanel(),"0,0,c,c");

        prev = new SimpleActionListener("Prev");
        exit = new SimpleActionListener("Exit");

        buttonScreen = new ButtonMenu2x();
        buttonScreen.getButton1().addActionListener(prev);
        buttonScreen.getButton1().setName("Digital.back");
        buttonScreen.getButton2().addActionListener(exit);
        buttonScreen.getButton2().setName("Digital.cancel");

        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        // The buttons are created once and reused by every _init call. Twelve buttons match the
        // twelve card cells of the 4x3 grid.
        cardButtons = new ClickButton[12];
        for(int i=0; i < 12;i++){
            cardButtons[i] = new ClickButton();
            cardButtons[i].addActionListener(new LocalActionListener());
        }
    }

    @Override
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException
    {
        MessageBundle.setLocale(si.getLocale());

        DetailRender.setHeader(headerScreen,sd,si,true);
        DetailRender.setProvider(buttonScreen,si);

        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));

        // The panel is hidden while it is refilled. removeAll drops the cards of an earlier init,
        // so fewer covers this time leave fewer buttons on screen.
        panel.setVisible(false);
        panel.removeAll();

        // A missing key gives an InitException. A value of another type fails the cast with a
        // ClassCastException. Covers after the twelfth are skipped by the loop bound.
        CardCover[] covers = (CardCover[])si.getData().get("#card-covers");

        if(covers==null){
            throw new InitException("#card-covers not found");
        }

        for (int i = 0; i < covers.length && i < 12; i++)
        {
            CardCover cc = covers[i];
            ClickButton cb = cardButtons[i];

            // The button is re-enabled because an earlier click may have disabled it.
            cb.setEnabled(true);
            cb.setIcon(BsImageStore.getInstance().getIcon("/icon/card/"+cc.getLogo()));
            // The pressed icon name comes from the logo name, so "logo.png" becomes
            // "logo_press.png". A logo name without ".png" gives the same path for both icons.
            cb.setPressedIcon(BsImageStore.getInstance().getIcon("/icon/card/"+cc.getLogo().replace(".png", "_press.png")));

            // LocalActionListener reads the cover back under the "card" key. For the cell, i = 5
            // gives column (1 << 1) + 1 = 3 and row (1 << 1) + 1 = 3.
            cb.putClientProperty("card",cc);
            // cards fill the odd columns and rows of a 4x3 grid
            panel.add(cb, (i%4 << 1) + 1 + "," + (((i/4) << 1 ) + 1) );
        }

        panel.setVisible(true);
    }

    /**
     * One listener serves the Prev and Exit buttons and, through the field, the card clicks.
     */
    public void setListener(ScreenListener listener)
    {
        prev.setListener(listener);
        exit.setListener(listener);
        this.listener = listener;
    }

    public KeyboardListener getKeyboardListener()
    {
        return null;
    }

    public JPanel getPanel()
    {
        return main;
    }

    public ActionNotifier getActionNotifier()
    {
        return null;
    }

    private class LocalActionListener implements ActionListener{
        public LocalActionListener(){
            super();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ClickButton cb = (ClickButton) e.getSource();
            // Disabling blocks repeat clicks while the action is handled. If no listener is set,
            // the button stays disabled until the next _init re-enables it.
            cb.setEnabled(false);
            CardCover cc = (CardCover) cb.getClientProperty("card");
            if(listener!=null){
                Map<String,Object> data = new HashMap<String,Object>();
                data.put("#card-cover", cc);
                // The clicked button is handed to the SimpleCancelListener together with the
                // "Next" action.
                listener.onAction("Next", data, new SimpleCancelListener(cb));
            }
        }

    }
}
