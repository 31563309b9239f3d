/*
 * Builds a read-only HTML offer screen: a top info panel, a content image with an uppercase title
 * label and a shadow strip, a borderless transparent scroll pane holding the HTML text, and a
 * navigation panel whose back and next buttons are hidden. setText swaps the HTML only when it
 * differs and jumps back to the start. A clicked link loads its page into the same pane. Moving
 * the vertical scroll bar calls UserAction.update(). Listeners are kept in a set that ignores
 * null.
 */
package ru.torteza.skin.ntspay.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.offer.OfferListener;
import ru.torteza.gui.screen.content.offer.OfferScreen;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.content.panel.add.MenuNaviPanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class BsOfferScreen implements OfferScreen {

	private JPanel main;

	private JScrollPane scroll;

	private JTextPane pane;

	private Set<OfferListener> listeners;

	private MenuNaviPanel naviPanel;

	private TopPanel top;

	private JLabel invitationLabel;

	public BsOfferScreen() {
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler
				.y(205), -1, Scaler.y(170) }));
		top = new TopPanel();
		main.add(top.getPanel(), "1,0");

		ImagePanel content = new ImagePanel(
				BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
		content.setOpaque(false);
		content.setLayout(new TableLayout(new double[] { Scaler.x(10), -1, Scaler.x(10) }, new double[] {
				Scaler.y(20), Scaler.y(74), Scaler.y(35), -1, Scaler.y(30) }));
		main.add(content, "1,1");

		invitationLabel = BsButtonFactory.createInvitationLabel();
		// "0,1,2,1" spans all three columns of row 1, so the title uses the full width while the
		// text sits only in the middle column.
		content.add(invitationLabel, "0,1,2,1");

		naviPanel = new MenuNaviPanel();
		naviPanel.getBackButton().setVisible(false);
		naviPanel.getNextButton().setVisible(false);
		main.add(naviPanel.getPanel(), "1,2");

		pane = new JTextPane();
		pane.setOpaque(false);
		// The content type is set before any text so that later setText calls parse their argument
		// as HTML.
		pane.setContentType("text/html");
		pane.setEditable(false);
		pane.setFocusable(false);
		pane.setText("");
		pane.addHyperlinkListener(new LocalHyperlinkListener());

		scroll = new JScrollPane();
		scroll.setViewportView(pane);
		scroll.setOpaque(false);
		scroll.setBorder(null);
		scroll.setViewportBorder(null);
		scroll.getViewport().setOpaque(false);
		// Every adjustment of the vertical bar, whether from dragging, wheel or caret reset, is
		// reported through UserAction.update().
		scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				UserAction.getInstance().update();
			}
		});

		content.add(scroll, "1,3");

		// The shadow spans columns 0–2 and rows 2–3, centred and aligned to the top, so it sits
		// just under the title and over the start of the text area.
		content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
				"0,2,2,3,c,t");
		listeners = new HashSet<OfferListener>();
	}

	private class LocalHyperlinkListener implements HyperlinkListener {

		@Override
		public void hyperlinkUpdate(HyperlinkEvent evt) {
			// Only ACTIVATED (click) events are acted on; ENTERED and EXITED hover events are
			// ignored.
			if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// The pane is taken from the event source, which here is the field pane, and
				// setPage replaces its content with the linked document.
				JEditorPane pane = (JEditorPane) evt.getSource();
				try {
					pane.setPage(evt.getURL());
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void setText(String text) {
		// Не даю обновить экран, если текст экрана не поменялся
		if (text == null ? pane.getText() != null : !text.equals(pane.getText())) {
			pane.setText(text);
			// Putting the caret at 0 scrolls the viewport back to the top, so new text is shown
			// from its beginning rather than at the old scroll offset.
			pane.setCaretPosition(0);
		}
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void afterShow() {

	}

	@Override
	public void afterHide() {

	}

	/**
	 * Scrolls back to the start without touching the text.
	 */
	public void reset() {
		pane.setCaretPosition(0);
	}

	@Override
	public void setTitle(String text) {
		// toUpperCase uses the JVM default locale; a null title clears the label.
		invitationLabel.setText(text == null ? null : text.toUpperCase());
	}

	@Override
	public MenuNaviPanel getNaviPanel() {
		return naviPanel;
	}

	@Override
	public TopPanel getTopPanel() {
		return top;
	}

	@Override
	public void addListener(OfferListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

}
