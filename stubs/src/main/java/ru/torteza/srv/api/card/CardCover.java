/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.card;

/** A card product's cover: the file name of its logo under icon/card/. */
public class CardCover {
    private final String logo;

    public CardCover(String logo) { this.logo = logo; }

    public String getLogo() { return logo; }

    @Override
    public String toString() { return logo; }
}
