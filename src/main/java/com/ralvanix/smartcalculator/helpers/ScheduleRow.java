/*
 * Immutable record of one schedule entry with a label, a month count, principal, rate, total and
 * interest; all six are fixed by the constructor and exposed only through getters.
 */
package com.ralvanix.smartcalculator.helpers;

public class ScheduleRow {
    private String label;
    private int months;
    private double principal;
    private double rate,total,interest;

    public int getMonths() {
        return months;
    }

    public double getTotal() {
        return total;
    }

    public double getRate() {
        return rate;
    }

    public double getInterest() {
        return interest;
    }

    public String getLabel() {
        return label;
    }

    public double getPrincipal() {
        return principal;
    }

    /**
     * Stores the arguments in declaration order without validation; principal, rate, total and
     * interest are all doubles, so passing them in the wrong order would not be caught.
     */
    public ScheduleRow(
            String label,
            int months,
            double principal,
            double rate,
            double total,
            double interest
    ){
        this.label = label;
        this.months = months;
        this.principal = principal;
        this.rate = rate;
        this.total = total;
        this.interest = interest;
    }

}
