/*
 * Callback that receives the index of a pressed ScreenTable row.
 */
package ru.torteza.skin.bluesphere2.content.components.table;

public interface SelectListener {
    public void onSelect(int row);
}
