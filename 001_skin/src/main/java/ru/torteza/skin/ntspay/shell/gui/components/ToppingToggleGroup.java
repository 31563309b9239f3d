/*
 * Keeps a list of topping buttons, and when told that one became checked, it unchecks every other
 * one. At most one stays checked as long as every check change is reported here.
 */
package ru.torteza.skin.ntspay.shell.gui.components;

import java.util.LinkedList;

public class ToppingToggleGroup
{
    private LinkedList<ToppingRadioButton> radioButtons = new LinkedList<ToppingRadioButton>();

    public void add(ToppingRadioButton radioButton)
    {
        radioButtons.add(radioButton);
    }

    public void chechedChanged(ToppingRadioButton changedRadioButton)
    {
        // An uncheck needs no action, so a group with nothing checked is allowed.
        if (changedRadioButton.isChecked() == false)
            return;
        
        for (ToppingRadioButton radioButton : radioButtons)
        {
            if (radioButton != changedRadioButton)
                radioButton.setChecked(false);
        }
    }
}
