/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.adv;

public enum AdvStatisticType {
    BannerShow, BannerClick;
}
