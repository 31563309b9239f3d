package ru.torteza.skin.bluesphere2.shell.gui.components.table;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Callbacks BsTable uses to create row panels, header and cell labels, and to restyle them given
 * position, totals and selected row.
 */
public interface BsCellRenderer {
    public JPanel createRow();
    public JLabel createCell();
    public JLabel createHeader(int col, int cols);
    public void initCell(int row, int col, int rows, int cols, int selectedRow, JLabel label);
    public void initRow(int row, int rows, int selectedRow, JPanel label);
}
