package ru.torteza.skin.bluesphere2.content.components.table;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds and styles the rows and cells of ScreenTable. The init methods are called again whenever
 * the selected row changes.
 */
public interface CellRenderer {

    public JPanel createRow();

    public JLabel createCell();

    /**
     * The index and total count let the first and last header cells be styled differently.
     */
    public JLabel createHeaderCell(int cellIdx, int count);

    /**
     * @param row - индекс
     * @param column
     * @param size - размер таблицы
     * @param cCount
     * @param selectedRow
     * @param cell
     */
    public void initCell(int row, int column, int size, int cCount, int selectedRow, JLabel cell);

    public void initRow(int row, int size, int selectedRow, JPanel panel);

    public void initHead(JPanel header);
}
