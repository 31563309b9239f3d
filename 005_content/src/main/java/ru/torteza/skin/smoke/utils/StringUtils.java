package ru.torteza.skin.smoke.utils;

import ru.torteza.cash.Sum;
import ru.torteza.skin.ntspay.utils.SumFormatter;

/**
 * Text helpers of the smoke content.
 */
public class StringUtils {

    /**
     * The text of a sum for a label, formatted as the ntspay screens show the change; a null sum
     * gives an empty text.
     */
    public static String setSumText(Sum sum) {
        return SumFormatter.format(sum);
    }
}
