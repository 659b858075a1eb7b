package com.paypal.android.core.event.client;

import com.paypal.android.event.Event;
import com.paypal.android.event.EventListener;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): an event that visits
 * onClientUpdate.
 */
public class ClientUpdate extends Event {
	@Override
	public void visit(EventListener eventListener) {
		eventListener.onClientUpdate(this);
	}
}
