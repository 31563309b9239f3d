package ru.torteza.skin.ntspay.gui.input;

/**
 *
 *  Компонент ввода, отдающий исходный текст своего значения
 *
 */


public interface NTSInputComponent {
    /**
     * Implementations return the model value, either as entered or formatted.
     */
    public String getOriginalText();
}
