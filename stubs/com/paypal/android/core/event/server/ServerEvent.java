package com.paypal.android.core.event.server;

import com.paypal.android.event.Event;
import com.paypal.android.event.EventListener;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): an event that visits
 * onServerEvent.
 */
public class ServerEvent extends Event {
	@Override
	public void visit(EventListener eventListener) {
		eventListener.onServerEvent(this);
	}
}
