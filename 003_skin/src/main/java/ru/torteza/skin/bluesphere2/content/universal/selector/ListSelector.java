/*
 * Scrollable list chooser with a title label above it and a confirm button below. The user picks a
 * row, and pressing the button reports the selected ComboBoxItem to the SelectorListener. init
 * fills the list model and preselects the item matching the value already stored for the field.
 * LocalListListener keeps nextButton enabled only while a row is selected.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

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
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class ListSelector extends BaseSelector {
    private JPanel panel;

    private JList list;

    private JScrollPane pane;

    private ClickButton nextButton;

    private SelectorListener listener;

    private JLabel title;

    public ListSelector(SelectorListener listener, ClickButton nextButton) {
        this.listener = listener;
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Rows are 10 top, list (fill), 10 gap, 101 for the button and 10 bottom. The title is
        // centered in the 10-high top row.
        panel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(50), TableLayout.FILL, Scaler.x(50)
                },
                new double[]{
                        Scaler.y(10), TableLayout.FILL, Scaler.y(10), Scaler.y(101), Scaler.y(10)
                }));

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
        // The caller supplies the button, but it is wired and placed here, so its click always
        // goes to NextListener.
        this.nextButton.addActionListener(new NextListener());
        panel.add(nextButton, "1,3,c,c");

    }

    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
        String id = sf.getId();

        /*
         ищем установленное значение, его надо подсветить
         */
        String value = null;
        // The first InputElement whose key matches the field id supplies the stored value; the
        // loop stops there.
        for (Map.Entry<String, Object> entry : si.getData().entrySet()) {
            Object obj = entry.getValue();
            if (!(obj instanceof InputElement)) {
                continue;
            }
            InputElement ie = (InputElement) obj;
            if (ie.getKey().equals(id)) {
                value = ie.getValue();
                break;
            }
        }

        // -1 means there is nothing to preselect: either no stored value or no item with an equal
        // value.
        int index = -1;
        if (value != null) {
            for (int i = 0; i < items.length; i++) {
                if (value.equals(items[i].getValue())) {
                    index = i;
                    break;
                }
            }
        }


        list.setVisible(false);
        list.removeAll();
        // DefaultComboBoxModel serves as the ListModel, with the items array as its rows.
        list.setModel(new DefaultComboBoxModel(items));
        if (index >= 0) {
            list.setSelectedIndex(index);
            // Every registered selection listener is called directly with a null event.
            // LocalListListener ignores the event and reads the list, so nextButton becomes
            // enabled for the preselected row.
            ListSelectionListener[] lSLs = list.getListSelectionListeners();
            if (lSLs != null) {
                for (ListSelectionListener lsl :lSLs) {
                    lsl.valueChanged(null);
                }
            }
        } else {
            // Nothing is preselected, so confirming waits until the user picks a row.
            nextButton.setEnabled(false);

        }

        list.setVisible(true);

    }

    public JPanel getPanel() {
        return panel;
    }

    private class NextListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            listener.onSelect(((ComboBoxItem) list.getSelectedValue()), nextButton);
        }
    }


    private class LocalListListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Enabled exactly when the list reports a selected value.
            nextButton.setEnabled(list.getSelectedValue() != null);
        }
    }
}
