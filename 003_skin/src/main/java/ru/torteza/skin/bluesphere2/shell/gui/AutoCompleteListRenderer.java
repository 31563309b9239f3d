package ru.torteza.skin.bluesphere2.shell.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer for the suggestion list of an auto-complete field, in the colours of the provider
 * search list.
 */
public class AutoCompleteListRenderer extends DefaultListCellRenderer {

    private Color first = new Color(0xc0eaff);
    private Color second = new Color(0x79c2e7);
    private Color selected = new Color(0x4b9ac3);

    @SuppressWarnings("rawtypes")
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
        // The selected row is white on dark blue; the others alternate light (even index) and
        // darker (odd index) and keep the default foreground.
        if (isSelected) {
            c.setBackground(selected);
            c.setForeground(Color.WHITE);
        }
        else if (index % 2 == 0) {
            c.setBackground(first);
        }
        else {
            c.setBackground(second);
        }
        return c;
    }
}
