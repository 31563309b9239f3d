/*
 * Builds and refills an information screen with only Back and Exit buttons: the constructor lays
 * out a header, a content panel and a button bar, and each _init fills them from an
 * InfoScreenDescription. It shows the description's info text in a large centered label, or, when
 * an image name is given, shows the image or the "cardreader" banner instead and hides the text.
 * The text is used as given, with no HTML wrapping and no lookup in screen data. Button actions go
 * through a shared notifier whose listener comes from setListener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.field.InitException;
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

/**
 * Экран показа информации<br>
 * На ресурсе выставляется decor="cardreader" для получения
 * специального статического баннера.
 *
 */
public class BsInfoCommonScreen2 extends BaseCommonScreen {

	/**
	 * Declared before the two listeners that receive it, because field initializers run in order.
	 */
	private SimpleActionNotifier notifier = new SimpleActionNotifier();
	private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
	private ButtonActionListener exit = new ButtonActionListener("Exit", notifier);

	private JPanel panel;
  /**
   * Holds the same listener that setListener passes to the notifier.
   */
  private ScreenListener listener;
  

	private JPanel main = new JPanel(new BorderLayout());

	// Заголовок
	private BsHeaderScreen headerScreen;

	// Кнопки
	private ButtonMenu2x buttonScreen;

	private InfoScreenDescription isd;

	private JLabel infoLabel;
	private JPanel imagePanel;

	public BsInfoCommonScreen2() {
		// Группируем все вместе по вертикали
		ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
		imagePanel.setLayout(new TableLayout(new double[] {-1}, new double[] {-1}));
		main.add(imagePanel, BorderLayout.PAGE_START);

		// Главная часть экрана
		panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// Column 1 stretches to hold the text or image; the label also spans the fixed columns 2
		// and 3; the last row takes the remaining height.
		panel.setLayout(new TableLayout(new double[] {Scaler.x(50), -1,Scaler.x(10), Scaler.x(210), Scaler.x(50)}, new double[] {Scaler.y(10),
				Scaler.y(42), Scaler.y(100), Scaler.y(42), -1}));
		main.add(panel, BorderLayout.CENTER);

		// Заголовок
		headerScreen = new BsHeaderScreen();
		imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

		// Кнопки
		buttonScreen = new ButtonMenu2x();
		buttonScreen.getButton1().addActionListener(prev);
		buttonScreen.getButton2().addActionListener(exit);

		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

		infoLabel = new JLabel();
		// Uses a 36-point font, centered horizontally because the label is wide and the text is
		// not justified.
		infoLabel.setFont(FontFactory.getInstance().createFont(36));
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabel.setVerticalAlignment(SwingConstants.TOP);
		// Covers columns 1–3 and rows 1–4, overlapping the image holder in column 1; _init makes
		// only one of them visible.
		panel.add(infoLabel, "1,1,3,4");

		this.imagePanel = ComponentUtil.createJPanelBySize(Scaler.x(940), Scaler.y(640));
		this.imagePanel.setLayout(new TableLayout(new double[] {-1}, new double[] {-1}));
		this.imagePanel.setOpaque(false);
		panel.add(this.imagePanel, "1,1,1,4");
	}

	@Override
	public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
		notifier.init();
		// Hidden during refilling and shown again at the end; if the type check throws, the screen
		// stays hidden.
		main.setVisible(false);

		if (!(sd instanceof InfoScreenDescription)) {
			throw new InitException("Require InfoScreenDescription, but has " + sd.getClass().getSimpleName());
		}

		isd = (InfoScreenDescription) sd;

		// Must run before the getString calls so the captions use the screen's locale.
		MessageBundle.setLocale(si.getLocale());

		ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));

		DetailRender.setHeader(this.headerScreen, sd, si, true);
		DetailRender.setProvider(this.buttonScreen, si);

		// Resets to the text-only state; the image branch below overrides it.
		imagePanel.setVisible(false);
		infoLabel.setVisible(true);

		// An image name that is blank after trimming counts as no image.
		if (isd.getImage() != null && !isd.getImage().trim().isEmpty()) {

		  JPanel imagePanel = null;
			
		  JPanel ip = null;
	    if ("cardreader".equals(isd.getDecor())) {
	      List<Integer> bi = new LinkedList<Integer>();
	      // The banner is sized to the holder's current size, and the list filled by the call is
	      // reported as BannerShow events.
	      ip = AdvHelper.getImageBanner(null, si.getService(), "INFO-CARDREADER", this.imagePanel.getSize().width, this.imagePanel.getSize().height, null, null, bi, true);
	      AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
	    }
		  
	    // Falls back to the stored image when the decor is not "cardreader" or no banner came
	    // back.
	    if(ip == null){
    		imagePanel = new ImagePanel(BsImageStore.getInstance().getImage(isd.getImage()), true);
	    } else {
	      imagePanel = ip;
	    }

			imagePanel.setOpaque(false);
			// Drops the image from the previous init so only one child occupies cell 0,0.
			this.imagePanel.removeAll();

			this.imagePanel.add(imagePanel, "0,0,c,c");
			this.imagePanel.setVisible(true);
			// With an image, the text is not shown anywhere on this screen.
			infoLabel.setVisible(false);
		}

		// Set in both branches; JLabel wraps lines only when the description's text is HTML.
		infoLabel.setText(isd.getInfo());
		main.setVisible(true);
	}

	@Override
	public void setListener(ScreenListener listener) {
		this.notifier.setListener(listener);
		this.listener = listener;
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		// This screen has no keyboard handling.
		return null;
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return notifier;
	}
}
