/*
 * A click button drawn over a topping background image that lays out a check indicator, a topping
 * icon and a name label inside itself. setChecked only swaps the indicator icon and the flag and
 * notifies nothing. A caller must pass the button to ToppingToggleGroup.chechedChanged itself for
 * the other buttons to clear. toppingNo is a plain value the button stores for callers.
 */
package ru.torteza.skin.ntspay.shell.gui.components;

import info.clearthought.layout.TableLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class ToppingRadioButton extends ClickButton
{
    private final Icon checkIcon = BsImageStore.getInstance().getIcon("buttons/check.png");
    private final Icon uncheckIcon = BsImageStore.getInstance().getIcon("buttons/uncheck.png");
    /**
     * Starts with the unchecked icon, matching checked = false below.
     */
    private final JLabel checkLabel = new JLabel(uncheckIcon);

    private boolean checked = false;
    private int toppingNo;

    public ToppingRadioButton(Icon toppingIcon, String toppingName)
    {
        this.setIcon(new ImageIcon(BsImageStore.getInstance().getImage("buttons/topping.png")));
        // create icon and text
        setLayout(new TableLayout(
                new double[]{Scaler.x(15), Scaler.x(25), TableLayout.FILL, Scaler.x(25), Scaler.x(15)},
                new double[]{Scaler.x(15), Scaler.x(25), TableLayout.FILL, Scaler.x(30), Scaler.x(15)}));

        // The concatenations give "1,1,c,c" for the indicator, "2,1,2,2,c,c" for the icon spanning
        // rows 1 to 2 of the fill column, and "1,3,3,3,c,c" for the name across columns 1 to 3 of
        // row 3.
        add(checkLabel, "1," + "1,c,c");
        add(new JLabel(toppingIcon), "2," + "1,2,2,c,c");

        JLabel toppingNameLabel = BsButtonFactory.createToppingNameLabel();
        toppingNameLabel.setText(toppingName);
        add(toppingNameLabel, "1," + "3,3,3,c,c");
    }

    public int getToppingNo()
    {
        return toppingNo;
    }

    public void setToppingNo(int toppingNo)
    {
        this.toppingNo = toppingNo;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
        // Only the indicator icon changes; no event is fired and no group is told.
        Icon newIcon = checked ? checkIcon : uncheckIcon;
        checkLabel.setIcon(newIcon);
    }
}
