/*
 * Shows up to 16 selection buttons in a fixed 4x4 grid, with the screen title across the top. init
 * rebuilds the panel on each call. createButton draws the item's service image over the operator
 * button background, or makes a text button when no image exists, and stores the item as client
 * property "item". SelectListener reads that item back and forwards it to the SelectorListener.
 */
package ru.torteza.skin.kengu24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.ImageUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;

/**
 * Панель с кнопками
 */
public class ButtonSelector implements Selector {
	
	private JPanel panel;
	private ActionListener actionListener;
	private SelectorListener listener;
	private CpInfoPanel infoPanel;

	/**
	 * Конструктор
	 * @param listener
	 */
	public ButtonSelector(SelectorListener listener) {
		this.listener = listener;
		
		panel = new JPanel();
		panel.setOpaque(false);
		// Nine columns and nine rows: outer margins, four fixed 270x140 button tracks at odd
		// indexes, and fill tracks between them that share out the leftover space.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(50),Scaler.x(270),-1,Scaler.x(270),-1,Scaler.x(270),-1,Scaler.x(270),Scaler.x(50)}, new double[]{Scaler.y(50),Scaler.y(140),-1,Scaler.y(140),-1,Scaler.y(140),-1,Scaler.y(140),Scaler.y(40)}));
		actionListener = new SelectListener();
		infoPanel = new CpInfoPanel();
	}

	@Override
	public void init(@SuppressWarnings("rawtypes") ScreenDescription sd, ScreenInit si,  ComboBoxItem[] items) {
		
		panel.setVisible(false);
		panel.removeAll();
		DetailRender.setTitle(infoPanel.getInfo2(), sd, si);
		panel.add(infoPanel.getPanel(), "0,0,8,0");
		
		// Item i goes to column i%4*2+1 and row (i/4)*2+1, so item 5 lands at 3, 3; items past the
		// sixteenth are not shown.
		for (int i = 0; i < 16 && i < items.length; i++) {
			panel.add(createButton(items[i]), "" +(i%4*2+1) + ", " + ((i/4)*2+1) + ",c,c");
		}
		panel.setVisible(true);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
	
	private JButton createButton(ComboBoxItem cbi){
		ClickButton b = new ClickButton();
		
		// Swing ignores presses that come within 1000 ms of the previous one.
		b.setMultiClickThreshhold(1000);
		b.setFont(FontFactory.getInstance().createFont("content.selector.button"));
		// With an image, the normal icon blends the item image over the up background at full
		// weight. The pressed icon blends the pressed variant over the down background at half
		// weight.
		if (BsImageStore.getInstance().getImage(BsImageStore.imageServicePath + cbi.getItem().getImage()) != null){
			ImageIcon baseII = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imageServicePath, cbi.getItem().getImage(), BsImageStore.imagePrefixS, new Dimension(Scaler.x(270), Scaler.y(140)), false);
			Image img = ImageUtil.mixImage(BsImageStore.getInstance().getOperatorUpIcon().getImage(), baseII.getImage(), 1f);
			b.setIcon(new ImageIcon(img));
			baseII = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imageServicePath, cbi.getItem().getImage(), BsImageStore.imagePrefixS, new Dimension(Scaler.x(270), Scaler.y(140)), true);
			img = ImageUtil.mixImage(BsImageStore.getInstance().getOperatorDownIcon().getImage(), baseII.getImage(), 0.5f);
			b.setPressedIcon(new ImageIcon(img));
		}
		else
		{
			// Without an image, the title is drawn on a generic background as a centered HTML
			// paragraph.
			b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/text.png"));
			b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/text_press.png"));
			b.setText("<html><p align='center'>" + cbi.getTitle());
		}
		b.setBorderPainted(true);
		b.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
		b.setEnabled(cbi.getItem().isEnable());
		b.addActionListener(actionListener);
		b.putClientProperty("item", cbi);
		return b;
	}
	
	private class SelectListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JButton b = (JButton) e.getSource();
			@SuppressWarnings("unchecked")
			ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
			listener.onSelect(cbi, b);
		}
	}

}
