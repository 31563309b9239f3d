/* Stand-in for the kiosk host: not its code, only what the skins call. */
package snack.machine.model;

/** A product of the snack machine: how many are left, its description and its full name. */
public class Snack {
    private final int count;
    private final String description;
    private final String snackFullName;

    public Snack(int count, String description, String snackFullName) {
        this.count = count;
        this.description = description;
        this.snackFullName = snackFullName;
    }

    public int getCount() { return count; }
    public String getDescription() { return description; }
    public String getSnackFullName() { return snackFullName; }
}
