/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import java.util.Map;
import ru.torteza.cash.Sum;
import ru.torteza.input.model.field.FieldSequence;
import ru.torteza.input.model.screen.ButtonInit;

public class ScreenDescription {
    protected ScreenDescription() { }
    public ScreenDescription(Sum a0) { }
    public Map<String,ButtonInit> getButtons() { return null; }
    public String getDecor() { return null; }
    public ButtonInit getExtraButton() { return null; }
    public String getIcon() { return null; }
    public FieldSequence getSequence() { return null; }
    public String getTitle() { return null; }
    public String getTitleId() { return null; }
    public Object getType() { return null; }
    public void setSequence(FieldSequence a0) {  }
}
