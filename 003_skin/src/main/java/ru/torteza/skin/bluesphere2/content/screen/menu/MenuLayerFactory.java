/*
 * Maps a configured layer name to a new MenuLayer instance, passing showStateButton and
 * addHotToMax only to the layouts whose constructors take them.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.skin.bluesphere2.content.screen.menu.threelang.FaceLayerThreeLabledLangs;
import ru.torteza.skin.bluesphere2.content.screen.menu.threelang.FaceLayerThreeLabledLangsAssistance;
import ru.torteza.skin.bluesphere2.content.screen.menu.threelang.FaceLayerThreeLangs;
import ru.torteza.skin.bluesphere2.content.screen.menu.threelang.FaceLayerThreeLangsCheckPayment;

public class MenuLayerFactory {

	/**
	 * Names are matched exactly and case-sensitively, and each call creates a new instance. An
	 * unknown or null name matches no branch, because equals on a literal returns false for null,
	 * and the method then returns null, which the caller has to handle.
	 */
	public static MenuLayer createLayer(String layer, boolean showStateButton, boolean addHotToMax) {
		if ("default".equals(layer)) {
			return new DefaultGroupLayer();
		} else if ("default-langs".equals(layer)) {
			return new GroupLayerLangs();
		} else if ("large-default".equals(layer)) {
			return new LabeledGroupLayer();
		} else if ("large-default2".equals(layer)) {
			return new LabeledGroupLayer2();
		} else if ("large".equals(layer)) {
			return new LargeButtonLayer();
		} else if ("large-group".equals(layer)) {
			return new LargeGroupLayer();
		} else if ("main".equals(layer)) {
			// main, main-scroll, main-chcopy, labeled-main, untitled-main and main-group-banner
			// are the names whose layouts receive both flags.
			return new IconifiedFaceLayer(showStateButton, addHotToMax);
		} else if ("main-scroll".equals(layer)) {
			return new ScrollFaceLayer(showStateButton, addHotToMax);
		} else if ("main-chcopy".equals(layer)) {
			return new FaceLayerCheckCopy(showStateButton, addHotToMax);
		} else if ("labeled-main".equals(layer)) {
			return new LabeledFaceLayer(showStateButton, addHotToMax);
		} else if ("untitled-main".equals(layer)) {
			return new UntitledFaceLayer(showStateButton, addHotToMax);
		} else if ("main-lang".equals(layer)) {
			// Most layouts from here on receive only addHotToMax; main-group-banner is the
			// exception that also gets showStateButton, and main-two-button gets neither flag.
			return new FaceLayerLangs(addHotToMax);
		} else if ("main-three-lang".equals(layer)) {
			return new FaceLayerThreeLangs(addHotToMax);
		} else if ("main-lang-check".equals(layer)) {
			return new FaceLayerThreeLangsCheckPayment(addHotToMax);
		} else if ("center-service".equals(layer)) {
			return new FaceLayerBigService(addHotToMax);
		} else if ("main-group-banner".equals(layer)) {
			return new MainMenuBannerLayer(showStateButton, addHotToMax);
		} else if ("center-service-nogr".equals(layer)) {
			return new FaceLayerBigServiceNoGr(addHotToMax);
		} else if ("FaceLayerBig17serv".equals(layer)) {
			return new FaceLayerBig17service(addHotToMax);
		} else if ("main-3lang-labled".equals(layer)) {
			return new FaceLayerThreeLabledLangs(addHotToMax);
		} else if ("main-3lang-labled2".equals(layer)) {
			return new FaceLayerThreeLabledLangsAssistance(addHotToMax);
		} else if ("main-two-button".equals(layer)) {
			return new TwoButtonLayer();
		}
		// Reached for any name not listed above, including null.
		return null;
	}
}
