/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.HashSet;
import java.util.Set;

/** Reports problems on standard error, each distinct one once. */
public class ProblemNotifier {
    private static final ProblemNotifier notifier = new ProblemNotifier();
    private final Set<String> seen = new HashSet<String>();

    public static ProblemNotifier getDefaultNotifier() { return notifier; }
    public static void notifyError(Exception e) { System.err.println("problem: " + e); }
    public static void notifyProblemOnce(String text) { notifier.onProblemOnce(text); }
    public synchronized void onProblemOnce(String text) { if (seen.add(text)) System.err.println("problem: " + text); }
    public static void requestRestart(String reason) { System.err.println("restart requested: " + reason); }
}
