package com.paypal.android.core.request.entry;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): one entry of an event.
 */
public interface Entry {
}
