/*
 * Builds a one-column stack of panels: a header row, then one panel per data row, all laid out
 * with the caller's column widths. The renderer creates and styles every panel and label. A
 * transparent panel across each row catches presses, sets the selected row, restyles the affected
 * rows and notifies listeners. init must run before any press, because the handler reads the
 * arrays that init fills.
 */
package ru.torteza.skin.bluesphere2.shell.gui.components.table;

import info.clearthought.layout.TableLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Scrollable;

import ru.torteza.skin.bluesphere2.content.components.ScrollabePanel;
import ru.torteza.skin.bluesphere2.content.components.table.SelectListener;

public class BsTable extends ScrollabePanel implements Scrollable{
    /**
     * Indexed by data row only; the header panel is not stored.
     */
    private JPanel[] rows;
    private JLabel[][] cells;
    private BsCellRenderer renderer;
    private MouseAdapter listener = new LocalMouseListener();
    /**
     * -1 means no selection, and each init resets it to -1.
     */
    private int selectedRow;
    /**
     * The live set is returned by getSelectListeners, so callers register through it. Listeners
     * are notified in the order they were added, and each listener is held at most once.
     */
    private Set<SelectListener> selectListeners = new LinkedHashSet<SelectListener>();

    public BsTable(BsCellRenderer renderer) {
        super(true, false);
        this.renderer = renderer;
    }

    public void init(String[][] values, String[] headers, double[] widths) {
        // Kept hidden while the rows are rebuilt and shown again only after revalidate.
        setVisible(false);
        removeAll();
        TableLayout layout = new TableLayout(new double[]{-1}, new double[]{});
        setLayout(layout);

        rows = new JPanel[values.length];
        // Row width comes from headers.length, so each values[i] may hold at most that many
        // entries.
        cells = new JLabel[values.length][headers.length];
        selectedRow = -1;

        JPanel head = renderer.createRow();
        head.setLayout(new TableLayout(widths, new double[]{-1}));
        for (int i = 0; i < headers.length; i++) {
            JLabel cell = renderer.createHeader(i,headers.length);
            cell.setText(headers[i]);
            head.add(cell, i + ",0");
        }
        // Adds a preferred-size (-2) row at the end and places the panel in it. For example, the
        // first insertion makes one row, so the header goes to "0,0".
        layout.insertRow(layout.getNumRow(), -2);
        add(head, "0," + (layout.getNumRow() - 1) + ",f,f");

        for (int i = 0; i < values.length; i++) {
            JPanel p = renderer.createRow();

            rows[i] = p;

            p.setLayout(new TableLayout(widths, new double[]{-1}));
            // listener for selection process
            JPanel mlp = new JPanel();
            mlp.setOpaque(false);
            // The handler reads the row index from this property.
            mlp.putClientProperty("idx",i);
            mlp.addMouseListener(listener);
            // Spans every column. Added before the cells, it gets the lowest index in p, which
            // Swing paints and hit-tests as topmost, so presses anywhere on the row reach it.
            p.add(mlp,"0,0," + (widths.length - 1) + ",0,f,f");

            for (int j = 0; j < values[i].length; j++) {
                JLabel cell = renderer.createCell();
                cells[i][j] = cell;
                p.add(cell, j +  ",0,f,f");
            }
            layout.insertRow(layout.getNumRow(), -2);
            add(p, "0," + (layout.getNumRow() - 1) + ",f,f");
        }

        // Styles the rows only after all of them exist, with selectedRow at -1, so every row
        // starts unselected.
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                cells[i][j].setText(values[i][j]);
                renderer.initCell(i,j,values.length,values[i].length,selectedRow,cells[i][j]);
            }
            renderer.initRow(i,values.length,selectedRow,rows[i]);
        }

        revalidate();
        setVisible(true);

    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public Set<SelectListener> getSelectListeners() {
        return selectListeners;
    }

    private class LocalMouseListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            JComponent c;
            // Only components that carry an "idx" property count as a selection.
            if ((c = (JComponent)e.getSource()) != null && c.getClientProperty("idx") != null) {
                int old = selectedRow;
                Set<Integer> rowsToRepaint = new LinkedHashSet<Integer>();
                // The old and new rows and their neighbours are restyled, and the set drops
                // duplicates. For example, with 5 rows, old 0 and new 2, rows 0, 1, 2 and 3 are
                // restyled.
                if (old >= 0) {                    
                    if (old > 0) {
                        rowsToRepaint.add(old - 1);
                    }
                    rowsToRepaint.add(old);
                    if (old < (cells.length - 1)) {
                        rowsToRepaint.add(old + 1);
                    }
                }

                selectedRow = (Integer)c.getClientProperty("idx");
                if (selectedRow > 0) {
                    rowsToRepaint.add(selectedRow - 1);
                }
                rowsToRepaint.add(selectedRow);
                if (selectedRow < (cells.length - 1)) {
                    rowsToRepaint.add(selectedRow + 1);
                }

                for (Integer rowIndex : rowsToRepaint) {
                    for (int j = 0; j < cells[rowIndex].length; j++) {
                        renderer.initCell(rowIndex, j, cells.length, cells[rowIndex].length, selectedRow, cells[rowIndex][j]);
                    }
                    renderer.initRow(rowIndex, cells.length, selectedRow, rows[rowIndex]);
                }

                // Fires even when the already selected row is pressed again.
                for (SelectListener sl : selectListeners) {
                    sl.onSelect(selectedRow);
                }
            }
        }
    }
}
