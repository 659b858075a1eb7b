package com.paypal.android.checkout;

/**
 * Stand-in for PayPal's checkout (a billing service, not rebuilt): no payment is taken, and every
 * checkout answers unpaid unless a test has called setPaidForTest.
 */
public final class PayPalCheckout {
	private static boolean paid = false;

	private PayPalCheckout() {
	}

	/** Checks out the given amount; true when it was paid. */
	public static boolean checkout(String amount) {
		return paid;
	}

	/** For tests only: the answer that later checkouts give. */
	public static void setPaidForTest(boolean paidAnswer) {
		paid = paidAnswer;
	}
}
