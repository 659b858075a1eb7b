package com.paypal.android.queue;

import com.paypal.android.event.Event;

/**
 * A listener interface for receiving {@link Event} discard notifications.
 */
public interface DiscardListener {
    /**
     * Called when an {@link Event} is discarded.
     * @param event The discarded event.
     */
    public void onDiscarded(Event event);
}
