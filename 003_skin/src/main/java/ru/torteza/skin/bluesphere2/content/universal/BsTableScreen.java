/*
 * Swing screen that shows a selectable table built from the first field of a screen description,
 * with Back, Cancel and Next buttons along the bottom. The constructor builds the layout once, and
 * _init validates the description, sets the localized button labels and header, and loads the
 * table's rows. Selecting a row enables Next through LocalSelectorListener. Next collects the
 * selected item's data into a map, hands it to the notifier as barcode data, fires "Next", and
 * then clears the data again. Prev and Exit notify through the same notifier, which setListener
 * connects to the screen listener together with the redirect listener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.BarcodeActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.table.TableColumn;
import ru.torteza.input.model.field.table.TableField;
import ru.torteza.input.model.field.table.TableItem;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.components.table.SelectListener;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.shell.gui.components.table.BsCellRenderer;
import ru.torteza.skin.bluesphere2.shell.gui.components.table.BsTable;

public class BsTableScreen extends BaseCommonScreen {
	private JPanel main;
	private JPanel center;
	private ButtonMenu3x buttonScreen;
	private SimpleRedirectListener redirectListener;
	private JLabel helpLabel;

	/**
	 * Shared by the Prev, Exit and Next listeners, so every button event reaches the listener
	 * given to setListener; it is re-initialized at the start of each _init.
	 */
	private BarcodeActionNotifier notifier = new BarcodeActionNotifier();


	private ButtonActionListener exit ;
	private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
	private ButtonActionListener next;

	private JScrollPane sp;

	private BsTable table;

	/**
	 * Kept from _init so that the Next handler can turn the table's selected row index back into
	 * an item; table rows are built in the same order as this list.
	 */
	private java.util.List<TableItem> tableItems;
	private TableField tf;

	private BsHeaderScreen headerScreen;


	public BsTableScreen() {
		exit = new ButtonActionListener("Exit", notifier);

		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		main.setLayout(new BorderLayout());
		main.setOpaque(false);

		ImagePanel header = BsButtonFactory.createImagePanel("header", true);
		header.setLayout(new TableLayout(new double[]{TableLayout.FILL},
				new double[]{TableLayout.FILL}));
		main.add(header, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		header.add(headerScreen.getPanel(), "0,0,c,c");

		center = new JPanel();
		center.setOpaque(false);
		// Scaled 29-unit side margins around a filled middle column, and a single 620-unit content
		// row between zero-height rows.
		center.setLayout(new TableLayout(
				new double[]{Scaler.x(29),TableLayout.FILL,Scaler.x(29)},
				new double[]{Scaler.y(0),Scaler.y(620),Scaler.y(0)}
		));
		main.add(center, BorderLayout.CENTER);


		JPanel p = new JPanel();
		p.setOpaque(false);
		// The first column has zero width, so the image panel effectively fills the whole cell.
		p.setLayout(new TableLayout(
				new double[]{0,TableLayout.FILL},
				new double[]{TableLayout.FILL}
		));
		center.add(p, "1,1,f,f");


		ImagePanel pc = new ImagePanel(BsImageStore.getInstance().getImage("elements/universal_panel.png"), true);

		pc.setOpaque(false);
		pc.setLayout(new TableLayout(
					new double[]{Scaler.x(20),TableLayout.FILL,Scaler.x(10)},
					new double[]{Scaler.y(20),TableLayout.FILL,Scaler.y(20)}
		));
		p.add(pc, "1,0,f,f");


		table = new BsTable(new LocalTableRenderer());
		table.setOpaque(false);
		table.getSelectListeners().add(new LocalSelectorListener());

		sp = new JScrollPane(table);
		sp.getVerticalScrollBar().setUnitIncrement(Scaler.y(40));
		sp.getVerticalScrollBar().setOpaque(false);
		sp.setOpaque(false);
		sp.setBorder(BorderFactory.createEmptyBorder());
		sp.getViewport().setOpaque(false);
		sp.getViewport().setBorder(null);
		sp.setViewportBorder(BorderFactory.createEmptyBorder(0,0,0,Scaler.x(10)));
		// Each scroll movement calls UserAction.update, as a row selection does in
		// LocalSelectorListener.
		sp.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				UserAction.getInstance().update();
			}
		});


		pc.add(sp, "1,1,f,f");

		buttonScreen = new ButtonMenu3x();
		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
		buttonScreen.getButton1().addActionListener(prev);
		buttonScreen.getButton1().setName("Digital.back");
		buttonScreen.getButton2().addActionListener(exit);
		buttonScreen.getButton2().setName("Digital.cancel");
		buttonScreen.getButton3().addActionListener(new LocalNextListener());
		buttonScreen.getButton3().setName("Digital.next");

		redirectListener = new SimpleRedirectListener();
	}

	public JPanel getPanel() {
		return main;
	}

	public void _init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
		// Only descriptions of type "table" are accepted; any other type fails initialization
		// before any state is touched.
		if (!"table".equals(screenDescription.getType())){
			throw new InitException("Неверно указан тип экрана");
		}
		notifier.init();

		// The sequence must exist and list at least one field, otherwise there is nothing to build
		// the table from.
		if (screenDescription.getSequence() == null || screenDescription.getSequence().getFields() == null || screenDescription.getSequence().getFields().isEmpty()){
			throw new InitException("Не заданы поля");
		}

		// The locale is set before the MessageBundle lookups below, so the button labels come out
		// in the screen's language.
		MessageBundle.setLocale(screenInit.getLocale());

		ScreenHelper.initNext(buttonScreen.getButton3(), screenDescription.getButtons(), MessageBundle.getString("button.next"));
		ScreenHelper.initButton(buttonScreen.getButton1(), screenDescription, "Prev", MessageBundle.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getButton2(), screenDescription, "Exit", MessageBundle.getString("shell.button.main.cancel"));
		DetailRender.setHeader(headerScreen, screenDescription, screenInit, true);

		// Fields are resolved against the screen's input data; only the first one is used, and it
		// must be a TableField.
		List<IdentityField> mf = screenDescription.getSequence().initFields(ScreenUtil.toModel(screenInit.getData()));

		if (!mf.isEmpty() && mf.get(0) instanceof TableField){
			tf = (TableField)mf.get(0);
		}else if (mf.isEmpty()){
			throw new InitException("Не заданы поля");
		}else{
			throw new InitException("Объект "+mf.get(0)+" не является TableField");
		}

		tableItems = tf.getTableItems();
		String[] headers = new String[tf.getColumns().size()];
		java.util.List<String> keys = new ArrayList<String>(tf.getColumns().size());
		// Sized items by columns; a cell stays null when an item has no element for that column's
		// key.
		String[][] rows = new String[tf.getTableItems().size()][headers.length];
		double[] weights = new double[tf.getColumns().size()];
		for (int i=0;i<headers.length;i++){

			headers[i] = tf.getColumns().get(i).getTitle();
			keys.add(tf.getColumns().get(i).getKey());
			// Prefixing "<html><b>" makes the JLabel render the title as bold HTML; titles that
			// already start with "<html>" and null titles are left as they are.
			if (headers[i] != null && !headers[i].trim().startsWith("<html>")){
				headers[i] = "<html><b>"+headers[i];
			}
			// Column width is read as a percentage and turned into a fraction, e.g. a width of 25
			// gives a weight of 0.25.
			weights[i] = tf.getColumns().get(i).getWidth()/100.;
		}
		for (int i=0;i<rows.length;i++){
			TableItem t = (TableItem)tf.getTableItems().get(i);
			// Elements are placed by matching their key against the column keys, not by their
			// order; elements whose key is not a column are skipped.
			InputElement[] ies = t.getElements().values().toArray(new InputElement[0]);
			for (int j=0;j<ies.length;j++){
				String key = ies[j].getKey();
				int idx = keys.indexOf(key);
				if (idx < 0){
					continue;
				}
				if (idx >= rows[i].length){
					continue;
				}
				// The display title is preferred, and the raw value is used only when no title is
				// set.
				rows[i][idx] = ies[j].getValueTitle() == null ? ies[j].getValue() : ies[j].getValueTitle();
				if (rows[i][idx] != null && !rows[i][idx].trim().startsWith("<html>")){
					rows[i][idx] = "<html>"+rows[i][idx];
				}
			}
		}
		table.init(rows, headers, weights);

	}

	public void setListener(ScreenListener listener) {
		notifier.setListener(listener);
		redirectListener.setListener(listener);
	}

	public KeyboardListener getKeyboardListener() {
		return null;
	}

	public ActionNotifier getActionNotifier() {
		return notifier;
	}

	/**
	 * Chooses borders so that rows are split by thin grey lines while the selected row gets a
	 * thick orange frame.
	 */
	private class LocalTableRenderer implements BsCellRenderer{

		Border selectedBorder = BorderFactory.createMatteBorder(
				Scaler.x(6),
				Scaler.x(6),
				Scaler.x(6),
				Scaler.x(6),
				   						new Color(0xef6723));
		/**
		 * The top line takes 1 pixel, so the top padding is reduced by 1 to keep the total inset
		 * equal to the selected frame's 6 units; row content does not shift when the selection
		 * moves.
		 */
		Border notSelectedBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0x9ab0ad)),
				BorderFactory.createEmptyBorder(Scaler.x(6)-1,
					Scaler.x(6),
					Scaler.x(6),
					Scaler.x(6)));

		/**
		 * Used for the row just below the selection, whose orange frame already separates it, so
		 * no top line is drawn.
		 */
		Border notSelectedEmptyBorder = BorderFactory.createEmptyBorder(Scaler.x(6),
				Scaler.x(6),
				Scaler.x(6),
				Scaler.x(6));

		/**
		 * Last row directly below the selection: it gets a bottom line only.
		 */
		Border notSelectedLastEmptyBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x9ab0ad)),
				BorderFactory.createEmptyBorder(Scaler.x(6),
						Scaler.x(6),
						Scaler.x(6)-1,
						Scaler.x(6)));
		/**
		 * Last row elsewhere: it gets both a top and a bottom line, each compensated by 1 pixel of
		 * padding.
		 */
		Border notSelectedLastBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(0x9ab0ad)),
				BorderFactory.createEmptyBorder(Scaler.x(6)-1,
						Scaler.x(6),
						Scaler.x(6)-1,
						Scaler.x(6)));
		/**
		 * First-column cells are indented 21 scaled units; the first header below uses 27.
		 */
		Border firstCellBorder = BorderFactory.createEmptyBorder(Scaler.x(10),
				Scaler.x(21),
				Scaler.x(10),
				0);

		Border cellBorder = BorderFactory.createEmptyBorder(Scaler.x(10),
				0,
				Scaler.x(10),
				0);

		Border firstHeaderBorder = BorderFactory.createEmptyBorder(Scaler.x(10),
				Scaler.x(27),
				Scaler.x(10),
				0);




		@Override
		public JPanel createRow() {
			JPanel p = new JPanel();
			p.setOpaque(false);
			return p;
		}

		@Override
		public JLabel createCell() {
			JLabel l = new JLabel();
			l.setFont(FontFactory.getInstance().createFont(26f));
			return l;
		}

		@Override
		public JLabel createHeader( int columns, int column) {
			JLabel l = new JLabel();
			l.setFont(FontFactory.getInstance().createBoldFont(26f));
			if (columns == 0){
				l.setBorder(firstHeaderBorder);
			}
			return l;
		}

		@Override
		public void initCell(int row,int column, int rows, int columns, int selectedRow, JLabel l) {
			if (column == 0){
				l.setBorder(firstCellBorder);
			}else {
				l.setBorder(cellBorder);
			}
		}

		@Override
		public void initRow(int row, int rows, int selectedRow, JPanel p) {
			if (row == selectedRow){
				p.setBorder(selectedBorder);
			}else if (row == rows-1){
				if (selectedRow == row - 1){
					p.setBorder(notSelectedLastEmptyBorder);
				}else{
					p.setBorder(notSelectedLastBorder);
				}
			}else if (selectedRow != -1 && row == selectedRow + 1){
				p.setBorder(notSelectedEmptyBorder);
			}else {
				p.setBorder(notSelectedBorder);
			}

		}
	}

	private class LocalSelectorListener implements SelectListener{

		@Override
		public void onSelect(int row) {
			UserAction.getInstance().update();

			if (row >= 0){
				buttonScreen.getButton3().setEnabled(true);
			}else {
				buttonScreen.getButton3().setEnabled(false);
			}
		}
	}

	private class LocalNextListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Insertion order is kept, so the field's own entry comes first in the data sent with
			// the event.
			Map<String,Object> data = new LinkedHashMap<String, Object>();
			// Relies on a valid selected index, which holds while Next is enabled only for row
			// indexes of 0 or more.
			TableItem ti = tableItems.get(table.getSelectedRow());
			if (ti != null){
				// The field id first maps to the item's value; an element keyed "title" or
				// "#title" then replaces it, and the first match wins.
				data.put(tf.getId(), new InputElement(tf.getId(),tf.getTitle(),ti.getValue()));
				if (ti.getData() != null){
					Data tiData = ti.getData();
					for (InputElement ie : tiData.getElements()){
						if ("title".equals(ie.getKey()) || "#title".equals(ie.getKey())){
							data.put(tf.getId(), new InputElement(tf.getId(),tf.getTitle(),ie.getValue()));
							break;
						}
					}
					// The item's own elements are merged into the same map through StoreHelper.
					StoreHelper.mergeData(data,tiData.getElements());
					if (tiData.getNestedData() != null){
						// Nested data is stored under its own id, and the sum under "#sum".
						data.put(tiData.getNestedData().getId(), tiData.getNestedData().getData());
					}
					if (tiData.getSum() != null){
						data.put("#sum", tiData.getSum());
					}
				}
			}
			// The data is set, the event is fired, and the data is cleared, so it travels only
			// with this "Next" notification.
			notifier.setBarcodeData(data);
			notifier.notify("Next");
			notifier.setBarcodeData(null);
		}
	}
}
