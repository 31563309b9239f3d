/*
 * Builds a popup that shows an optional check text between two columns of up to eight service
 * buttons, with a titled header above and a two-button bar below. The constructor lays out every
 * panel and button once, and init must then fill them from the "services" set and the "check" text
 * in the init data and apply localized labels. Each click reports to the PanelListener given
 * through setListener: service buttons pass their "item" client property, the search and home
 * buttons pass null, and search also opens the search service.
 */
package ru.torteza.skin.bluesphere2.content.universal.popup;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class CheckSuggestServicePopupScreen implements CompletePanel {

	private final int buttonsCount = 8;
	private PanelListener listener;
	private final JPanel main;
	private final JPanel panel;
	private final JPanel left;
	private final JPanel right;
	private final JPanel content;
	private final JLabel view;
	private final BsHeaderScreen headerScreen;
	private final ButtonMenu2x buttonScreen;
	private final LabeledClickButton buttons[];

	public CheckSuggestServicePopupScreen() {
		main = new JPanel(new BorderLayout());
		ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
		imagePanel.setLayout(new TableLayout(new double[] { TableLayout.FILL },
				new double[] { TableLayout.FILL }));
		main.add(imagePanel, BorderLayout.PAGE_START);

		panel = new ImagePanel(BsImageStore.getInstance().getBackGround(
				"content"), true);
		// Five columns: outer margins at 0 and 4, the left button column at 1, the check text at 2
		// and the right button column at 3.
		panel.setLayout(new TableLayout(new double[] { Scaler.x(50),
				Scaler.x(200), TableLayout.FILL, Scaler.x(200), Scaler.x(50) },
				new double[] { TableLayout.FILL }));

		main.add(panel, BorderLayout.CENTER);

		content = new JPanel();
		content.setLayout(new TableLayout(new double[] { TableLayout.FILL },
				new double[] { TableLayout.FILL }));
		content.setOpaque(false);

		panel.add(content, "2,0");

		left = createSidePanel();
		panel.add(left, "1,0");

		right = createSidePanel();
		panel.add(right, "3,0");

		headerScreen = new BsHeaderScreen();

		imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

		buttonScreen = new ButtonMenu2x();
		buttonScreen.getButton1()
				.addActionListener(new LocalSearchListener());
		buttonScreen.getButton2()
				.addActionListener(new LocalCancelListener());

		view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont(22f));
		content.add(view, "0,0,c,t");
		buttons = new LabeledClickButton[buttonsCount];

		// Even indexes go left and odd ones go right, and pos advances only after each right
		// placement, so buttons fill rows 1, 3, 5 and 7 in pairs: i=0 and i=1 land in row 1, and
		// i=2 and i=3 land in row 3.
		for (int i = 0, pos = 0; i < buttons.length; i++) {
			buttons[i] = ElementFactory.createServiceButton();
			buttons[i].addActionListener(new LocalRedirectListener());
			if (i % 2 == 0)
				left.add(buttons[i], "1," + ((pos << 1) + 1));
			else {
				right.add(buttons[i], "1," + ((pos << 1) + 1));
				pos++;
			}
		}

		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
	}

	@Override
	public void init(CompleteInit init) {
		// The locale is set before the MessageBundle lookups at the end of init so that the labels
		// use it.
		MessageBundle.setLocale(init.getLocale());
		@SuppressWarnings("unchecked")
		Set<MenuItem> mis = (Set<MenuItem>) init.getData().get("services");
		// Every button is hidden first so that slots left over from an earlier, longer services
		// set don't stay visible.
		left.setVisible(false);
		right.setVisible(false);
		for (LabeledClickButton b : buttons)
			b.setVisible(false);
		int i = 0;
		// Services are assigned in the set's iteration order and anything past the eighth is
		// skipped. A missing "services" entry makes this loop throw a NullPointerException.
		for (MenuItem mi : mis)
			if (i < buttons.length) {
				ButtonHelper.initSmallButton(buttons[i], mi, null, init.getLocale());
				buttons[i].setVisible(true);
				i++;
			}
		left.setVisible(true);
		right.setVisible(true);
		// JLabel renders the text as HTML, so a "<html>" prefix is added when it is missing. A
		// missing or empty "check" entry hides the content area instead.
		String text = init.getData().containsKey("check") ? (String) init.getData().get("check") : null;
		content.setVisible(false);
		if (text != null && !text.isEmpty()) {
			if (text.startsWith("<html>"))
				view.setText(text);
			else
				view.setText("<html>" + text);
			content.setVisible(true);
		}

		buttonScreen.getButton1().setText(MessageBundle.getString("menu.search"));
		buttonScreen.getButton2().setText(MessageBundle.getString("menu.home"));
		headerScreen.getTitle().setText(MessageBundle.getString("Screen.std.postsale.title").toUpperCase());
	}

	@Override
	public void setListener(PanelListener listener) {
		this.listener = listener;
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	/**
	 * Rows 1, 3, 5 and 7 are the 160-unit button slots that the constructor targets. They are
	 * separated by fill rows, with zero-height rows at both edges.
	 */
	private JPanel createSidePanel() {
		JPanel p = new JPanel();
		p.setOpaque(false);
		p.setLayout(new TableLayout(new double[] { TableLayout.FILL,
				Scaler.x(168), TableLayout.FILL }, new double[] { 0,
				Scaler.y(160), TableLayout.FILL, Scaler.y(160),
				TableLayout.FILL, Scaler.y(160), TableLayout.FILL,
				Scaler.y(160), 0 }));
		return p;
	}

	/**
	 * Each handler calls the listener without a null check, so setListener must run before any
	 * button fires.
	 */
	private class LocalSearchListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			listener.onUserAction(null);
			AppEnvironment.getInstance().open(ProviderType.SearchService);
		}
	}

	private class LocalCancelListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			listener.onUserAction(null);
		}
	}

	private class LocalRedirectListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JButton button = (JButton) e.getSource();
			listener.onUserAction(button.getClientProperty("item"));
		}
	}
}
