/*
 * Builds month-by-month growth and repayment schedules for several loan and deposit types and
 * returns them as lists of row maps ready for display. buildSchedule walks the term one month at a
 * time and updates the shared balance field, either directly or through computePeriodAmounts for
 * compound interest; that method reads and rewrites the interest, periodInterest and balance
 * fields between calls. For that reason buildSchedule must set principal and balance before its
 * first call. buildEmiSchedule works only on local variables and amortizes a shrinking loan
 * balance. Both builders add optional year rows every twelfth month, format amounts through
 * CalculatorHelper.formatRounded and return null when anything throws.
 */
package com.ralvanix.smartcalculator.helpers;

import android.content.Context;
import android.util.Log;

import com.ralvanix.smartcalculator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AmortizationCalculator {
    /**
     * Term in months, whole years, starting amount and annual percentage rate, all overwritten at
     * the start of each buildSchedule call.
     */
    private double tenure, years, principal, annualRate;
    /**
     * Running state shared with computePeriodAmounts: interest holds the current compounding
     * period's interest, periodInterest its monthly share and balance the accumulated amount.
     * These carry over between months, so interleaved calls on one instance would mix their
     * values.
     */
    private double periodInterest = 0, interest = 0, balance = 0;
    private String logTag = "FinancialHelper";
    /**
     * Supplies the localized labels for year and total rows and is handed to the Settings and
     * CalculatorHelper built in the constructor.
     */
    Context context;
    CalculatorHelper formatter;
    Settings settings;

    /**
     * Returns {interest credited this month, balance after crediting} and updates the shared
     * fields as it goes. Despite its name, monthlyRate is the rate per compounding period (annual
     * percent / 100 / compounding). For yearly, half-yearly and quarterly compounding, the
     * period's interest is fixed in the first month of each period from the balance reached by
     * then. It is then spread evenly over the 12, 6 or 3 months of the period, so balance grows
     * linearly inside a period and compounds only across periods.
     */
    private double[] computePeriodAmounts(int month, double monthlyRate, int compounding) {
        double[] result = new double[2];
        // idx is zero for month 1 and a multiple of the period length at the first month of each
        // later period, for example months 13 and 25 for yearly or 7 and 13 for half-yearly;
        // interest is recomputed in those months.
        int idx = month - 1; // zero-based index for divisibility by period length

        switch (compounding) {
            case 1: // Yearly
                // Yearly example: principal 1000 at 12% gives a rate of 0.12, so month 1 sets
                // interest to 120 and adds 10 a month, reaching 1120 after month 12; month 13
                // recomputes 0.12 × 1120 = 134.4 and adds 11.2 a month.
                if (month == 1) {
                    interest = monthlyRate * principal;
                    periodInterest = interest / 12;
                    balance += periodInterest;
                } else if (idx % 12 != 0) {
                    periodInterest = interest / 12;
                    balance += periodInterest;
                } else {
                    interest = monthlyRate * balance;          // interest for this year
                    periodInterest = interest / 12;
                    balance += periodInterest;
                }
                result[0] = periodInterest;
                result[1] = balance;
                break;
            case 2: // Half-yearly
                if (month == 1) {
                    interest = monthlyRate * principal;
                    periodInterest = interest / 6;
                    balance += periodInterest;
                } else if (idx % 6 != 0) {
                    periodInterest = interest / 6;
                    balance += periodInterest;
                } else {
                    interest = monthlyRate * balance;          // half-year interest
                    periodInterest = interest / 6;
                    balance += periodInterest;
                }
                result[0] = periodInterest;
                result[1] = balance;
                break;
            case 4: // Quarterly
                if (month == 1) {
                    interest = monthlyRate * principal;
                    periodInterest = interest / 3;
                    balance += periodInterest;
                } else if (idx % 3 != 0) {
                    periodInterest = interest / 3;
                    balance += periodInterest;
                } else {
                    interest = monthlyRate * balance;          // quarter interest
                    periodInterest = interest / 3;
                    balance += periodInterest;
                }
                result[0] = periodInterest;
                result[1] = balance;
                break;
            case 12: // Monthly
                // Charges the period rate on the previous month's balance; month 1 uses principal,
                // which equals balance at that point because buildSchedule set both to the
                // payment.
                interest = monthlyRate * (month == 1 ? principal : balance);
                balance += interest;
                result[0] = interest;
                result[1] = balance;
                break;
            case 365: // Daily
                // With a per-day rate, multiplying by about 365/12 days turns it into one month's
                // interest, which is then compounded monthly on the running balance.
                final double daysPerMonth = 30.42;
                interest = (daysPerMonth * monthlyRate) * (month == 1 ? principal : balance);
                balance += interest;
                result[0] = interest;
                result[1] = balance;
                break;
            default:
                // no action
                break;
        }
        // For a compounding value other than 1, 2, 4, 12 or 365 this returns {0, 0}, and
        // buildSchedule copies that 0 into balance.
        return result;
    }


    /**
     * Generates the schedule for loan code SI, CI, RD or SIP over term months, starting from
     * payment. durationType "monthly" adds one row per month, and every twelfth month adds a year
     * row when tableMode is set. durationSource "table" switches RD and SIP rows, and SI/CI year
     * rows, from running totals to per-period amounts; together with tableMode it also adds a
     * final total row. Row keys are month, principal, interest and balance. A term that is not a
     * multiple of 12 gets no row for its last partial year.
     */
    public ArrayList buildSchedule(String loan, String durationType, String durationSource, double payment, double rate, double total, double term,int timesPerYear, boolean tableMode) {

        double interestTemp = 0;

        ArrayList scheduleRows = new ArrayList<>();
        tenure = term;
        years = term / 12;
        principal = payment;
        annualRate = rate;
        scheduleRows.clear();

        try {

            // For SI the total is split evenly over the months: a total of 1200 over 12 months
            // adds 100 interest each month. The other three codes overwrite emiTemp every month,
            // while a code matching none of the four leaves balance at payment and counts emi as
            // interest each month.
            double emi = total / tenure;
            double emiTemp = emi;
            // interest accumulated within the current year
            double balancePrincipal = 0;
            // Total money put in: it stays at payment for SI and CI and grows by payment each
            // month for RD and SIP.
            double tempPrincipal = payment;
            // Numbers the year rows and advances only when one is written.
            int j = 1;
            // computePeriodAmounts relies on balance starting at payment.
            balance = payment;
            for (double i = 1; i <= tenure; i++) {

                if (loan.equals("SI")) {
                    balance += emi;
                    emiTemp = emi;
                }
                else if (loan.equals("CI")) {

                    // timesPerYear is the compounding frequency and is passed straight on;
                    // computePeriodAmounts recognises only 1, 2, 4, 12 and 365.
                    double monthlyRate = (annualRate / 100) / timesPerYear;
                    double[] calc = computePeriodAmounts((int) i, monthlyRate, timesPerYear);
                    emiTemp = calc[0];

                    balance = calc[1];

                }
                else if (loan.equals("RD")){


                    // (tenure - (tenure - i)) reduces to i, so this is payment compounded
                    // timesPerYear times a year for i months. For example, 1000 at 12% compounded
                    // monthly gives 1010 at i = 1 and 1020.1 at i = 2, and each month's value is
                    // added to balance.
                    double interest_monthly = Math.pow(((rate / 100) / timesPerYear + 1), (timesPerYear * ((tenure - (tenure - i)) / 12))) * payment;

                    if (i > 1){
                        balance += interest_monthly;
                        tempPrincipal += payment;
                    }
                    else {
                        balance  =interest_monthly;
                        tempPrincipal = payment;
                    }

                    // The month's RD interest is its compounded value minus the payment itself.
                    emiTemp = interest_monthly - payment;

                }
                else if (loan.equals("SIP")){

                    double returnper = (rate / 12) / 100;
                    // Future value of i monthly payments, each made at the start of a month;
                    // payment 1000 at 12% gives 1010 after month 1 and 2030.1 after month 2.
                    double SIP = payment * ((returnper + 1) * (Math.pow((returnper + 1), (i)) - 1) / returnper);

                    if (i > 1) {
                        // Subtracting the new payment and last month's value leaves only this
                        // month's growth: 2030.1 − 1000 − 1010 = 20.1 in the example above. Month
                        // 1 has no earlier value, so it subtracts only the payment, giving 10.
                        emiTemp = SIP - payment - balance;
                        tempPrincipal += payment;
                    }
                    else {

                        emiTemp = SIP - (payment * i);
                        tempPrincipal = payment;
                    }
                    balance = SIP;

                }

                // interestTemp is the running interest total since month 1, while balancePrincipal
                // holds only the interest since the last year row and is cleared after each one.
                interestTemp += emiTemp;
                balancePrincipal += emiTemp;


                if (durationType.equals("monthly")) {
                    HashMap<String, Object> scheduleRow = new HashMap<>();
                    scheduleRow.put("month", (int) i);
                    if (loan.equals("RD") || loan.equals("SIP")){
                        scheduleRow.put("principal",  formatter.formatRounded(durationSource.equals("table") ? payment : tempPrincipal, 2));
                        scheduleRow.put("interest", formatter.formatRounded(durationSource.equals("table") ? emiTemp : interestTemp, 2));
                    }
                    else {
                        // In tableMode, SI/CI rows show the starting amount only in month 1 and
                        // per-month interest to 2 decimals; otherwise each row repeats the
                        // starting amount with cumulative interest to 1 decimal.
                        if (tableMode) {
                            if (i == 1)
                                scheduleRow.put("principal", formatter.formatRounded(payment, 2));
                            else
                                scheduleRow.put("principal", "0");

                            scheduleRow.put("interest", formatter.formatRounded(emiTemp,2));

                        } else {
                            scheduleRow.put("principal", formatter.formatRounded(payment,1));
                            scheduleRow.put("interest", formatter.formatRounded(interestTemp,1));
                        }
                    }
                    scheduleRow.put("balance", formatter.formatRounded(balance,2));

                    scheduleRows.add(scheduleRow);

                }
                // Year rows are written only in tableMode; the month label is the localized year
                // abbreviation plus the year number in monthly view, and a bare year number
                // otherwise.
                if (i % 12 == 0) {
                    if (tableMode) {
                        HashMap<String, Object> scheduleRow = new HashMap<>();
                        scheduleRow.put("month", durationType.equals("monthly") ? context.getString(R.string.year_short) + " " + j : j);

                        if (loan.equals("RD") || loan.equals("SIP")){
                            scheduleRow.put("principal", formatter.formatRounded(tempPrincipal, 2));
                            scheduleRow.put("interest", formatter.formatRounded(durationSource.equals("table") ? balancePrincipal : interestTemp, 2));
                            scheduleRow.put("balance", formatter.formatRounded(balance,2));
                        }
                        else {
                            // In the table view the SI/CI starting amount appears only in the
                            // first year row and interest is that year's share; otherwise the row
                            // shows cumulative interest.
                            if (durationSource.equals("table")) {
                                if ((durationType.equals("yearly")) && j == 1) {
                                    scheduleRow.put("principal", formatter.formatRounded(tempPrincipal, 2));
                                } else if ((durationType.equals("monthly")) && i == 12) {
                                    scheduleRow.put("principal", formatter.formatRounded(tempPrincipal, 2));
                                } else
                                    scheduleRow.put("principal", "0");

                                scheduleRow.put("interest", formatter.formatRounded(balancePrincipal, 2));
                            } else {
                                scheduleRow.put("principal", formatter.formatRounded(payment, 2));
                                scheduleRow.put("interest", formatter.formatRounded(interestTemp, 2));
                            }
                            scheduleRow.put("balance", formatter.formatRounded(balance, 2));
                        }
                        balancePrincipal = 0;
                        scheduleRows.add(scheduleRow);
                        j++;
                    }
                }
            }

            double closingBal = balance;

            // Adds a total row with the money put in, all interest since month 1 and the final
            // balance.
            if (durationSource.equals("table") && tableMode) {
                HashMap<String, Object> total_row = new HashMap<>();
                total_row.put("month", context.getString(R.string.total) + " ");
                total_row.put("principal", formatter.formatRounded(tempPrincipal, 2));
                total_row.put("interest", formatter.formatRounded(interestTemp, 2));
                total_row.put("balance",  formatter.formatRounded(closingBal, 2));

                scheduleRows.add(total_row);
            }

        } catch (NullPointerException npe) {
            // Any failure, such as a null loan or durationType string, is logged and turned into a
            // null result, so callers get null instead of an exception.
            Log.d(logTag, npe.getMessage());
            return null;
        } catch (Exception exception) {
            Log.d(logTag, exception.getMessage());
            return null;
        }


        return scheduleRows;

    }

    /**
     * Amortizes a loan of payment at annual rate percent, repaid by a fixed monthly instalment emi
     * over term months; payment is reused as the outstanding balance and shrinks each month. Each
     * month's interest is the monthly rate on the remaining balance, and the rest of emi repays
     * principal. For example, 100000 at 12% with emi 8885 gives interest 1000, principal 7885 and
     * balance 92115. All figures are shown to 1 decimal.
     */
    public ArrayList buildEmiSchedule(String durationType, String durationSource, double payment, double emi, double rate, double term, boolean tableMode) {
        ArrayList scheduleRows = new ArrayList<>();
        scheduleRows.clear();
        // yearly principal/interest, then running totals of principal/interest
        double balancePrincipal = 0, tempInterest = 0, tempPrincipal = 0, totalInterest = 0, principalPart, amountToReturn;
        // rate is an annual percentage, so it is divided by 12 here and by 100 when applied.
        double monthlyRate = rate / 12;
        int j = 1;

        // The try sits inside the loop, but any exception still returns null for the whole
        // schedule.
        for (int i = 1; i <= term; i++) {
            try {
                amountToReturn = (monthlyRate / 100) * payment;
                principalPart = emi - amountToReturn;
                payment -= principalPart;
                // balancePrincipal and tempInterest collect one year's principal and interest and
                // are cleared after each year row, while tempPrincipal and totalInterest run from
                // month 1.
                balancePrincipal += principalPart;
                tempInterest += amountToReturn;
                tempPrincipal += principalPart;
                totalInterest += amountToReturn;
                if (durationType.equals("monthly")) {
                    HashMap<String, Object> scheduleRow = new HashMap<>();
                    scheduleRow.put("month", i);
                    scheduleRow.put("principal",  formatter.formatRounded(durationSource.equals("table") ? principalPart : tempPrincipal, 1));
                    scheduleRow.put("interest",  formatter.formatRounded(durationSource.equals("table") ? amountToReturn : totalInterest, 1));
                    scheduleRow.put("balance",  formatter.formatRounded(payment, 1));
                    scheduleRows.add(scheduleRow);
                }

                if ((i) % 12 == 0) {
                    // Year rows need tableMode and either the table source or a yearly chart; when
                    // no year row is written, the per-year sums are not cleared.
                    if (tableMode && (durationSource.equals("table") || (durationSource.equals("chart") && durationType.equals("yearly")))) {
                        HashMap<String, Object> scheduleRow = new HashMap<>();
                        scheduleRow.put("month", durationType.equals("monthly") ? context.getString(R.string.year_short) + " " + j : j);
                        scheduleRow.put("principal",  formatter.formatRounded(durationSource.equals("table") ? balancePrincipal : tempPrincipal, 1));
                        scheduleRow.put("interest",  formatter.formatRounded(durationSource.equals("table") ? tempInterest : totalInterest, 1));
                        scheduleRow.put("balance",  formatter.formatRounded(payment, 1));
                        scheduleRows.add(scheduleRow);
                        j++;

                        tempInterest = balancePrincipal = 0;

                    }

                }
            } catch (NullPointerException npe) {
                Log.d(logTag, npe.getMessage());
                return null;
            } catch (Exception exception) {
                Log.d(logTag, exception.getMessage());
                return null;
            }
        }
        return scheduleRows;
    }

    /**
     * Both builders use formatter, and year and total rows read string resources through context.
     */
    public AmortizationCalculator(Context context) {
        this.context = context;
        settings = new Settings(context);
        formatter = new CalculatorHelper(context);
    }
}
