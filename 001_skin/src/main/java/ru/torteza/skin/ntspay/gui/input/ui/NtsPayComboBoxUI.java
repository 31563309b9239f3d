package ru.torteza.skin.ntspay.gui.input.ui;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Metal combo box UI that paints the box and its arrow button in the given background colour.
 */
public class NtsPayComboBoxUI extends MetalComboBoxUI {

    private final Color background;

    public NtsPayComboBoxUI(Color background) {
        this.background = background;
    }

    /**
     * Set after the look-and-feel defaults, so the given colour replaces the default one.
     */
    @Override
    protected void installDefaults() {
        super.installDefaults();
        comboBox.setBackground(background);
    }

    @Override
    protected JButton createArrowButton() {
        JButton arrow = super.createArrowButton();
        arrow.setBackground(background);
        return arrow;
    }
}
