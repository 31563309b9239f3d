/*
 * Static helpers that fill arrays of menu buttons from the menu tree held in LayerData. Most
 * methods first hide every button in their array. They then gather ServiceType groups and MenuItem
 * entries from the root or from a given service type, sort them with ItemComparator where the
 * method sorts, and set up the buttons in order through ButtonHelper. Each button that gets an
 * entry is made visible, so buttons left without an entry stay hidden. Menu item states come from
 * StateUtil and the states stored in LayerData. initMainKeys spreads one sorted list over service
 * buttons, an optional special panel filled by initSpecialKeys, and group buttons.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.ComplexMenuItem;
import ru.torteza.gui.utils.menu.HotVisitorNg;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.compare.GroupComparable;
import ru.torteza.gui.utils.menu.compare.HotComparable;
import ru.torteza.gui.utils.menu.compare.MenuItemComparable;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.ButtonHelper;

public class MenuHelper {
	/**
	 * Hides all hot buttons, then lets a HotVisitorNg walk the menu with the button count as its
	 * limit and fills buttons from its sorted result. A MenuItemComparable is shown as a menu item
	 * with its state, and a GroupComparable as its service type.
	 */
	public static void initHotKeys( ClickButton[] hotButtons, boolean addHotToMax, Locale locale ) {
		for ( int i = 0; i < hotButtons.length; i++ ) {
			hotButtons[ i ].setVisible( false );
		}
		HotVisitorNg hkv = new HotVisitorNg( hotButtons.length, addHotToMax, true );
		MenuUtils.processMenu( hkv );

		List<HotComparable> res = hkv.getSortedItems();
		// Result i is placed on button i, so this relies on the visitor returning no more entries
		// than the button count it was given.
		for ( int i = 0; i < res.size(); i++ ) {
			if ( res.get( i ) instanceof MenuItemComparable ) {
				MenuItemComparable mic = (MenuItemComparable)res.get( i );
				ComplexMenuItem mi = mic.getItem();
				ButtonHelper.initSmallButton( hotButtons[ i ], mi.getMenuItem(), mi.getState(), locale );
			} else if ( res.get( i ) instanceof GroupComparable ) {
				GroupComparable gc = (GroupComparable)res.get( i );
				ServiceType st = gc.getServiceType();
				ButtonHelper.initSmallButton( hotButtons[ i ], st, locale );
			}
			hotButtons[ i ].setVisible( true );
		}
	}

	/**
	 * Buttons are packed from index 0 with no gaps. For example, root types [A, #B, C] fill button
	 * 0 with A and button 1 with C. The loop stops once every button is used, so extra types are
	 * dropped.
	 */
	public static void initGroupKeys( IconifiedClickButton[] groupButtons, LayerData data ) {
		for ( ClickButton cb : groupButtons ) {
			cb.setVisible( false );
		}
		int pos = 0;
		for ( int i = 0; ( pos < groupButtons.length ) && ( i < data.getRoot().getTypes().length ); i++ ) {
			ServiceType st = data.getRoot().getTypes()[ i ];
			// Types whose name starts with "#" and hidden types never get a button.
			if ( !st.getName().startsWith( "#" ) && !st.getHidden() ) {
				ButtonHelper.initButton( groupButtons[ pos ], st, data.getLocale() );
				groupButtons[ pos ].setVisible( true );
				pos++;
			}
		}
	}

	/**
	 * Mixes the root's service types and menu items into one list. It removes scheduled-blocked
	 * and hidden entries, sorts the list, and fills the labeled buttons in that order.
	 */
	public static void initServiceKeys( LabeledClickButton[] serviceButtons, int variant, LayerData data ) {
		for ( ClickButton cb : serviceButtons ) {
			cb.setVisible( false );
		}
		if ( serviceButtons == null ) {
			return;
		}
		List<Object> list = new LinkedList<Object>();
		if ( data.getRoot().getTypes() != null )
			list.addAll( Arrays.asList( data.getRoot().getTypes() ) );
		if ( data.getRoot().getMenuItems() != null )
			list.addAll( Arrays.asList( data.getRoot().getMenuItems() ) );
		// Filtering happens before sorting, so removed entries never take up a button slot.
		MenuUtils.clearBlockedSchedule( list, false );
		MenuUtils.clearHidden( list, data.getMenuItemStates() );
		Collections.sort( list, new ItemComparator() );
		int i = 0;
		// j walks the list while i counts filled buttons, so only ServiceType or MenuItem entries
		// use up a button.
		for ( int j = 0; ( i < serviceButtons.length ) && ( j < list.size() ); j++ ) {
			Object obj = list.get( j );
			if ( obj instanceof ServiceType ) {
				ServiceType st = (ServiceType)obj;
				// Variant 2 builds the button with the "service_" prefix and the help icon. Any
				// other value uses the plain small-button style.
				if ( variant == 2 ) {
					ButtonHelper.initSmallButton2( serviceButtons[ i ], "service_", "buttons/help.png", st, data.getLocale() );
				} else {
					ButtonHelper.initSmallButton( serviceButtons[ i ], st, data.getLocale() );
				}
				serviceButtons[ i ].setVisible( true );
				i++;
			} else if ( obj instanceof MenuItem ) {
				MenuItem mi = (MenuItem)obj;
				MenuItemState mis = StateUtil.getState( mi, data.getMenuItemStates() );
				if ( variant == 2 ) {
					ButtonHelper.initSmallButton2( serviceButtons[ i ], "service_", "buttons/help.png", mi, mis, data.getLocale() );
				} else {
					ButtonHelper.initSmallButton( serviceButtons[ i ], mi, mis, data.getLocale() );
				}
				serviceButtons[ i ].setVisible( true );
				i++;
			}
		}
	}

	/**
	 * Same selection and packing as initGroupKeys for iconified buttons: "#"-prefixed and hidden
	 * types are skipped, and the rest fill the buttons from index 0.
	 */
	public static void initGroupKeys2( IconifiedClickButton[] groupButtons, LayerData data ) {
		for ( ClickButton cb : groupButtons ) {
			cb.setVisible( false );
		}
		int pos = 0;
		for ( int i = 0; ( pos < groupButtons.length ) && ( i < data.getRoot().getTypes().length ); i++ ) {
			ServiceType st = data.getRoot().getTypes()[ i ];
			if ( !st.getName().startsWith( "#" ) && !st.getHidden() ) {
				ButtonHelper.initButton( groupButtons[ pos ], st, data.getLocale() );
				groupButtons[ pos ].setVisible( true );
				pos++;
			}
		}
	}

	/**
	 * Labeled-button form of the group fill. Each button is built from the root's screen type and
	 * the service type, with no locale.
	 */
	public static void initGroupKeys( LabeledClickButton[] groupButtons, LayerData data ) {
		for ( ClickButton cb : groupButtons ) {
			cb.setVisible( false );
		}
		int pos = 0;
		for ( int i = 0; ( pos < groupButtons.length ) && ( i < data.getRoot().getTypes().length ); i++ ) {
			ServiceType st = data.getRoot().getTypes()[ i ];
			if ( !st.getName().startsWith( "#" ) && !st.getHidden() ) {
				ButtonHelper.initCustomButton( groupButtons[ pos ], data.getRoot().getScreenType(), st );
				groupButtons[ pos ].setVisible( true );
				pos++;
			}
		}
	}

	/**
	 * Returns with every button hidden when the root or its types are null. Otherwise it sorts
	 * only the root's menu items and gives entry i to button i.
	 */
	static void initServiceMainKeys( ClickButton[] serviceButtons, LayerData data ) {
		for ( ClickButton cb : serviceButtons ) {
			cb.setVisible( false );
		}
		if ( ( data.getRoot() == null ) || ( data.getRoot().getTypes() == null ) ) {
			return;
		}
		List<Object> list = new LinkedList<Object>();
		if ( data.getRoot().getMenuItems() != null )
			list.addAll( Arrays.asList( data.getRoot().getMenuItems() ) );
		Collections.sort( list, new ItemComparator() );
		for ( int i = 0; ( i < serviceButtons.length ) && ( i < list.size() ); i++ ) {
			Object obj = list.get( i );
			if ( obj instanceof ServiceType ) {
				ServiceType st = (ServiceType)obj;
				ButtonHelper.initMenuFaceButton( serviceButtons[ i ], st, data.getLocale() );
				serviceButtons[ i ].setVisible( true );
			} else if ( obj instanceof MenuItem ) {
				MenuItem mi = (MenuItem)obj;
				MenuItemState mis = StateUtil.getState( mi, data.getMenuItemStates() );
				ButtonHelper.initMenuFaceButton( serviceButtons[ i ], mi, mis, data.getLocale() );
				serviceButtons[ i ].setVisible( true );
			}
		}
	}

	/**
	 * Only the service buttons are hidden here. Group buttons are only ever made visible, and the
	 * special panel is shown only when it gets content.
	 */
	static void initMainKeys( ClickButton[] serviceButtons, ClickButton[] groupButtons, LabeledClickButton[] specialButtons,
			JPanel specialPanel, LayerData data ) {
		for ( ClickButton cb : serviceButtons ) {
			cb.setVisible( false );
		}
		if ( ( data.getRoot() == null ) || ( data.getRoot().getTypes() == null ) ) {
			return;
		}
		List<Object> list = new LinkedList<Object>();
		if ( data.getRoot().getMenuItems() != null )
			list.addAll( Arrays.asList( data.getRoot().getMenuItems() ) );
		if ( data.getRoot().getTypes() != null )
			list.addAll( Arrays.asList( data.getRoot().getTypes() ) );
		Collections.sort( list, new ItemComparator() );
		// After the service loop, lastIdx holds the last filled index, or 0 if nothing was filled.
		// Example: with 3 service buttons and 10 entries, entries 0 to 2 go to service buttons and
		// lastIdx becomes 3. Entry 3 feeds the special panel, and group buttons then start at
		// entry 4.
		int lastIdx = 0;
		for ( int i = 0; ( i < serviceButtons.length ) && ( i < list.size() ); i++ ) {
			Object obj = list.get( i );
			if ( obj instanceof ServiceType ) {
				ServiceType st = (ServiceType)obj;
				ButtonHelper.initMenuFaceButton( serviceButtons[ i ], st, data.getLocale() );
				serviceButtons[ i ].setVisible( true );
			} else if ( obj instanceof MenuItem ) {
				MenuItem mi = (MenuItem)obj;
				MenuItemState mis = StateUtil.getState( mi, data.getMenuItemStates() );
				ButtonHelper.initMenuFaceButton( serviceButtons[ i ], mi, mis, data.getLocale() );
				serviceButtons[ i ].setVisible( true );
			}
			lastIdx = i;
		}
		// the item following the service buttons is shown in the special panel
		if ( ( ++lastIdx == 3 ) && ( lastIdx < list.size() ) ) {
			Object obj = list.get( 3 );
			if ( obj instanceof ServiceType ) {
				ServiceType st = (ServiceType)obj;
				MenuItem[] mis = st.getMenuItems();
				if ( ( mis != null ) && ( mis.length > 0 ) ) {
					List<MenuItem> l = new LinkedList<MenuItem>();
					l.addAll( Arrays.asList( mis ) );
					// A group's own menu items are sorted and passed on. If the group has no
					// items, the special panel is left as it was.
					Collections.sort( l, new ItemComparator() );
					initSpecialKeys( specialButtons, specialPanel, l, data );
					specialPanel.setVisible( true );
				}
			} else if ( obj instanceof MenuItem ) {
				MenuItem mi = (MenuItem)obj;
				List<MenuItem> l = new LinkedList<MenuItem>();
				l.add( mi );
				initSpecialKeys( specialButtons, specialPanel, l, data );
				specialPanel.setVisible( true );
			}
			lastIdx++;
		}
		// Group buttons take the entries that follow. Only ServiceType entries are shown, while a
		// MenuItem in this range keeps its index but gets no button.
		for ( int i = 0; ( i < groupButtons.length ) && ( i + lastIdx < list.size() ); i++ ) {
			Object obj = list.get( i + lastIdx );
			if ( obj instanceof ServiceType ) {
				ServiceType st = (ServiceType)obj;
				ButtonHelper.initFaceGroupButton( groupButtons[ i ], st, data.getLocale() );
				groupButtons[ i ].setVisible( true );
			}
		}
	}

	/**
	 * Exactly four items are laid out as a 2x2 grid of small buttons with preferred-size cells
	 * (-2) and fill gaps (-1). Any other count shows only the first item as one big centered
	 * button. The list must not be empty, and the four-item case needs at least four buttons.
	 */
	static void initSpecialKeys( LabeledClickButton[] specialButtons, JPanel specialPanel, List<MenuItem> miss, LayerData data ) {
		if ( miss.size() == 4 ) {
			ElementFactory.reinitSmallSpecialButton( specialButtons[ 0 ] );
			specialPanel.setLayout( new TableLayout( new double[] { Scaler.x( 4 ), -2, -1, -2, Scaler.x( 5 ) }, new double[] {
					Scaler.y( 2 ), -2, Scaler.y( 5 ), -2, -1 } ) );
			for ( int i = 0; i < 4; i++ ) {
				MenuItem mi = miss.get( i );
				MenuItemState mis = StateUtil.getState( mi, data.getMenuItemStates() );
				ButtonHelper.initSmallButton2( specialButtons[ i ], "face_", "buttons/help_main.png", mi, mis, data.getLocale() );
				specialButtons[ i ].setVisible( true );
				// Even i goes to column 1 and odd i to column 3, while the first two items go to
				// row 1 and the last two to row 3. That gives i=0 at "1,1", i=1 at "3,1", i=2 at
				// "1,3" and i=3 at "3,3", each filling its cell.
				specialPanel.add( specialButtons[ i ], "" + ( ( i % 2 == 0 ) ? 1 : 3 ) + "," + ( ( i < 2 ) ? 1 : 3 ) + ",f,f" );
			}
		} else {
			ElementFactory.reinitBigSpecialButton( specialButtons[ 0 ] );
			// The fill rows and columns on either side center the single preferred-size cell at
			// "1,1".
			specialPanel.setLayout( new TableLayout( new double[] { -1, -2, -1 }, new double[] { -1, -2, -1 } ) );
			MenuItem mi = miss.get( 0 );
			MenuItemState mis = StateUtil.getState( mi, data.getMenuItemStates() );
			ButtonHelper.initMenuFaceButton( specialButtons[ 0 ], mi, mis, data.getLocale() );
			specialButtons[ 0 ].setVisible( true );
			specialPanel.add( specialButtons[ 0 ], "1,1,c,c" );
		}
	}

	/**
	 * Fills the buttons with one service type's menu items and child types, sorted together, using
	 * the coffee-style face buttons. Entry i goes to button i.
	 */
	static void initCoffeeMainButton( LabeledClickButton[] buttons, ServiceType serviceType, LayerData data ) {
		for ( ClickButton cb : buttons ) {
			cb.setVisible( false );
		}
		List<Object> list = new LinkedList<Object>();
		if ( serviceType.getMenuItems() != null )
			list.addAll( Arrays.asList( serviceType.getMenuItems() ) );
		if ( serviceType.getTypes() != null )
			list.addAll( Arrays.asList( serviceType.getTypes() ) );
		Collections.sort( list, new ItemComparator() );
		for ( int i = 0; ( i < buttons.length ) && ( i < list.size() ); i++ ) {
			Object obj = list.get( i );
			if ( obj instanceof ServiceType ) {
				ServiceType st = (ServiceType)obj;
				ButtonHelper.initMenuFaceCoffeeButton( buttons[ i ], st, data.getLocale() );
				buttons[ i ].setVisible( true );
			} else if ( obj instanceof MenuItem ) {
				MenuItem mi = (MenuItem)obj;
				MenuItemState mis = StateUtil.getState( mi, data.getMenuItemStates() );
				ButtonHelper.initMenuFaceCoffeeButton( buttons[ i ], mi, mis, data.getLocale() );
				buttons[ i ].setVisible( true );
			}
		}
	}

}
