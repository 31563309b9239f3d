/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

public class FeeSum {

}
