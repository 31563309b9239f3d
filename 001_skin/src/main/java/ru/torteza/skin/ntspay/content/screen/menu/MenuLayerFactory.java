/*
 * Maps a layer name string to a freshly built MenuLayer, so each call returns a new object.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

public class MenuLayerFactory {
	public static MenuLayer createLayer( String layer, boolean showStateButton, boolean addHotToMax ) {
		if ( "default".equals( layer ) ) {
			return new DefaultGroupLayer();
		} else if ( "face".equals( layer ) ) {
			return new FaceLayer();
		} else if ( "big-group".equals( layer ) ) {
			return new BigGroupLayer();
		} else if ( "group-3x3".equals( layer ) ) {
			return new Group3x3Layer();
		} else if ( "group-3x2".equals( layer ) ) {
			return new Group3x2Layer();
		} else if ( "coffeemat".equals( layer ) ) {
			return new CoffeeMatLayer();
		} else if ( "coffeemat2".equals( layer ) ) {
			return new CoffeeMat2Layer();
		} else if ( "coffeemat3".equals( layer ) ) {
			return new CoffeeMat3Layer();
		} else if ( "coffeemat-l2r6".equals( layer ) ) {
			return new CoffeeMat2L6RLayer();
		}

		// An unknown name or a null one reaches this line, so callers must check for null.
		return null;
	}
}
