package com.paypal.http;

/**
 * Stand-in for PayPal's HTTP library (a billing service, not rebuilt): what a request does with
 * its response or its error.
 */
public abstract class ResponseHandler {
	public abstract void onSuccess(String response);

	public abstract void onError(Throwable throwable);
}
