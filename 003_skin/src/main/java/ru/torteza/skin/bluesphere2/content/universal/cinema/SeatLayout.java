package ru.torteza.skin.bluesphere2.content.universal.cinema;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Класс, содержащий в себе всю информацию для создания расположения мест.
 * Информация берется из cinematype.xml
 */
class SeatLayout {

    /**
     * Latin A–Z, used when a symbol is absent from rowsSymbolList.
     */
    private final static List<String> ROWS_SYMBOL_DEFAULT = Arrays.asList("A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    /**
     * Название схемы
     */
    private String name;

    /**
     * Количество рядов.
     */
    private int rows;

    /**
     * Количество мест в ряду.
     */
    private int places;

    /**
     * Символ, с которого начинается отсчет рядов.
     */
    private String rowsSymbol;

    /**
     * Обратный порядок рядов.
     */
    private boolean rowsReverse;

    /**
     * Выводит последнее место первым и наоборот первое последним.
     */
    private boolean placesReverse;

    /**
     * Величина отступа.
     */
    private int indent;

    /**
     * Местоположение экрана.
     */
    private String screenLocation;

    /**
     * Картинка экрана.
     */
    private String screenImage;

    /**
     * Список информации о доступности мест.
     */
    private Map<Integer, List<Integer>> availablePlaces;

    /**
     * Map<pass_row_id, size_pass_row>, размер по умолчанию равен 4
     */
    private Map<Integer, Integer> passRow;

    /**
     * Содержит в себе символы, для обозначения рядов.
     */
    private List<String> rowsSymbolList;

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    int getRows() {
        return rows;
    }

    void setRows(int rows) {
        this.rows = rows;
    }

    int getPlaces() {
        return places;
    }

    void setPlaces(int places) {
        this.places = places;
    }

    String getRowsSymbol() {
        return rowsSymbol;
    }

    void setRowsSymbol(String rowsSymbol) {
        this.rowsSymbol = rowsSymbol;
    }

    boolean isRowsReverse() {
        return rowsReverse;
    }

    void setRowsReverse(boolean rowsReverse) {
        this.rowsReverse = rowsReverse;
    }

    boolean isPlacesReverse() {
        return placesReverse;
    }

    void setPlacesReverse(boolean placesReverse) {
        this.placesReverse = placesReverse;
    }

    /**
     * Each row list holds 0 where the file had "n" and -2 where a position was empty. It is null
     * if no matching layout was parsed.
     */
    Map<Integer, List<Integer>> getAvailablePlaces() {
        return availablePlaces;
    }

    void setAvailablePlaces(Map<Integer, List<Integer>> availablePlaces) {
        this.availablePlaces = availablePlaces;
    }

    Map<Integer, Integer> getPassRow() {
        return passRow;
    }

    void setPassRow(Map<Integer, Integer> passRow) {
        this.passRow = passRow;
    }

    List<String> getRowsSymbolList() {
        return rowsSymbolList;
    }

    void setRowsSymbolList(List<String> rowsSymbolList) {
        this.rowsSymbolList = rowsSymbolList;
    }

    int getIndent() {
        return indent;
    }

    void setIndent(int indent) {
        this.indent = indent;
    }

    void setScreenImage(String locationImage) {
        this.screenImage = locationImage;
    }

    String getScreenImage() {
        return screenImage;
    }

    void setScreenLocation(String location) {
        this.screenLocation = location;
    }

    String getScreenLocation() {
        return screenLocation;
    }

    /**
     * Возвращает индекс ряда по его символу (из rowsSymbolList либо из списка по умолчанию),
     * смещенный относительно символа rowsSymbol, с которого начинается отсчет рядов.
     */
    int getRowIndex(String rowsSymbol) {
        // With the default list and rowsSymbol "C", "E" gives 4 - 2 = 2 and "A" gives -2. "B"
        // gives -1, the same value as an unknown symbol. If the start symbol itself is unknown, no
        // shift is applied.
        int index = _getRowIndex(rowsSymbol);
        int start;
        if (this.rowsSymbol != null && !this.rowsSymbol.isEmpty() && index != -1
                && (start = _getRowIndex(this.rowsSymbol)) != -1) {
            index -= start;
        }
        return index;
    }

    /**
     * The custom list wins whenever it contains the symbol. The match is exact and case-sensitive.
     */
    private int _getRowIndex(String rowsSymbol) {
        return rowsSymbolList != null && rowsSymbolList.indexOf(rowsSymbol) != -1 ?
                rowsSymbolList.indexOf(rowsSymbol) : ROWS_SYMBOL_DEFAULT.indexOf(rowsSymbol);
    }

    @Override
    public String toString() {
        // Leaves out indent, screen location, screen image and pass rows.
        return "CinemaLayout[" +
                "name=" + name +
                ", rows=" + rows +
                ", places=" + places +
                ", rowsSymbol=" + rowsSymbol +
                ", rowsReverse=" + rowsReverse +
                ", placesReverse=" + placesReverse +
                ", availablePlaces=" + availablePlaces +
                ", rowsSymbolList=" + rowsSymbolList +
                ']';
    }
}
