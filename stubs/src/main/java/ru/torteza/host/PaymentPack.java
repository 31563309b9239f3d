/* Stand-in for the kiosk host: the finished payment (the host's payment pack) that completion panels read. */
package ru.torteza.host;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.torteza.app.CommissionCalculator;
import ru.torteza.cash.Sum;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.SumResult;

/**
 * A payment as the host keeps it once it ends: the service, the money put in and what it gave
 * (sumResult: income, commission, out, change), whether it was cancelled, how the change is paid
 * back (paybackType 1: by PIN code) and its payments, each with the values entered (data).
 */
public class PaymentPack {
    private final Service service;
    private final SumResult sumResult;
    private final boolean cancel;
    private final int paybackType;
    private final List<Payment> payments;

    /**
     * The payment of the menu item with these values and this money: the item's commission on
     * the money goes out of it; a cancelled payment sends nothing and gives all the money back as
     * change.
     */
    public PaymentPack(MenuItem item, Map<String, ?> values, Sum income, boolean cancel, int paybackType) {
        this.service = item.getService();
        Sum comm = cancel ? new Sum() : CommissionCalculator.calculateCommissionSum(income, null, item.getCommission(), null, null, null, null, "CASH");
        if (comm.compareTo(income) > 0) comm = income;
        this.sumResult = cancel ? new SumResult(income, comm, new Sum(), income) : new SumResult(income, comm, income.sub(comm), new Sum());
        this.cancel = cancel;
        this.paybackType = paybackType;
        this.payments = Collections.singletonList(new Payment(values));
    }

    public Service getService() { return service; }
    public SumResult getSumResult() { return sumResult; }
    public boolean isCancel() { return cancel; }
    public Integer getPaybackType() { return Integer.valueOf(paybackType); }
    public List<Payment> getPayments() { return payments; }

    /** One payment of the pack: the values entered for it, by field id. */
    public static class Payment {
        private final Map<String, Object> data;

        public Payment(Map<String, ?> values) { data = new HashMap<String, Object>(values); }

        public Map<String, Object> getData() { return data; }
    }
}
