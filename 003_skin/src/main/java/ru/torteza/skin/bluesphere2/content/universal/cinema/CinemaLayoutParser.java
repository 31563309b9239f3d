/*
 * Builds a SeatLayout for one named hall scheme by parsing cinematype.xml with DOM. parseLayout
 * looks at each seat-layout element whose name attribute matches and copies its attributes into
 * the layout. It then reads three kinds of descendants: seat-row lists of seat codes keyed by row
 * id, pass-row gaps keyed by id, and row-symbols labels. The file is reread on every call and
 * nothing is kept between calls.
 */
package ru.torteza.skin.bluesphere2.content.universal.cinema;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class CinemaLayoutParser {
    /**
     * java.io.File resolves this relative path against the process working directory.
     */
    private final static String PATH_TO_XML = "resources/utility/cinematype.xml";

    /**
     * Returns a new SeatLayout. If no layout has the given name, its strings, maps and list stay
     * null, its numbers 0 and its flags false. A null name throws NullPointerException at the
     * first element. A missing or non-numeric rows, places or id attribute throws
     * NumberFormatException, because getAttribute yields an empty string for an absent attribute.
     */
    static SeatLayout parseLayout(String name) throws ParserConfigurationException, IOException, SAXException {
        SeatLayout layout = new SeatLayout();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // external entities are not needed for the layout file
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // A factory that does not recognise this feature name makes setFeature throw
        // ParserConfigurationException, which the method passes on.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc;
        if ((doc = db.parse(new File(PATH_TO_XML))) != null) {
            NodeList cinemaTypes = doc.getElementsByTagName("seat-layout");
            for (int i = 0; i < cinemaTypes.getLength(); i++) {
                Node node;
                if ((node = cinemaTypes.item(i)).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    // Matching is exact and case-sensitive. If several layouts share the name,
                    // each match overwrites the fields and collections set by the one before, so
                    // the last in the document wins.
                    if (name.equals(element.getAttribute("name"))) {
                        layout.setName(element.getAttribute("name"));
                        layout.setRows(Integer.parseInt(element.getAttribute("rows")));
                        layout.setPlaces(Integer.parseInt(element.getAttribute("places")));
                        layout.setRowsSymbol(element.getAttribute("rows-symbol"));
                        layout.setRowsReverse(Boolean.parseBoolean(element.getAttribute("rows-reverse")));
                        layout.setPlacesReverse(Boolean.parseBoolean(element.getAttribute("places-reverse")));
                        layout.setScreenLocation(element.getAttribute("screen-location"));
                        layout.setScreenImage(element.getAttribute("screen-image"));
                        // An absent or non-numeric indent falls back to 5 instead of failing the
                        // parse.
                        try {
                            layout.setIndent(Integer.parseInt(element.getAttribute("indent")));
                        } catch (NumberFormatException e) {
                            layout.setIndent(5);
                        }

                        int sizePlace = Integer.parseInt(element.getAttribute("places"));
                        Map<Integer, List<Integer>> listSeat = new HashMap<>();
                        // getElementsByTagName searches all descendants, not only direct children,
                        // and is called afresh on each pass. The loop ends when item(k) returns
                        // null past the last match.
                        for (int k = 0; ; k++) {
                            Node node2;
                            if ((node2 = element.getElementsByTagName("seat-row").item(k)) == null)
                                break;
                            if (node2.getNodeType() == Node.ELEMENT_NODE) {
                                Element element2 = (Element) node2;
                                List<Integer> listPlaces = new LinkedList<>();
                                // The limit caps the row at places pieces and keeps trailing empty
                                // pieces. For example, with places 10, "1;n;;3" gives [1, 0, -2,
                                // 3].
                                String[] places = element2.getAttribute("places").split(";", sizePlace);
                                for (String place : places) {
                                    try {
                                        // n becomes 0, an empty slot becomes -2, and anything else
                                        // must be an integer. A piece that fails to parse is
                                        // skipped silently, so the later seats move one position
                                        // left.
                                        if (place.equals("n"))
                                            listPlaces.add(Integer.parseInt("0"));
                                        else if (place.equals(""))
                                            listPlaces.add(Integer.parseInt("-2"));
                                        else
                                            listPlaces.add(Integer.parseInt(place));
                                    } catch (Exception ignored) {
                                    }
                                }
                                // A repeated row id replaces the earlier row's list.
                                listSeat.put(Integer.parseInt(element2.getAttribute("id")), listPlaces);
                            }
                        }
                        layout.setAvailablePlaces(listSeat);

                        Map<Integer, Integer> passrows = new HashMap<>();
                        for (int k = 0; ; k++) {
                            Node node2;
                            if ((node2 = element.getElementsByTagName("pass-row").item(k)) == null)
                                break;
                            if (node2.getNodeType() == Node.ELEMENT_NODE) {
                                Element element2 = (Element) node2;
                                // The gap defaults to 4 when row-spacing is absent, empty or not
                                // an integer.
                                int pass = 4;
                                String str;
                                if (!(str = element2.getAttribute("row-spacing")).isEmpty()) {
                                    try {
                                        pass = Integer.parseInt(str);
                                    } catch (Exception ignored) {
                                    }
                                }
                                passrows.put(Integer.parseInt(element2.getAttribute("id")), pass);
                            }
                        }
                        layout.setPassRow(passrows);

                        List<String> listRowsSymbol = new LinkedList<>();
                        for (int k = 0; ; k++) {
                            Node node2;
                            if ((node2 = element.getElementsByTagName("row-symbols").item(k)) == null)
                                break;
                            if (node2.getNodeType() == Node.ELEMENT_NODE) {
                                Element element2 = (Element) node2;
                                // Without a limit, split drops trailing empty strings, so "A;B;"
                                // yields A and B. Labels from every row-symbols element go into
                                // one list in document order, and SeatLayout.getRowIndex searches
                                // that list before the default A to Z list.
                                String[] symbols = element2.getAttribute("symbols").split(";");
                                for (String symbol : symbols) {
                                    try {
                                        listRowsSymbol.add(symbol);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        layout.setRowsSymbolList(listRowsSymbol);
                    }
                }
            }
        }
        return layout;
    }

}
