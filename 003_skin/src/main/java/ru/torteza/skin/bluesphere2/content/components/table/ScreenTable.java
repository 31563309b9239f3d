/*
 * A scrollable table built from panels. Each row is a renderer-created JPanel whose TableLayout
 * columns use the given widths, and the rows are stacked in one fill column. init rebuilds
 * everything, clears the selection to -1 and has the renderer style the cells and rows. Each row
 * carries a transparent overlay panel tagged with its row index. A press on that overlay selects
 * the row, restyles the old and new selection together with their neighbours, and then notifies
 * the SelectListeners. init must run before any click, because rows and cells are created there.
 */
package ru.torteza.skin.bluesphere2.content.components.table;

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

public class ScreenTable extends ScrollabePanel implements Scrollable {

    /**
     * One panel per data row; the header panel is not stored here.
     */
    private JPanel[] rows;
    /**
     * Sized to headers.length columns, but only values[i].length entries are filled per row.
     */
    private JLabel[][] cells;
    private CellRenderer renderer;
    private MouseAdapter listener = new LocalMouseListener();
    /**
     * -1 means no row is selected.
     */
    private int selectedRow;
    /**
     * Live set returned by getSelectListeners; insertion order fixes the notification order, and a
     * listener added twice is notified once.
     */
    private Set< SelectListener> selectListeners = new LinkedHashSet<SelectListener>();

    public ScreenTable(CellRenderer renderer) {
        super(true, false);
        this.renderer = renderer;
    }

    public void init(String[][] values, String[] headers, double[] widths) {
        // Hidden while rebuilding and shown again once all rows are filled.
        setVisible(false);
        removeAll();
        // One fill column; each insertRow appends a preferred-height row, so the header sits in
        // row 0 and data row i in layout row i+1.
        TableLayout tl = new TableLayout(new double[]{TableLayout.FILL}, new double[0]);
        setLayout(tl);
        rows = new JPanel[values.length];
        cells = new JLabel[values.length][headers.length];
        selectedRow = -1;
        JPanel head = renderer.createRow();
        // The header uses the same widths as the data rows, so header cells line up with data
        // cells.
        head.setLayout(new TableLayout(widths, new double[]{TableLayout.FILL}));

        for (int i = 0; i < headers.length; i++) {
            JLabel jl = renderer.createHeaderCell(i, headers.length);
            jl.setText(headers[i]);
            head.add(jl, i + ",0,f,f");
        }

        tl.insertRow(tl.getNumRow(), TableLayout.PREFERRED);
        // getNumRow()-1 is the row just inserted, so the header goes into the new last row.
        add(head, "0," + (tl.getNumRow() - 1) + ",f,f");
        renderer.initHead(head);



        for (int i = 0; i < values.length; i++) {
            JPanel p = renderer.createRow();
            rows[i] = p;
            p.setLayout(new TableLayout(widths, new double[]{TableLayout.FILL}));
            JPanel mlp = new JPanel();
            mlp.setOpaque(false);
            // The row index is stored as an Integer here and read back in mousePressed.
            mlp.putClientProperty("idx", i);
            mlp.addMouseListener(listener);
            // Spans every column; for example 3 widths give "0,0,2,0,f,f". It is added before the
            // cells, which gives it index 0 and places it at the top of the Swing z-order.
            p.add(mlp, "0,0," + (widths.length - 1) + ",0,f,f");
            // A row longer than headers.length overflows cells[i] and throws
            // ArrayIndexOutOfBoundsException.
            for (int j = 0; j < values[i].length; j++) {
                JLabel jl = renderer.createCell();
                cells[i][j] = jl;
                p.add(jl, j + ",0,f,f");
            }
            tl.insertRow(tl.getNumRow(), TableLayout.PREFERRED);
            add(p, "0," + (tl.getNumRow() - 1) + ",f,f");
        }

        //заполняем
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                cells[i][j].setText(values[i][j]);
                renderer.initCell(i, j, values.length, values[i].length, selectedRow, cells[i][j]);
            }
            renderer.initRow(i, values.length, selectedRow, rows[i]);
        }
        // Revalidates so the layout is recomputed after the components are replaced.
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
            JComponent c = (JComponent) e.getSource();
            if (c != null && c.getClientProperty("idx") != null) {
                int old = selectedRow;
                Set<Integer> rowsToRepaint = new LinkedHashSet<Integer>();

                // The old selection and its neighbours are restyled so the old highlight goes
                // away; in 5 rows, old=0 gives {0,1} and old=4 gives {3,4}.
                if (old >= 0) {

                    if (old > 0) {
                        rowsToRepaint.add(old - 1);
                    }
                    rowsToRepaint.add(old);
                    if (old < cells.length - 1) {
                        rowsToRepaint.add(old + 1);
                    }
                }




                // With 5 rows, old=0 and a click on row 2, the set becomes {0,1,2,3}, because the
                // duplicate 1 is ignored.
                selectedRow = (Integer) c.getClientProperty("idx");

                if (selectedRow > 0) {
                    rowsToRepaint.add(selectedRow - 1);
                }
                rowsToRepaint.add(selectedRow);
                if (selectedRow < cells.length - 1) {
                    rowsToRepaint.add(selectedRow + 1);
                }

                for (Integer i : rowsToRepaint) {

                    for (int j = 0; j < cells[i].length; j++) {
                        // Each affected row is restyled against the new selectedRow, so the
                        // renderer can style rows next to the selection differently.
                        renderer.initCell(i, j, cells.length, cells[i].length, selectedRow, cells[i][j]);
                    }
                    renderer.initRow(i, cells.length, selectedRow, rows[i]);
                }
                // Listeners are notified after restyling, even when the same row is pressed again.
                for (SelectListener sl : selectListeners) {
                    sl.onSelect(selectedRow);
                }

            }


        }
    }
}
