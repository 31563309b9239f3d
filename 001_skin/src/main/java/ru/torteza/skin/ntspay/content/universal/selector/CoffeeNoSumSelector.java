/*
 * Shows up to 12 coffee choices as uniform text buttons that carry the coffee name and no price,
 * in the same four-column grid as CoffeeImageSelector. Two navigation buttons come from the
 * caller. The second is hidden at construction, and init shows both when more than 12 items
 * arrive, though paintLayer itself places only the first 12. init stores the items, sets the logo
 * and title, and calls paintLayer. A click passes the button's stored item to the
 * SelectorListener.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.CoffeeUtil;

public class CoffeeNoSumSelector implements Selector {

	private JPanel panel;
	private JPanel content;
	private ActionListener actionListener;
	private ClickButton navi1;
	private ClickButton navi2;
	private SelectorListener listener;
	private IconifiedClickButton buttons[];
	private ScreenInit si;

	private ComboBoxItem[] items;
	private JLabel invitationLabel;
	private JLabel logo;

	public CoffeeNoSumSelector(SelectorListener listener, ClickButton navi1,
			ClickButton navi2) {
		this.listener = listener;
		this.navi1 = navi1;
		this.navi2 = navi2;
		// Only navi2 is hidden here; navi1 keeps whatever visibility the caller gave it.
		navi2.setVisible(false);

		panel = new ImagePanel(BsImageStore.getInstance().getImage(
				"/elements/main_content_coffee.png"), true);
		panel.setOpaque(false);
		panel.setLayout(new TableLayout(new double[] { -1 }, new double[] {
				Scaler.y(36), Scaler.y(60), Scaler.y(35), -1, Scaler.y(30) }));

		invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();

		// With no alignment arguments, the label fills the whole invitation cell instead of being
		// centered.
		panel.add(invitationLabel, "0,1");

		// The content area is a plain transparent panel with no background image, unlike the
		// shelves panel of the image selectors.
		content = new JPanel();
		content.setOpaque(false);

		panel.add(content, "0,3,f,f");

		panel.add(
				new ImagePanel(BsImageStore.getInstance().getImage(
						"/elements/title_shadow.png"), true), "0,2,0,3,c,t");

		actionListener = new SelectListener();
		buttons = new IconifiedClickButton[12];
		for (int i = 0; i < 12; i++) {
			buttons[i] = createButton();
		}

		logo = new JLabel();
		logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0,
				Scaler.x(30)));
		panel.add(logo, "0,0,0,3,r,t");

	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
		this.si = si;
		this.items = items;
		// With 12 or fewer items the navigation buttons are left as they are.
		if (items.length > 12) {
			navi1.setVisible(true);
			navi2.setVisible(true);
		}
		logo.setIcon(BsImageStore.getInstance().getIcon(
				"icon/logo/" + si.getService().getImage()));

		DetailRender.setTitle(invitationLabel, sd, si);

		paintLayer();
	}

	private void paintLayer() {
		this.panel.setVisible(false);
		for (int i = 0; i < 12; i++) {
			buttons[i].setVisible(false);
		}
		int count = 0;
		for (int i = 0; i < 12 && i < items.length; i++) {
			initButton(buttons[i], items[i]);
			buttons[i].setVisible(true);
			count++;
		}

		content.removeAll();
		// Same grid and placement rules as CoffeeImageSelector. For example, 10 items put 0 to 3
		// in row 1, 4 to 7 in row 3, and 8 to 9 in row 5, columns 1 and 3.
		content.setLayout(new TableLayout(new double[] { -1, -2, Scaler.x(11),
				-2, Scaler.x(11), -2, Scaler.x(11), -2, -1 }, new double[] {
				-1, -2, Scaler.y(15), -2, Scaler.y(15), -2, -1, Scaler.y(9) }));
		for (int i = 0; i < 12 && i < items.length; i++) {
			if (items.length <= 4) {
				content.add(buttons[i],
						"" + (i % 4 * 2 + 1) + "," + (i / 4 * 2 + 3) + ",c,c");
			} else if (items.length <= 8) {
				content.add(buttons[i],
						"" + (i % 4 * 2 + 1) + "," + (i / 4 * 4 + 1) + ",c,c");
			} else {
				content.add(buttons[i],
						"" + (i % 4 * 2 + 1) + "," + (i / 4 * 2 + 1) + ",c,c");
			}
		}

		this.panel.setVisible(true);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

	private IconifiedClickButton createButton() {
		// Inside each button there are 15-unit side margins around a filling center column, above
		// a filling row and a preferred-height row.
		TableLayout tl = new TableLayout(new double[] { Scaler.x(15), -1,
				Scaler.x(15) }, new double[] { -1, -2 });

		IconifiedClickButton b = new IconifiedClickButton(0, "1,1,c,c",
				"1,0,c,c", tl);
		// All buttons share one generic coffee image and its pressed variant; the preferred size
		// follows that image only when it loads.
		b.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/selector/coffee.png"));
		if (b.getIcon() != null) {
			b.setPreferredSize(new Dimension(b.getIcon().getIconWidth(), b
					.getIcon().getIconHeight()));
		}
		b.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/selector/coffee_press.png"));
		// Fonts, colors and borders are fixed here once, because initButton changes only texts,
		// the enabled state and the stored item.
		b.setFont(FontFactory.getInstance().createBoldFont(
				"content.selector.button"));
		b.setForeground(BsConstants.textColorOrange);
		b.getIconLabel().setForeground(BsConstants.textColorOrange);
		b.getIconLabel().setFont(FontFactory.getInstance().createGothamFont(32));
		b.getIconLabel().setBorder(
				BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(3),
						Scaler.y(15), Scaler.x(3)));

		b.getTitleLabel()
				.setFont(FontFactory.getInstance().createGothamFont(34));
		b.getTitleLabel().setBorder(
				BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(3),
						Scaler.y(5), Scaler.x(3)));
		b.getTitleLabel().setForeground(BsConstants.textColorBrown);
		b.getTitleLabel().setVerticalAlignment(SwingConstants.BOTTOM);
		b.addActionListener(actionListener);
		return b;
	}

	private void initButton(IconifiedClickButton b, ComboBoxItem cbi) {
		// The name is wrapped in bold, centered HTML after passing through
		// CoffeeUtil.prepareCoffeeName with 10.
		b.getTitleLabel().setText(
				"<html><b><center>"
						+ CoffeeUtil.prepareCoffeeName(cbi.getTitle(), 10));
		// The icon label is cleared, so only the coffee name shows on the button.
		b.getIconLabel().setText("");
		b.setEnabled(cbi.getItem().isEnable());
		// Stored for SelectListener, which hands this item to the SelectorListener on click.
		b.putClientProperty("item", cbi);
	}

	private class SelectListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			JButton b = (JButton) e.getSource();
			ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
			listener.onSelect(cbi, b);
		}

	}

}
