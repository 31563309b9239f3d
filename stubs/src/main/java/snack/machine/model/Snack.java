/* Stand-in for the kiosk host: not its code, only what the skins call. */
package snack.machine.model;

public class Snack {
    public int getCount() { return 0; }
    public String getDescription() { return null; }
    public String getSnackFullName() { return null; }
}
