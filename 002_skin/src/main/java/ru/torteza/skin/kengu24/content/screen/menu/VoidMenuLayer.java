/*
 * Shows a screen with one localized message, the info panel, a top banner and a single main/cancel
 * button. The constructor builds the layout once; each initLayer call sets the locale and texts
 * and swaps the banner. Clicks go to every registered MenuLayerListener: the button as onExit, a
 * banner redirect with its service id unchanged, and a banner label as onGroup when a group with
 * that label is found.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;

public class VoidMenuLayer implements MenuLayer {
	private JLabel label;
	private JPanel main;
	private CpButtonMenuScreen buttonMenuScreen;
	private Set<MenuLayerListener> listeners;
	
	private CpInfoPanel infoPanel;
	private JPanel shownBanner;
	
	public VoidMenuLayer() {
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		// Rows: banner 200 high, info panel 30, a zero-height spacer, the message filling the
		// rest, the button bar, and a 24-high bottom margin.
		double[] row = new double[]{Scaler.y(200),
				Scaler.y(30), Scaler.y(0),
				TableLayout.FILL, TableLayout.PREFERRED, Scaler.y(24)};
		main.setLayout(new TableLayout(new double[]{TableLayout.FILL}, row));
	
		infoPanel = new CpInfoPanel();
		main.add(infoPanel.getPanel(), "0,1");

		
		label = new JLabel();
		label.setFont(FontFactory.getInstance().createFont("mainmenu.void"));
		label.setForeground(BsConstants.textColorWhite);
		main.add(label, "0,3,c,c");
		
		buttonMenuScreen = new CpButtonMenuScreen();
		buttonMenuScreen.getMain().addActionListener(new LocalBackListener());
		// Only the main button is used on this screen, so next and prev are hidden.
		buttonMenuScreen.getNext().setVisible(false);
		buttonMenuScreen.getPrev().setVisible(false);
		
		main.add(buttonMenuScreen.getPanel(), "0,4");
		
		listeners = new HashSet<MenuLayerListener>();
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		// A null listener is ignored, and the set keeps a single entry per listener.
		if (listener != null) {
			listeners.add(listener);
		}
	}
	
	private class LocalBackListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Every listener is asked to leave this layer.
			for (MenuLayerListener mll : listeners) {
				mll.onExit();
			}
		}
	}
	
	@Override
	public void initLayer(LayerData data) {
		// The locale must be set before the Messages.getString calls below.
		Messages.setLocale(data.getLocale());
		label.setText(Messages.getString("mainmenu.void"));
		buttonMenuScreen.getMain().setText(Messages.getString("shell.button.main.cancel"));
		
		JPanel bannerPanel;
		List <Integer> bi = new LinkedList<Integer>();
		// The banner height matches row 0. Each initLayer removes the previous banner and adds a
		// new one to cell 0,0 only when one is returned.
		if (shownBanner != null) {
			main.remove(shownBanner);
			shownBanner = null;
		}
		// Requests the "TOP" banner at the scaled 1280 by 200 size of row 0.
		bannerPanel = AdvHelper.getImageBanner(null, null, "TOP", Scaler.x(1280), Scaler.y(200), new LocalRedirectListener(), null, bi, true);
		if(bannerPanel != null) {
			main.add(bannerPanel, "0,0");
			shownBanner = bannerPanel;
		}

	}

	private class LocalRedirectListener implements RedirectListener {
		@Override
		public void onRedirect(int serviceId) {
			// The raw service id is forwarded as it is; turning it into a menu item is left to the
			// listeners.
			for (MenuLayerListener mll : listeners) {
				mll.onRedirect(serviceId);
			}
		}

		@Override
		public void toLabel(int label) {
			GroupByLabelVisitor visitor = new GroupByLabelVisitor(label);
			MenuUtils.processMenu(visitor);
			// Nothing is sent when no group has this label.
			if(visitor.getServiceType() != null) {
				for (MenuLayerListener mll : listeners) {
					mll.onGroup(visitor.getServiceType());
				}
			}
			
		}
	}
	

	@Override
	public JPanel getPanel() {
		return main;
	}

}
