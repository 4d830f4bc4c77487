package rebate;

/** The rebate totals: remainder, rebate and cash totals, this month's rebate. */
public class RebateSummary {
    public double amount;
    public double rebateTotal;
    public double cashTotal;
    public double monthRebate;

    public RebateSummary(double amount, double rebateTotal, double cashTotal, double monthRebate) {
        this.amount = amount;
        this.rebateTotal = rebateTotal;
        this.cashTotal = cashTotal;
        this.monthRebate = monthRebate;
    }
}
