/*
 * Solves linear equations, quadratics, and 2×2 and 3×3 linear systems from raw coefficients,
 * passing results through CalculatorHelper.roundTo with 8. Quadratic roots come from the
 * discriminant. 3×3 systems use Cramer's rule with determinant3 on a 3×4 augmented matrix, and 2×2
 * systems use substitution when a coefficient is zero and Cramer's formulas otherwise. Calls share
 * only the formatter.
 */
package com.ralvanix.smartcalculator.helpers;

public class RootSolver {

    /**
     * Each solver owns its own formatter, which is used only for rounding results.
     */
    CalculatorHelper formatter = new CalculatorHelper();

    /**
     * Cofactor expansion along the first row of a 3×3 matrix; the identity matrix gives 1.
     */
    static double determinant3(double[][] m) {
        return (
                m[0][0] * (m[1][1] * m[2][2] - m[2][1] * m[1][2])
                        - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
                        + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0])
        );
    }

    /**
     * Returns two strings: the two real roots, a repeated root twice, or a complex pair written as
     * real + imag i and real - imag i. For a=1, b=-3, c=2 the discriminant is 1 and the roots are
     * 2 and 1. For a=1, b=2, c=5 it is -16, giving real part -1 and imaginary part 2.
     */
    public String[] solveQuadratic(double a, double b, double c){

        Double tempOne ;
        Double tempTwo ;
        Double tempThree ;
        Double roots1, roots2;
        double disc;
        // store the roots
        String roots[] = new String[2];
        // calculate the discriminant, b*b - 4*a*c
        disc = b * b - (4.0 * a * c);
        // to prevent calculating the square root of a negative number, we first
        // check if the discriminant is greater than zero
        if (disc > 0) {
            // calculate the two (real) roots using the quadratic formula
            // Math.sqrt(d) returns the square root of the number d
            roots1 = (-b + Math.sqrt(disc)) / (2 * a);
            roots2 = (-b - Math.sqrt(disc)) / (2 * a);

            roots[0] = formatter.roundTo(roots1,8)+"";
            roots[1]=formatter.roundTo(roots2,8)+"";
        }
        // if disc == 0, there is only one real root of the quadratic
        else if (disc == 0) {
            tempTwo = -b / (a * 2.0);

            roots[0] =  formatter.roundTo(tempTwo,8) +"" ;
            roots[1]=  formatter.roundTo(tempTwo,8) +"";
        }
        // else the roots are imaginary numbers of the form (r + si) and
        // (r - si), with i^2 = -1
        else {
            // the real and complex parts are analyzed separately
            // store them in tempOne and tempTwo respectively

            tempOne = -b / (2.0 * a);
            tempTwo = Math.sqrt(-disc) / (2.0 * a);
            tempThree = Math.sqrt(-disc) / (2.0 * a);

            // format the imaginary roots
            roots[0] = formatter.roundTo(tempOne,8)+" + "+(formatter.roundTo(tempTwo,8)+"i");
            roots[1] = formatter.roundTo(tempOne,8)+" - "+ (formatter.roundTo(tempThree,8)+"i");

        }

        return roots;
    }

    /**
     * Returns the quotient b / a after rounding; a = 2 and b = 6 give 3.
     */
    public Double solveLinear(double a, double b){
        Double root ;

        root = b / a;
        return formatter.roundTo(root,8);

    }

    /**
     * m holds three rows of three coefficients followed by the constant in column 3. d1 is the
     * coefficient matrix, and d2, d3 and d4 replace its columns 0, 1 and 2 with the constants.
     */
    public String[] solveThreeByThree(double[][] m){

        double a = 0, x = 0, y = 0;
        String[] solve = new String[4];

        double[][] d1 = new double[3][3];
        d1[0][0] = m[0][0];
        d1[0][1] = m[0][1];
        d1[0][2] = m[0][2];
        d1[1][0] = m[1][0];
        d1[1][1] = m[1][1];
        d1[1][2] = m[1][2];
        d1[2][0] = m[2][0];
        d1[2][1] = m[2][1];
        d1[2][2] = m[2][2];

        double[][] d2 = new double[3][3];
        d2[0][0] = m[0][3];
        d2[0][1] = m[0][1];
        d2[0][2] = m[0][2];
        d2[1][0] = m[1][3];
        d2[1][1] = m[1][1];
        d2[1][2] = m[1][2];
        d2[2][0] = m[2][3];
        d2[2][1] = m[2][1];
        d2[2][2] = m[2][2];

        double[][] d3 = new double[3][3];
        d3[0][0] = m[0][0];
        d3[0][1] = m[0][3];
        d3[0][2] = m[0][2];
        d3[1][0] = m[1][0];
        d3[1][1] = m[1][3];
        d3[1][2] = m[1][2];
        d3[2][0] = m[2][0];
        d3[2][1] = m[2][3];
        d3[2][2] = m[2][2];

        double[][] d4 = new double[3][3];
        d4[0][0] = m[0][0];
        d4[0][1] = m[0][1];
        d4[0][2] = m[0][3];
        d4[1][0] = m[1][0];
        d4[1][1] = m[1][1];
        d4[1][2] = m[1][3];
        d4[2][0] = m[2][0];
        d4[2][1] = m[2][1];
        d4[2][2] = m[2][3];

        double dD1,dD2,dD3,dD4;
        dD1 = determinant3(d1);
        dD2 = determinant3(d2);
        dD3 = determinant3(d3);
        dD4 = determinant3(d4);

        // Only an exactly zero determinant is treated as singular. In that case solve[0] gets the
        // status text and slots 1 to 3 stay null; for a nonzero determinant slot 0 stays null and
        // slots 1 to 3 hold the values.
        if (dD1 == 0)
            if (dD2==0 && dD3==0 && dD4==0)
                solve[0] = "Infinite solutions";
            else if (dD2!=0 || dD3!=0 || dD4!=0)
                solve[0] ="No solutions";

        if (dD1 != 0){

            // Diagonal example: coefficients 2, 3 and 4 with constants 2, 6 and 12 give dD1 = 24,
            // dD2 = 24, dD3 = 48 and dD4 = 72, hence 1, 2 and 3.
            x = dD2/dD1;
            x = formatter.roundTo(x,8);

            y = dD3/dD1;
            y = formatter.roundTo(y,8);

            a = dD4/dD1;
            a = formatter.roundTo(a,8);

            solve[1] = x+"";
            solve[2] = y+"";
            solve[3]= a+"";

        }


        return solve;
    }

    /**
     * Solves a1·x + b1·y = c1 and a2·x + b2·y = c2, returning a status message followed by x and y
     * as strings. An all-zero equation is reported as infinite solutions, and one with zero
     * coefficients but a nonzero constant as no solution; in both cases x and y are still returned
     * as 0.
     */
    public String[] solveTwoByTwo(double a1, double b1, double c1,double a2, double b2, double c2){

        double x = 0,y = 0;
        String results[] = new String[3];
        if(a1 == 0 && b1 == 0 && c1 == 0 ||a2 == 0 && b2 == 0 && c2 == 0){

            results[0] = "The equation has infinite solution";
        }
        else if(a1 == 0 && b1 == 0 &&  c1 != 0 ||a2 == 0 && b2 == 0 && c2 != 0 ){

            results[0] = "The equation has no solution";
        }
        else{

            // finding unique solution
            if(a1 == 0){

                // When a coefficient is zero, that equation alone gives one unknown, which is then
                // substituted into the other equation.
                results[0] = "The equation has unique solution";
                y = c1/b1;
                x = (c2-(b2*y))/a2;
            }
            else if(a2 == 0){


                results[0] = "The equation has unique solution";
                y = c2/b2;
                x = (c1-(b1*y))/a1;

            }
            else if(b1 == 0){


                results[0] = "The equation has unique solution";
                x = c1/a1;
                y = (c2-(a2*x))/b2;

            }
            else if(b2 == 0){


                results[0] = "The equation has unique solution";
                x = c2/a2;
                y = (c1-(a1*x))/b1;
            }
            else{


                results[0] = "The equation has unique solution";
                // Cramer's rule with the sign of the determinant flipped in both numerator and
                // denominator. For x + y = 3 and x − y = 1: a = 2, x = 4/2 = 2 and y = 2/2 = 1.
                double a = (b1*a2)-(a1*b2);
                x = ((b1*c2)-(b2*c1))/a;
                y = ((c1*a2)-(c2*a1))/a;
            }

        }

        x = formatter.roundTo(x,8);
        y = formatter.roundTo(y,8);

        results[1] = x+"";
        results[2] = y+"";

        return results;

    }
}
