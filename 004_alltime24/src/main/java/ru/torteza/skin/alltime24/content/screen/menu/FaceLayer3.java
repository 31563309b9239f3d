/*
 * Abstract menu layer that gives subclasses one transparent panel spanning the middle rows, plus
 * the listener set that addListener fills. Subclasses set that panel's layout and buttons.
 * initLayer sets the Messages locale and, only when the data has a root with types, calls
 * initGroupAndHotKeysPanel while the panel is hidden.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.bundle.Messages;

public abstract class FaceLayer3 implements MenuLayer {

    private JPanel main = new JPanel();

    /**
     * Protected so subclass constructors can hand it to their button listeners. It already exists
     * there, because the FaceLayer3 constructor runs before any subclass constructor body.
     */
    protected Set<MenuLayerListener> listeners;

    protected JPanel groupAndHotKeysPanel;

    private MenuRedirectListener redirectListener;

    public FaceLayer3() {

        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[] {
            Scaler.x(0),
            -1,
            Scaler.x(0) }, new double[] {
            Scaler.y(20),
            Scaler.y(210),
            Scaler.y(175),
            Scaler.y(375),
            -1 }));

        groupAndHotKeysPanel = new JPanel();
        groupAndHotKeysPanel.setOpaque(false);
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));
        // Spans column 1 from row 1 to row 3 and fills it; a subclass gets this single-cell layout
        // unless it sets its own.
        main.add(groupAndHotKeysPanel, "1,1,1,3,f,f");

        listeners = new HashSet<MenuLayerListener>();

        redirectListener = new MenuRedirectListener(listeners);
    }

    @Override
    public void initLayer(LayerData data) {

        Messages.setLocale(data.getLocale());

        groupAndHotKeysPanel.setVisible(false);

        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            initGroupAndHotKeysPanel(data);
        }

        // The panel is shown again even when the hook was skipped.
        groupAndHotKeysPanel.setVisible(true);
    }

    abstract void initGroupAndHotKeysPanel(LayerData data);

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

}
