/*
 * Variant of the sum-entry screen that adds a commission text panel and, when
 * BsConstants.showEditSumButton is set, a button for editing the sum. postCreate builds both
 * components into the inherited panel. postInit fills the commission text according to the
 * screen's decor and data, and resets the edit button to hidden. postUpdateSums then shows the
 * edit button only while the operation sum is empty and the income sum is not. The fields set in
 * postCreate are read by the two later hooks, so postCreate has to run before them.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;

public class BsCommonSumScreenC extends BsCommonSumScreen {
   
    /**
     * Holds the commission description as HTML text; it is created in postCreate and its text is
     * set in postInit.
     */
    private JLabel commissionLabel;
    
    /**
     * Stays null unless BsConstants.showEditSumButton was true when postCreate ran, which is why
     * both later hooks check for null before touching it.
     */
    private ClickButton editSumButton;
    
    @Override
    protected void postCreate() {        
        
        JPanel commissionPanel = new JPanel(new BorderLayout());
        
        commissionPanel.setBackground(BsConstants.panelColor);
        commissionPanel.setBorder(BorderFactory.createEmptyBorder(
                Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        
        commissionLabel = new JLabel();        
        commissionLabel.setForeground(BsConstants.textColor);
        commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17f));
        commissionLabel.setVerticalAlignment(JLabel.TOP);
        
        commissionPanel.add(commissionLabel);
        
        panel.add(commissionPanel, "3,4,3,5");        
        
        // If the point options cannot be read, the exception is dropped and the panel keeps the
        // visible state Swing gives new components.
        try {
            commissionPanel.setVisible(
                    ReferenceManager.getInstance().getPointOptions().isShowCommission());
        } catch (ReferenceException e) {           
        }
        
        if (BsConstants.showEditSumButton) {
            editSumButton = BsButtonFactory.createDigitalActionButton();
            // Clicks are handled by the inherited edit listener.
            editSumButton.addActionListener(edit); 
            
            panel.add(editSumButton, "1,5,c,c");
        }        
    }
    
    @Override
    protected void postInit(ScreenInit si, ScreenDescription sd) {
       
        // Both labels are made visible first; otherwise they would stay hidden after an earlier
        // init that took the bankcomm branch.
        sumComission.setVisible(true);
        sumComissionLabel.setVisible(true);
          
        // With the bankcomm decor the numeric commission labels are hidden and a fixed bundle
        // message replaces the computed commission text.
        if ("bankcomm".equals(sd.getDecor())) {           
            
            sumComission.setVisible(false);
            sumComissionLabel.setVisible(false);
            
            commissionLabel.setText(MessageBundle.getString("Screen.std.sum.bankcomm.text"));
            
        } else {            
            
            // sum stays null unless the data map holds a TransactionSum under the key "#sum"; in
            // that case the renderer receives null.
            Integer sum = null;
            Map<String, Object> data = si.getData();

            Object obj = data.get("#sum");
            if (data != null && !data.isEmpty()
                    && obj instanceof TransactionSum) {
                TransactionSum tr = (TransactionSum) obj;
                sum = tr.getSum();
            }
            
            // The "<html>" prefix makes the JLabel render the returned markup; the fixed "CASH"
            // argument is passed together with the start date and the menu item's flag for
            // ignoring min/max commission.
            commissionLabel.setText("<html>" + BsCommissionRender.getInstance().
                    process(si.getCommission(), si.getService(), si.getData(),
                    si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(),
                    si.getDateOfStartPayment(), sum, "CASH"));
            
        }
       
        // The button is set up from the description's "Edit" entry with the bundle text as its
        // label, then enabled but hidden until postUpdateSums decides to show it.
        if (editSumButton != null) {           
           ScreenHelper.initButton(editSumButton, sd, "Edit",
                   MessageBundle.getString("Screen.std.sum.diff.button"));
           editSumButton.setEnabled(true);
           editSumButton.setVisible(false);           
        }    
    }
       
    @Override
    protected void postUpdateSums(Sum sumIncome, Sum operSum, Sum sumRequired,
            SumResult result, Sum fullComm, boolean canPay, boolean canBack,
            boolean canCBC) {
    
        // Example: an empty operation sum with a non-empty income sum shows the button; once the
        // operation sum is filled, or the income is empty, it is hidden again.
        if (this.editSumButton != null) {
            this.editSumButton.setVisible(
                    isSumEmpty(operSum) && !isSumEmpty(sumIncome));
        }        
    }     
}
