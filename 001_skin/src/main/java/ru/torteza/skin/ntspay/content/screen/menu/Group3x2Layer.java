package ru.torteza.skin.ntspay.content.screen.menu;

import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.factory.ElementFactory;

/**
 * Group menu layer with up to six big group buttons in two rows of three. Only the group's
 * subgroups are shown; types named with a leading "#" or hidden are skipped. The group image is
 * looked up with the image prefix of the group's screen type.
 */
public class Group3x2Layer extends GroupGridLayer<LabeledClickButton> {

	public Group3x2Layer() {
		super(createButtons(), Scaler.y(35));
	}

	@Override
	protected void initGroupKeys(LayerData data) {
		MenuHelper.initGroupKeys(buttons, data);
	}

	private static LabeledClickButton[] createButtons() {
		LabeledClickButton[] res = new LabeledClickButton[6];
		for (int i = 0; i < res.length; i++) {
			res[i] = ElementFactory.createBigGroupButton();
		}
		return res;
	}
}
