package com.jalvatro.yipaiplay.utils;

import java.text.DecimalFormat;

/**
 * Formats amounts for display with two decimals, e.g. 88 as "88.00"; callers append the currency.
 */
public class PriceFormatter {

	public static String format(double amount) {
		return new DecimalFormat("0.00").format(amount);
	}

	public static String formatPrice(double amount) {
		return format(amount);
	}
}
