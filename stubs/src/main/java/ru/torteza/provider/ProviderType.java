/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.provider;

public class ProviderType {
    public static int ChCopyProvider;
    public static int PaymentStatusProvider;
    public static int SearchService;
}
