/*
 * Holds helper logic for a calculator's text input and display: character and operator tests on
 * the typed expression, parenthesis balancing, rounding, fraction conversion, and conversion
 * between plain numbers and the number style chosen in settings. The Context constructor reads the
 * format string and decimal places from Settings once, and getLocale, formatNumber, parseNums and
 * usesDotDecimal branch on that cached string. isNumeric instead queries settings on each call.
 * formatExpression and formatResult turn locale-styled text back into '.'-decimal text with
 * parseNums, then re-format it for display. countDecimalZeros sets the shared hasDecimal flag,
 * which those two methods read right after calling it.
 */
package com.ralvanix.smartcalculator.helpers;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorHelper {

	String className;
	Context context;
	/**
	 * Style string such as "1.234.567,8" or "None", compared against literal patterns throughout;
	 * it is not refreshed after construction.
	 */
	String numberFormatSetting;
	Settings settings;
	String logTag = "CalHelper";
	/**
	 * Scratch counter, counted down to below zero while the format methods build their zero
	 * suffix.
	 */
	int trailingZeroCount = 0;
	/**
	 * Default rounding places from settings, used by formatWithPlaces and
	 * formatWithDefaultDecimals.
	 */
	int decimalPlaces = 0;
	/**
	 * Side effect of countDecimalZeros, so it is valid only right after that call.
	 */
	boolean hasDecimal;

	/**
	 * Leaves context, settings and numberFormatSetting null, so only methods that touch none of
	 * them work on such an instance.
	 */
	public CalculatorHelper(){}
	
	public CalculatorHelper(Context context) {
		this.context = context;
		settings = new Settings(context);
		numberFormatSetting = settings.getNumberFormat();
		decimalPlaces = settings.getDecimalPlaces();
		className = context.getClass().getSimpleName();
	}

	/**
	 * Returns null, not an empty string, for null or empty input, while "7" gives "".
	 */
	public static String removeLastChar(String str) {
		if (str != null && str.length() != 0)
			return str.substring(0, str.length() - 1);
		else
			return null;
	}

	/**
	 * A negative index returns the string unchanged, and an index at or past the end throws from
	 * deleteCharAt.
	 */
	public static String removeCharAt(String str, int index) {
		if (str != null && str.length() != 0) {
			if (index > -1) {
				StringBuilder newString = new StringBuilder(str);
				newString.deleteCharAt(index);
				str = newString.toString();
			}
			return str;
		} else
			return null;
	}

	// Index of the last character before the given index that is neither a digit nor '.', or 0
	public static int lastNonNumberIndex(String str, int index) {
		// Scans backwards from index-1, so a result of 0 means either a non-number at position 0
		// or none found; for "12+3.4" with index 6, the scan passes '4', '.' and '3' and returns
		// 2.
		for (int i = index - 1; i >= 0; i--) {
			char currChar = str.charAt(i);
			if (!Character.isDigit(currChar) && currChar != '.')
				return i;
		}
		return 0;
	}

	public boolean isNumeric(String str) {
		// Reads the setting fresh and strips the grouping symbol before matching; only a '.'
		// decimal passes, e.g. "1,234.5" matches, and with a comma decimal "1234,5" does not.
		String decimalSymbol = settings.getNumberFormat().equals("1.234.567,8") ? "\\."
				: settings.getNumberFormat().endsWith(",8") ? " " : ",";
		str = str.replaceAll(decimalSymbol, "");
		// Exponent text such as "1.0E10" and a leading '+' do not match.
		return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}

	public boolean isWhole(Double number) {
		// Unboxing makes a null argument throw, and infinity or NaN gives NaN from % 1, so they
		// return false.
		return (number % 1) == 0;
	}

	public static boolean isWholeFinite(double number) {
		// Infinity equals its own floor, hence the second check; NaN already fails the first
		// comparison.
		return number == Math.floor(number) && !Double.isInfinite(number);
	}
	
	public boolean isInteger(String str){
		return str.matches("-?\\d+");
	}
	
	public static boolean hasBalancedParentheses(String str) {

		// Only '(' is ever pushed, so the stack works as a depth count: ")(" fails at the first
		// ')', and "(()" fails the final empty check.
		Stack<Character> stack = new Stack<Character>();
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '(') {
				stack.push('(');
			} else if (str.charAt(i) == ')') {
				if (stack.isEmpty()) {
					return false;
				} else {
					char topCharacter = stack.pop();
					if (topCharacter != '(') {
						return false;
					}
				}
			}
		}
		return stack.isEmpty();
	}

	public boolean isNullOrEmpty(String str) {
		if (str == null || str.isEmpty())
			return true;
		else
			return false;
	}

	public boolean isOperator(Character currChar) {
		// Tests the '*' and '/' symbols that normalizeOperators produces, while isBasicOperator
		// tests the display glyphs 'x' and '÷'.
		return currChar != null && String.valueOf(currChar).matches("[-+*/]");
	}

	public boolean isBasicOperator(Character currChar) {
		return currChar != null && String.valueOf(currChar).matches("[-+x÷]");
	}

	public boolean isOperand(Character currChar) {
		// Characters that can end an operand: digits, e, π, '!', '%' and a closing parenthesis.
		return currChar != null && String.valueOf(currChar).matches("[0-9eπ!%\\)]");
	}

	public String closeParentheses(String input) {
		// Counts ignore order, so ")(" comes back unchanged. Only missing closers are appended at
		// the end, e.g. "(2+(3" becomes "(2+(3))", and surplus ')' are left alone.
		int openCount = 0;
		int closeCount = 0;
		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) == '(')
				openCount++;
			else if (input.charAt(i) == ')')
				closeCount++;
		}

		if (openCount != closeCount) {
			if (openCount > closeCount) {
				int numberOfParenthesesToAdd = openCount - closeCount;
				for (int a = 0; a < numberOfParenthesesToAdd; a++)
					input += ")";
			}
		}
		return input;
	}

	public String deleteCharAt(String str, int index) {
		// Unlike removeCharAt, null input or a negative index throws here.
		String firstPart = str.substring(0, index);
		String secondPart = str.substring(index + 1);
		return firstPart + secondPart;
	}

	public Double roundTo(double number, int decimalDigits) {
		// Rounds the decimal text from String.valueOf rather than the binary value, so 2.675 to 2
		// places gives 2.68. NaN or infinite input throws NumberFormatException.
		return new BigDecimal(String.valueOf(number)).setScale(decimalDigits,
				BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue();
	}

	public String formatDecimal(Double number) {
		// Uses the device default locale, not the setting, and rounds half-even to at most 5
		// fraction digits, e.g. 1234.567891 gives "1,234.56789" in a US locale.
		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
		formatter.setMaximumFractionDigits(5);
		return formatter.format(number);
	}

	public boolean hasBasicOperator(String str) {
		if (!isNullOrEmpty(str)) {
			// A leading minus sign also counts as an operator here.
			Pattern pattern = Pattern.compile("[-+x÷]"); // Only for basic operator
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean hasExtendedOperator(String str) {
		if (!isNullOrEmpty(str)) {
			Pattern pattern = Pattern.compile("[-+x÷%^]");    // Extended operator list
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				return true;
			} else {
				return false;
			}
		} else{
			return false;
		}
	}
	
	public boolean hasAnyOperator(String str){
		if (!isNullOrEmpty(str)) {
			// Looks for '*' and '/', so it expects text already passed through normalizeOperators.
			Pattern pattern = Pattern.compile("[-+*/%^]");		//Check if anyOperator available
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				return true;
			} else {
				return false;
			}
		} else{
			return false;
		}
	}
	
	public boolean hasTrigFunction(String str){
		boolean result = false;
		if(str!=null){
			// Matches substrings, so "asin" or "cosh" also count. Null gives false.
			Pattern pattern = Pattern.compile("sin|cos|tan");		//Check if a trig function is available
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	public boolean listContains(ArrayList list, String str) {
		// Substring match on each item. A non-String element in the raw list throws
		// ClassCastException.
		for (String item : (ArrayList<String>) list) {
			if (item.contains(str))
				return true;
		}
		return false;
	}

	public Boolean hasPercent(String str) {
		Boolean result = false;
		// True when some '%' is last or is followed by a non-digit, e.g. "50%+2" is true and "5%3"
		// is false. Strings of length 0 or 1, including "%" alone, give false.
		int strLength = str.length();
		if (strLength > 1) {
			for (int i = 0; i < strLength; i++) {
				if (str.charAt(i) == '%') {
					if (i == strLength - 1)
						result = true;
					else if (!Character.isDigit(str.charAt(i + 1)))
						result = true;
				}
			}
		}
		return result;
	}

	public String normalizeOperators(String expression) {

		// Every 'x' character is replaced, not only those used as operators.
		expression = expression.replace('x', '*');
		expression = expression.replace('÷', '/');
		expression = expression.replace('√', '$');
		expression = expression.replace('∛', '#');

		return expression;
	}

	public String formatWithPlaces(double num) {
		String result;
		// The result is Double.toString text, with no grouping or locale, so 3.14159 at 2 places
		// gives "3.14" and 5.0 gives "5.0".
		result = String.valueOf(new BigDecimal(String.valueOf(num)).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue());
		return result;
	}
	
	public String formatWithDefaultDecimals(double num){
		// Rounds half-up first, so the formatter's own cap at the same number of digits leaves
		// nothing more to round.
		return formatNumber(new BigDecimal(String.valueOf(num)).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue(), decimalPlaces);
	}
	
	/**
	 * The parameter shadows the decimalPlaces field, so the field is not used here.
	 */
	public String formatRounded(double num, int decimalPlaces){
		return formatNumber(new BigDecimal(String.valueOf(num)).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue(), decimalPlaces);
	}

	// formats a coefficient, leaving out 1 and keeping only the sign of -1
	public String formatCoefficient(double num) {
		// For example, 3.0 gives "3" through the int cast, and 2.5 gives "2.5" through
		// formatRounded.
		if (num == 1)
			return "";
		else if (num == -1)
			return "-";
		else if (num % 1 == 0)
			return String.valueOf((int) num);
		else
			return formatRounded(num, 2);
	}

	public String formatLong(long number) {
		Locale locale = getLocale();
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		return format.format(number);
	}

	public String formatNumber(Double num, int fractionalPlaces) {
		Locale locale = getLocale();
		NumberFormat formatter = NumberFormat.getNumberInstance(locale);
		// With the "1.234.567,8" style, 1234567.891 at 2 places gives "1.234.567,89".
		formatter.setMaximumFractionDigits(fractionalPlaces);
		// Remove grouping symbol
		if (numberFormatSetting.equals("None") || numberFormatSetting.equals("1234567,8"))
			formatter.setGroupingUsed(false);

		return formatter.format(num);
	}

	public Locale getLocale() {
		// Any unrecognised style, including "None", falls back to US, and formatNumber then turns
		// grouping off, so "None" shows "1234567.8".
		Locale locale = Locale.US;
		if (numberFormatSetting.equals("12,34,567.8"))
			locale = new Locale("en", "IN");
		else if (numberFormatSetting.equals("1,234,567.8"))
			locale = Locale.US; // en, US
		else if (numberFormatSetting.equals("1.234.567,8"))
			locale = Locale.GERMAN;
		else if (numberFormatSetting.equals("1 234 567,8") || numberFormatSetting.equals("1234567,8"))
			locale = Locale.FRANCE;
		return locale;
	}

	public ArrayList getMatches(String regexStr) {
		return settings.getList(context, regexStr);
	}

	public ArrayList getSortedList(String regExStr) {
		// Sorts the list that settings returns, in natural order, so its elements must be mutually
		// comparable. A null list passes through as null.
		ArrayList returnStr = settings.getList(context, regExStr);
		if (returnStr != null) {
			Collections.sort(returnStr);
			return returnStr;
		} else
			return null;
	}

	public ArrayList getReverseList(String regExStr) {
		ArrayList returnStr = settings.getList(context, regExStr);
		if (returnStr != null) {
			Collections.reverse(returnStr);
			return returnStr;
		} else
			return null;
	}
	
	public ArrayList getHistoryReversed(String regExStr) {
		// Same steps as getReverseList.
		ArrayList returnStr = settings.getList(context, regExStr);
		if (returnStr != null) {
			Collections.reverse(returnStr);
			return returnStr;
		} else
			return null;
	}

	public boolean usesDotDecimal(){
		boolean result = false;

		// The "None" style counts as false here.
		if(numberFormatSetting.equals("12,34,567.8") || numberFormatSetting.equals("1,234,567.8"))
			result = true;

		return result;
	}

	// # replace ln with log
	// ////////////////////////////////////////////////////////
	public String replaceLnWithLog(String input) {
		// Replaces every "ln" substring, wherever it occurs.
		return input.replace("ln", "log");
	}

	// # converts decimal to fraction
	// ///////////////////////////////////////////////////////
	public String toFraction(double decimal) {
		if (decimal < 0.0)
			return "-" + toFraction(-decimal);

		// The loop stops once the relative error is at most one millionth of the value.
		double error = 0.000001; // 0.0001% error
		double n = decimal;
		double nf1 = 1; // previous numerator
		double nf2 = 0; // numerator before the previous one
		double df1 = 0; // previous denominator
		double df2 = 1; // denominator before the previous one
		// Each pass takes the next continued-fraction term f and builds convergent nf/df from the
		// previous two. For 0.75 the terms are 0, 1, 3, which give 0/1, 1/1 and then 3/4, the
		// first that fits.
		while (true) {
			// Get next term in continued fraction
			double f = Math.floor(n);
			// Update fraction using current term
			double nf = f * nf1 + nf2;
			double df = f * df1 + df2;
			// For a whole value, n-f is 0 and n becomes Infinity, but the check returns first, so
			// 2.0 gives "2/1" and 0.0 gives "0/1".
			n = 1.0 / (n - f);
			// Check for accuracy of approximation
			if (!(Math.abs(decimal - nf / df) > error * decimal))
				return ((int) nf + "/" + (int) df);
			df2 = df1;
			df1 = df;
			nf2 = nf1;
			nf1 = nf;
		}
	}

	// # parses and formats numbers string
	// ##################################################
	// Converts locale formatted numbers in an expression to plain numbers
	// before evaluating.
	public String parseNums(String str) {
		String returnStr = "";
		String[] terms;

		if (str == null)
			return "";
		else {
			// Dot-decimal styles and "None" only drop ',' grouping, so "1,234.5+6" becomes
			// "1234.5+6". The term path below runs only for the three comma-decimal styles.
			if (!numberFormatSetting.equals("1.234.567,8") && !numberFormatSetting.equals("1 234 567,8")
					&& !numberFormatSetting.equals("1234567,8"))
				return str.replaceAll(",", "");

			if (numberFormatSetting.equals("1 234 567,8"))
				str = str.replaceAll("[\\s]", ""); // replace spaces b4 splitting w regex to avoid spaces being
				// retained in an array
			terms = str.split("(?<=[-+x÷*/()\\^%])|(?=[-+*x÷/()\\^%])");
			for (String term : terms) {
				// Plain digit runs pass through unchanged. Everything else, operators included,
				// goes to parseLocalNumber, which returns a lone "+" as it is.
				if (isInteger(term)) {
					Log.d(logTag, "num before int:" + term);
					returnStr += term;
				} else {
					Log.d(logTag, "num before:" + term);
					Locale locale;
					// The '.'-grouped style parses with German rules, and the space and ungrouped
					// styles parse with French rules.
					if (!numberFormatSetting.equals("1 234 567,8") && !numberFormatSetting.equals("1234567,8"))
						locale = Locale.GERMAN;
					else
						locale = Locale.FRANCE;
					returnStr += parseLocalNumber(term, locale);
					Log.d(logTag, "num after:" + returnStr);
				}
			}

			return returnStr;
		}
	}

	/**
	 * Throws NumberFormatException unless the parsed text is one plain number, so text with an
	 * operator fails, and null, which becomes "", fails too.
	 */
	public double parseNumbers(String str) { return Double.parseDouble(parseNums(str)); }

	// # execute parse numbers based on Locale
	// ///////////////////////////////////////////////////////////////////
	public String parseLocalNumber(String numStr, Locale locale) {
		// Number.toString of the parse result gives '.'-decimal text, e.g. German "1.234,5" gives
		// "1234.5" and "1.234" gives "1234".
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		String fractionalpart;
		String num = numStr;
		String intpart;
		String integer;
		try {
			// An empty string, or a single non-digit such as "+", is returned unchanged.
			if (numStr.length() > 0) {
				char endChar = numStr.charAt(numStr.length() - 1);
				// A trailing symbol is cut off, the rest is parsed, and the symbol goes back on:
				// German "1.234,5%" gives "1234.5%".
				if (!Character.isDigit(endChar)) {
					if (numStr.length() > 1) {
						integer = num.substring(0, num.length() - 1);
						num = format.parse(integer).toString();
						num += endChar;
					}
				} else {
					// The last comma is taken as the decimal separator. If nothing follows it, as
					// in "12,", none of the branches applies and the text stays as typed.
					int index = numStr.lastIndexOf(",");
					if (index > -1) {
						intpart = numStr.substring(0, index);
						fractionalpart = numStr.substring(index+1);
						Log.i(logTag,"intpart:" + intpart );
						Log.i(logTag,"fractionalpart:" + fractionalpart );
						// With an all-zero fraction, only the integer part is parsed and the comma
						// text is kept, so German "1.234,00" gives "1234,00".
						if(!fractionalpart.isEmpty() && Double.valueOf(fractionalpart) == 0) {
							num = format.parse(intpart).toString();
							num += "," + fractionalpart;
						}

						else if(!fractionalpart.isEmpty() && endChar!='0')
							num = format.parse(numStr).toString();

						else if(!fractionalpart.isEmpty() && endChar=='0'){
							// Number.toString drops trailing zeros, so they are re-added: "1,50"
							// parses to "1.5", then zerosString("50") adds "0" for "1.50".
							num = format.parse(intpart+ "," + fractionalpart).toString();
							num += zerosString(fractionalpart);
						}

					} else {
						Log.d(logTag, "integer ..");
						num = format.parse(numStr).toString();
					}
				}
			}
		} catch (Exception e) {
			// On a parse failure, num is returned as it stood when the exception was thrown.
			e.printStackTrace();
		}
		return num;
	}

	public int countCommas(String str) {
		// For example, "1,234,567" gives 2.
		return str.length() - str.replace(",", "").length();
	}

	public boolean isValidOperation(String varTextString, String varPreviousCharacter, String varPreviousCharacter2) {
		// Non-numeric text is always allowed. A number after a sign is allowed only when the
		// character before the sign is present and is not a sign, so ("5","-","3") gives true, and
		// ("5","-","") and ("5","-","+") give false.
		if (!isNumeric(varTextString)) {
			return true;
		} else if (varPreviousCharacter.equals("+") || varPreviousCharacter.equals("-")) {
			if (!varPreviousCharacter2.isEmpty()){
				if(!varPreviousCharacter2.equals("+") && !varPreviousCharacter2.equals("-"))
					return true;
				else
					return false;
			}
			else {
				return false;
			}
		}
		else {
			return true;
		}
	}
	
	public boolean isRedundantSign(String varNumberString, String varPreviousChar){
		// A sign with nothing before it, a sign after a sign, or any input after a parenthesis
		// counts as redundant.
		if(varPreviousChar.isEmpty() && (varNumberString.equals("+") || varNumberString.equals("-")))
			return true;
		else if(!varPreviousChar.isEmpty() && (varNumberString.equals("+") || varNumberString.equals("-")) && (varPreviousChar.equals("+") || varPreviousChar.equals("-")))
			return true;
		else if(!varPreviousChar.isEmpty() && (varPreviousChar.equals(")") || varPreviousChar.equals("(")))
			return true;
		else
			return false;
	}

	public String formatExpression(String fullString) {
		String inputString = null;
		String returnString = fullString;
		int decimalCount = 0;
		NumberFormat defaultFormatter = NumberFormat.getNumberInstance(Locale.US);

		try {
			// parseNums first, so isNumeric below sees '.'-decimal text.
			inputString = parseNums(returnString);
			NumberFormat formatter = NumberFormat.getNumberInstance(getLocale());

			if (isNumeric(inputString) && settings.isGroupingDisabled()) {
				formatter.setGroupingUsed(false); // Remove grouping symbol
				// This path keeps NumberFormat's default of at most 3 fraction digits.
				returnString = formatter.format(Double.parseDouble(inputString));
			} else if (isNumeric(inputString)) {
				formatter.setMaximumFractionDigits(9);
				// The US formatter makes '.' the separator searched for, which matches parseNums
				// output.
				decimalCount = trailingZeroCount = countDecimalZeros(inputString,defaultFormatter);
				// Re-append trailing fraction zeros dropped by the formatter
				if(hasDecimal && decimalCount > 0){
					StringBuilder sb = new StringBuilder();
					while (trailingZeroCount-- > 0) {
						sb.append("0");
					}
					// An all-zero fraction such as "5.00" loses its separator in formatting, so
					// the separator is put back in the style's symbol, giving "5.00" or "5,00".
					// Otherwise "1.50" formats to "1.5" and only the zeros are added back.
					if (inputString.endsWith("." + sb.toString())) {
						if(usesDotDecimal())
							returnString = formatter.format(Double.parseDouble(inputString)) + "." + sb.toString();
						else
							returnString = formatter.format(Double.parseDouble(inputString)) + "," + sb.toString();
					}else{
						returnString = formatter.format(Double.parseDouble(inputString)) + sb.toString();
					}
				} else {
					returnString = formatter.format(Double.parseDouble(inputString));
				}
			}
		} catch (Exception e) {
			// Exceptions leave returnString unassigned, so the input comes back as it was given.
			Log.d(logTag, e.getMessage());
		}
		return returnString;

	}
	
	public String formatResult(String fullString) {
		String inputString = null;
		String returnString = fullString;
		int decimalCount = 0;
		NumberFormat defaultFormatter = NumberFormat.getNumberInstance(Locale.US);

		try {
			
			// Already-numeric text skips parseNums, unlike formatExpression.
			if(!isNumeric(fullString))
				inputString = parseNums(returnString);
			else
				inputString = fullString;
			
			Log.d(logTag, "num: " + inputString);
			
			NumberFormat formatter = NumberFormat.getNumberInstance(getLocale());

			if (isNumeric(inputString) && settings.isGroupingDisabled()) {
				formatter.setGroupingUsed(false); // Remove grouping symbol
				// With grouping off, one trailing '0' is cut before formatting and put back, e.g.
				// "2.50" becomes "2.5" then "2.50"; only that last zero is kept. A whole fraction
				// loses its separator in formatting, so it goes back too: "2.0" stays "2.0".
				char endChar = inputString.charAt(inputString.length()-1);
				if(endChar=='0'){
					inputString = inputString.substring(0, inputString.length()-1);
					returnString = formatter.format(Double.parseDouble(inputString));
					if (inputString.contains(".") && isWhole(Double.valueOf(inputString)))
						returnString += ((DecimalFormat) formatter).getDecimalFormatSymbols().getDecimalSeparator();
					returnString += endChar;
				}else
					returnString = formatter.format(Double.parseDouble(inputString));
			} else if (isNumeric(inputString)) {
				// Same zero-restoring steps as formatExpression.
				formatter.setMaximumFractionDigits(9);
				decimalCount = trailingZeroCount = countDecimalZeros(inputString,defaultFormatter);
				// Re-append trailing fraction zeros dropped by the formatter
				if(hasDecimal && decimalCount > 0){
					StringBuilder sb = new StringBuilder();
					while (trailingZeroCount-- > 0) {
						sb.append("0");
					}
					if (inputString.endsWith("." + sb.toString())) {
						if(usesDotDecimal())
							returnString = formatter.format(Double.parseDouble(inputString)) + "." + sb.toString();
						else
							returnString = formatter.format(Double.parseDouble(inputString)) + "," + sb.toString();
					}else{
						returnString = formatter.format(Double.parseDouble(inputString)) + sb.toString();
					}
				} else {
					returnString = formatter.format(Double.parseDouble(inputString));
				}
			}
		} catch (Exception e) {
			Log.d(logTag, e.getMessage());
		}
		return returnString;

	}

	public int countDecimalZeros(String str, NumberFormat formatter) {
		// Counts the run of zeros at the end of the fraction, resetting on any other digit:
		// "1.0500" gives 2, "3.000" gives 3 and "1.05" gives 0. Only the first separator is used.
		DecimalFormatSymbols symbols = ((DecimalFormat) formatter).getDecimalFormatSymbols();
		char decimalSep = symbols.getDecimalSeparator();
		int index = str.indexOf(String.valueOf(decimalSep));
		int count = 0;
		if (index > -1) {
			for (int i = index + 1; i < str.length(); i++) {
				if (str.charAt(i) == '0')
					count++;
				else
					count = 0;
			}
			hasDecimal = true;
		}else
			hasDecimal = false;
		return count;
	}

	public String zerosString(String str) {
		// Returns the trailing run of '0': "500" gives "00" and "5" gives "".
		int pos = str.length() - 1;
		String result = "";
		while (pos >= 0 && str.charAt(pos)== '0') {
			result += "0";
			pos--;
		}
		return result;
	}
}
