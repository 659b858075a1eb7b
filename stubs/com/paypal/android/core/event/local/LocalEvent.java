package com.paypal.android.core.event.local;

import com.paypal.android.event.Event;
import com.paypal.android.event.EventListener;

/**
 * Stand-in for PayPal's core library (a billing service, not rebuilt): an event that visits
 * onLocalEvent.
 */
public class LocalEvent extends Event {
	@Override
	public void visit(EventListener eventListener) {
		eventListener.onLocalEvent(this);
	}
}
