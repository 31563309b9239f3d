/*
 * Builds a Swing screen for picking bus seats. It shows a header, a seat map with a legend, a note
 * on the maximum, a status line with the selected count and total price, and Prev/Next buttons.
 * _init takes the seat list stored under the description key and records which items are selected.
 * It then draws the map one of two ways: from a named layout read out of bustype.xml
 * (LocalParseBusLayout fills a BusLayout, then createLayout and initLayout), or in a fixed
 * four-section grid (processScreen). Seat clicks and Prev/Next presses are passed to the
 * ScreenListener given to setListener, each with a Runnable that re-enables the pressed button. A
 * click changes no selection state here; the selected set and the total are rebuilt only when
 * _init runs.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.NestedData;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.CommunalScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.CommonStatusPanel;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.shell.gui.components.LabeledToggleButton;
import ru.torteza.system.util.PathUtils;

/**
 *
 * Класс для экрана выбора мест в автобусе
 *
 * Внешние входные данные:
 * 1. ScreenDescription sd - описание экрана
 * 2. ScreenInit si - данные, полученные по запрошенному полю
 *
 *
 */
public class BsBusTicketsCommonScreen extends BaseCommonScreen {

	/**
	 * Root panel returned by getPanel: header at the top, content in the centre, button bar at the
	 * bottom.
	 */
	private JPanel main;
	private BsButtonMenuScreen3 buttonScreen;
	private BsHeaderScreen headerScreen;
	private ScreenListener listener;

	/**
	 * Holds the seat map. Each _init replaces its layout, and processScreen or initLayout rebuilds
	 * its children.
	 */
	private JPanel busSeatsPanel;
	private CommonStatusPanel statusPanel;

	/**
	 * The four sections of the fixed grid, used only by processScreen. Their cell counts are set
	 * in the constructor.
	 */
	private JPanel aSection;
	private JPanel bSection;
	private JPanel cSection;
	private JPanel lSection;

	/**
	 * nested holds the seat items of the latest _init. selected holds those whose selected element
	 * is "1", in list order. Its size decides whether free seats still accept a click, and it
	 * appears in the status line.
	 */
	private NestedData nested;
	private Set<Data> selected;

	/**
	 * Matches the first run of digits in a seat name.
	 */
	private Pattern pattern = Pattern.compile("[0-9]+"); // для сортировки инпут эелементов в нужном порядке

	// переменные для указания путей к картинкам для автобуса
	private String BUS_IMAGE_DIRECTORY = "buttons/bus/";
	private String SEAT_OPEN_IMAGE_NAME = "seat-open.png";
    private String SEAT_SELECTED_IMAGE_NAME = "seat-booking.png";
    private String SEAT_BOOKED_IMAGE_NAME = "seat-close.png";
	private String DRIVER_IMAGE_NAME = "stering.png";
    private Logger log;

	/**
	 * Отображение количество выбранных мест ограничено четырьмя
	 */
	private static final int BUS_SELECTED_SEATS_LIMIT = 4;
    
    /**
     * Unscaled width and height of one seat cell. The fixed sections pass them through Scaler;
     * createLayout multiplies them by the layout distances.
     */
    private static final int BUS_SEAT_X = 75;
    private static final int BUS_SEAT_Y = 55;
    
    /**
     * Key in the ScreenInit data under which an InputElement names the wanted layout in
     * bustype.xml.
     */
    private static final String LAYOUT_TYPE = "layout-type";

	/**
	 * Сравнение строк по первому найденному в них числу
	 */
	private Comparator compData4Map = new Comparator<String>() {

		@Override
		public int compare(String o1, String o2) {
			// A string with no digits counts as 0, so "#" ties with "A0". Example: "A2" against
			// "A10" gives 2 - 10 = -8, so A2 sorts first. A digit run too large for an int makes
			// parseInt throw NumberFormatException.
			int i1 = 0;
			int i2 = 0;
			Matcher matcher = pattern.matcher(o1);
			if (matcher.find())
				i1 = Integer.parseInt(matcher.group());
			matcher = pattern.matcher(o2);
			if (matcher.find())
				i2 = Integer.parseInt(matcher.group());
			return i1 - i2;
		}
	};

	/**
	 * Метод помещает элементы списка в экранную секцию автобуса, по два места в столбце
	 */
	private void addButtonsToSection(Map<String, LabeledToggleButton> list, JPanel section, int count) {
		// count is the first free slot, and each caller passes 0. The column is count / 2 and the
		// row is the parity, so four seats go to "0,0", "0,1", "1,0", "1,1". They follow the map's
		// iteration order, which for the TreeMaps is numeric.
		for (Map.Entry<String, LabeledToggleButton> entry : list.entrySet()) {
			LabeledToggleButton btn = entry.getValue();
			section.add(btn, (count / 2) + "," + (count % 2 == 0 ? 0 : 1)); // расстановка четных в первую строку и
																			// нечетных во вторую
			count++;
		}
	}

	/**
	 * Элемент легенды: значок и подпись к нему
	 */
	private JPanel createLegendItem(String pathToIco, String text) {

		// Columns are a 55 icon, a 10 gap and 200 of text, with one row of 55. All are scaled by
		// Scaler.y, so the icon cell stays square.
		JPanel panel = new JPanel(new TableLayout(new double[] { Scaler.y(55), Scaler.y(10), Scaler.y(200) },
				new double[] { Scaler.y(55) }));
		panel.setOpaque(false);
		JLabel view = new JLabel();
		view.setIcon(BsImageStore.getInstance().getIcon(pathToIco));
		JLabel msg = new JLabel();
		msg.setFont(FontFactory.getInstance().createBoldFont("communal.title"));
		msg.setForeground(Color.DARK_GRAY);
		msg.setText(text);
		panel.add(view, "0,0");
		panel.add(msg, "2,0");
		return panel;
	}
	
	/**
	 * Расстановочка элементов по экрану
	 */
	private void processScreen() {
		// The panels are hidden before clearing so a half-built map is never painted. They are
		// shown again at the end through invokeLater.
		aSection.setVisible(false);
		bSection.setVisible(false);
		cSection.setVisible(false);
		lSection.setVisible(false);
		busSeatsPanel.setVisible(false);
		aSection.removeAll();
		bSection.removeAll();
		cSection.removeAll();
		lSection.removeAll();
		busSeatsPanel.removeAll();

		// TreeMap orders seat names by their first number, so "A2" comes before "A10". A later
		// item with the same number replaces the earlier button.
		Map<String, LabeledToggleButton> listA = new TreeMap<>(compData4Map);
		Map<String, LabeledToggleButton> listB = new TreeMap<>(compData4Map);
		Map<String, LabeledToggleButton> listC = new TreeMap<>(compData4Map);
		Map<String, LabeledToggleButton> listL = new TreeMap<>(compData4Map);
		
		// These counts stay zero and are only handed to addButtonsToSection as the starting slot.
		int countA = 0;
		int countB = 0;
		int countC = 0;
		int countL = 0;

		/**
		 * Выцепляем элементы с нужными именами
		 */
		Sum sum = ac.a();
		// Each item adds its price to the running total, gets a button and is filed into one
		// section.
		for (Data d : nested.getData()) {

			Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());
			if (attrs != null && !attrs.isEmpty()) {
				String selectedValue = attrs.get("selected") != null ? attrs.get("selected").getValue() : null;
				String summValue = attrs.get("summ") != null ? attrs.get("summ").getValue() : null;
				// Only a selected item with a non-blank summ adds to the total. summ is read as a
				// decimal that may use a comma and is scaled to hundredths: "12,50" becomes 12.50,
				// then 1250. A non-numeric summ throws NumberFormatException out of processScreen.
				// The currency is taken from the running sum.
				Sum s = "1".equals(selectedValue) && summValue != null && !summValue.trim().isEmpty()
						? new Sum((int) Math.round(100 * Double.parseDouble(summValue.replace(',', '.'))), sum.getCurrency())
						: ac.a();
				sum = sum.add(s);
				// The shown text is the name's title wrapped in a centred HTML paragraph.
				// nameForSort uses the raw value. A missing name becomes "#", which starts with no
				// section letter, so that item is not shown.
				final String nameForShow = "<html><p align=center>"
                                             + (attrs.get("name") == null ? "#" : attrs.get("name").getValueTitle());
				final String nameForSort = attrs.get("name") == null ? "#" : attrs.get("name").getValue();
				LabeledToggleButton b;
				// Precondition: every item with elements carries allow-change-state, since this
				// path calls getValue on it without a null check.
				if ("1".equals(attrs.get("allow-change-state").getValue())) {
					b = BsButtonFactory.createBusSeatButton(nameForShow, d, new LocalButtonListener(),
							BUS_IMAGE_DIRECTORY + SEAT_OPEN_IMAGE_NAME, BUS_IMAGE_DIRECTORY + SEAT_SELECTED_IMAGE_NAME);
					// The action client property tells LocalButtonListener what to report: a
					// pressed seat asks for removal, a free seat asks to be selected.
					if ("1".equals(selectedValue)) {
						b.setPressed(true);
						b.putClientProperty("action", "remove");
					} else {
						b.setPressed(false);
						// Once four seats are selected, free seats get no action property.
						// LocalButtonListener then ignores clicks on them, while selected seats
						// can still be removed.
						if (selected.size() < BUS_SELECTED_SEATS_LIMIT) {
							b.putClientProperty("action", "edit");
						}
					}
				} else {
					// Seats that may not change state get a disabled button with the booked icon
					// and no listener.
					b = BsButtonFactory.createBusSeatDisabledButton(nameForShow, d, null,
							BUS_IMAGE_DIRECTORY + SEAT_BOOKED_IMAGE_NAME);
				}
                // The section is chosen by a case-sensitive first letter. Names starting with any
                // other letter are built but never placed.
                if (nameForSort.startsWith("A"))
                    listA.put(nameForSort,b);
                else if (nameForSort.startsWith("B"))
                    listB.put(nameForSort,b);
                else if (nameForSort.startsWith("C"))
                    listC.put(nameForSort,b);
                else if (nameForSort.startsWith("L"))
                    listL.put(nameForSort, b);
			}
		}
        
        /**
         * Определяем места
         */
        addButtonsToSection(listA, aSection,countA);
        addButtonsToSection(listB, bSection,countB);
        addButtonsToSection(listC, cSection,countC);
        addButtonsToSection(listL, lSection,countL);

		// Constraints are "column,row" or "col1,row1,col2,row2" in the fixed six-by-five grid set
		// in _init. C sits bottom left, A bottom right of it, B spans the top of columns 2-3, L
		// runs down column 4 over rows 1-3, and the wheel takes the top-left cell.
		busSeatsPanel.add(aSection, "3,3");
		busSeatsPanel.add(bSection, "2,1,3,1");
		busSeatsPanel.add(cSection, "1,3");
		busSeatsPanel.add(lSection, "4,1,1,3");
		// The wheel is created again because removeAll dropped the previous one.
		JLabel wheel = new JLabel(BsImageStore.getInstance().getIcon(BUS_IMAGE_DIRECTORY + DRIVER_IMAGE_NAME),
				JLabel.LEFT);
		wheel.setVisible(true);
		wheel.setOpaque(false);
		busSeatsPanel.add(wheel, "1,1"); 
        
        // The count comes from selected, filled in _init; the sum comes from the items just
        // walked. Both read the same selected flag.
        statusPanel.getTextLabel().setText(MessageBundle.getString("BusSeats.seat.selected.count") + " " + selected.size() + " "
				+ MessageBundle.getString("BusSeats.seat.selected.sum") + " " + sum);
		// Next is enabled exactly when sum.isEmpty() is false.
		buttonScreen.getNext().setEnabled(!sum.isEmpty());
        
		// Showing is deferred to the event queue, so the panels reappear only after the current
		// event has finished building them.
		EventQueue.invokeLater(() -> {
            busSeatsPanel.setVisible(true);
            aSection.setVisible(true);
            bSection.setVisible(true);
            cSection.setVisible(true);
            lSection.setVisible(true);
        });
        
	}


	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
		// Preconditions: a CommunalScreenDescription, and a List stored under its key in the
		// ScreenInit data. Otherwise InitException is thrown and the earlier data stays.
		if (sd instanceof CommunalScreenDescription) {
			CommunalScreenDescription description = (CommunalScreenDescription) sd;
			Object data = si.getData().get(description.getKey());
			if (data instanceof List) {
				// The cast is unchecked. A list element that is not a Data fails with
				// ClassCastException only when it is iterated.
				nested = new NestedData(description.getKey(), (List<Data>) data);
				// The locale is set before the buttons and header read their texts. Legend and
				// maximum labels built in the constructor are not re-read, so they keep the text
				// they had then.
				MessageBundle.setLocale(si.getLocale());
                ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), MessageBundle.getString("button.next"));
                ScreenHelper.initButton(buttonScreen.getMain(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
				DetailRender.setHeader(headerScreen, sd, si, true);
				// selected is rebuilt from scratch on each _init. Items equal by Data.equals
				// collapse into one entry.
				selected.clear();
                // This loop needs StoreHelper.convert to return a map, since attrs is used without
                // a null check.
                for (Data d : nested.getData()) {
					Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());
					if (attrs.get("selected") != null && "1".equals(attrs.get("selected").getValue()))
						selected.add(d);
				}
                

                /**
                 * Если есть шаблон компоновки, строим либо тот, либо устаревший
                 */
                if((si.getData()!=null) && (si.getData().get(LAYOUT_TYPE) instanceof InputElement) ){ 
                    // The layout file is read whenever layout-type holds an InputElement, before
                    // its value is checked. An empty value, or a layout the file does not hold,
                    // falls back to the fixed grid.
                    LocalParseBusLayout busLayout = new LocalParseBusLayout(((InputElement) si.getData().get(LAYOUT_TYPE)).getValue());
                    if(((InputElement) si.getData().get(LAYOUT_TYPE))!=null && !((InputElement) si.getData().get(LAYOUT_TYPE)).getValue().equals("") &&
                            !((InputElement) si.getData().get(LAYOUT_TYPE)).getValue().equals(null) &&
                            busLayout.getResult().getRows() > 0 && busLayout.getResult().getPlaces() > 0){
                        // The TableLayout is installed before initLayout, because initLayout adds
                        // every child with a cell constraint of this layout.
                        TableLayout localLayout = createLayout(busLayout.getResult());
                        busSeatsPanel.setLayout(localLayout);
                        busSeatsPanel.setBackground(Color.LIGHT_GRAY);
                        Border busBorder = BorderFactory.createLineBorder(Color.GRAY, 3);
                        busSeatsPanel.setBorder(busBorder);
                        initLayout(busLayout.getResult());
                    } else {
                        // Columns are 5, 150, 75, 525, 75, 5 and rows 5, 110, 55, 110, 5, all
                        // scaled. Indexes 1 to 4 are the cells processScreen fills; the outer ones
                        // are margins.
                        busSeatsPanel.setLayout(new TableLayout(new double[] { Scaler.x(5), Scaler.x(150), Scaler.x(75),
                                Scaler.x(525), Scaler.x(75), Scaler.x(5) },
                                new double[] { Scaler.y(5), Scaler.y(110), Scaler.y(55), Scaler.y(110), Scaler.y(5) }));
                        busSeatsPanel.setBackground(Color.LIGHT_GRAY);
                        Border busBorder = BorderFactory.createLineBorder(Color.GRAY, 3);
                        busSeatsPanel.setBorder(busBorder);

                        processScreen();
                    }
                } else {
                    busSeatsPanel.setLayout(new TableLayout(new double[] { Scaler.x(5), Scaler.x(150), Scaler.x(75),
                                Scaler.x(525), Scaler.x(75), Scaler.x(5) },
                                new double[] { Scaler.y(5), Scaler.y(110), Scaler.y(55), Scaler.y(110), Scaler.y(5) }));
                    busSeatsPanel.setBackground(Color.LIGHT_GRAY);
                    Border busBorder = BorderFactory.createLineBorder(Color.GRAY, 3);
                    busSeatsPanel.setBorder(busBorder);
                    processScreen();
                }
			} else {
				throw new InitException(data + " не является NestedData");
			}
		} else {
			throw new InitException("Неверное описание экрана");
		}
	}

	/**
	 * listener must be set before any button is pressed, as every action handler calls it
	 * directly.
	 */
	@Override
	public void setListener(ScreenListener listener) {
		this.listener = listener;
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		return null;
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}

	/**
	 * Turns a seat click into an "Edit" action whose payload maps "#selected" or "#removed" to the
	 * seat's Data.
	 */
	private class LocalButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			JButton b = (JButton) e.getSource();
			// Expects the seat's Data under the client property "data"; any other source does
			// nothing.
			Object obj = b.getClientProperty("data");
			if (obj != null && obj instanceof Data) {
				Map<String, Object> dt = new HashMap<>();
				Data d = (Data) obj;
				if ("edit".equals(b.getClientProperty("action")))
					dt.put("#selected", d);
				else if ("remove".equals(b.getClientProperty("action"))) {
					dt.put("#removed", d);
				} else {
					return;
				}
				// The cancel callback re-enables this seat button once the listener runs it.
				listener.onAction("Edit", dt, new LocalCancelListener(b));
			}

		}

	}

	/**
	 * Handles Prev and Next. type is the action name sent to the listener.
	 */
	private class LocalActionListener implements ActionListener {

		private String type;

		public LocalActionListener(String type) {
			this.type = type;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JButton b = (JButton) e.getSource();
			// The button is disabled first, so a second press cannot send the action again. Only
			// the LocalCancelListener passed along turns it back on.
			b.setEnabled(false);
			// Prev and Next carry an empty payload.
			Map<String, Object> dt = new LinkedHashMap<>();
			listener.onAction(type, dt, new LocalCancelListener(b));
		}

	}

	/**
	 * Снова включает кнопку после обработки действия
	 */
	private class LocalCancelListener implements Runnable {

		private JButton b;

		public LocalCancelListener(JButton b) {
			this.b = b;
		}

		public void run() {
			// A null button is tolerated and nothing happens.
			if (b != null)
				b.setEnabled(true);
		}

	}

	public BsBusTicketsCommonScreen() {
        // With additivity off, events on the "gui" logger go only to its own appenders, not to
        // those of parent loggers.
        log = Logger.getLogger("gui");
        log.setAdditivity(false);
		main = new JPanel(new BorderLayout());
		/**
		 * заголовок
		 */
		ImagePanel ip = BsButtonFactory.createImagePanel("header", true);
		// One cell that fills the header, so the header screen is centred in it.
		ip.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));
		main.add(ip, BorderLayout.PAGE_START);
		headerScreen = new BsHeaderScreen();
		ip.add(headerScreen.getPanel(), "0,0,c,c");
		
        
		/**
		 * центр
		 */
		ImagePanel content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// Rows are a 20 margin, a filling row for the map and legend, a 20 gap, a 50 row for the
		// maximum note and a 50 row for the status line.
		content.setLayout(new TableLayout(new double[] { Scaler.x(25), -1, Scaler.x(25) },
				new double[] { Scaler.y(20), -1, Scaler.y(20), Scaler.y(50), Scaler.y(50) }));
		main.add(content, BorderLayout.CENTER);

        /**
		 * footer
		 */
		buttonScreen = new BsButtonMenuScreen3();
		buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
		buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
		// Rows are 30 top, 350 for the seat map, a 10 gap, a filling row for the legend and 50 at
		// the bottom.
		JPanel busLegendInfoPanel = new JPanel(new TableLayout(new double[] { Scaler.x(5), -1, Scaler.x(5) },
				new double[] { Scaler.y(30), Scaler.y(350), Scaler.y(10), -1, Scaler.y(50) }));
		busLegendInfoPanel.setOpaque(false);
		content.add(busLegendInfoPanel, "1,1,c,f");
		// Opaque so the light grey background set in _init is painted.
		busSeatsPanel = new JPanel();
		busSeatsPanel.setOpaque(true);
		busLegendInfoPanel.add(busSeatsPanel, "1,1,c,c");
		// This wheel sits in the panel's default layout until _init, when removeAll discards it
		// before the map is built.
		JLabel wheel = new JLabel(BsImageStore.getInstance().getIcon(BUS_IMAGE_DIRECTORY + DRIVER_IMAGE_NAME),
				JLabel.LEFT);
		wheel.setVisible(true);
		wheel.setOpaque(false);
		busSeatsPanel.add(wheel, "1,1"); 

        /**
         * секции по рядам
         */
        aSection = new JPanel(new TableLayout(new double[] { Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X),
                                                                            Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X) },
                                                           new double[] { Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y) }));
		// A holds up to 14 seats in 7 columns of 2 rows, B 16 in 8 by 2, C 4 in 2 by 2, and L has
		// one column of five rows. Each cell is one scaled seat.
		aSection.setOpaque(false);
        
		bSection = new JPanel();
		bSection = new JPanel(new TableLayout(new double[] { Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X),
                                                                            Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X) },
                                                           new double[] { Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y) }));
		bSection.setOpaque(false);

		cSection = new JPanel();
		cSection = new JPanel(new TableLayout(new double[] { Scaler.x(BUS_SEAT_X), Scaler.x(BUS_SEAT_X) },
				new double[] { Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y) }));
		cSection.setOpaque(false);

		lSection = new JPanel();
		lSection = new JPanel(new TableLayout(new double[] { Scaler.x(BUS_SEAT_X) },
				new double[] { Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y), Scaler.y(BUS_SEAT_Y) }));
		lSection.setOpaque(false);

		/**
		 * расшифровка значков мест
		 */
		JPanel legendPane = new JPanel(new TableLayout(
				new double[] { Scaler.x(5), Scaler.x(250), Scaler.x(20), Scaler.x(250), Scaler.x(20), Scaler.x(250), Scaler.x(5) },
				new double[] { Scaler.y(5), Scaler.y(55), Scaler.y(5) }));
		// White strip with three 250-wide legend items in columns 1, 3 and 5, separated by 20-wide
		// gaps.
		legendPane.setBackground(Color.WHITE);
		legendPane.add(createLegendItem(BUS_IMAGE_DIRECTORY + SEAT_SELECTED_IMAGE_NAME, MessageBundle.getString("BusSeats.seat.selected")), "1,1");
		legendPane.add(createLegendItem(BUS_IMAGE_DIRECTORY + SEAT_OPEN_IMAGE_NAME,  MessageBundle.getString("BusSeats.seat.available")), "3,1");
		legendPane.add(createLegendItem(BUS_IMAGE_DIRECTORY + SEAT_BOOKED_IMAGE_NAME, MessageBundle.getString("BusSeats.seat.booked")), "5,1");
		busLegendInfoPanel.add(legendPane, "1,3,f,c");
        
        /**
         * максимум
         */
        CommonStatusPanel infoPanel = new CommonStatusPanel();
		infoPanel.getPanel().setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, Color.DARK_GRAY));
		// Built once with the limit of four; never updated later.
		infoPanel.getTextLabel().setText(MessageBundle.getString("BusSeats.seat.select.maximum") + " " + BUS_SELECTED_SEATS_LIMIT);
        content.add(infoPanel.getPanel(), "1,3,f,f");
        
        /**
         * статус
         */
		statusPanel =	new CommonStatusPanel();
		// Its text is rewritten by processScreen or initLayout on every _init.
		content.add(statusPanel.getPanel(), "1,4,f,f");
        JLabel totalLabel = new JLabel();
		totalLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		JLabel totalSumLabel = new JLabel();
		totalSumLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		// _init clears and refills this set, so it must exist before the first _init.
		selected = new LinkedHashSet<>();
	}
    
    /**
     * инициализация кэлаута
     */
    private void initLayout(BusLayout busLayout) {
        // Same hide, clear, rebuild and show order as processScreen, but on the map panel alone.
        busSeatsPanel.setVisible(false);
        busSeatsPanel.removeAll();
        Sum sum = ac.a();
        // Buttons are keyed by the full seat name. A duplicate name keeps only the last button.
        Map<String, LabeledToggleButton> buttons = new HashMap<>();
        Iterator<Data> iterator = nested.getData().iterator();
        while (iterator.hasNext()) {
            Data d = iterator.next();
            Map<String, InputElement> attrs = StoreHelper.convert(d.getElements());
            Sum s;
            // Same pricing rule as processScreen: selected, non-blank summ, comma allowed, scaled
            // to hundredths.
            if (attrs.get("selected") != null && "1".equals(attrs.get("selected").getValue()) && attrs.get("summ") != null && attrs.get("summ").getValue() != null && !attrs.get("summ").getValue().trim().isEmpty()) {
                s = new Sum((int) Math.round(100 * Double.parseDouble(attrs.get("summ").getValue()
                        .replace(',', '.'))), sum.getCurrency());
            } else {
                s = ac.a();
            }
            sum = sum.add(s);
            final String nameForShow = "<html><p align=center>"
                                         + (attrs.get("name") == null ? "#" : attrs.get("name").getValueTitle());
            final String nameForSort = attrs.get("name") == null ? "#" : attrs.get("name").getValue();
            LabeledToggleButton b;
            if (attrs.get("allow-change-state") != null && "1".equals(attrs.get("allow-change-state").getValue())) {
                // The layout's icons are used only when both are set; otherwise the default open
                // and selected icons apply.
                if (busLayout.getSeatVacant() != null && busLayout.getSeatOccur() != null) {
                    b = BsButtonFactory.createBusSeatButton(nameForShow, d, new LocalButtonListener(), BUS_IMAGE_DIRECTORY + busLayout.getSeatVacant(),
                            BUS_IMAGE_DIRECTORY + busLayout.getSeatOccur());
                } else {
                    b = BsButtonFactory.createBusSeatButton(nameForShow, d, new LocalButtonListener(), BUS_IMAGE_DIRECTORY + SEAT_OPEN_IMAGE_NAME,
                            BUS_IMAGE_DIRECTORY + SEAT_SELECTED_IMAGE_NAME);
                }
                if (attrs.get("selected") != null &&  "1".equals(attrs.get("selected").getValue())) {
                    b.setPressed(true);
                    b.putClientProperty("action", "remove");
                    
                } else {
                    b.setPressed(false);
                    if (this.selected.size() < BUS_SELECTED_SEATS_LIMIT) {
                        b.putClientProperty("action", "edit");
                        
                    }
                }
            } else {
                // The disabled icon comes only from the layout's seat-unavailable attribute, with
                // no default.
                b = BsButtonFactory.createBusSeatDisabledButton(nameForShow, d, null, BUS_IMAGE_DIRECTORY + busLayout.getSeatUnavailable());
            }
            buttons.put(nameForSort, b);
        }
        
        /**
         * расстановка всего остального
         */
        int current = 0;
        // current walks the flat place list in the order the parser appended it, so current = i *
        // places + j. With 3 rows and 4 places, i = 1 and j = 1 give index 5. At least rows times
        // places entries must have been parsed. i becomes the column and j the row, matching the
        // widths from createLayout.
        for (int i = 0; i < busLayout.getRows(); i++) {
            for (int j = 0; j < busLayout.getPlaces(); j++) {
                // Only "driver" and "seat" fill a cell; any other type leaves it empty. The driver
                // icon falls back to the default only when the layout's icon is null.
                if(busLayout.getType(current).equals("driver")){
                    JLabel wheelDriver;
                    if (busLayout.getDriverIcon() != null) {
                        wheelDriver = new JLabel(BsImageStore.getInstance().getIcon(BUS_IMAGE_DIRECTORY
                                        + busLayout.getDriverIcon()), JLabel.LEFT);
                            
                    } else {
                        wheelDriver = new JLabel(BsImageStore.getInstance().getIcon(BUS_IMAGE_DIRECTORY
                                        + DRIVER_IMAGE_NAME), JLabel.LEFT);
                    }
                    busSeatsPanel.add(wheelDriver, i + "," + j);
                } else if(busLayout.getType(current).equals("seat")){
                    String currentCode = busLayout.getCode(current);
                    // The part of code before the first ':' must equal a seat name: "A3:x" places
                    // the button for A3. A seat with no matching cell is not shown, and a cell
                    // with no matching seat stays empty.
                    if(buttons.containsKey(currentCode.split(":")[0])){
                        busSeatsPanel.add(buttons.get(currentCode.split(":")[0]), i + "," + j);
                    }
                }
                current++;
            }
        }
        statusPanel.getTextLabel().setText(MessageBundle.getString("BusSeats.seat.selected.count") + " " + selected.size() + " "
                + MessageBundle.getString("BusSeats.seat.selected.sum") + " " + sum);
        // Same rule as processScreen: Next follows sum.isEmpty().
        if(sum.isEmpty()) {
            buttonScreen.getNext().setEnabled(false);
        } else  {
            buttonScreen.getNext().setEnabled(true);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                busSeatsPanel.setVisible(true);                   
            }
        });
    }
    
    /**
     * Создание кэлаута автобуса
     * 
     * 
     * @param busLayout
     * @return табличная раскладка мест автобуса
     */
    private TableLayout createLayout(BusLayout busLayout) {
        // posX holds one width per layout row and posY one height per place, because initLayout
        // puts rows in columns. The first entry of each is a fixed, unscaled 65. The others are
        // seat size times distance: rowDistance 1.2 gives 75 * 1.2 = 90, seatDistance 1 gives 55.
        // Rows and places must be at least 1, which _init checks.
        double posX[] = new double[busLayout.getRows()];
        double posY[] = new double[busLayout.getPlaces()];
        posX[0] = 65;
        posY[0] = 65;
        for (int i = 1; i < busLayout.getRows(); i++)
            posX[i] = BUS_SEAT_X * busLayout.getRowDistance();
        for (int i = 1; i < busLayout.getPlaces(); i++)
            posY[i] = BUS_SEAT_Y * busLayout.getSeatDistance();
        return new TableLayout(posX, posY);
    }
    
    /**
     * парсинг файла компоновок
     */
    private class LocalParseBusLayout {
        
        /**
         * Starts with zero rows and places. An unmatched name or a parse error early on keeps them
         * at zero, and _init then uses the fixed grid.
         */
        BusLayout busLayout = new BusLayout();
        String needLayout;
        
        public LocalParseBusLayout(String needLayout) {
            this.needLayout = needLayout;
            
            try {
                // External general and parameter entities are turned off, and entity references
                // are not expanded.
                DocumentBuilderFactory dbFactory =
                        DocumentBuilderFactory.newInstance();
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbFactory.setExpandEntityReferences(false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // The file sits at a fixed path under the application home. It is read anew on
                // every _init that carries layout-type.
                Document doc = dBuilder.parse(new File(PathUtils.getAppHome() + "/resources/utility/bustype.xml"));
                Node nNode;
                Element eElement;
                Node vNode;
                Element vElement;
                Node uNode;
                Element uElement;
                NodeList nList = doc.getElementsByTagName("seat-layout");
                for (int temp = 0; temp < nList.getLength(); temp++) {
                    nNode = nList.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        eElement = (Element) nNode;
                        // Only a seat-layout whose name equals needLayout is read; a null
                        // needLayout throws here and is caught below. If several layouts share the
                        // name, the scalar fields are overwritten and the place lists grow by each
                        // match.
                        if (this.needLayout.equals(eElement.getAttribute("name"))) {
                            this.busLayout.setName(eElement.getAttribute("name"));
                            // Each numeric attribute that is missing or malformed throws, and the
                            // catch below stops parsing. Fields set earlier remain: if rows parses
                            // but places fails, places stays 0 and _init uses the fixed grid.
                            this.busLayout.setRows(Integer.parseInt(eElement.getAttribute("rows")));
                            this.busLayout.setPlaces(Integer.parseInt(eElement.getAttribute("places")));
                            this.busLayout.setRowDistance(Double.parseDouble(eElement.getAttribute("row-distance")));
                            this.busLayout.setSeatDistance(Double.parseDouble(eElement.getAttribute("seat-distance")));
                            this.busLayout.setSeatOccur(eElement.getAttribute("seat-occur"));
                            this.busLayout.setSeatVacant(eElement.getAttribute("seat-vacant"));
                            this.busLayout.setDriverIcon(eElement.getAttribute("driver-icon"));
                            this.busLayout.setSeatUnavailable(eElement.getAttribute("seat-unavailable"));

                            vElement = null;
                            // getElementsByTagName is queried again on each pass until item(i) is
                            // null. It matches seat-row elements at any depth below the layout.
                            for (int i = 0; eElement.getElementsByTagName("seat-row").item(i) != null; i++) {
                                vNode = eElement.getElementsByTagName("seat-row").item(i);
                                if (vNode.getNodeType() == Node.ELEMENT_NODE) {
                                    vElement = (Element) vNode;
                                    this.busLayout.setSeatRowId(Integer.parseInt(vElement.getAttribute("id")));
                                }
                                if (vElement != null) {
                                    // Places are appended to three parallel lists in document
                                    // order, row after row. This flat order is what initLayout
                                    // indexes with current.
                                    for (int j = 0; vElement.getElementsByTagName("place").item(j) != null; j++) {
                                        uNode = vElement.getElementsByTagName("place").item(j);
                                        if (uNode.getNodeType() == Node.ELEMENT_NODE) {
                                            uElement = (Element) uNode;
                                            this.busLayout.setPlaceId(uElement.getAttribute("id"));
                                            this.busLayout.setType(uElement.getAttribute("type"));
                                            this.busLayout.setCode(uElement.getAttribute("code"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or I/O failure is logged, and the constructor still completes with
                // whatever was set.
                log.error("Error parsing bustype.xml", e);
            }
        }


        public BusLayout getResult() {
            return this.busLayout;
        }
        public String getNeedLayput() {
            return this.needLayout;
        }
    }
    

    /**
     * Holds one parsed layout. Scalar setters overwrite. Single-value setters for the lists
     * append, while the ArrayList setters replace the whole list, and getters hand out the live
     * lists. placeId, type and code share one index per place.
     */
    private static class BusLayout {
        private String name = "";
        private int rows = 0;
        private int places = 0;
        private double rowDistance = 0;
        private double seatDistance = 0;
        /**
         * seatRowId gets one entry per seat-row, not per place, so its indexes do not line up with
         * the place lists.
         */
        private ArrayList<Integer> seatRowId = new ArrayList<Integer>();
        private ArrayList<String> placeId = new ArrayList<String>();
        private ArrayList<String> type = new ArrayList<String>();
        private ArrayList<String> code = new ArrayList<String>();
        private String seatVacant;
        private String seatOccur;
        private String driverIcon;
        private String seatUnavailable;


        public ArrayList<String> getCode() {
            return code;
        }
        public String getCode(int i) {
            return code.get(i);
        }
        public String getSeatUnavailable() {
            return seatUnavailable;
        }


        public void setSeatUnavailable(String seatUnavalable) {
            this.seatUnavailable = seatUnavalable;
        }
        public String getName() {
            return name;
        }
        public ArrayList<String> getPlaceId() {
            return placeId;
        }
        public String getPlaceId(int i) {
            return placeId.get(i);
        }
        public int getPlaces() {
            return places;
        }
        public double getRowDistance() {
            return rowDistance;
        }
        public int getRows() {
            return rows;
        }
        public double getSeatDistance() {
            return seatDistance;
        }
        public ArrayList<Integer> getSeatRowId() {
            return seatRowId;
        }
        public Integer getSeatRowId(int i) {
            return seatRowId.get(i);
        }
        public ArrayList<String> getType() {
            return type;
        }
        public String getType(int i) {
            return type.get(i);
        }

        /**
         * Appends one place's code; it does not replace earlier ones.
         */
        public void setCode(String cd){
            this.code.add(cd);
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setPlaceId(String placeId) {
            this.placeId.add(placeId);
        }
        public void setPlaces(int places) {
            this.places = places;
        }
        public void setRowDistance(double rowDistance) {
            this.rowDistance = rowDistance;
        }
        public void setRows(int rows) {
            this.rows = rows;
        }
        public void setSeatDistance(double seatDistance) {
            this.seatDistance = seatDistance;
        }
        public void setSeatRowId(int seatRowId) {
            this.seatRowId.add(seatRowId);
        }
        public void setType(String type) {
            this.type.add(type);
        }


        public String getSeatOccur() {
            return seatOccur;
        }
        public String getSeatVacant() {
            return seatVacant;
        }

        /**
         * Replaces the whole list, unlike the String overload, which appends.
         */
        public void setPlaceId(ArrayList<String> placeId) {
            this.placeId = placeId;
        }
        public void setSeatOccur(String seatOccur) {
            this.seatOccur = seatOccur;
        }
        public void setCode(ArrayList<String> code) {
            this.code = code;
        }
        public void setSeatRowId(ArrayList<Integer> seatRowId) {
            this.seatRowId = seatRowId;
        }
        public void setSeatVacant(String seatVacant) {
            this.seatVacant = seatVacant;
        }
        public void setType(ArrayList<String> type) {
            this.type = type;
        }


        public String getDriverIcon() {
            return driverIcon;
        }

        public void setDriverIcon(String driverIcon) {
            this.driverIcon = driverIcon;
        }
    }
}
