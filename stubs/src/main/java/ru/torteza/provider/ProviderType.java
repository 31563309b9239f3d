/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.provider;

/** The host's own providers a skin can open; negative, so they never meet a service id or label. */
public class ProviderType {
    public static final int ChCopyProvider = -1;
    public static final int PaymentStatusProvider = -2;
    public static final int SearchService = -3;
}
