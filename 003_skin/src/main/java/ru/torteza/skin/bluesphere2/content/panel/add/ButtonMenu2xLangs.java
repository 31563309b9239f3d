/*
 * A button bar with two help buttons, an info label, and up to two language flag buttons in the
 * rightmost columns. setLanguages rebuilds the flags from a list of language codes and reuses one
 * cached button per code. Clicking a flag passes its code to the LangListener given to the
 * constructor, on the event thread.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class ButtonMenu2xLangs implements Screen {

    private JPanel panel;
    private ClickButton button1;
    private ClickButton button2;
    private JLabel info;
    /**
     * A cache keyed by language code. Buttons stay here after they are removed from the panel and
     * are reused by later setLanguages calls.
     */
    private Map<String, LabeledClickButton> buttons;
    /**
     * One listener is shared by every flag button. The clicked code comes from the source button's
     * "lang" property.
     */
    private LocalActionListener listener;
    private LangListener langListener;

    public ButtonMenu2xLangs(LangListener langListener) {
        this.langListener = langListener;
        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
        // Columns 6 and 7, each 105 wide, receive the flag buttons, and the FILL column 5 holds
        // the info label.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(167), Scaler.x(28), Scaler.x(167),
                Scaler.x(60), TableLayout.FILL, Scaler.x(105), Scaler.x(105), Scaler.x(50)}, new double[]{0.5, 0.5}));
        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "1,0,1,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "3,0,2,1");

        info = BsButtonFactory.createMainMenuInfoLabel();
        panel.add(info, "5,0,5,1");

        buttons = new HashMap<>();
        listener = new LocalActionListener();
    }

    public ClickButton getButton1() {
        return button1;
    }

    public ClickButton getButton2() {
        return button2;
    }

    public JLabel getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    public void setLanguages(String[] langs) {
        // The panel stays hidden while flags are removed and added, and is shown again at the end.
        panel.setVisible(false);

        // Only visible buttons are removed. Each flag is made visible when it is added, so this
        // takes off the flags that the previous call placed.
        for (ClickButton cb : buttons.values()) {
            if (cb.isVisible()) {
                cb.setVisible(false);
                panel.remove(cb);
            }
        }

        // A null list or one with fewer than two codes leaves no flags. For example, {"ru"} shows
        // nothing.
        if (langs != null && langs.length >= 2) {
            int pos = 0;

            for (String lang : langs) {
                ClickButton cb;
                if ((cb = createFlagButton(lang)) != null) {
                    // The first flag goes in column 7 and the second in column 6. For example,
                    // with {"ru","en","de"}, ru goes to 7, en goes to 6, and the loop stops before
                    // de.
                    panel.add(cb, (7 - pos) + ",0," + (7 - pos) + ",1");
                    cb.setVisible(true);
                    pos++;
                }

                // only the two rightmost columns hold flag buttons
                if (pos == 2) {
                    break;
                }
            }
        }

        panel.setVisible(true);
    }

    private ClickButton createFlagButton(String lang) {
        LabeledClickButton cb = buttons.get(lang);
        if (cb == null) {
            cb = new LabeledClickButton();
            // LocalActionListener reads this property to report which flag was clicked.
            cb.putClientProperty("lang", lang);
            cb.setIcon(BsImageStore.getInstance().getIcon("buttons/langs/lang.png"));
            cb.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/langs/lang_press.png"));
            // The flag image file is named after the code: "buttons/langs/" + lang + ".png".
            cb.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/langs/" + lang + ".png"));
            cb.addActionListener(listener);
            buttons.put(lang, cb);
        }
        return cb;
    }

    private class LocalActionListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The listener call is queued to run on the event thread after actionPerformed
            // returns.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ClickButton cb = (ClickButton) e.getSource();
                    String lang = (String) cb.getClientProperty("lang");
                    // With no listener, flag clicks have no effect.
                    if (langListener != null) {
                        langListener.onLang(lang);
                    }
                }
            });
        }
    }

}
