package com.paypal.android.core.request.entry;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): a message entry.
 */
public class Message implements Entry {
	private final String event, code, description, link;

	public Message(String event, String code, String description) {
		this(event, code, description, null);
	}

	public Message(String event, String code, String description, String link) {
		this.event = event;
		this.code = code;
		this.description = description;
		this.link = link;
	}
}
