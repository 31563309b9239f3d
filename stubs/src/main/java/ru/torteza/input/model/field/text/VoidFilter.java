/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Lets every character through. */
public class VoidFilter implements Filter {
    public VoidFilter() { }
    public boolean accept(char c) { return true; }
}
