/*
 * Builds a language button bar like the single-button variant, with two buttons on the right
 * instead of one: help buttons in columns 8 and 10 with a 31-unit gap between them. setLanguages
 * places up to three cached flag buttons in columns 1 to 3 and keeps any others from showing. Each
 * flag button carries its language as a client property, and a click reaches the LangListener
 * passed to the constructor on a later event-queue pass, as long as that listener is not null.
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

public class ButtonMenu3xLangs2xButtons implements Screen {
    private JPanel panel;

    private ClickButton button1;
    private ClickButton button2;
    private JLabel info;

    /**
     * Flag buttons keyed by language string. Each one is built once and never evicted, so repeated
     * calls to setLanguages reuse the same components.
     */
    private Map<String, LabeledClickButton> buttons;

    private LocalActionListener listener;

    private LangListener langListener;

    public ButtonMenu3xLangs2xButtons(LangListener langListener) {
        this.langListener = langListener;
        panel = new ImagePanel(BsImageStore.getInstance()
                .getBackGround("button"), true);
        // Twelve columns: a margin, three flag slots, two gaps, the fill column 6 for the label, a
        // zero-width column, button1, the gap, button2 and a margin.
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(50), Scaler.x(105), Scaler.x(105), Scaler.x(105),
                Scaler.x(47), Scaler.x(60), TableLayout.FILL,
                Scaler.x(0), Scaler.x(167), Scaler.x(31), Scaler.x(167), Scaler.x(50)},
                new double[]{0.5, 0.5}));

        button1 = BsButtonFactory.createHelpButton();
        panel.add(button1, "8,0,8,1");

        button2 = BsButtonFactory.createHelpButton();
        panel.add(button2, "10,0,10,1");

        info = BsButtonFactory.createMainMenuInfoLabel();
        panel.add(info, "6,0,6,1");

        buttons = new HashMap<String, LabeledClickButton>();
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

    /**
     * Hides the panel during the rebuild, detaches the visible flag buttons, adds the new ones and
     * then shows the panel again.
     */
    public void setLanguages(String[] langs) {
        panel.setVisible(false);

        for (ClickButton cb : buttons.values()) {
            if (cb.isVisible()) {
                cb.setVisible(false);
                panel.remove(cb);
            }
        }

        // Nothing is added when langs is null or has fewer than two entries. With three or more
        // entries, only the first three go into columns 1, 2 and 3.
        if ((langs != null) && (langs.length >= 2)) {
            int pos = 0;
            for (String lang : langs) {

                ClickButton cb;
                if ((cb = createFlagButton(lang)) != null) {
                    panel.add(cb, (pos + 1) + ",0," + (pos + 1) + ",1");
                    cb.setVisible(true);
                    pos++;
                }
                // pos counts the flag slots used; the loop ends when all three are filled.
                if (pos == 3) {
                    break;
                }
            }
        }
        panel.setVisible(true);
    }

    /**
     * Looks up lang in the cache. On a miss it builds a button with the frame icons, the flag
     * image "buttons/langs/<lang>.png" and a "lang" client property, hooks up the shared listener
     * and stores the button.
     */
    private ClickButton createFlagButton(String lang) {
        LabeledClickButton cb;

        if ((cb = buttons.get(lang)) == null) {
            cb = new LabeledClickButton();
            cb.putClientProperty("lang", lang);
            cb.setIcon(BsImageStore.getInstance().getIcon(
                    "buttons/langs/lang.png"));
            cb.setPressedIcon(BsImageStore.getInstance().getIcon(
                    "buttons/langs/lang_press.png"));
            cb
                    .getJLabel()
                    .setIcon(
                            BsImageStore.getInstance().getIcon(
                                    "buttons/langs/" + lang + ".png"));
            cb.addActionListener(listener);
            buttons.put(lang, cb);
        }
        return cb;
    }

    private class LocalActionListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The language is read inside the deferred task from the button that fired the event,
            // then passed to onLang.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ClickButton cb;
                    String lang = (String) (cb = (ClickButton) e.getSource())
                            .getClientProperty("lang");
                    if (langListener != null) {
                        langListener.onLang(lang);
                    }
                }
            });
        }
    }
}
