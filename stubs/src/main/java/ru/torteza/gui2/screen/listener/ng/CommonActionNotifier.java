/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.torteza.gui2.screen.ScreenAdapter;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.input.model.screen.description.ScreenDescription;

/** Sends the action with the values of the screen's input components (input elements by id). */
public class CommonActionNotifier extends BaseActionNotifier {
    private List<?> components = new ArrayList<Object>();

    public CommonActionNotifier() { }

    @Override
    public void init() { super.init(); }

    /** What the host does with a popup screen a form asks for: shows it and hands its answer to the listener. */
    public interface PopupHost {
        void open(ScreenDescription description, ScreenAdapter listener);
    }

    private static PopupHost popupHost;

    public static void setPopupHost(PopupHost host) { popupHost = host; }

    /** Asks the host for a popup screen over the form; its answer goes to the listener. */
    public void notifyPopup(ScreenDescription description, ScreenAdapter listener) {
        System.out.println("popup " + description.getType());
        if (popupHost != null) popupHost.open(description, listener);
    }

    public void setComponents(List components) {
        this.components = components == null ? new ArrayList<Object>() : components;
    }

    @Override
    public void setListener(ScreenListener listener) { super.setListener(listener); }

    public void notify(String action) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Object c : components) {
            if (c instanceof InputComponent) ((InputComponent) c).putData(values);
        }
        send(action, values);
    }
}
