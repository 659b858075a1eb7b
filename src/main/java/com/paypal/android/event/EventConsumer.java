package com.paypal.android.event;

/**
 * An interface for consuming events.
 */
public interface EventConsumer {
    /**
     * A single callback through which every Event subtype arrives.
     */
    public void onEvent(Event event);
}
