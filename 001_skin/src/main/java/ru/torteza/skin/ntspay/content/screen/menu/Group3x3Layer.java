/*
 * Supplies nine identical icon-and-title tile buttons to GroupGridLayer with a scaled row gap of
 * 20. MenuHelper.initGroupKeys fills them with the group's subgroups, and the base class then lays
 * out the visible ones three per row.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

/**
 * Group menu layer with up to nine group tiles (icon and name) in three rows of three. Only the
 * group's subgroups are shown; types named with a leading "#" or hidden are skipped.
 */
public class Group3x3Layer extends GroupGridLayer<IconifiedClickButton> {

	public Group3x3Layer() {
		super(createButtons(), Scaler.y(20));
	}

	@Override
	protected void initGroupKeys(LayerData data) {
		MenuHelper.initGroupKeys(buttons, data);
	}

	private static IconifiedClickButton[] createButtons() {
		IconifiedClickButton[] res = new IconifiedClickButton[9];
		for (int i = 0; i < res.length; i++) {
			res[i] = createButton();
		}
		return res;
	}

	private static IconifiedClickButton createButton() {
		// Tile grid: the middle column sits between two 10-wide margins, row 0 fills, row 1 takes
		// its preferred height and row 2 is a 10-high bottom margin. The two constraint strings
		// below place content in column 1, rows 0 and 1.
		TableLayout tl = new TableLayout(new double[] { Scaler.x(10), -1, Scaler.x(10) }, new double[] { -1, -2, Scaler.y(10) });
		IconifiedClickButton b = new IconifiedClickButton(0, "1,0,c,c", "1,1,c,c", tl);
		ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/help.png");
		// The tile takes the help icon's size; when that icon is missing, no preferred size is set
		// here.
		if (icon != null)
			b.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		b.setIcon(icon);
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/help_press.png"));
		b.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		b.setForeground(BsConstants.textColor);
		b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		b.getTitleLabel().setForeground(BsConstants.textColor);
		b.getTitleLabel().setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(3), 0, Scaler.x(3)));
		return b;
	}
}
