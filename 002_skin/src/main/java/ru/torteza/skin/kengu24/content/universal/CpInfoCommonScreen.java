package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.apache.log4j.Logger;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;
import ru.torteza.system.util.FileUtil;
import ru.torteza.system.util.FileUtilException;
import ru.torteza.system.util.PathUtils;

public class CpInfoCommonScreen implements CommonScreen {
    private JTextPane pane;

    private CpButtonMenuScreen buttonScreen;
    private JPanel main;

    private JPanel panel;
    private ClickButton extra;

    private SimpleActionListener next;
    private SimpleActionListener prev;
    private SimpleActionListener exit;
    private InfoScreenDescription isd;
    private CpInfoPanel infoPanel;
    private final JPanel imagePanel;
    private final JScrollPane scroll;
    private SimpleRedirectListener redirectListener;
    private JPanel bannerPanel;
	private Logger log = Logger.getLogger("gui");

    public CpInfoCommonScreen() {
    	log.info("Open CpInfoCommonScreen");
        next = new SimpleActionListener("Next");
        prev = new SimpleActionListener("Prev");
        exit = new SimpleActionListener("Exit");
        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // TableLayout rows: a scaled 200 banner row, a 50 title row, a filling content row (-1), a
        // preferred-size button row (-2) and a 20 bottom margin.
        main.setLayout(new TableLayout(
                new double[]{-1},
                new double[]{Scaler.y(200), Scaler.y(50), -1, -2, Scaler.y(20)}
        ));
        infoPanel = new CpInfoPanel();
        main.add(infoPanel.getPanel(), "0,1");
        panel = new JPanel();
        panel.setOpaque(false);
        // Columns are 50 margins on both sides around 845, fill and 280. Both the scroll pane and
        // the image panel below span columns 1 to 3 and rows 1 to 4, so they share one area, and
        // init shows only one of them.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(845), -1, Scaler.x(280), Scaler.x(50)},
                new double[]{Scaler.y(10), Scaler.y(42), Scaler.y(100), Scaler.y(42), -1, Scaler.y(20)}));
        main.add(panel, "0,2");
        buttonScreen = new CpButtonMenuScreen();
        buttonScreen.getMain().addActionListener(exit);
        buttonScreen.getNext().addActionListener(next);
        buttonScreen.getPrev().addActionListener(prev);

        main.add(buttonScreen.getPanel(), "0,3");

        pane = new JTextPane();
        pane.setOpaque(false);
        pane.setFont(FontFactory.getInstance().createFont(30));
        // With the HTML content type, setText renders markup. This is why init makes sure the text
        // starts with "<html>".
        pane.setContentType("text/html");
        pane.setEditable(false);
        pane.setFocusable(false);
        pane.setText("");

        JPanel contentScrollPanel = new JPanel();
        // The pane sits centred in a fixed 1135-wide column between two filling columns. The
        // single row takes the pane's preferred height, so taller text makes the viewport scroll.
        contentScrollPanel.setLayout(new TableLayout(new double[]{-1, Scaler.x(1135), -1}, new double[]{-2}));
        contentScrollPanel.setBackground(BsConstants.backColor);
        contentScrollPanel.add(pane, "1,0,c,c");

        scroll = new JScrollPane();
        scroll.setViewportView(contentScrollPanel);
        scroll.setOpaque(false);
        scroll.setBorder(null);
        scroll.setViewportBorder(null);
        scroll.getViewport().setOpaque(false);
        scroll.setBackground(BsConstants.backColor);
        scroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Every movement of the vertical scroll bar, by drag or by wheel, is reported to
        // UserAction.
        scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                UserAction.getInstance().update();
            }
        });
        panel.add(scroll, "1,1,3,4");

        redirectListener = new SimpleRedirectListener();

        imagePanel = new JPanel(new TableLayout(new double[]{-1}, new double[]{-1}));
        imagePanel.setOpaque(false);
        panel.add(imagePanel, "1,1,3,4");
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // Any other description type is rejected before any state is touched.
        if (!(sd instanceof InfoScreenDescription)) throw new InitException("Needs for InfoScreenDescription");
        isd = (InfoScreenDescription) sd;
        Messages.setLocale(si.getLocale());
        DetailRender.setTitle(infoPanel.getInfo2(), sd, si);
        log.info("infoPanel.getInfo2() = "+infoPanel.getInfo2().getText());
        ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getMain(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        // Next is enabled here whatever initNext did with it.
        buttonScreen.getNext().setEnabled(true);
        // Both content views are hidden first, so the choice made by an earlier init does not
        // carry over. Exactly one of them is made visible below.
        pane.setVisible(false);
        imagePanel.setVisible(false);

        String info = isd.getInfo();
        Image image = null;
        // An InputElement stored under the description's key overrides the description's own text.
        // A missing key or a value of any other type keeps isd.getInfo().
        Object element = si.getData().get(isd.getKey()); 
        if (element instanceof InputElement){
        	InputElement ie = (InputElement) element;
	        info = ie.getValue();
        }
        if (info.startsWith("img://")){
        	image = BsImageStore.getInstance().getImage(info.substring(6));
        }
        // If the string had no image prefix, or the store returned null, the text pane is shown
        // instead. In that case it shows the string itself.
        if (image!=null) {
            // The old image is removed so that repeated init calls do not stack images in cell
            // 0,0.
            imagePanel.removeAll();
            ImagePanel imgPanel = new ImagePanel(image, true);
            imagePanel.add(imgPanel, "0,0,c,c");
            imagePanel.setVisible(true);
        	
        } else {
        	pane.setVisible(true);
        }
        if (info.startsWith("file://")){
        	// Only a file inside resources/info is read. A name that leads out of it gives no text.
        	Path base = Paths.get(PathUtils.getAppHome()+"/resources/info/").toAbsolutePath().normalize();
        	Path file = Paths.get(PathUtils.getAppHome()+"/resources/info/"+info.substring(7)).toAbsolutePath().normalize();
        	try {
				info = file.startsWith(base) ? FileUtil.readFile(file.toFile(), "UTF-8") : "";
				// The file text, or "" when outside the folder, is expanded as a template with the
				// screen data and then passed through FieldUtil.getHelp.
				info = FieldUtil.getHelp(StoreHelper.processHelpTemplate(info, si.getData()));
			} catch (FileUtilException e) {
				e.printStackTrace();
				info = "";
			}
        }
        
        // Plain text gets the tag prepended, so "Hello" becomes "<html>Hello" and still renders as
        // HTML.
        if (info.startsWith("<html>")){
        	pane.setText(info);
        } else {
        	pane.setText("<html>"+info);
        }
        
        List<Integer> bi = new LinkedList<Integer>();

        // The previous banner is removed first, so re-running init replaces it rather than adding
        // a second component to cell 0,0. When the helper returns null, the 200 row stays empty.
        if (bannerPanel != null) {
            main.remove(bannerPanel);
        }
        bannerPanel = AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200), redirectListener, null, bi, true);
        if (bannerPanel != null) {
            main.add(bannerPanel, "0,0");
        }

    }

    /**
     * The same listener receives Next, Prev and Exit actions as well as banner redirects.
     */
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        redirectListener.setListener(listener);
    }

    /**
     * This screen takes no keyboard input.
     */
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {
    }

    /**
     * No action notifier is offered, so callers receive null.
     */
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
