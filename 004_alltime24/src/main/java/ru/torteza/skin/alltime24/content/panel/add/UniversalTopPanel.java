/*
 * Holds two JPanel fields, panel and logo, and has no methods.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import javax.swing.JPanel;

public class UniversalTopPanel {
    private JPanel panel;
    private JPanel logo;
}
