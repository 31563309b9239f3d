/*
 * A Metal combo box UI whose arrow button uses the margin insets given at construction.
 */
package ru.torteza.skin.bluesphere2.ui;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class CustomComboBoxUI extends MetalComboBoxUI {

    private final Insets insets;

    public CustomComboBoxUI(Insets insets) {
        this.insets = insets;
    }

    protected JButton createArrowButton() {

        JButton arrow = super.createArrowButton();
        arrow.setMargin(insets);
        return arrow;
    }
}
