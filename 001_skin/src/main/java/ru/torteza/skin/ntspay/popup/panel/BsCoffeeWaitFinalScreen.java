/*
 * Builds a wait screen on the coffee background: a top panel, and a content panel holding an
 * uppercase message, an indeterminate progress bar and, when one is available, an advertising
 * banner. setText, run by the constructor and on any later text change, refreshes the message and
 * both banners. Both getImageBanner calls add to one integer list, which is then reported as a
 * single BannerShow event.
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;

public class BsCoffeeWaitFinalScreen implements WaitScreen {

	private JLabel label;
	private JProgressBar progressBar;
	private ImagePanel main;
	
	private TopCoffeePanel topPanel;
	
	private JPanel bannerPanel;
	
	private ImagePanel content;

	public BsCoffeeWaitFinalScreen(String text) {
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"), true);
		main.setLayout(new TableLayout(new double[]{Scaler.x(70), TableLayout.FILL, Scaler.x(70)}, new double[]{Scaler.y(233), TableLayout.FILL,Scaler.y(142)}));
		
		topPanel = new TopCoffeePanel();
		main.add(topPanel.getPanel(), "1,0");
		
		content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"), true);
		content.setOpaque(false);
		// Content rows: 32 padding, the fill row for the message, a 20 row for the progress bar, a
		// preferred-height row for the banner panel and 20 padding; with no banner added, the
		// preferred row takes no height.
		content.setLayout(new TableLayout(new double[]{Scaler.x(40), TableLayout.FILL, Scaler.x(41)}, new double[]{Scaler.y(32), TableLayout.FILL, Scaler.y(20), TableLayout.PREFERRED, Scaler.y(20)}));
		main.add(content, "1,1");
		
		label = new JLabel();
		label.setFont(FontFactory.getInstance().createGothamFont(34f));
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setForeground(BsConstants.textColorBrown);
		label.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), 0, Scaler.y(5), 0)); 
		
		content.add(label, "1,1,c,c");

		progressBar = new JProgressBar();
		// The bar's preferred size is half of the content panel's preferred size at this moment,
		// and c,c keeps it at that size centred in its cell.
		progressBar.setPreferredSize(new Dimension(content.getPreferredSize().width/2, content.getPreferredSize().height/2));
		progressBar.setIndeterminate(true);
		
		content.add(progressBar, "1,2,c,c");
		
		
		// One 1060-wide column with a 427-high banner row between 30 and 20 gaps; setText puts it
		// into content only when a banner exists.
		bannerPanel = new JPanel(new TableLayout(new double[]{Scaler.x(1060)}, new double[]{Scaler.y(30), Scaler.y(427), Scaler.y(20)}));
		bannerPanel.setOpaque(false);
		
		setText(text);

	}
	
	
	@Override
	public void setText(String text) {
		// HTML text makes the label wrap and centre long messages; text must be non-null because
		// of toUpperCase.
		label.setText("<html><p align='center'>" + text.toUpperCase());

		// Taking the banner panel out first means repeated calls never leave a stale banner;
		// removing a component that is not a child does nothing.
		content.remove(bannerPanel);
		
		List<Integer> bi = new LinkedList<Integer>();
		JPanel ip = AdvHelper.getImageBanner(null, null, "COFFE_PREPARE", Scaler.x(1060), Scaler.y(427), null, null, bi, true);
		if (ip != null) {
			bannerPanel.removeAll();
			bannerPanel.add(ip, "0,1");
			content.add(bannerPanel, "1,3,f,f");
			}
		
		// This call fills the top panel's own banner component at its current size, so its return
		// value is not needed.
		AdvHelper.getImageBanner(topPanel.getBanner(), null, "COFFEE_PREPARE_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), null, null, bi, false);
		AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
		
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

}
