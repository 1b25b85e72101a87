/*
 * Holds one schedule row as four public doubles, set by the constructor and read by
 * LoanScheduleAdapter, which prints month without decimals.
 */
package app.common.tools.modes.split.loan.detail;

/**
 * One month of a repayment schedule.
 */
public class LoanScheduleEntry {
    public double month;
    public double interest;
    public double principal;
    public double balance;

    public LoanScheduleEntry(double month, double interest, double principal, double balance) {
        this.month = month;
        this.interest = interest;
        this.principal = principal;
        this.balance = balance;
    }
}
