/* Stand-in for the kiosk host: what the host hands a completion panel (CompleteInit.getData()). */
package ru.torteza.host;

import java.util.HashMap;
import java.util.Map;

import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.input.model.Data;

/** The environment ("env": dealer and point) and the finished payment ("pack"), by key and as bean properties. */
public class CompleteData extends Data {
    private final MenuParams env;
    private final PaymentPack pack;

    public CompleteData(MenuParams env, PaymentPack pack) {
        super(map(env, pack));
        this.env = env;
        this.pack = pack;
    }

    private static Map<String, Object> map(MenuParams env, PaymentPack pack) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("env", env);
        m.put("pack", pack);
        return m;
    }

    public MenuParams getEnv() { return env; }
    public PaymentPack getPack() { return pack; }
}
