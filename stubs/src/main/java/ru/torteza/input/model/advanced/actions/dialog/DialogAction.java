/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.advanced.actions.dialog;

/** A payment's action that shows a message dialog. */
public class DialogAction {
    private final String message;

    public DialogAction(String message) { this.message = message; }

    public String getMessage() { return message; }
}
