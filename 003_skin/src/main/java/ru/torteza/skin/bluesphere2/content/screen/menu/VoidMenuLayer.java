/*
 * Shows a menu screen that holds only a localized message and a back button. The constructor
 * builds a BorderLayout panel with a header image on top, a background image panel in the centre
 * holding the message label, and a button strip at the bottom. initLayer then fills in the texts.
 * Pressing the strip's button sends onExit to every registered listener.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class VoidMenuLayer implements MenuLayer {
	private final JLabel label;
	private final JPanel main;
	private final BsButtonMenuScreen2 buttonMenuScreen;
	private final Set<MenuLayerListener> listeners;

	public VoidMenuLayer() {
		main = new JPanel(new BorderLayout());
		ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		imagePanel
				.setLayout(new TableLayout(new double[] { Scaler.x(50), -1, Scaler.x(50) }, new double[] { -1, Scaler.y(200) }));
		main.add(imagePanel);

		ImagePanel north = BsButtonFactory.createImagePanel("header", true);
		main.add(north, BorderLayout.PAGE_START);
		label = new JLabel();
		label.setFont(FontFactory.getInstance().createFont("mainmenu.void"));
		// Cell "1, 0, c, c" puts the label in the fill column of the top row, centred both
		// horizontally and vertically.
		imagePanel.add(label, "1, 0, c, c");

		buttonMenuScreen = new BsButtonMenuScreen2();
		buttonMenuScreen.getButton().addActionListener(new LocalBackListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);
		listeners = new HashSet<MenuLayerListener>();
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Passes a back-button click to every listener as onExit; because the listeners sit in a
	 * HashSet, the order of notification is not fixed.
	 */
	private class LocalBackListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onExit();
			}
		}
	}

	@Override
	public void initLayer(LayerData data) {
		// The locale is set first because every getString call below reads its text through it.
		MessageBundle.setLocale(data.getLocale());
		label.setText(MessageBundle.getString("Screen.mainmenu.void"));
		buttonMenuScreen.getButton().setText(MessageBundle.getString("shell.button.main.back"));
		// Without a dealer the support line keeps its current text. With one, the first
		// placeholder gets the dealer's support value and the second gets the point id.
		if (data.getDealer() != null) {
			buttonMenuScreen.getInfo1().setText(
					MessageFormat.format(MessageBundle.getString("support.main"), data.getDealer().getSupport(),
							data.getPoint().getId()));
		}
	}

	@Override
	public JPanel getPanel() {

		return main;
	}
}
