/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;
import javax.accessibility.Accessible;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;

/** Fits menu button captions into a width: word wrapping, and a smaller font for long ones. */
public class MenuButtonHelper {
    public MenuButtonHelper() { }

    /**
     * Breaks the text into lines no wider than the width (a word wider than it breaks after its
     * hyphens, else gets a line of its own; no width means one line), as centred HTML.
     */
    public static TextFormatInfo formatText(FontMetrics fm, String text, int width) {
        List<String> lines = wrap(fm, text, width);
        if (lines == null) return new TextFormatInfo(text, text == null ? 0 : 1);
        return new TextFormatInfo("<html><center>" + join(lines) + "</center></html>", lines.size());
    }

    /**
     * Like setTextOnButton, but for up to the given number of lines, with the CSS line height.
     */
    public static void setStyledTextOnButton(JLabel label, String text, int width, Font baseFont, int maxLines, String lineHeight) {
        Font font = baseFont != null ? baseFont : label.getFont();
        List<String> lines = wrap(label.getFontMetrics(font), text, width);
        for (int i = 0; i < 5 && lines != null && lines.size() > maxLines; i++) {
            font = font.deriveFont(font.getSize2D() - 1);
            lines = wrap(label.getFontMetrics(font), text, width);
        }
        label.setFont(font);
        label.setText(lines == null ? text : "<html><div style='text-align:center; line-height:" + lineHeight + "'>" + join(lines) + "</div></html>");
    }

    /**
     * Puts the text on the button (on the inner label of a labeled button, on the title label of
     * an iconified one), fitted to the width; while it takes more than two lines the font shrinks
     * by a point, at most five times.
     */
    public static void setTextOnButton(Accessible button, String text, int width, Font baseFont) {
        JComponent target = button instanceof LabeledClickButton ? ((LabeledClickButton) button).getJLabel()
                : button instanceof IconifiedClickButton ? ((IconifiedClickButton) button).getTitleLabel() : (JComponent) button;
        Font font = baseFont != null ? baseFont : target.getFont();
        TextFormatInfo tif = formatText(target.getFontMetrics(font), text, width);
        for (int i = 0; i < 5 && tif.getLineCount() > 2; i++) {
            font = font.deriveFont(font.getSize2D() - 1);
            tif = formatText(target.getFontMetrics(font), text, width);
        }
        target.setFont(font);
        if (target instanceof JLabel) ((JLabel) target).setText(tif.getText());
        else if (target instanceof AbstractButton) ((AbstractButton) target).setText(tif.getText());
    }

    /** The words in lines, or null for no text or text that is HTML already. */
    private static List<String> wrap(FontMetrics fm, String text, int width) {
        if (text == null || text.startsWith("<html>")) return null;
        List<String> lines = new ArrayList<String>();
        String line = "";
        for (String word : text.trim().split("\\s+")) {
            // a word wider than the width breaks after its hyphens
            String[] parts = width > 0 && fm.stringWidth(word) > width ? word.split("(?<=-)") : new String[] {word};
            for (int i = 0; i < parts.length; i++) {
                String candidate = line.isEmpty() ? parts[i] : line + (i == 0 ? " " : "") + parts[i];
                if (width > 0 && !line.isEmpty() && fm.stringWidth(candidate) > width) {
                    lines.add(line);
                    line = parts[i];
                } else {
                    line = candidate;
                }
            }
        }
        lines.add(line);
        return lines;
    }

    private static String join(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) {
            if (sb.length() > 0) sb.append("<br>");
            sb.append(l);
        }
        return sb.toString();
    }
}
