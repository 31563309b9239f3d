/*
 * Loads named colours from a colors.xml file into a public static map. For each color element, the
 * key and value children are read. The value is parsed as a hex code after '#', as the name of a
 * colour already loaded earlier in the same file, or through Color.getColor as a system property.
 * Parsing errors are logged, not thrown.
 */
package ru.torteza.skin.ntspay.utils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLUtil {
	
	/**
	 * Null until the first load with a non-null path; each such load replaces it with a new empty
	 * map, even when the file then turns out to be missing.
	 */
	public static Map<String, Color> colorsMap;
	
	public static void loadColorsConstantsXML(String sourcePath){
		if(sourcePath == null)
			return;
		
		colorsMap = new HashMap<String, Color>();
		
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        // The path is built by plain concatenation, so sourcePath must end with a separator.
        String path = sourcePath+ "colors.xml";
        Document document = null; 

        try { 
        	// не разрешать внешние сущности и загрузку внешних DTD
        	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        	dbf.setExpandEntityReferences(false);
        	
        	File file = new File(path);
        	
        	if(file.exists())
        		document = dbf.newDocumentBuilder().parse(path);

        	if(document == null){
        		Logger.getLogger("gui").info("Not found colors.xml");
        		return;
        	}
        	else{

        		Element root = document.getDocumentElement();
        		NodeList nodes = root.getChildNodes();
        		for (int i = 0; i < nodes.getLength(); i++) {
        			Node node = nodes.item(i);
        			// Only direct children of the root named color are read; the key is null when
        			// its child is absent, and the HashMap accepts a null key.
        			if (node != null && "color".equals(node.getNodeName())) {
        				String key = XMLUtil.getStringFromChild((Element) node, "key");
        				String colorName = XMLUtil.getStringFromChild((Element) node, "value");
        				if(colorName != null && !colorName.isEmpty()){
        					// A bad hex value throws NumberFormatException, which ends the loop;
        					// colours added before it stay in the map.
        					Color color = parseColor(colorName);
        					colorsMap.put(key, color);
        				}
        			}
        		}

        	}
      	         	
        } catch (ParserConfigurationException | SAXException | IOException | DOMException | NumberFormatException  e) { 
        	
            Logger.getLogger("gui").error("Could not parse constants.xml", e); 
            
        } 
	}
	
	
	private static Color parseColor(String colorName) {
		if (colorName.startsWith("#")) {
			return Color.decode("0x" + colorName.substring(1));
		}
		Color color = null;
		if (colorsMap != null)
			color = colorsMap.get(colorName);
		if (color != null)
			return color;
		// Returns null when the name matches neither the map nor a decodable system property.
		return Color.getColor(colorName);
	}
	
	private static String getStringFromChild(Element parentNode, String nodeName) {
		Element child = getChild(parentNode, nodeName);
		if(child == null)
			return null;
		return extractTextChildren(child);
	}
	
	private static Element getChild(Element parentNode, String nodeName) {
		NodeList childNodes = parentNode.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if ((node.getNodeType() == Node.ELEMENT_NODE) && (nodeName.equals(node.getNodeName())))
				return (Element) node;
		}
		return null;
	}
	
	/**
	 * Joins only direct text nodes, so text inside nested elements or CDATA sections is skipped;
	 * an element without text gives an empty string.
	 */
	private static String extractTextChildren(Element parentNode) {
		NodeList childNodes = parentNode.getChildNodes();
		String result = new String();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node.getNodeType() == Node.TEXT_NODE)
				result = result + node.getNodeValue();
		}
		return result;
	}
}
