/*
 * Variant of the sum-entry screen that rebuilds the inherited sum panel into two captioned rows:
 * the penalty amount and the income amount. postCreate re-adds sumPanel with the constraint
 * "1,3,1,4", clears it and lays it out again. In doing so it replaces the inherited
 * sumPurchaseLabel, sumView and sumViewLabel with new components. postInit sets the penalty
 * caption, and postUpdateSums fills both amounts.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;

import org.apache.log4j.Logger;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsCommonSumScreenF extends BsCommonSumScreen {
    
    private JLabel penaltySum;
    private Logger log = Logger.getLogger("gui");
        
    @Override
    protected void postCreate() {
        
        // Removed and re-added so the same panel is placed with the new constraint "1,3,1,4".
        panel.remove(sumPanel);        
        panel.add(sumPanel, "1,3,1,4");       
        sumPanel.removeAll();
        // Column 0 is 50 scaled pixels, column 1 fills the space and column 2 takes its preferred
        // width. The two 100-pixel rows hold the penalty and income lines.
        sumPanel.setLayout(new TableLayout(
                new double[] { Scaler.x(50), -1f, -2f }, 
                new double[] {
                Scaler.y(21), Scaler.y(100), Scaler.y(21), Scaler.y(100), -1f}));
        
        penaltySum = BsButtonFactory.createSumViewDark();
        
        sumPurchaseLabel = BsButtonFactory.createInvitationLabel();
        
        sumPanel.add(penaltySum, "2,1,r,c");        
        sumPanel.add(sumPurchaseLabel, "0,1,1,1,l,c");
        
        sumView = BsButtonFactory.createSumView();        
        sumViewLabel = BsButtonFactory.createInvitationLabel();
        
        sumPanel.add(sumView, "2,3,r,c");        
        sumPanel.add(sumViewLabel, "0,3,1,3,l,c");
    }
    
    @Override
    protected void postInit(ScreenInit si, ScreenDescription sd) {
        sumPurchaseLabel.setText(MessageBundle.getString("Screen.std.sum.penalty"));
    }

    @Override
    protected void postUpdateSums(Sum sumIncome, Sum operSum, Sum sumRequired,
            SumResult result, Sum fullComm, boolean canPay, boolean canBack,
            boolean canCBC) {
                
        // Shows the required sum when it is present and non-empty. Otherwise it adds fullComm to
        // the first available of operSum, the service minimum or ac.a(). Example: with no required
        // sum, operSum null and a service minimum M, the label shows M plus fullComm.
        penaltySum.setText(sumRequired != null && !sumRequired.isEmpty() ? 
                sumRequired.toString() : 
                    (operSum != null ? operSum : (service != null && service.getMinSum() != null
                     ? service.getMinSum() : ac.a()
                    )).add(
                fullComm).toString());
        
        sumView.setText(sumIncome.toString());
    }
    
}
