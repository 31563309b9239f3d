/*
 * Shows a list of selectable items twelve at a time in a two-column grid of reusable buttons, and
 * pages through longer lists. The constructor creates the twelve buttons and two navigation bars
 * that share one cell. init stores the items, configures the navigation buttons from the
 * ScreenDescription, computes the page count, resets to page 0 and calls paintLayer. paintLayer
 * binds the current page's slice of items, sets the up/down state and decides which navigation bar
 * is visible. LocalNaviListener changes the page and repaints, while SelectListener forwards the
 * clicked button's ComboBoxItem to listener.onSelect.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviConfirmButtonScreen;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class TwoColumnSelector implements Selector{


    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private SelectorListener listener;
    private LabeledClickButton[] buttons;
    private ScreenInit si;
	private ComboBoxItem[] items;
	private int screenCount;
	private int screenNo;
    private RtNaviButtonScreen naviPanel;
	private final RtNaviConfirmButtonScreen scrollNaviPanel;


    public TwoColumnSelector(SelectorListener listener, SimpleActionListener prev, SimpleActionListener exit, SimpleActionListener edit) {
        this.listener = listener;
        // Three columns with 5-unit margins. Rows are a fill row for the grid, a 130-high
        // navigation row and a 50-high bottom strip.
        panel = new JPanel(new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
                                           new double[]{TableLayout.FILL, Scaler.y(130), Scaler.y(50)}));
        panel.setOpaque(false);
        content = new JPanel();
        content.setOpaque(false);
        // -2 is TableLayout.PREFERRED. Columns 1 and 3 are preferred-width button columns with a
        // fill gap between them. Rows 1, 3, …, 11 are preferred-height button rows separated by
        // fill rows, with 20-unit top and bottom edges.
        content.setLayout(new TableLayout(new double[]{Scaler.x(9),   -2, TableLayout.FILL, -2, Scaler.x(9)},
                                          new double[]{Scaler.y(20),  -2, TableLayout.FILL, -2, TableLayout.FILL, -2, TableLayout.FILL, -2, TableLayout.FILL, -2, TableLayout.FILL, -2, Scaler.y(20)}));
        // Spans columns 0 to 2 of row 0, so the grid ignores the outer margins.
        panel.add(content, "0,0,2,0");

        actionListener = new SelectListener();
        naviPanel = new RtNaviButtonScreen();
        // Both navigation bars go into cell (1,1). paintLayer keeps just one of them visible.
        panel.add( naviPanel.getPanel(), "1,1");
		scrollNaviPanel = new RtNaviConfirmButtonScreen();
		scrollNaviPanel.getExit().setVisible( false );
		panel.add( scrollNaviPanel.getPanel(), "1,1");
		naviPanel.getPrev().addActionListener(prev);
		scrollNaviPanel.getPrev().addActionListener(prev);
		naviPanel.getExit().addActionListener(exit);
		naviPanel.getEdit().addActionListener(edit);
		// The up and down buttons each get their own LocalNaviListener. That listener tells them
		// apart by comparing the event source with getUp().
		scrollNaviPanel.getUp().addActionListener( new LocalNaviListener() );
		scrollNaviPanel.getDown().addActionListener( new LocalNaviListener() );

        buttons = new LabeledClickButton[12];

        for (int i = 0; i < 12; i++) {
            buttons[i] = createButton();
            // Column (i%2<<1)+1 gives 1 or 3, and row (i/2<<1)+1 gives 1, 3, …, 11. For example,
            // i=5 goes to column 3, row 5, which is the right button of the third pair.
            content.add(buttons[i],  ((i%2 << 1) + 1)+","+((i/2 << 1) + 1));
        }
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        ScreenHelper.initNext( naviPanel.getNext(), sd.getButtons(), "" );
        ScreenHelper.initButton(naviPanel.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(naviPanel.getExit(), sd, "Exit", "");
        ScreenHelper.initButton(naviPanel.getEdit(), sd, "Edit", "");
        //init ScrollButton
        ScreenHelper.initNext( scrollNaviPanel.getNext(), sd.getButtons(), "" );
		ScreenHelper.initButton(scrollNaviPanel.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton( scrollNaviPanel.getExit(), sd, "Exit", "" );
		// Next is hidden on both bars whatever initNext configured.
		naviPanel.getNext().setVisible(false);
		scrollNaviPanel.getNext().setVisible(false);
        Map<String, ButtonInit> map;
        // When the description has no button map, the edit/exit visibility is left as it was.
        if ( (map = sd.getButtons()) != null) {
            ButtonInit bi;
            // An "Edit" entry shows Edit in place of Exit. Without one, Exit is shown and Edit is
            // hidden.
            if ( (bi = map.get("Edit")) != null) {
				naviPanel.getEdit().setVisible(true);
				naviPanel.getExit().setVisible(false);
			} else {
				naviPanel.getEdit().setVisible(false);
				naviPanel.getExit().setVisible(true);
			}
        }

        // Ceiling division: 25 items give 2 + 1 = 3 pages, 24 items give exactly 2, and 0 items
        // give 0 pages.
        screenCount = items.length / buttons.length + (items.length % buttons.length == 0 ? 0 : 1);
        // Each init starts again from the first page.
        screenNo = 0;

        paintLayer();
    }


    private void paintLayer() {
        content.setVisible(false);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisible(false);
        }
		// Both scroll buttons are disabled first and then enabled by position. With 3 pages, page
		// 1 enables both and page 2 enables only up. With 0 or 1 page, both stay disabled.
		scrollNaviPanel.getUp().setEnabled( false );
		scrollNaviPanel.getDown().setEnabled( false );
		if ( screenNo > 0 ) {
			scrollNaviPanel.getUp().setEnabled( true );
		}
		if ( screenNo < screenCount - 1 ) {
			scrollNaviPanel.getDown().setEnabled( true );
		}

		// The second bound stops at the end of the list. On page 2 of 25 items, only buttons[0]
		// (item 24) is bound, and the other eleven stay hidden from the loop above.
		for (int i = 0; i < buttons.length && screenNo * buttons.length + i < items.length; i++) {
			initButton(buttons[i], items[screenNo * buttons.length + i]);
            buttons[i].setVisible(true);
		}
		// More than one page shows the scroll bar (prev, up, down). Otherwise the plain bar with
		// prev and exit or edit is shown.
		if ( screenCount > 1 ){
			naviPanel.getPanel().setVisible( false );
			scrollNaviPanel.getNaviPanel().setVisible( true );
		} else {
			naviPanel.getPanel().setVisible( true );
			scrollNaviPanel.getNaviPanel().setVisible( false );
		}
		content.setVisible(true);
    }

    /**
     * Метод возвращает открытую наружу панель всего скрина
     */

    @Override
    public JPanel getPanel() {
        return panel;
    }
    /**
     * Метод создает кнопку
     */
    private LabeledClickButton createButton() {
        LabeledClickButton b = ElementFactory.create2ColumnSelectorButton();
        b.addActionListener(actionListener);
        return b;
    }
    private void initButton(LabeledClickButton b, ComboBoxItem cbi) {

        // Service icons are looked up under "icon/service/". Items without a found icon show their
        // title as bold HTML.
        if ( cbi.getItem().getImage()!=null && BsImageStore.getInstance().getIcon( "icon/service/"+cbi.getItem().getImage()) != null) {
            b.getJLabel().setIcon(BsImageStore.getInstance().getIcon( "icon/service/"+cbi.getItem().getImage()));
            b.getJLabel().setText( null);
        } else {
            b.getJLabel().setIcon( null);
            b.getJLabel().setText( "<html><b>"+cbi.getTitle() );
        }
        b.setEnabled(cbi.getItem().isEnable());
        b.putClientProperty("item", cbi);
    }

    /**
     * A single instance serves all twelve buttons. The item comes from the client property set in
     * initButton, so the same button maps to a different item on each page.
     */
    private class SelectListener implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }

    }

	private class LocalNaviListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Moves are clamped to 0..screenCount-1. paintLayer still runs when the page does not
			// change.
			if ( e.getSource() == scrollNaviPanel.getUp() ) {
				if ( screenNo > 0 ) {
					screenNo--;
				}
			} else {
				if ( screenNo < screenCount - 1 ) {
					screenNo++;
				}
			}
			paintLayer();
		}
	}
}
