/*
 * Three-button footer that splits the width into equal thirds: a pay-status button, the button
 * returned by getPrev, and a check-copy button, each centred in its third.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtFooterOfferScreen {
	private JPanel panel = new JPanel(new TableLayout(
            new double[]{Scaler.x(0), 1/3.0, 1/3.0,1/3.0,Scaler.x(0)},
            new double[]{TableLayout.FILL}));

    // content
    private ClickButton paySearch;
    private ClickButton exit;
    private ClickButton chcopy;

    public RtFooterOfferScreen() {
        panel.setOpaque(false);
        
        paySearch = BsButtonFactory.createPayStateButton();
        panel.add(paySearch, "1,0,c,c");

        exit = BsButtonFactory.createMainButton2();
        panel.add(exit, "2,0,c,c");
        
        chcopy = BsButtonFactory.createCheckCopyButton();
        panel.add(chcopy, "3,0,c,c");
    }

    /**
     * Returns the middle button, which createMainButton2 built and which is stored in the exit
     * field.
     */
    public ClickButton getPrev() {
        return exit;
    }

  

	public ClickButton getChCopy() {
		return chcopy;
	}

	public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPayStatus() {
        return paySearch;
    }
}
