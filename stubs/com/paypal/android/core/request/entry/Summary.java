package com.paypal.android.core.request.entry;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): a summary entry.
 */
public class Summary implements Entry {
}
