package com.paypal.android.core.event.client;

import com.paypal.android.event.Event;
import com.paypal.android.event.EventListener;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): an event that visits
 * onClientEvent.
 */
public class ClientEvent extends Event {
	@Override
	public void visit(EventListener eventListener) {
		eventListener.onClientEvent(this);
	}
}
