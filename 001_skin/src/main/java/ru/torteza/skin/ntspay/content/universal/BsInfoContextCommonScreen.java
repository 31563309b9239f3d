package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.Timer;

import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.ScreenHelper;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;
import ru.torteza.system.util.PathUtils;

public class BsInfoContextCommonScreen implements CommonScreen {
    private JPanel main;
    private JPanel panel;
    private ScreenListener listener;
    private InfoScreenDescription isd;

    private JTextPane textPane;
    private TopPanel top;
    private JLabel invitationLabel;
    private JLabel logo;
    private MenuInfoNaviCoffeePanel naviPanel;

    private JScrollPane scroll;

    /**
     * Shared by all three navigation button listeners; setListener hands it the screen listener
     * and init resets it on every initialisation.
     */
    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;

    public BsInfoContextCommonScreen() {
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Outer grid, with constraints written as "column,row": scaled side margins of 75, a 205
        // header row for the top panel and a 170 footer row for navigation, while cell "1,1" takes
        // the remaining space.
        main.setLayout(new TableLayout(new double[]{Scaler.x(75), TableLayout.FILL, Scaler.x(75)},
                                       new double[]{Scaler.y(205), TableLayout.FILL, Scaler.y(170)}));
        top = new TopPanel();
        main.add(top.getPanel(), "1,0");

        ImagePanel content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        content.setOpaque(false);
        // Inner rows, top to bottom: 20 gap, 74 title, 35 gap, the filling text row, then 30
        // bottom margin.
        content.setLayout(new TableLayout(new double[]{Scaler.x(10), TableLayout.FILL, Scaler.x(10)},
                                          new double[]{Scaler.y(20), Scaler.y(74), Scaler.y(35),
                                                  TableLayout.FILL, Scaler.y(30)}));
        main.add(content, "1,1");

        invitationLabel = BsButtonFactory.createInvitationLabel();
        // "0,1,2,1" spans all three columns of the title row.
        content.add(invitationLabel, "0,1,2,1");

        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(), "1,2");
        // These command names must match the names passed to ScreenHelper.initButton in init.
        naviPanel.getBackButton().addActionListener(new ButtonActionListener("Prev", notifier));
        naviPanel.getHomeButton().addActionListener(new ButtonActionListener("Exit", notifier));
        naviPanel.getNextButton().addActionListener(new ButtonActionListener("Next", notifier));


        textPane = new JTextPane();
        textPane.setOpaque(false);
        // The content type is set before any text so that later setText calls are parsed as HTML.
        textPane.setContentType("text/html");
        textPane.setEditable(false);
        textPane.setFocusable(false);
        textPane.setText("");

        scroll = new JScrollPane();
        scroll.setViewportView(textPane);
        scroll.setOpaque(false);
        scroll.setBorder(null);
        scroll.setViewportBorder(null);
        scroll.getViewport().setOpaque(false);
        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                UserAction.getInstance().update();
            }
        });

        content.add(scroll, "1,3");
        // The shadow spans all columns of rows 2 to 3, aligned centre and top.
        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
                    "0,2,2,3,c,t");
        logo = new JLabel();
        logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(20)));
        // Spans rows 0 to 2 of the middle column, aligned right and top, and the empty border
        // shifts it 15 down and 20 in from the right.
        content.add(logo, "1,0,1,2,r,t");


        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {

        // Hidden while being refilled; if the description has the wrong type the exception leaves
        // the panel hidden, because it is only shown again at the very end.
        main.setVisible(false);
        if (!(sd instanceof InfoScreenDescription)) {
            throw new InitException("Need's to use InfoContentScreenDescription");
        }
        isd = (InfoScreenDescription) sd;

        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));

        notifier.init();

        Messages.setLocale(si.getLocale());

        ScreenHelper.initButton(naviPanel.getNextButton(), sd, "Next", Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));

        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // When there is no current keeper a zero sum is shown instead.
        naviPanel.getRightInfoLabel().setText(Session.getInstance().getCurrentKeeper() == null ? new Sum(0).toString() : Session.getInstance().getCurrentKeeper().getSum().toString());

        DetailRender.setTopInfo(top, si.getDealer(), si.getPoint());
        DetailRender.setTitle(invitationLabel, sd, si);



        String info = "";

        // Only an InputElement stored under the description's key supplies text; a missing entry,
        // another type or a null value all end as an empty string.
        Object element = si.getData().get(isd.getKey());
        if(element instanceof InputElement){
            InputElement ie = (InputElement)element;
            info =  ie.getValue();
        }
        if(info == null)info = "";

        // "file://" values point to a file under the application's resources/info directory
        if(info.startsWith("file://")){
            String baseDir = PathUtils.getAppHome()+"/resources/info/";
            String path = baseDir+info.substring(7);
            Path base = Paths.get(baseDir).toAbsolutePath().normalize();
            Path file = Paths.get(path).toAbsolutePath().normalize();
            if(file.startsWith(base) && !file.equals(base)){
                try{
                    // The bytes are decoded with the platform default charset.
                    info = new String(Files.readAllBytes(file));
                }catch (IOException ex){
                    info = "";
                }
            }else{
                info = "";
            }
        }
        // Plain text is wrapped as HTML, for example "Hello" becomes "<html>Hello" and empty text
        // becomes "<html>".
        if(!info.startsWith("<html>")){
            info = "<html>"+info;
        }
        textPane.setText(info);
        // Moving the caret to the start keeps the view from staying where the previous text left
        // it.
        textPane.setCaretPosition(0);



        // The ticker is a shared instance from getInstance, so these setters reconfigure it for
        // this screen, and it writes into the same left label that just received the credit
        // caption.
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
        // Null is passed when there is no current keeper.
        tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null ? null : Session.getInstance().getCurrentKeeper().getSum());
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException e) {
            // timeout is left unchanged when point options are unavailable
        }

        // Started only after the ticker is fully configured.
        timeoutTimer.start();


        main.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener listener) {
        // The notifier needs the listener to forward button commands; the field keeps its own
        // reference.
        notifier.setListener(listener);
        this.listener = listener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
