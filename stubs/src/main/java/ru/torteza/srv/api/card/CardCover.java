/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.card;

import java.util.Map;

public class CardCover {
    public Map getLogo() { return null; }
}
