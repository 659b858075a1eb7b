package com.paypal.android.event;

/**
 * The priority of an {@link EventListener}. Listeners are notified in the order of these constants.
 */
public enum Priority {
    /**
     * EventBus walks these in declaration order, so Library listeners come first.
     */
    Library,
    Data,
    UI
}
