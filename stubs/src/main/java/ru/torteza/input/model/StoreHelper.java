/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

import java.util.List;
import java.util.Map;

public class StoreHelper {
    public static Map<String,InputElement> convert(List<InputElement> a0) { return null; }
    public static Object convertNoClear(Map<String,InputElement> a0) { return null; }
    public static InputElement getElement(String a0, Map<String,Object> a1) { return null; }
    public static InputElement getElement2(String a0, Map<String,InputElement> a1) { return null; }
    public static void mergeData(Map<String,Object> a0, List<InputElement> a1) {  }
    public static Object processHelpTemplate(String a0, Map<String,Object> a1) { return null; }
}
