/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * An image button without the look-and-feel's own look: no border, no filled content, not
 * opaque; its text is drawn centred over its icon. It carries a symbol (the key a keyboard
 * button stands for), by default its text.
 */
public class ClickButton extends JButton {
    private String symbol;

    public ClickButton() { plain(); }

    public ClickButton(String text) { this(text, text); }

    public ClickButton(int number) { this(Integer.toString(number)); }

    public ClickButton(String text, String symbol) {
        super(text);
        this.symbol = symbol;
        plain();
    }

    public String getSymbol() { return symbol; }

    public void setSymbol(String symbol) { this.symbol = symbol; }

    private void plain() {
        setBorder(BorderFactory.createEmptyBorder());
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
    }
}
