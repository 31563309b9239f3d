/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.factory;

public enum ContentScreenType {
    OperatorSelect, Communal;
}
