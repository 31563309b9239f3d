/* Stand-in for the kiosk host: not its code, only what the skins call. */
package coffee.machine.model;

public class Topping {
    public String getId() { return null; }
    public String getName() { return null; }
    public int getResult() { return 0; }
}
