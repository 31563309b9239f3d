/*
 * Shows up to 12 coffee image buttons on a shelves background, in a four-column grid whose rows
 * depend on how many items there are. The constructor builds the title area, the logo and 12
 * reusable buttons. init stores the items, sets the logo and title, and calls paintLayer, which
 * hides all buttons, configures one per item and places them. Each button keeps its item as a
 * client property, which SelectListener passes to the SelectorListener on click.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class CoffeeImageSelector implements Selector {

	private JPanel panel;
	private JPanel content;
	private ActionListener actionListener;
	private SelectorListener listener;
	private ClickButton buttons[];
	private ComboBoxItem[] items;
	private JLabel invitationLabel;
	private JLabel logo;

	public CoffeeImageSelector(SelectorListener listener) {
		this.listener = listener;

		panel = new ImagePanel(BsImageStore.getInstance().getImage(
				"/elements/main_content_coffee.png"), true);
		panel.setOpaque(false);
		// Rows are 36 top, 60 for the invitation title, a 35 gap, the filling content area and 30
		// at the bottom.
		panel.setLayout(new TableLayout(new double[] { -1 }, new double[] {
				Scaler.y(36), Scaler.y(60), Scaler.y(35), -1, Scaler.y(30) }));

		invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();

		panel.add(invitationLabel, "0,1,c,c");

		content = new ImagePanel(BsImageStore.getInstance().getImage(
				"/elements/shelves.png"), true);
		content.setOpaque(false);

		panel.add(content, "0,3,f,f");
		// The title shadow spans rows 2 to 3, centered horizontally and pinned to the top.
		panel.add(
				new ImagePanel(BsImageStore.getInstance().getImage(
						"/elements/title_shadow.png"), true), "0,2,0,3,c,t");

		actionListener = new SelectListener();

		buttons = new ClickButton[12];
		for (int i = 0; i < 12; i++) {
			buttons[i] = createButton();
		}

		logo = new JLabel();
		// The empty border keeps the logo 15 units from the top and 30 from the right of the area
		// spanning rows 0 to 3.
		logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0,
				Scaler.x(30)));
		panel.add(logo, "0,0,0,3,r,t");
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
		this.items = items;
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
		// Items past the twelfth get no button and are not shown.
		for (int i = 0; i < 12 && i < items.length; i++) {
			initButton(buttons[i], items[i]);
			buttons[i].setVisible(true);
		}
		content.removeAll();
		// Four preferred-width button columns (1, 3, 5, 7) with 11-unit gaps are centered by the
		// filling columns 0 and 8. Rows 1, 3 and 5 hold buttons between the filling rows 0 and 6.
		content.setLayout(new TableLayout(new double[] { -1, -2, Scaler.x(11),
				-2, Scaler.x(11), -2, Scaler.x(11), -2, -1 }, new double[] {
				-1, -2, Scaler.y(15), -2, Scaler.y(15), -2, -1, Scaler.y(9) }));
		for (int i = 0; i < 12 && i < items.length; i++) {
			// Up to 4 items use only the middle row 3. Up to 8 use rows 1 and 5; for example, six
			// items put 0 to 3 in row 1 and 4 to 5 in row 5, columns 1 and 3. More items fill rows
			// 1, 3 and 5, four per row.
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

	/**
	 * Every button is sized from the first coffee icon, whatever item it shows later.
	 */
	private ClickButton createButton() {
		ClickButton b = new ClickButton();

		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/elements/coffee_icons/1.png");
		if (icon != null) {
			b.setPreferredSize(new Dimension(icon.getIconWidth(), icon
					.getIconHeight()));
		}
		b.addActionListener(actionListener);
		return b;
	}

	/**
	 * The icon and pressed icon are looked up by the item value. When the note image exists, old
	 * children are removed so a reused button gets only one price label, placed past a 158 by 80
	 * offset.
	 */
	private void initButton(ClickButton b, ComboBoxItem cbi) {
		b.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/coffee_icons/" + cbi.getValue() + ".png"));
		Icon noteIcon = BsImageStore.getInstance().getIcon(
				"elements/note_coffee.png");
		if (noteIcon != null) {
			b.removeAll();
			b.setLayout(new TableLayout(
					new double[] { Scaler.x(158), -1 }, new double[] {
							Scaler.y(80), -1 }));
			JLabel noteCoffeeLabel = BsButtonFactory
					.createSumCoffeeLabel(noteIcon);
			noteCoffeeLabel.setText(SumFormatter.format(new Sum(cbi.getItem()
					.getData().getSum().getSum())));
			b.add(noteCoffeeLabel, "1,1");
		}
		b.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/elements/coffee_icons/" + cbi.getValue() + "_press.png"));
		b.setEnabled(cbi.getItem().isEnable());
		b.putClientProperty("item", cbi);
	}

	private class SelectListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Reads back the item stored by initButton and passes it, with the clicked button, to
			// the listener.
			JButton b = (JButton) e.getSource();
			ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
			listener.onSelect(cbi, b);
		}

	}

}
