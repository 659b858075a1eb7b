package com.paypal.android.core;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): the kinds of server
 * request.
 */
public enum RequestType {
	ReportRequest,
	ServerReport
}
