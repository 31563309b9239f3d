/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.advanced.actions.dialog;

public class DialogAction {

}
