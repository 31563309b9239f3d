/*
 * A menu layer with no item buttons. It shows a background with a top panel, a content image
 * holding one centered text label, and a navigation panel where only the home button is visible.
 * initLayer fills the label, the button texts and the support text from LayerData. Pressing home
 * calls onBack on every registered listener.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuNaviPanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;

public class VoidMenuLayer implements MenuLayer {
	private JPanel main;
	private TopPanel top;
	private MenuNaviPanel naviPanel;
	/**
	 * A HashSet, so a listener added twice is notified once, and the order of notification is not
	 * defined.
	 */
	private Set<MenuLayerListener> listeners;
	private JLabel label;
	private JPanel panel;

	public VoidMenuLayer() {
		main = new ImagePanel( BsImageStore.getInstance().getBackGround( "bg" ), true );
		// Scaled fixed side margins around a filling middle column. Row 0 holds the top panel, row
		// 1 fills with the content, and row 2 holds the navigation panel.
		main.setLayout( new TableLayout( new double[] { Scaler.x( 75 ), -1, Scaler.x( 75 ) },
				new double[] { Scaler.y( 205 ), -1, Scaler.y( 170 ) } ) );

		top = new TopPanel();
		main.add( top.getPanel(), "1,0" );

		ImagePanel content = new ImagePanel( BsImageStore.getInstance().getImage( "/elements/main_content.png" ), true );
		content.setLayout( new TableLayout( new double[] { Scaler.x( 10 ), -1, Scaler.x( 10 ) }, new double[] { Scaler.y( 20 ),
				Scaler.y( 74 ), Scaler.y( 35 ), -1, Scaler.y( 30 ) } ) );
		main.add( content, "1,1" );

		naviPanel = new MenuNaviPanel();
		// With back and next hidden, home is the only control, and it is wired to fire onBack.
		naviPanel.getBackButton().setVisible( false );
		naviPanel.getNextButton().setVisible( false );
		naviPanel.getHomeButton().addActionListener( new LocalBackListener() );
		main.add( naviPanel.getPanel(), "1,2" );

		label = new JLabel();
		label.setFont( FontFactory.getInstance().createFont( "mainmenu.void" ) );
		// The label spans rows 1 to 3 of the content's middle column and is centered in both
		// directions.
		content.add( label, "1,1,1,3,c,c" );

		listeners = new HashSet<MenuLayerListener>();
	}

	@Override
	public void addListener( MenuLayerListener listener ) {
		// Null listeners are ignored, so the notification loops never meet a null entry.
		if ( listener != null ) {
			listeners.add( listener );
		}

	}

	private class LocalBackListener implements ActionListener {
		@Override
		public void actionPerformed( ActionEvent e ) {
			for ( MenuLayerListener mll : listeners ) {
				mll.onBack();
			}
		}
	}

	private class LocalExitListener implements ActionListener {
		@Override
		public void actionPerformed( ActionEvent e ) {
			for ( MenuLayerListener mll : listeners ) {
				mll.onExit();
			}
		}
	}

	@Override
	public void initLayer( LayerData data ) {
		// The locale is set before the getString calls below so that every text uses the layer's
		// language.
		Messages.setLocale( data.getLocale() );
		// A blank or whitespace-only invitation counts as absent. For example, "  " falls back to
		// the localized void-menu text.
		if ( ( data.getRoot().getInvitation() != null ) && ( !data.getRoot().getInvitation().trim().isEmpty() ) ) {
			label.setText( data.getRoot().getInvitation() );
		} else {
			label.setText( Messages.getString( "Screen.mainmenu.void" ) );
		}

		naviPanel.getBackButton().setText( Messages.getString( "shell.button.main.back" ) );
		naviPanel.getHomeButton().setText( Messages.getString( "shell.button.main.cancel" ) );

		// Without a dealer, the support label keeps its earlier text.
		if ( data.getDealer() != null ) {
			top.getSupportLabel().setText( data.getDealer().getSupport() );
		}
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

}
