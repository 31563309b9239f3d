/*
 * Builds and fills the cinema seat-selection screen. The constructor lays out the Swing panels: a
 * header, a seat area with a colour legend, and back/next buttons. `_init` reads the seat records
 * stored in the context under the description's key and logs them row by row. It then sets up the
 * buttons and header, parses the layout type and sizes a TableLayout grid for it. `fillPlaces`
 * puts one toggle button per seat into that grid and enables Next from the selected seats' sums.
 * Every button press goes to the `ScreenListener` given to `setListener`, together with a
 * `LocalCancelListener` that can re-enable the pressed button.
 */
package ru.torteza.skin.bluesphere2.content.universal.cinema;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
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
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.shell.gui.components.BackgroundToggleButton;

/**
 * Экран выбора мест
 * при покупке билетов в кинотеатре.
 */
public class BsCinemaTicketsScreen extends BaseCommonScreen {
    /**
     * Префикс пути к изображениям для отображения мест в кинотеатре.
     */
    private static final String CINEMA_IMAGE_DIRECTORY = "buttons/cinema/";

    /**
     * Название изображения для отображения свободного места.
     */
    private static final String SEAT_OPEN_IMAGE_NAME = "seat-open.png";

    /**
     * Название изображения для отображения выбранного места.
     */
    private static final String SEAT_SELECTED_IMAGE_NAME = "seat-selected.png";

    /**
     * Название изображения для отображения проданного места.
     */
    private static final String SEAT_SOLD_IMAGE_NAME = "seat-sold.png";
    
    /**
     * Наименование поля с описанием дополнительных данных для показа фильма.
     * Данный параметр указывает на используемый Layout для расстановки мест.
     */
    private static final String LAYOUT_TYPE = "layout-type";

    
    /**
     * логгер
     */
    private final Logger log = Logger.getLogger("gui");
    /**
     * основная панель.
     */
    private JPanel main;
    
    /**
     * Шапка экрана.
     */
    private BsHeaderScreen headerScreen;

    /**
     * Панель с местами
     */
    private JPanel busSeatsPanel;

    /**
     * Bottom button bar: its main button sends "Prev" and its next button sends "Next".
     * `fillPlaces` enables or disables the next button from the accumulated sum of the selected
     * seats.
     */
    private BsButtonMenuScreen3 buttonScreen;


    /**
     * Receives every action from this screen. It must be set before any button is pressed, because
     * both button listeners call it without checking for null.
     */
    private ScreenListener listener;
    
    /**
     * Поле ввода.
     */
    private NestedData nested;
    /**
     * Имя типа (шаблона) расположения мест.
     */
    private String name;
    
   
    /**
     * Конструктор.
     */
    public BsCinemaTicketsScreen() {
        // The header goes to PAGE_START, the content background to the centre (the default for
        // add) and the button bar to PAGE_END.
        main = new JPanel(new BorderLayout());
        
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        // A single FILL cell (-1), so the header screen is centred across the whole header image.
        header.setLayout(new TableLayout(new double[] {-1}, new double[] {-1}));
        main.add(header, BorderLayout.PAGE_START);
        
        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");

        ImagePanel bg = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // A 3x3 grid with fixed scaled margins; all seat content goes into the centre cell 1,1.
        bg.setLayout( new TableLayout(new double[]{Scaler.x(25), TableLayout.FILL, Scaler.x(25) },
                new double[]{Scaler.y(20), TableLayout.FILL, Scaler.y(20)}));
        main.add(bg);

        buttonScreen = new BsButtonMenuScreen3();
        // These type strings reach the listener unchanged as the action names.
        buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
        buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
        
        //Содержимое информационного окна
        JPanel busLegendInfoPanel = new JPanel(new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
            new double[]{TableLayout.FILL, Scaler.y(10), Scaler.y(40)}));
        // Non-opaque so the content background image shows through around the seat panel and
        // legend.
        busLegendInfoPanel.setOpaque(false);
        bg.add(busLegendInfoPanel, "1,1,c,f");

        //Панель с местами
        busSeatsPanel = new JPanel();
        busSeatsPanel.setOpaque(true);
        busSeatsPanel.setBackground(new Color(205, 230, 243));
        // The seat panel fills the top FILL row of the legend panel; a 10-pixel gap and a 40-pixel
        // legend row sit below it.
        busSeatsPanel.setPreferredSize(new Dimension(Scaler.x(1200), Scaler.y(600)));
        busLegendInfoPanel.add(busSeatsPanel, "1,0,f,f");

        //Панель с информацией
        JPanel legendPane = new JPanel(new TableLayout(new double[]{Scaler.x(5), Scaler.x(200), Scaler.x(20),
                Scaler.x(200), Scaler.x(20), Scaler.x(200), Scaler.x(20), Scaler.x(200), Scaler.x(5)},
            new double[]{Scaler.y(5), Scaler.y(30), Scaler.y(5)}));
        legendPane.setOpaque(false);
        // Four legend items of 200 scaled pixels each sit in columns 1, 3, 5 and 7, separated by
        // 20-pixel spacer columns.
        legendPane.add(createLegendItem(new Color(56, 122, 33), MessageBundle.getString("CinemaSeats.seat.available")),
            "1,1,f,f");
        legendPane.add(createLegendItem(new Color(95, 149, 243), MessageBundle.getString("CinemaSeats.seat.selected")),
            "3,1,f,f");
        legendPane.add(createLegendItem(new Color(90, 17, 12), MessageBundle.getString("CinemaSeats.seat.sold")),
            "5,1");
        legendPane.add(createLegendItem(new Color(103, 95, 95), MessageBundle.getString("CinemaSeats.seat.locked")),
            "7,1");
        busLegendInfoPanel.add(legendPane, "1,2,f,b");

        JLabel totalLabel = new JLabel();
        totalLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));

        JLabel totalSumLabel = new JLabel();
        totalSumLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));

    }

    /**
     * Метод возвращает информационный блок с описанием цвета.
     *
     * @param color цвет отображения описания.
     * @param text  описание цвета.
     * @return информационный блок с описанием состояния места.
     */
    private JPanel createLegendItem(Color color, String text) {
        // The colour swatch takes a 30x30 cell, followed by a 10-pixel gap and a 150-pixel text
        // cell.
        JPanel panel = new JPanel(new TableLayout(new double[]{Scaler.y(30), Scaler.y(10), Scaler.y(150)},
            new double[]{Scaler.y(30)}));
        panel.setOpaque(false);
        JLabel view = new JLabel();
        view.setBackground(color);
        // A JLabel is non-opaque by default, so without this line the swatch's background colour
        // would not be painted.
        view.setOpaque(true);

        JLabel msg = new JLabel();
        msg.setFont(FontFactory.getInstance().createBoldFont("communal.title"));
        msg.setForeground(Color.DARK_GRAY);
        msg.setText(text);

        panel.add(view, "0,0");
        panel.add(msg, "2,0");
        return panel;
    }
    
    /**
     * Метод инициализации
     * 
     * @param scrDesc описание экрана
     * @param context контекст инициализация
     * 
     * @throws InitException ошибка инициализации
     */
    public void _init(ScreenDescription scrDesc,ScreenInit context) throws InitException {
        // Any other description type, or data under the key that is not a List, ends
        // initialisation with an InitException.
        if (scrDesc instanceof CommunalScreenDescription) {
            CommunalScreenDescription csd = (CommunalScreenDescription) scrDesc;
            Object obj = context.getData().get(csd.getKey());
            if (obj instanceof List) {
                this.nested = new NestedData(csd.getKey(), (List<Data>) obj);
                this.log.info("------------------------------------------------------------------------------------------------------------");
                // The first pass collects each distinct "#row" value as a key with a null value.
                // The second pass replaces that null with the row's sorted set of seat entries,
                // for logging only.
                Map<String, SortedSet<String>> logs = new HashMap<String, SortedSet<String>>();
                Iterator<Data> itData = nested.getData().iterator();
                while (itData.hasNext()) {
                    Data data2 = itData.next();
                    Map<String, InputElement> attributes = StoreHelper.convert(data2.getElements());
                    String rowAux = attributes.get("#row").getValue();
                    logs.put(rowAux, null);
                }
                for (Map.Entry<String, SortedSet<String>> value : logs.entrySet()) {
                    // Orders entries like "[12 *]" by the number after the bracket: split on space
                    // gives "[12", and substring(1) gives 12. Two entries with the same seat
                    // number compare as 0, so the set keeps only the first.
                    SortedSet<String> column = new TreeSet<String>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            int u1, u2;
                            u1 = Integer.parseInt(o1.split(" ")[0].substring(1).trim());
                            u2 = Integer.parseInt(o2.split(" ")[0].substring(1).trim());
                            return u1 - u2;
                        }
                    });
                    Iterator<Data> itData2 = nested.getData().iterator();
                    while (itData2.hasNext()) {
                        Data data3 = itData2.next();
                        Map<String, InputElement> attributes = StoreHelper.convert(data3.getElements());
                        String rowAux = attributes.get("#row").getValue();
                        String columAux = (attributes.get("#seat")).getValue();
                        // Every record is rescanned once per distinct row, and only the records of
                        // the current row are added.
                        if (value.getKey().equals(rowAux)) {
                            String data = null;
                            // The log mark is "*" when allow-change-state is "1", "X" when the
                            // attribute has any other value, and "N" when it is absent, matching
                            // the legend logged below.
                            if (attributes.get("allow-change-state") != null) {
                                if ("1".equals(attributes.get("allow-change-state").getValue())) {
                                    data = "*";
                                } else {
                                    data = "X";
                                }
                            } else {
                                data = "N";
                            }
                            String res = "[{0} {1}]";
                            res = MessageFormat.format(res, columAux, data);
                            column.add(res);
                            logs.put(rowAux, column);
                        }
                    }
                }
                this.log.info("Response places: Места и расположение мест согласно ответа шлюза: * - Свободное, Х - Занятое, N - Недоступное");
                // The rows come from a HashMap, so they are logged in no particular order.
                for (Map.Entry<String, SortedSet<String>> value : logs.entrySet()) {
                    this.log.info("[Row id=" + value.getKey() + "] " + value.getValue());
                }

                // The locale must be set before the bundle texts for the buttons and header are
                // read.
                MessageBundle.setLocale(context.getLocale());

                ScreenHelper.initNext(buttonScreen.getNext(), scrDesc.getButtons(), MessageBundle.getString("button.next"));
                ScreenHelper.initButton(buttonScreen.getMain(), scrDesc, "Prev", MessageBundle.getString("shell.button.main.back"));

                DetailRender.setHeader(headerScreen, scrDesc, context, true);

                // Without a layout-type InputElement in the context data, no grid is built and
                // `fillPlaces` is not called, so the seat panel keeps whatever it showed before.
                this.name = null;
                SeatLayout seatLayout = null;
                TableLayout layoutManagerPlace = null;
                if (context.getData() != null && context.getData().get(LAYOUT_TYPE) instanceof InputElement) {
                    try {
                        this.name = ((InputElement) context.getData().get(LAYOUT_TYPE)).getValue();
                        // Any failure while reading or parsing the layout name is wrapped in an
                        // InitException.
                        seatLayout = CinemaLayoutParser.parseLayout(name);
                    } catch (Exception e) {
                        throw new InitException("Ошибка при парсинге Layout", e);
                    }

                    int placeCount = seatLayout.getPlaces();
                    // Two margin columns on each side: 5 and 25 on the left, 25 and 5 on the
                    // right. Seat columns 2 through placeCount+1 lie between them, and
                    // `fillPlaces` puts row labels into columns 1 and placeCount+2. For example,
                    // 10 seats give 14 columns with seat widths of 0.1 each.
                    double[] columns = new double[placeCount + 4];

                    columns[0] = Scaler.x(5); columns[1] = Scaler.x(25);
                    columns[columns.length - 2] = Scaler.x(25); columns[columns.length - 1] = Scaler.x(5);

                    if (placeCount == 1) {
                        // TableLayout reads sizes of 1.0 or more as absolute pixels, so 1/1 would
                        // give a one-pixel column; FILL is used instead.
                        columns[2] = TableLayout.FILL;
                    } else {
                        for (int i = 2; i < columns.length - 2; i++) {
                            columns[i] = (double) 1 / placeCount;
                        }
                    }

                    int rowCount = seatLayout.getRows();
                    // `passRow` maps a 1-based seat row to a number of empty grid rows (a gap)
                    // inserted for it. For example, 8 rows with {4:1} become 9 grid rows, plus the
                    // 2 margins, giving an array of 11.
                    Map<Integer, Integer> passRowMap = seatLayout.getPassRow();
                    int countRowSpacing = 0;

                    if (passRowMap != null && !passRowMap.isEmpty() ) {
                        for (int i = 0; i < rowCount; i++) {
                            if (passRowMap.get(i + 1) != null) {
                                countRowSpacing += passRowMap.get(i + 1);
                            }
                        }
                    }

                    rowCount += countRowSpacing;

                    double[] rows = new double[rowCount + 2];

                    // The top margin is 3 and the bottom margin is 5 scaled pixels; seat rows
                    // occupy indexes 1 through rowCount.
                    rows[0] = Scaler.y(3); rows[rows.length - 1] = Scaler.y(5);

                    if (rowCount == 1) {
                        // Same reason as for columns: a fraction of 1.0 would be read as one
                        // pixel.
                        rows[1] = TableLayout.FILL;
                    } else {
                        for (int i = 1; i < rows.length - 1; i++) {
                            rows[i] = (double) 1 / rowCount;
                        }
                    }

                    layoutManagerPlace = new TableLayout(columns, rows);
                    fillPlaces(seatLayout, layoutManagerPlace);
                }
            } else {
                throw new InitException(obj + " не является NestedData");
            }
        } else {
            throw new InitException("Неверное описание экрана");
        }
    }

    /**
     * Метод заполнения панели местами.
     *
     * @param seatLayout       Модель данных o местах. По размеру зависит количество рядов и мест в ряду.
     * @param layoutManagerPlace       Менеджер компоновки.
     * @throws InitException   Bозникла ошибка при инициализации экрана и все ее подэкранов.
     */
    private void fillPlaces(SeatLayout seatLayout, LayoutManager layoutManagerPlace) throws InitException {

        // Logs the configured available places per row to compare with the gateway data logged in
        // `_init`.
        this.log.info("Layout seats: Места и расположение мест согласно конфига (cinematype.xml): -2 - Недоступно, 0 - Отсутствует");
        Map<Integer, List<Integer>> places2 = seatLayout.getAvailablePlaces();

        if (places2 == null || places2.isEmpty() ) {
            this.log.info("В конфиге нет ни одного seat-row или нет описания под " + this.name);
        } else {
            for (Map.Entry<Integer, List<Integer>> value : places2.entrySet()) {
                this.log.info("[Row id=" + value.getKey() + "] " + value.getValue());
            }
        }

        JPanel mainCinemaSeatsPanel = new JPanel(layoutManagerPlace);
        mainCinemaSeatsPanel.setOpaque(false);

        // The panel is hidden and cleared first, so a repeated `_init` replaces the previous grid
        // instead of stacking a new one on it.
        busSeatsPanel.setVisible(false);
        busSeatsPanel.removeAll();

        Sum summ = ac.a();
        Map<String, Map<Integer, BackgroundToggleButton>> data2 = new HashMap<String, Map<Integer, BackgroundToggleButton>>();
        Iterator<Data> itData = this.nested.getData().iterator();
        while (itData.hasNext()) {
            Data data2Aux = itData.next();
            Map<String, InputElement> attributes = StoreHelper.convert(data2Aux.getElements());
            Sum summAux = null;
            // Only records with selected = "1" and a non-blank "summ" contribute a parsed amount.
            // The decimal comma is turned into a dot and the value is scaled by 100 and rounded,
            // so "350,50" gives 35050 in the running sum's currency.
            if (attributes.get("selected") != null && "1".equals(attributes.get("selected").getValue())) {
                if (attributes.get("summ") != null && attributes.get("summ").getValue() != null && !attributes.get("summ").getValue().trim().isEmpty()) {
                    summAux = new Sum((int) Math.round(Double.parseDouble(attributes.get("summ").getValue().replace(',', '.')) * 100), summ.getCurrency());
                } else {
                    summAux = ac.a();
                }
            } else {
                summAux = ac.a();
            }
            summ = summ.add(summAux);
            String columAux = attributes.get("#seat").getValue();
            String rowAux = attributes.get("#row").getValue();
            InputElement inputSum = attributes.get("title");
            String content = (inputSum == null) ? "" : inputSum.getValue();

            BackgroundToggleButton place = null;

            // A record with a missing or empty title becomes a hidden locked button, which keeps
            // its grid cell empty.
            if (content.isEmpty()) {
                place = BsButtonFactory.createCinemaLockedSeatButton(content, data2Aux, new LocalButtonListener(), null, null, Scaler.x(seatLayout.getIndent()));
                place.setVisible(false);
            } else if (attributes.get("allow-change-state") != null && "1".equals(attributes.get("allow-change-state").getValue())) {
                place = BsButtonFactory.createCinemaOpenSeatButton(content, data2Aux, new LocalButtonListener(), BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_OPEN_IMAGE_NAME, BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_SELECTED_IMAGE_NAME, Scaler.x(seatLayout.getIndent()));
                if (attributes.get("selected") != null && "1".equals(attributes.get("selected").getValue())) {
                    place.setPressed(true);
                    place.putClientProperty("action", "remove");
                } else {
                    place.setPressed(false);
                    place.putClientProperty("action", "edit");
                }
            } else {
                // Any other titled record is shown as sold, with the sold image for both states.
                // No action property is set, so clicking it sends nothing.
                place = BsButtonFactory.createCinemaSoldSeatButton(content, data2Aux, new LocalButtonListener(), BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_SOLD_IMAGE_NAME, BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_SOLD_IMAGE_NAME, Scaler.x(seatLayout.getIndent()));
            }

            // A numeric "#row" becomes a 0-based index ("5" gives 4); a non-numeric one is
            // resolved through the layout's row index. A result outside 0 to rows-1 stops
            // initialisation.
            int row = -1;
            try {
                row = Integer.parseInt(rowAux) - 1;
            } catch (NumberFormatException e) {
                row = seatLayout.getRowIndex(rowAux);
            }

            if (row < 0 || row >= seatLayout.getRows()) {
                throw new InitException("В ответе пришел ряд,"
                        + " который не подходит под выбранный seat-layout." +
                        " Ряд: " + rowAux);
            }

            // The seat must be numeric. A non-numeric value leaves -1, which fails the range check
            // and throws.
            int place2 = -1;
            try {
                place2 = Integer.parseInt(columAux) - 1;
            } catch (NumberFormatException e) {
            }
            if (place2 < 0 || place2 >= seatLayout.getPlaces()) {
                throw new InitException("В ответе пришло место, которое не подходит под выбранный seat-layout." +
                        " Место: " + columAux);
            }

            // Buttons are grouped by the resolved 1-based row number as a string and by 0-based
            // seat index. A repeated seat in the same row replaces the earlier button.
            String rowKey = String.valueOf(row + 1);
            if (data2.get(rowKey) == null) {
                data2.put(rowKey, new HashMap<Integer, BackgroundToggleButton>());
            }

            data2.get(rowKey).put(place2, place);
        }
        
        // The second phase walks every row and seat index of the layout and places either the
        // button built from the data or a filler built from the configuration.
        Map<Integer, List<Integer>> places = seatLayout.getAvailablePlaces();
        List<String> rowsSymbol = seatLayout.getRowsSymbolList();
        Map<Integer, Integer> passRow = seatLayout.getPassRow();
        int col = 0;
        int row = 0;
        int addColLeft = 0;
        int addRowLeft = 0;
        String sCol = "";
        int valueRowSpacing = 0;
        int indexRowSpacing = -1;
        int sumRowSpacing = 0;

        if (seatLayout.isPlacesReverse()) {
            // With reversed places, col = |places+3-j-2| runs from places+1 down to 2. Without
            // reversal col = j+2, for example seat index 0 in column 2. With 10 places reversed,
            // index 0 goes to column 11 and index 9 to column 2.
            addColLeft = seatLayout.getPlaces() + 3;
        }

        if (seatLayout.isRowsReverse()) {
            // With reversed rows, row = rows-i puts the first seat row at the bottom. Otherwise
            // row = i+1, starting at grid row 1 just under the top margin.
            addRowLeft = seatLayout.getRows() + 1;
        }

        // The total number of gap rows is needed to shift rows in the reversed case so they still
        // end at grid row 1.
        for (int i = 0; i < seatLayout.getRows(); i++) {
            if (passRow.get(i + 1) != null) {
                sumRowSpacing += passRow.get(i + 1);
            }
        }

        for (int i = 0; i < seatLayout.getRows(); i++) {
            sCol = String.valueOf(i + 1);
            List<Integer> placesAux = places.get(i + 1);

            for (int j = 0; j < seatLayout.getPlaces(); j++) {
                BackgroundToggleButton place = null;
                // If the layout has no available-places map at all, seat indexes without data get
                // a filler button labelled with the 1-based seat number.
                if (places.isEmpty()) {
                    if (data2.get(sCol) != null) {
                        place = data2.get(sCol).get(j);
                    }
                    if (place == null) {
                        place = BsButtonFactory.createCinemaSoldSeatButton(String.valueOf(j + 1), String.valueOf(j + 1), new LocalButtonListener(), BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_OPEN_IMAGE_NAME, BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_SELECTED_IMAGE_NAME, Scaler.x(seatLayout.getIndent()));
                    }
                } else {
                    if (data2.get(sCol) != null) {
                        place = data2.get(sCol).get(j);
                    }
                    // With a configured map, a seat without data gets a locked button showing the
                    // configured value; "0" marks an absent seat and is hidden. The row's list
                    // needs an entry for every seat index j.
                    if (place == null && placesAux != null) {
                        String content = String.valueOf(placesAux.get(j));
                        place = BsButtonFactory.createCinemaLockedSeatButton(content, content, new LocalButtonListener(), BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_OPEN_IMAGE_NAME, BsCinemaTicketsScreen.CINEMA_IMAGE_DIRECTORY + SEAT_SELECTED_IMAGE_NAME, Scaler.x(seatLayout.getIndent()));
                        if ("0".equals(content)) {
                            place.setVisible(false);
                        }
                    }
                }

                col = addColLeft - j - 2;
                col = (col < 0) ? -col : col;
                row = addRowLeft - i - 1;
                row = (row < 0) ? -row : row;

                // The gap count of row i is added once per row, at its first seat, not once per
                // seat. Forward with rows 8 and {4:1}: row index 3 lands at 4+1 = 5, leaving grid
                // row 4 empty.
                if (passRow.get(i + 1) != null && indexRowSpacing != i) {
                    indexRowSpacing = i;
                    valueRowSpacing += passRow.get(i + 1);
                }

                if (seatLayout.isRowsReverse()) {
                    // Reversed, the same example gives i=2 at 6+1 = 7 and i=3 at 5-1+1 = 5, so the
                    // gap at grid row 6 sits between them and i=7 ends at row 1.
                    row = row - valueRowSpacing + sumRowSpacing;
                } else {
                    row += valueRowSpacing;
                }

                mainCinemaSeatsPanel.add(place, col + "," + row + ",f,f");
                // Row labels from `rowsSymbol` at index i go into the two 25-pixel side columns,
                // on the seat's grid row.
                ClickButton packPlaceLeft = BsButtonFactory.createCinemaRowButton(rowsSymbol.get(i));
                mainCinemaSeatsPanel.add(packPlaceLeft, "1" + "," + row + ",f,f");

                ClickButton packPlaceRight = BsButtonFactory.createCinemaRowButton(rowsSymbol.get(i));
                mainCinemaSeatsPanel.add(packPlaceRight, (seatLayout.getPlaces() + 2) + "," + row + ",f,f");
            }
        }

        // The screen image gets a 55-pixel band at the top (row 0) or bottom (row 2) only when it
        // loads and its location is "top" or "bottom". Otherwise both bands stay at 5 pixels and
        // the image goes to row 0.
        int intervalTopImageScreen = 5;
        int intervalBottomImageScreen = 5;
        int positionScreenLayout = 0;


        String screenLocation = seatLayout.getScreenLocation();
        String screenImage = seatLayout.getScreenImage();

        Image imageScreen = BsImageStore.getInstance().getImage(CINEMA_IMAGE_DIRECTORY + screenImage);
        if (imageScreen != null) {
            if ("top".equals(screenLocation)) {
                intervalTopImageScreen = 55;
                positionScreenLayout = 0;
            } else if ("bottom".equals(screenLocation)) {
                intervalBottomImageScreen = 55;
                positionScreenLayout = 2;
            }
        }

        // Rebuilt on every fill: margin, seat grid, margin, then a 10-pixel bottom strip.
        busSeatsPanel.setLayout(new TableLayout(new double[]{
            Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
            new double[]{Scaler.y(intervalTopImageScreen), TableLayout.FILL, Scaler.y(intervalBottomImageScreen), Scaler.y(10)}));
        busSeatsPanel.add(mainCinemaSeatsPanel, "1,1,c,c");
        busSeatsPanel.add(new ImagePanel(imageScreen, false), "1," + positionScreenLayout + ",c,c");

        // Next is usable only when the running sum of the selected seats is not empty.
        if (summ.isEmpty()) {
            buttonScreen.getNext().setEnabled(false);
        } else {
            buttonScreen.getNext().setEnabled(true);
        }

        // Shown again only after all components are added, so the panel is never displayed
        // half-built.
        busSeatsPanel.setVisible(true);

    }

    /**
     * Метод возвращает основную панель.
     * 
     * @return основная панель
     */
    public JPanel getPanel() {
        return main;
    }
    
    /**
     * Метод установки слушателя.
     * 
     * @param listener слушатель.
     */
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }
    
    /**
     * Метод возвращает описание интерфейс слушателя
     * клавиатурных событий.
     * 
     * @return клавиатурный слушатель.
     */
    public KeyboardListener getKeyboardListener() {
        // This screen has no keyboard handling, so callers get null.
        return null;
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * Слушатель отмены действия, снова включающий кнопку.
     */
    private class LocalCancelListener implements Runnable {
        /**
         * кнопка для включения.
         */
        private JButton button;

        /**
         * Конструктор.
         * 
         * @param button кнопка.
         */
        LocalCancelListener(JButton button) {
            this.button = button;
        }
        /**
         * Passed to the listener with each action, so the listener can re-enable the button that
         * `LocalActionListener` disabled.
         */
        public void run() {
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }
    /**
     * Слушатель нажатий на кнопку (назад, далее).
     */
    private class LocalActionListener implements ActionListener {
        /**
         * тип кнопки.
         */
        private String type;

        /**
         * Конструктор
         * 
         * @param type тип кнопки
         */
        LocalActionListener(String type) {
            this.type = type;
        }
        
        /**
         * The button is disabled first to block repeated presses until the listener runs the
         * cancel callback. The values map sent along is empty.
         */
        public void actionPerformed(ActionEvent e) {
            JButton button = (JButton) e.getSource();
            button.setEnabled(false);

            Map<String, Object> values = new LinkedHashMap<String, Object>();
            listener.onAction(type, values, new LocalCancelListener(button));
        }
    }
    
    /**
     * Слушатель нажатий на кнопки мест.
     */
    private class LocalButtonListener implements ActionListener {

        LocalButtonListener() {
        }

        /**
         * Acts only for buttons that carry a Data under client property "data". Action "edit"
         * sends the record as "#selected" and "remove" sends it as "#removed". Buttons with no or
         * any other action are ignored, and all sent changes are reported as "Edit".
         */
        public void actionPerformed(ActionEvent ae) {
            JButton source = (JButton) ae.getSource();
            Object o = source.getClientProperty("data");
            if (o != null && o instanceof Data) {
                Map<String, Object> result = new HashMap<String, Object>();

                Data d = (Data) o;
                if ("edit".equals(source.getClientProperty("action"))) {
                    result.put("#selected", d);
                } else if ("remove".equals(source.getClientProperty("action"))) {
                    result.put("#removed", d);
                } else {
                    return;
                }
                
                listener.onAction("Edit", result, new LocalCancelListener(source));
            }
        }
    }
}
