/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

public class ScreenType {
    public ScreenType() { }
    public ScreenType(Object a0, short a1, Object a2, Object a3) { }
    public String getCode() { return null; }
    public String getImgPrefix() { return null; }
    public void setCode(String a0) {  }
}
