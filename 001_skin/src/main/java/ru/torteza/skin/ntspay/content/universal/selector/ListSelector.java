/*
 * Shows a scrollable list of choices on a background panel with a title label above it, and uses a
 * caller-supplied next button to confirm the choice. Each init call puts the given items into a
 * fresh list model and disables next. Picking a row shows and enables the button, and clicking it
 * passes the selected item and the button to the selector listener.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class ListSelector implements Selector {
	private JPanel panel;

	private JList list;
	private JScrollPane pane;
	private ClickButton nextButton;
	private SelectorListener listener;
	private JLabel title;

	public ListSelector(SelectorListener listener, ClickButton nextButton) {
		this.listener = listener;

		panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// Three columns (margin, fill, margin) and five rows; the list's scroll pane fills the
		// centre cell "1,1" and the title goes in the top row of the centre column.
		panel.setLayout(new TableLayout(new double[] { Scaler.x(50), -1, Scaler.x(50) }, new double[] {
				Scaler.y(10), -1, Scaler.y(10), Scaler.y(101), Scaler.y(10) }));

		list = new JList();
		list.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		list.setFont(FontFactory.getInstance().createFont("listselector.list"));
		list.addListSelectionListener(new LocalListListener());
		list.setFixedCellHeight(Scaler.y(50));

		pane = new JScrollPane(list);
		pane.setViewportBorder(null);
		panel.add(pane, "1,1");

		title = BsButtonFactory.createInvitationLabel();
		panel.add(title, "1,0,c,c");

		this.nextButton = nextButton;
		// The button comes from the caller, so this listener is attached to that shared instance
		// once per selector.
		this.nextButton.addActionListener(new NextListener());
	}

	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
		list.setVisible(false);
		list.removeAll();
		// A new model drops any earlier selection, and next stays disabled until the user picks a
		// row.
		list.setModel(new DefaultComboBoxModel(items));
		list.setVisible(true);
		nextButton.setEnabled(false);
	}

	public JPanel getPanel() {
		return panel;
	}

	private SelectorItem getData() {
		Object obj = list.getSelectedValue();
		if (obj!=null) {
			ComboBoxItem cbi = (ComboBoxItem) obj;
			return cbi.getItem();
		}
		return null;
	}

	private class NextListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// The selection is sent as is and is null if no row is selected when the button fires.
			listener.onSelect((ComboBoxItem) list.getSelectedValue(), nextButton);
		}

	}

	private class LocalListListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Visibility and enabled state both follow the selection, so clearing the selection
			// hides the button again.
			nextButton.setVisible(list.getSelectedValue() != null);
			nextButton.setEnabled(list.getSelectedValue() != null);
		}

	}
}
