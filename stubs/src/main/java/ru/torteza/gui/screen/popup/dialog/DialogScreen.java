/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import ru.torteza.gui.screen.popup.PopupScreen;

/** A dialog over the content; the case the user picks goes to the host's case listener. */
public class DialogScreen extends PopupScreen {
    /** What the host does with the case the user picked. */
    public interface CaseListener {
        void onCase(Object userCase);
    }

    private static CaseListener caseListener;

    public static void setCaseListener(CaseListener listener) { caseListener = listener; }

    protected static void notifyCase(Object userCase) {
        if (caseListener != null) caseListener.onCase(userCase);
    }
}
