package com.paypal.android.core.request.entry;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): the first entry of an
 * event, told when its dispatch starts and ends and when its response arrives. Does nothing here.
 */
public class HeadEntry implements Entry {
	public void onDispatchStart() {
	}

	public void onDispatchEnd() {
	}

	public void onResponse() {
	}
}
