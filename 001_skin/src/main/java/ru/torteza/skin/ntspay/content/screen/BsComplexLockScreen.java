/*
 * Builds a lock screen on a popup background, using a three-by-three TableLayout whose centre
 * column holds a top info panel above a BsLockScreen. The constructor only lays out the panels.
 * init must run before the screen is shown: it sets the message locale, fills the top panel from
 * the dealer and point, and picks a localized lock text keyed by the error code. The LockScreen it
 * returns is the same instance the constructor created.
 */
package ru.torteza.skin.ntspay.content.screen;

import i18n.B;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.gui2.screen.custom.LockScreenInit;
import ru.torteza.reference.point.Dealer;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.popup.panel.BsLockScreen;

public class BsComplexLockScreen implements ComplexLockScreen {

	private JPanel main;

	private JPanel panel;

	private BsLockScreen lockScreen;

	private TopPanel top;

	public BsComplexLockScreen() {
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_popup.png"), true);
		// Side columns are 75 scaled pixels and the centre fills the rest (-1 is TableLayout
		// FILL); the top row is 205 and the bottom row 170 scaled pixels.
		main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler
				.y(205), -1, Scaler.y(170) }));

		/* top */
		top = new TopPanel();
		main.add(top.getPanel(), "1,0");

		/* bottom */
		lockScreen = new BsLockScreen();
		main.add(lockScreen.getPanel(), "1,1");
	}

	@Override
	public LockScreen init(LockScreenInit init) {
		Messages.setLocale(init.getLocale());
		Dealer d = init.getDealer();
		DetailRender.setTopInfo(top, d, init.getPoint());
		// Without a dealer or a non-empty support string the plain "Gui.lock.<error>" text is
		// used; otherwise "Gui.lock.support.<error>" is formatted with the support string as
		// argument {0}.
		if (d == null || d.getSupport() == null || d.getSupport().isEmpty()) {
			lockScreen.setText(B.get("Gui.lock." + init.getError(), init.getLocale()));
		} else {
			lockScreen.setText(MessageFormat.format(B.get("Gui.lock.support." + init.getError(),
					init.getLocale()), d.getSupport()));
		}

		return lockScreen;
	}

	@Override
	public void afterShow() {

	}

	@Override
	public void afterHide() {

	}

	@Override
	public JPanel getPanel() {
		return main;
	}

}
