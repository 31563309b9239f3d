/*
 * Variant of BsButtonSelector for choosing an amount. After the parent builds its buttons, each
 * title gets the sum color and font, and when the item carries a TransactionSum the title is
 * replaced by that amount.
 */
package ru.torteza.skin.kengu24.content.universal.selector;

import ru.torteza.cash.Sum;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.bundle.FontFactory;

public class BsSumSelector extends BsButtonSelector {

	public BsSumSelector(SelectorListener listener) {
		super(listener);
	}
	
	@Override
	public void init(@SuppressWarnings("rawtypes") ScreenDescription sd, ScreenInit si, ComboBoxItem[] nItems) {
		super.init(sd, si, nItems);
		if (buttons != null) {
			for (IconifiedClickButton item : buttons) {
				item.getTitleLabel().setForeground(BsConstants.textColorSelectorSum);
				item.getTitleLabel().setFont(FontFactory.getInstance().createBoldBoldFont("content.selector.sum"));
				ComboBoxItem cbItem = (ComboBoxItem) item.getClientProperty("item");
				if (cbItem != null && cbItem.getItem() != null && cbItem.getItem().getData() != null && cbItem.getItem().getData().getSum() != null) {
					TransactionSum ts = cbItem.getItem().getData().getSum();
					// The stored integer is scaled by its fraction digits; for example, 15000 with
					// 2 digits gives 150.0 before Sum formats it.
					Sum sum = new Sum(ts.getSum() * Math.pow(10, -ts.getFractionDigits()));
					item.getTitleLabel().setText(sum.toString());
				}
			}
		}
	}

}
