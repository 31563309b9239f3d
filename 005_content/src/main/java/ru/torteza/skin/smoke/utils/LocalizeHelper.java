package ru.torteza.skin.smoke.utils;

import javax.swing.JLabel;

import org.beryl.gui.widgets.Label;

import ru.torteza.skin.ntspay.bundle.Messages;

/**
 * Puts the text of the message bundle into widgets built by the host.
 */
public class LocalizeHelper {

    /** Client property of the JLabel that keeps its message key between calls. */
    private static final String KEY_PROPERTY = "smoke.localize.key";

    /**
     * The label's first text is its message key; every call sets the text for the bundle's current
     * locale. A null label, a label without a JLabel or without text is left alone, and a key that
     * is in no bundle leaves the text as it is.
     */
    public static void safeLocalize(Label label) {
        if (label == null || !(label.getWidget() instanceof JLabel)) {
            return;
        }
        JLabel jLabel = (JLabel) label.getWidget();

        String key = (String) jLabel.getClientProperty(KEY_PROPERTY);
        if (key == null) {
            key = jLabel.getText();
            if (key == null || key.isEmpty()) {
                return;
            }
            jLabel.putClientProperty(KEY_PROPERTY, key);
        }
        jLabel.setText(Messages.getString(key, jLabel.getText()));
    }
}
