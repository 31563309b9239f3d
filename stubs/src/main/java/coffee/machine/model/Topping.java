/* Stand-in for the kiosk host: not its code, only what the skins call. */
package coffee.machine.model;

/** A topping the coffee machine offers for a drink; result 1 means it can be added now. */
public class Topping {
    private final String id;
    private final String name;
    private final int result;

    public Topping(String id, String name, int result) {
        this.id = id;
        this.name = name;
        this.result = result;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getResult() { return result; }
}
