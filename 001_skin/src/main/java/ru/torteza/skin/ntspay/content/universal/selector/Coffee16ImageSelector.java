/*
 * Builds a two-part coffee selection screen with up to 16 image buttons. The first ten go in a
 * five-row, two-column grid on the left background panel, and the rest go in a three-row,
 * two-column grid of larger buttons on the right. The constructor creates the panels and all 16
 * buttons once. init stores the items, sets the logo and both invitation texts, then calls
 * paintLayer, which gives the reused buttons their icons, price labels and positions. Clicking a
 * button passes its stored item and the button to the SelectorListener.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class Coffee16ImageSelector implements Selector {

	private JPanel leftPanel;
	private JPanel rightPanel;

	private JPanel panel;
	private JPanel contentLeft;
	private JPanel contentRight;
	private ActionListener actionListener;
	private SelectorListener listener;
	/**
	 * A fixed pool of 16 buttons, made in the constructor and reused by every paintLayer call;
	 * items past index 15 never get a button.
	 */
	private ClickButton[] buttons;
	/**
	 * Set by init and read by paintLayer, which only runs from init, so the items are always
	 * present when the grids are built.
	 */
	private ComboBoxItem[] items;
	private JLabel invitationLeftLabel;
	private JLabel invitationRightLabel;
	private JLabel logo;

	public Coffee16ImageSelector(SelectorListener listener) {
		this.listener = listener;
		this.panel = new ImagePanel();
		this.panel.setOpaque(false);
		// The left panel fills the remaining width, a 3-unit gap follows, and the right panel
		// takes its preferred width.
		this.panel.setLayout(new TableLayout(
				new double[] { -1, Scaler.x(3), -2 }, new double[] { -2 }));

		// Rows are a 5-unit top margin, the 50-unit invitation row, then zero-height rows around a
		// filling content row; this one layout object is set on both side panels.
		TableLayout tableContainer = new TableLayout(
				new double[] { -1 },
				new double[] { Scaler.y(5), Scaler.y(50), Scaler.y(0), -1,
						Scaler.y(0) });

		this.leftPanel = new ImagePanel(BsImageStore.getInstance().getImage(
				"/elements/bg-left.png"), true);
		this.leftPanel.setOpaque(false);
		this.leftPanel.setLayout(tableContainer);
		this.panel.add(leftPanel, "0,0,f,f");

		this.rightPanel = new ImagePanel(BsImageStore.getInstance().getImage(
				"/elements/bg-right.png"), true);
		this.rightPanel.setOpaque(false);
		this.rightPanel.setLayout(tableContainer);
		this.panel.add(rightPanel, "2,0");

		invitationLeftLabel = BsButtonFactory.createInvitationCoffee16Label();
		leftPanel.add(invitationLeftLabel, "0,1,c,c");

		invitationRightLabel = BsButtonFactory.createInvitationCoffee16Label();
		rightPanel.add(invitationRightLabel, "0,1,c,c");

		contentLeft = new ImagePanel();
		this.contentLeft.setOpaque(false);

		leftPanel.add(contentLeft, "0,3,f,f");

		contentRight = new ImagePanel();
		this.contentRight.setOpaque(false);

		rightPanel.add(contentRight, "0,3,f,f");

		this.actionListener = new SelectListener();
		// All 16 buttons start at the size of the first small coffee icon; setImageBigButton
		// resizes buttons 10 to 15 later.
		buttons = new ClickButton[16];

		for (int i = 0; i < 16; i++) {
			buttons[i] = createButton();
		}

		logo = new JLabel();
		// The logo shares the invitation row of the left panel and is aligned to its top right
		// corner.
		leftPanel.add(logo, "0,1,r,t");
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
		this.items = items;

		logo.setIcon(BsImageStore.getInstance().getIcon(
				"icon/logo/" + si.getService().getImage()));

		DetailRender.setTitleInfo(invitationLeftLabel, sd, si);
		DetailRender.setTitleInfo(invitationRightLabel, sd, si);

		// The fixed bundle texts are set after setTitleInfo, so they replace whatever text that
		// call put on the labels.
		invitationLeftLabel.setText(Messages
				.getString("Screen.std.coffee.16image.title.left"));
		invitationRightLabel.setText(Messages
				.getString("Screen.std.coffee.16image.title.right"));

		paintLayer();
	}

	private void paintLayer() {
		// The panel is hidden while the buttons are reset and both grids are rebuilt, and it is
		// shown again at the end of this method.
		this.panel.setVisible(false);
		// Every button is hidden first, so buttons left over from a longer earlier item list stay
		// hidden when fewer items arrive.
		for (int i = 0; i < 16; i++) {
			buttons[i].setVisible(false);
		}
		for (int i = 0; i < 16 && i < items.length; i++) {
			initButton(buttons[i], items[i]);
			// buttons placed on the right panel use the big icons
			if (i > 9) {
				setImageBigButton(buttons[i], items[i]);
			}
			buttons[i].setVisible(true);
		}
		// contentLeft holds items 0 to 9: columns 1 and 3 are 246 wide, and rows 1, 3, 5, 7 and 9
		// are 102 high with 16-unit gaps between them.
		contentLeft.removeAll();
		contentLeft.setLayout(new TableLayout(new double[] { Scaler.x(30),
				Scaler.x(246), Scaler.x(16), Scaler.x(246), Scaler.x(18) },
				new double[] { Scaler.y(0), Scaler.y(102), Scaler.y(16),
						Scaler.y(102), Scaler.y(16), Scaler.y(102),
						Scaler.y(16), Scaler.y(102), Scaler.y(16),
						Scaler.y(102), Scaler.y(18) }));

		contentRight.removeAll();
		// Rows 0 to 10 have zero height, so the rows computed for items 10 to 15 (11, 13 and 15)
		// land on the three 180-high rows.
		contentRight.setLayout(new TableLayout(new double[] { Scaler.x(31),
				Scaler.x(246), Scaler.x(16), Scaler.x(246), Scaler.x(18) },
				new double[] { Scaler.y(0), Scaler.y(0), Scaler.y(0),
						Scaler.y(0), Scaler.y(0), Scaler.y(0), Scaler.y(0),
						Scaler.y(0), Scaler.y(0), Scaler.y(0), Scaler.y(0),
						Scaler.y(180), Scaler.y(16), Scaler.y(180),
						Scaler.y(18), Scaler.y(180), Scaler.y(18) }));

		for (int i = 0; i < 16 && i < items.length; i++) {
			if (i < 10) {
				// The column is 1 for even i and 3 for odd i, and the row is i/2*2+1; for example,
				// i=7 goes to column 3, row 7.
				contentLeft.add(buttons[i],
						"" + (i % 2 * 2 + 1) + "," + (i / 2 * 2 + 1) + ",c,c");
			} else {
				// The same formula continues the numbering: i=10 gives column 1, row 11, and i=15
				// gives column 3, row 15.
				contentRight.add(buttons[i],
						"" + (i % 2 * 2 + 1) + "," + (i / 2 * 2 + 1) + ",c,c");
			}

		}
		this.panel.setVisible(true);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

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
	 * Sets the small icon named after the item value and a price label 56 units down. The pressed
	 * icon comes from the regular coffee_icons folder, and the item is stored under "item" for
	 * SelectListener.
	 */
	private void initButton(ClickButton b, ComboBoxItem cbi) {
		b.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/coffee_small_icons/" + cbi.getValue() + ".png"));
		setNoteIconCoffee(b, cbi, 56);
		b.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/elements/coffee_icons/" + cbi.getValue() + "_press.png"));
		b.setEnabled(cbi.getItem().isEnable());
		b.putClientProperty("item", cbi);
	}

	/**
	 * The big icon replaces the small one only when it exists; then the price label is re-placed
	 * 116 units down and the button is resized. Otherwise the small setup from initButton stays.
	 */
	private void setImageBigButton(ClickButton b, ComboBoxItem cbi) {
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/elements/coffee_big_icons/" + cbi.getValue() + ".png");
		if (icon != null) {
			b.setIcon(icon);
			setNoteIconCoffee(b, cbi, 116);

			b.setPreferredSize(new Dimension(icon.getIconWidth(), icon
					.getIconHeight()));
		}

	}

	/**
	 * Buttons are reused, so removeAll drops the price label from an earlier call before a new one
	 * is added. If the note image is missing, the old child components stay as they were.
	 */
	private void setNoteIconCoffee(ClickButton b, ComboBoxItem cbi,
			int scalerY) {
		Icon noteIcon = BsImageStore.getInstance().getIcon(
				"elements/note_coffee.png");
		if (noteIcon != null) {
			b.removeAll();
			// Column 0 is 164 wide and row 0 is scalerY high, so cell 1,1 puts the label to the
			// right of and below that offset.
			b.setLayout(new TableLayout(
					new double[] { Scaler.x(164), -1 }, new double[] {
							Scaler.y(scalerY), -1 }));
			JLabel noteCoffeeLabel = BsButtonFactory
					.createSumCoffeeLabel(noteIcon);
			// The item's raw sum is wrapped in a Sum and formatted for display.
			noteCoffeeLabel.setText(SumFormatter.format(new Sum(cbi.getItem()
					.getData().getSum().getSum())));
			b.add(noteCoffeeLabel, "1,1");
		}
	}

	private class SelectListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Reads back the item that initButton stored on the clicked button and hands it,
			// together with the button, to the listener.
			JButton b = (JButton) e.getSource();
			ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
			listener.onSelect(cbi, b);
		}

	}

}
