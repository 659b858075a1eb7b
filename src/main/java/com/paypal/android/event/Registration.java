package com.paypal.android.event;

/**
 * Pairs a listener with its priority; the bus argument is not stored.
 */
final class Registration {
    public EventListener listener;
    public Priority priority;

    /**
     * Creates a new {@link Registration} with the provided {@link EventListener} and {@link Priority}.
     * @param bus The bus.
     * @param eventListener The listener.
     * @param priority The priority.
     */
    public Registration(EventBus bus, EventListener eventListener, Priority priority) {
        this.listener = eventListener;
        this.priority = priority;
    }
}
