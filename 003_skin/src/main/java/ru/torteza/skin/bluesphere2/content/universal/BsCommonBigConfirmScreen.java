/*
 * Shows a confirmation screen that lists entered values as large title/value rows in a scroll
 * pane, placed between a top and a bottom banner, with a message line and Next, Back and Cancel
 * buttons. The constructor builds the fixed layout once, and _init rebuilds the rows, texts and
 * banners for each payment. Button clicks and keyboard actions go through one
 * SimpleActionNotifier, and banner clicks go through a SimpleRedirectListener; setListener points
 * both at the same ScreenListener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsCommonBigConfirmScreen extends BaseCommonScreen {

	private SimpleActionNotifier notifier = new SimpleActionNotifier();
	/**
	 * Each listener sends its action name to the notifier; "Prev" and "Exit" match the names
	 * passed to ScreenHelper.initButton in _init.
	 */
	private ButtonActionListener next = new ButtonActionListener("Next", notifier);
	private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
	private ButtonActionListener exit = new ButtonActionListener("Exit", notifier);

	private JPanel main;
	private JPanel panel;
	private JPanel content;
	private JPanel advTop;
	private JPanel advBot;
	private JScrollPane scrollPane;
	private ScreenListener listener;

	private BsHeaderScreen headerScreen;
	private ButtonMenu2x buttonScreen;
	private JLabel info;
	private ClickButton nextButton;

	private ActionKeyboardListener keyListener;

	/**
	 * Passed to both banner requests in _init, so banner clicks reach the listener set by
	 * setListener.
	 */
	private SimpleRedirectListener redirectListener;
	
	public BsCommonBigConfirmScreen() {
		main = new JPanel(new BorderLayout());

		ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
		imagePanel.setLayout(new TableLayout(new double[] { TableLayout.FILL },
				new double[] { TableLayout.FILL }));
		main.add(imagePanel, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

		panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// The columns are a margin, a 940-unit main column, a filler, a 210-unit column for Next,
		// and a margin. The top banner sits in rows 1 to 2, the scrolling list in row 4, the
		// bottom banner in row 6, and the message in the filling row 7.
		panel.setLayout(new TableLayout(new double[] {
				Scaler.x(50), Scaler.x(940), TableLayout.FILL, Scaler.x(210), Scaler.x(50) },
				new double[] { Scaler.y(10), Scaler.y(32), Scaler.y(178), Scaler.y(7), Scaler.y(210), Scaler.y(7), Scaler.y(210), TableLayout.FILL, Scaler.y(10) }));
		main.add(panel, BorderLayout.CENTER);

		nextButton = BsButtonFactory.createLetterActionButton();
		nextButton.addActionListener(next);
		nextButton.setName("Digital.next");
		panel.add(nextButton, "3,2,r,t");

		content = new JPanel();
		content.setOpaque(false);

		scrollPane = new JScrollPane(content);
		scrollPane.setOpaque(false);
		scrollPane.setBorder((Border) null);
		scrollPane.setViewportBorder((Border) null);
		scrollPane.getViewport().setOpaque(false);
		// Any change of the vertical scroll position, including changes made by code, calls
		// UserAction update.
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				UserAction.getInstance().update();
			}
		});
		// With the horizontal bar removed, long lists scroll only vertically.
		scrollPane.setHorizontalScrollBar((JScrollBar) null);
		scrollPane.setFocusable(false);

		panel.add(scrollPane, "1,4");

		advTop = ComponentUtil.createJPanelBySize(Scaler.x(940), Scaler.y(210));
		advTop.setOpaque(false);
		advTop.setLayout(new BorderLayout());
		panel.add(advTop, "1,1,1,2");

		advBot = ComponentUtil.createJPanelBySize(Scaler.x(940), Scaler.y(210));
		advBot.setOpaque(false);
		advBot.setLayout(new BorderLayout());
		panel.add(advBot, "1,6");

		buttonScreen = new ButtonMenu2x();
		buttonScreen.getButton1().addActionListener(prev);
		buttonScreen.getButton1().setName("Digital.back");
		buttonScreen.getButton2().addActionListener(exit);
		buttonScreen.getButton2().setName("Digital.cancel");

		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

		keyListener = new ActionKeyboardListener(nextButton, buttonScreen.getButton2());
		keyListener.setActionNotifier(notifier);
		
		info = new JLabel();
		info.setForeground(BsConstants.textColor);
		info.setFont(FontFactory.getInstance().createFont(30));
		panel.add(info, "1,7,3,7,c,c");
		
		redirectListener = new SimpleRedirectListener();
	}

	/**
	 * Rebuilds the screen for one payment. Fields and message come from a
	 * ConfirmScreenDescription; for any other description both stay null, so every data key is
	 * tried and the message label is cleared.
	 */
	public void _init(ScreenDescription sd, ScreenInit si)
			throws InitException {
		List<String> fields = null;
		String message = null;
		if (sd instanceof ConfirmScreenDescription) {
			ConfirmScreenDescription csd = (ConfirmScreenDescription) sd;
			fields = csd.getFields();
			message = csd.getMessage();
		}
		
		// main stays hidden during the rebuild and is shown again before notifier.init().
		main.setVisible(false);
		
		MessageBundle.setLocale(si.getLocale());

		DetailRender.setHeader(headerScreen, sd, si, true);
		DetailRender.setProvider(buttonScreen, si);
		ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.next"));
		ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
		// Next is enabled on every init, whatever state an earlier payment left it in.
		nextButton.setEnabled(true);
		
		Collection<String> keys;
		// Without a field list, every key of the data is tried in the map's own key order; a given
		// field list keeps its order.
		if (fields == null || fields.isEmpty()) {
			keys = si.getData().keySet();
		} else {
			keys = fields;
		}
		
		TableLayout layout = new TableLayout(new double[] {
				Scaler.x(400), Scaler.x(0), TableLayout.FILL }, new double[] {});
		content.removeAll();
		content.setLayout(layout);
		// Row 0 fills; together with the FILL row added after the loop, the free height is split
		// above and below the list, which centres a short list vertically.
		layout.insertRow(layout.getNumRow(), TableLayout.FILL);
		int pos = 0;
		for (String key : keys) {
			Object obj;
			// Only InputElement values are shown; missing keys and other objects are skipped
			// without taking a row.
			if ((obj = si.getData().get(key)) == null || !(obj instanceof InputElement))
				continue;
			InputElement ie = (InputElement) obj;
			// elements with flag bit 1 set are not shown on confirmation
			if ((ie.getFlags() & 1) != 0)
				continue;
			JLabel title = BsButtonFactory.createBigLetterInvitationLabel();
			JLabel value = BsButtonFactory.createBigGroupViewLabel();

			title.setText(ie.getKeyTitle() + ":");
			title.setVisible(true);

			// The leading space keeps the value off the title's colon, since the gap column
			// between them has zero width.
			value.setText(" " + ie.getValueTitle());
			value.setVisible(true);

			// Each shown element adds a 70-unit row for its labels and then a 10-unit spacer, so
			// element pos sits at row 2*pos+1. For example, pos 0 is at row 1 with its spacer in
			// row 2, and pos 1 is at row 3.
			layout.insertRow(layout.getNumRow(), Scaler.y(70));
			content.add(title, "0," + ((pos << 1) + 1));
			content.add(value, "2," + ((pos << 1) + 1));
			layout.insertRow(layout.getNumRow(), Scaler.y(10));
			pos ++;
		}

		layout.insertRow(layout.getNumRow(), TableLayout.FILL);
		
		info.setText(message);

		// One list is shared by both banner requests and then reported once with
		// AdvStatisticType.BannerShow.
		List<Integer> bi = new LinkedList<Integer>();
		
		// Each banner is requested at its panel's preferred size, 940 by 210 scaled units.
		AdvHelper.getImageBanner(advTop, si.getService(), "CONFIRM_TOP", advTop.getPreferredSize().width, advTop.getPreferredSize().height,
				redirectListener, null, bi, true);
		AdvHelper.getImageBanner(advBot, si.getService(), "CONFIRM_BOTTOM", advBot.getPreferredSize().width, advBot.getPreferredSize().height,
				redirectListener, null, bi, true);
		
		AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
		
		main.setVisible(true);
		
		notifier.init();
	}

	@Override
	public void setListener(ScreenListener listener) {
		this.listener = listener;
		// The same listener goes to the notifier for button and key actions and to the redirect
		// listener for banner clicks.
		notifier.setListener(listener);
		redirectListener.setListener(listener);
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		return keyListener;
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
