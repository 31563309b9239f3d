/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

/** The code of a menu layer. */
public class ScreenType {
    private String code;
    private String imgPrefix;

    public ScreenType() { }

    public ScreenType(Object code, short id, Object imgPrefix, Object unused) {
        this.code = (String) code;
        this.imgPrefix = (String) imgPrefix;
    }

    public String getCode() { return code; }
    public String getImgPrefix() { return imgPrefix; }
    public void setCode(String code) { this.code = code; }

    @Override
    public String toString() { return code; }
}
