/*
 * Builds a panel of image buttons, one per ComboBoxItem, in a TableLayout grid whose shape and
 * cell sizes depend on how many items there are. init clears and rebuilds everything on each call,
 * puts the screen title in the info panel across the top row, and gets each button from
 * createButton. Each button carries its ComboBoxItem as client property "item", which
 * SelectListener reads back on a click and passes to the SelectorListener.
 */
package ru.torteza.skin.kengu24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;

/**
 * Панель с кнопками
 */
public class BsButtonSelector implements Selector {
	
	private JPanel panel;
	private ActionListener actionListener;
	private SelectorListener listener;
	private CpInfoPanel infoPanel;
	private ComboBoxItem[] items;
	/**
	 * Holds the buttons from the last init, in grid order, so that subclasses such as
	 * BsSumSelector can restyle them afterwards.
	 */
	protected ArrayList<IconifiedClickButton> buttons;
	
	private Logger log = Logger.getLogger("gui");

	/**
	 * Конструктор
	 * @param listener
	 */
	public BsButtonSelector(SelectorListener listener) {		
		this.listener = listener;
		panel = new JPanel();
		panel.setOpaque(false);
		actionListener = new SelectListener();
		infoPanel = new CpInfoPanel();
	}

	@Override
	public void init(@SuppressWarnings("rawtypes") ScreenDescription sd, ScreenInit si, ComboBoxItem[] nItems) {
		try{
		// The panel stays hidden while it is rebuilt; if an exception escapes below, it stays
		// hidden because setVisible(true) is never reached.
		panel.setVisible(false);
		panel.removeAll();
		this.items = nItems;
		buttons = new ArrayList<IconifiedClickButton>();
		int buttonCount = items.length;
        int xCount = buttonCount, yCount = 1;
        
		// Grid shape by count: 1 to 3 items give one row of that many columns, 4 gives 2x2, 5 or 6
		// give 3x2, and more than 6 give 3x4, so at most 12 buttons are shown.
		if (buttonCount == 4) {
			xCount = 2;
			yCount = 2;
		} else if ((buttonCount > 4) && (buttonCount <= 6)) {
			xCount = 3;
			yCount = 2;
		} else if (buttonCount > 6) {
			xCount = 3;
			yCount = 4;
		}
		// формирование сетки TableLayout

		double[] widths = new double[xCount * 2 + 1]; // Задаем массив определяющий ширину ячейки

		// Each axis has 2n+1 tracks: a fill (-1) track at each edge that centers the grid, button
		// tracks at odd indexes, and fixed gaps at the even indexes between them.
		double[] heights = new double[yCount * 2 + 1];
		// Определяем ширину столбцов
        for (int i = 0; i < xCount * 2 + 1; i++) {
            // Example with 5 items (3x2): widths become fill, 380, 30, 380, 30, 380, fill, and
            // heights become fill, 280, 25, 280, fill, all scaled by Scaler.
            if ((i == 0) || (i == xCount * 2))
            	widths[i] = -1;
            else if (i % 2 == 1) {
                if (buttonCount <= 6)
                	widths[i] = Scaler.x(380);
                else 
                	widths[i] = Scaler.x(390);
            } else {
                if (buttonCount <= 6)
                	widths[i] = Scaler.x(30);
                else 
                	widths[i] = Scaler.x(15);
            }                
        }

        // Определяем высоту строк
        for (int j = 0; j < yCount * 2 + 1; j++) {
            if ((j == 0) || (j == yCount * 2))
            	heights[j] = -1;
            else if (j % 2 == 1) {
                if (buttonCount <= 6) {
                    if (buttonCount <= 3)
                    	heights[j] = Scaler.y(360);
                    else if (buttonCount > 3)
                    	heights[j] = Scaler.y(280);
                } else 
                	heights[j] = Scaler.y(140);
            } else {
                if (buttonCount <= 6) {
                    if (buttonCount > 3)
                    	heights[j] = Scaler.y(25);
                } else 
                    heights[j] = Scaler.y(10);
            }
        }

		panel.setLayout(new TableLayout(widths, heights));
		DetailRender.setTitle(infoPanel.getInfo2(), sd, si);
		// The info panel spans row 0, the top fill row, across every column from 0 to xCount*2.
		panel.add(infoPanel.getPanel(), "0,0,"+xCount*2+",0");
		
		int yIndex = 0, xIndex = 0;
		for (int i = 0; i < items.length && i < yCount*xCount; i++) {
			// Each button is given the pixel size of its own cell, taken from the odd-indexed
			// width and height tracks.
			IconifiedClickButton button = createButton(items[i], yCount, new Dimension((int)widths[xIndex*2+1], (int)heights[yIndex*2+1]));
			// A null button leaves its cell to the next item, because the indexes advance only
			// after a button is placed.
			if (button == null) continue;
			buttons.add(button);
			// The constraint is column, row and center alignment on both axes; for example, the
			// fourth item in a 3x2 grid goes to 1, 3.
			panel.add(button, "" +(xIndex*2+1) + ", " + (yIndex*2+1) + ",c,c");
			xIndex++;
            if (xIndex >= xCount){
            	xIndex = 0;
            	yIndex++;
            }
            if (yIndex >= yCount) break;
			
		}
		panel.setVisible(true);
		} catch (Exception ex) {
            System.out.println(Arrays.toString(ex.getStackTrace()));
            log.error(Arrays.toString(ex.getStackTrace()));
        }
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
	
	/**
	 * yCount picks the image variant and the inner layout, and buttonSize is used only when no
	 * item image is found. Returns null if an exception occurs before the button exists; otherwise
	 * it returns the button as far as it was set up.
	 */
	private IconifiedClickButton createButton(ComboBoxItem cbi, int yCount, Dimension buttonSize){
        IconifiedClickButton b = null;
        try
        {
		String imagePostfix = "";
		double[] widths = {Scaler.y(8), -1, Scaler.y(8)};
		double[] heights = {Scaler.y(8), -1, Scaler.y(8)};
		TableLayout tableLayout = new TableLayout(widths, heights);
		String iconPosition = "1,1,f,f";
		String titlePosition = "1,3,f,f";
		Dimension imageSize = null;
				
		// One row uses the large image above a 170-high title, and two rows use the medium image
		// above a 139-high title with no gap. Four rows put a 93x126 small image to the left of a
		// 273-wide title in column 3.
		switch (yCount) {
			case 1:
				imagePostfix = BsImageStore.imagePrefixL;
				imageSize = new Dimension(Scaler.x(364), Scaler.y(162));
				double[] wd1 = {Scaler.x(8), Scaler.x(364), Scaler.x(8)};
				double[] hd1 = {Scaler.y(8), Scaler.y(162), Scaler.y(12), Scaler.y(170), Scaler.y(8)};
				tableLayout = new TableLayout(wd1, hd1);
				break;
			case 2:
				imagePostfix = BsImageStore.imagePrefixM;
				imageSize = new Dimension(Scaler.x(364), Scaler.y(122));
				double[] wd2 = {Scaler.x(8), Scaler.x(364), Scaler.x(8)};
				double[] hd2 = {Scaler.y(8), Scaler.y(122), Scaler.y(0), Scaler.y(139), Scaler.y(8)};
				tableLayout = new TableLayout(wd2, hd2);
				break;
			case 4:
				imagePostfix = BsImageStore.imagePrefixS;
				imageSize = new Dimension(Scaler.x(93), Scaler.y(126));
				double[] wd4 = {Scaler.x(7), Scaler.x(93), Scaler.x(7), Scaler.x(273), Scaler.x(10)};
				double[] hd4 = {Scaler.y(7), Scaler.y(126), Scaler.y(7)};
				tableLayout = new TableLayout(wd4, hd4);
				iconPosition = "1,1,f,f";
				titlePosition = "3,1,f,f";
				break;
			default:
				imagePostfix = "";
				break;
		}	
		Icon icon = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imageServicePath, cbi.getItem().getImage(), 
				imagePostfix, imageSize, false);		
		// With an icon, the button width follows the icon. Without one, the icon and title share
		// the single center cell and the title label is sized to the whole grid cell.
		if (icon != null){
			b = new IconifiedClickButton(icon.getIconWidth(), iconPosition, titlePosition, tableLayout);
		} else {
			double[] wdb = {Scaler.y(8), -1, Scaler.y(8)};
			double[] hdb = {Scaler.y(8), -1, Scaler.y(8)};
			tableLayout = new TableLayout(wdb, hdb);
			iconPosition = "1,1,f,f";
			titlePosition = "1,1,f,f";
			b = new IconifiedClickButton(buttonSize.width, iconPosition, titlePosition, tableLayout);
			b.getTitleLabel().setSize(buttonSize);
			b.getTitleLabel().setPreferredSize(buttonSize);
		}
		b.getTitleLabel().setHorizontalTextPosition(SwingConstants.CENTER);
		b.getTitleLabel().setVerticalTextPosition(SwingConstants.CENTER);
		b.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);
		b.getIconLabel().setHorizontalTextPosition(SwingConstants.CENTER);
		b.getIconLabel().setHorizontalAlignment(SwingConstants.CENTER);
		b.getIconLabel().setVerticalAlignment(SwingConstants.CENTER);
		// The group1 background and its pressed form are applied only when the base image loads.
		if (BsImageStore.getInstance().getIcon("/buttons/service/group1.png") != null) {
			b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group1.png"));
			b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group1_press.png"));
		}
		b.getIconLabel().setIcon(icon);
		b.getTitleLabel().setForeground(BsConstants.textColorSelectorButton);
		b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("content.selector.button"));
		b.getTitleLabel().setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(5), 0, 0));
		// The title falls back from the item's title to the ComboBoxItem title, then to the
		// selector title. Empty strings count as missing, and if all are missing the title stays
		// empty.
		String buttonTitle = "";
		if(cbi.getItem() != null && cbi.getItem().getTitle() != null && !cbi.getItem().getTitle().isEmpty()){
			buttonTitle = cbi.getItem().getTitle();
		} else if (cbi.getTitle() != null && !cbi.getTitle().isEmpty()){
			buttonTitle = cbi.getTitle();
		} else if (cbi.getSelectorTitle() != null && !cbi.getSelectorTitle().isEmpty()){
			buttonTitle = cbi.getSelectorTitle();
		}
		// In the dense 3x4 grid the title gets a smaller font and an HTML left-aligned paragraph
		// prefix, unless it already starts with <html>.
		if (yCount == 4) {
			b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("content.selector.button.small"));
			if(!buttonTitle.startsWith("<html>"))
				buttonTitle = "<html><p align='left'>" + buttonTitle;
			b.getTitleLabel().setText(buttonTitle);
			if (icon != null){
				b.getTitleLabel().setHorizontalTextPosition(SwingConstants.LEFT);
				b.getTitleLabel().setHorizontalAlignment(SwingConstants.LEFT);
			}
		} else {
			if (buttonTitle != null && !buttonTitle.isEmpty())
				MenuButtonHelper.setTextOnButton(b, buttonTitle, Scaler.x(364), b.getTitleLabel().getFont());
		}	
		b.setBackground(BsConstants.backColor);
		b.setOpaque(true);
		// Swing ignores presses that come within 1000 ms of the previous one, so a quick double
		// tap fires a single selection.
		b.setMultiClickThreshhold(1000);
		b.setEnabled(cbi.getItem().isEnable());
		b.addActionListener(actionListener);
		b.putClientProperty("item", cbi);
        }
        catch (Exception ex) {
            System.out.println(Arrays.toString(ex.getStackTrace()));
            log.error("Failed to create selector button", ex);
        }
        return b;
	}
	
	private class SelectListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The source is one of this selector's buttons, since this listener is attached only
			// in createButton.
			JButton b = (JButton) e.getSource();
			@SuppressWarnings("unchecked")
			ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
			listener.onSelect(cbi, b);
		}
	}

}
