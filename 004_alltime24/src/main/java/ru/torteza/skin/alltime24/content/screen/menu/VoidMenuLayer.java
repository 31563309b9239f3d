/*
 * Displays an empty-menu notice: a localized label centred above a navigation strip whose only
 * visible button sends onExit to every registered listener. The constructor builds the fixed
 * layout, and initLayer sets the locale and reloads the label text.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;

public class VoidMenuLayer implements MenuLayer {
    // Основное окно
    private JPanel main = new JPanel(new BorderLayout());
    // Надпись о пустом меню
    private JLabel label;
    // Кнопки навигации
    private NaviButtonScreen buttonMenuScreen;
    // Слушатели
    private Set<MenuLayerListener> listeners;

    /**
     * Bound to the prev button; it calls onExit, not onBack, on each listener.
     */
    private class LocalBackListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }

    public VoidMenuLayer() {

        main.setOpaque(false);

        // настраиваем главную панель экрана
        JPanel content = new JPanel();
        content.setOpaque(false);
        // The label fills the top row, the navigation strip takes 130 scaled pixels and the bottom
        // 50 stay empty, with 20 scaled pixels of margin on each side.
        content.setLayout(new TableLayout(new double[]{
                Scaler.x(20), TableLayout.FILL, Scaler.x(20)},
                new double[]{
                        TableLayout.FILL,
                        Scaler.y(130),
                        Scaler.y(50)}));

        main.add(content);

        label = new JLabel();
        label.setFont(FontFactory.getInstance().createFont("mainmenu.void"));

        content.add(label, "1,0,c,c");

        buttonMenuScreen = new NaviButtonScreen();
        buttonMenuScreen.getPrev().addActionListener(new LocalBackListener());

        // Only prev stays visible, so it is the single way out of this layer.
        buttonMenuScreen.getExit().setVisible(false);
        buttonMenuScreen.getNext().setVisible(false);

        content.add(buttonMenuScreen.getPanel(), "1,1");

        listeners = new HashSet<MenuLayerListener>();
    }

    public void addListener(MenuLayerListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public void initLayer(LayerData data) {
        // The locale is set before the string is read so the label follows the layer's language,
        // and the text is reloaded on every initLayer.
        Messages.setLocale(data.getLocale());
        label.setText(Messages.getString("Screen.mainmenu.void"));
    }

    public JPanel getPanel() {
        return main;
    }

}
