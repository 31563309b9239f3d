/*
 * Shows the items as a scrollable list and reports a choice only when the next button, supplied by
 * the caller, is pressed. LocalListListener enables that button only while an entry is selected.
 * NextListener passes the selected ComboBoxItem and the button to the SelectorListener.
 */
package ru.torteza.skin.kengu24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;

/**
 * Панель со списком
 */
public class ListSelector implements Selector {
	
	private JPanel panel;
	private JList list;
	private JScrollPane pane;
	private ClickButton nextButton;
	private SelectorListener listener;
	private CpInfoPanel infoPanel;

	
	public ListSelector(SelectorListener listener, ClickButton nextButton) {
		this.listener = listener;
		
		panel = new JPanel();
		panel.setBackground(new Color(255, 255, 255, 0));
		// The panel is transparent, with 50-unit side margins, the list in the fill cell, and the
		// info panel across the 50-high top row.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(50),-1,Scaler.x(50)}, new double[]{Scaler.y(50),-1,Scaler.y(28)}));
		list = new JList();
		list.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		list.setFont(FontFactory.getInstance().createBoldFont("listselector.list"));
		list.addListSelectionListener(new LocalListListener());
		list.setFixedCellHeight(Scaler.y(50));
		pane = new JScrollPane(list);
		pane.setViewportBorder(null);
		panel.add(pane, "1,1");
		
		this.nextButton = nextButton;
		// The next button is shared with the caller, and each ListSelector built on it adds one
		// more listener to it.
		nextButton.addActionListener(new NextListener());
		infoPanel = new CpInfoPanel();
		
		panel.add(infoPanel.getPanel(), "0,0,2,0");
	}

	@Override
	public void init(@SuppressWarnings("rawtypes") ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
		
		DetailRender.setTitle(infoPanel.getInfo2(), sd, si);
		list.setVisible(false);
		list.removeAll();
		// DefaultComboBoxModel also implements ListModel, so it backs the JList directly; setting
		// it replaces the old entries and clears the selection.
		list.setModel(new DefaultComboBoxModel(items));
		list.setVisible(true);
		// The button stays disabled until the user picks an entry in the new list;
		// LocalListListener then turns it back on.
		nextButton.setEnabled(false);
		nextButton.setVisible(true);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
	
	private class LocalListListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			nextButton.setEnabled(list.getSelectedValue() != null);
		}
	}
	
	private class NextListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The cast holds because init fills the model only with ComboBoxItem values.
			listener.onSelect((ComboBoxItem)list.getSelectedValue(), nextButton);
		}
	}
	
	private SelectorItem getData(){
		Object obj = list.getSelectedValue();
		if (obj != null){
			@SuppressWarnings("unchecked")
			ComboBoxItem cbi = (ComboBoxItem) obj;
			return (SelectorItem) cbi.getItem();
		} else {
			return null;
		}
	}

}
