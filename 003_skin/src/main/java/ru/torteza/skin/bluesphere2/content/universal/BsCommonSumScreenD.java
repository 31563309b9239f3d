/*
 * Variant of the sum-entry screen that keeps the inherited BsCommonSumScreen layout and behaviour
 * as they are: all three hooks are overridden with empty bodies, so nothing extra happens at
 * creation, at initialisation or when sums are updated.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import ru.torteza.cash.Sum;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;

public class BsCommonSumScreenD extends BsCommonSumScreen {
      
    @Override
    protected void postInit(ScreenInit si, ScreenDescription sd) {
        
    }

    @Override
    protected void postUpdateSums(Sum sumIncome, Sum operSum, Sum sumRequired,
            SumResult result, Sum fullComm, boolean canPay, boolean canBack,
            boolean canCBC) {
       
    }

    @Override
    protected void postCreate() {
        
    }    
}
