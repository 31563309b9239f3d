/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

public class ProblemNotifier {
    public static ProblemNotifier getDefaultNotifier() { return null; }
    public static void notifyError(Exception a0) {  }
    public static void notifyProblemOnce(String a0) {  }
    public void onProblemOnce(String a0) {  }
    public static void requestRestart(String a0) {  }
}
