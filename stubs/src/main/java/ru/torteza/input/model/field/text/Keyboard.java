/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard a field wants: letter or digital, the key set layouts it may use (the first is
 * shown first), the starting case, whether the case may change, and an extra character (typed by
 * the digital keyboard's X key, e.g. the decimal point).
 */
public class Keyboard {
    private KeyboardType type;
    private Character extraCharacter;
    private List<String> layoutNames = new ArrayList<String>();
    private KeyboardCase defaultCase = KeyboardCase.Upper;
    private boolean allowChangeCase;

    protected Keyboard() { }

    public Keyboard(KeyboardType type) {
        this(type, null);
    }

    public Keyboard(KeyboardType type, Character extraCharacter) {
        this(type, extraCharacter, null, KeyboardCase.Upper, type == KeyboardType.Letter);
    }

    public Keyboard(KeyboardType type, Character extraCharacter, List<String> layoutNames, KeyboardCase defaultCase, boolean allowChangeCase) {
        this.type = type;
        this.extraCharacter = extraCharacter;
        if (layoutNames != null) this.layoutNames = new ArrayList<String>(layoutNames);
        if (defaultCase != null) this.defaultCase = defaultCase;
        this.allowChangeCase = allowChangeCase;
    }

    public KeyboardCase getDefaultCase() { return defaultCase; }
    public Character getExtraCharacter() { return extraCharacter; }
    /** A list the caller may change. */
    public List<String> getLayoutNames() { return layoutNames; }
    public KeyboardType getType() { return type; }
    public boolean isAllowChangeCase() { return allowChangeCase; }
}
