package com.paypal.android.event;

import com.paypal.android.queue.DiscardListener;
import com.paypal.android.queue.QueuedEvent;
import com.paypal.android.core.request.entry.HeadEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class for dispatch events.
 */
public class EventBus {
    private final List<Registration> registrations;

    public EventBus() {
        this.registrations = new ArrayList<Registration>();
    }

    /**
     * Visits the provided {@link EventListener}s with an {@link Event}.
     * @param event The {@link Event} to dispatch.
     * @param limit Events with a lower serial number are discarded.
     * @param listeners The listeners.
     */
    private static void deliver(final Event event, final long limit, final List<EventListener> listeners) {
        // Events below the limit are not visited. Only DiscardListener listeners hear about them,
        // and no completion entries are added. With a limit of 5, serial 3 is discarded and serial
        // 5 is delivered.
        if (event.getSerialNumber() < limit) {
            final Iterator<EventListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final EventListener eventInterface = iterator.next();
                if (eventInterface instanceof DiscardListener) {
                    ((DiscardListener)eventInterface).onDiscarded(event);
                }
            }
            return;
        }
        for (final EventListener listener : listeners) {
            event.visit(listener);
        }
        // After the visits, a complete queued event lets each listener add itself through
        // addEntry; ReportEvent routes this to onReport.
        if (event instanceof QueuedEvent) {
            final QueuedEvent queuedEvent = (QueuedEvent) event;
            if (queuedEvent.isComplete()) {
                final Iterator<EventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    queuedEvent.addEntry(iterator.next());
                }
            }
        }
    }

    /**
     * Delivers to each priority group in Library, Data, UI order. It then either sends an
     * incomplete queued event or calls onDispatched, with HeadEntry start and end bracketing the
     * whole dispatch.
     */
    public final void post(final Event event, final long limit) {
        final HeadEntry head = event.getHead();
        if (head != null) {
            head.onDispatchStart();
        }
        final ArrayList<Registration> reversed = new ArrayList<Registration>();
        synchronized (registrations) {
            for (final Registration next : registrations) {
                reversed.add(0, next);
            }
        }
        for (final Priority priority : Priority.values()) {
            final ArrayList<EventListener> listeners = new ArrayList<EventListener>();
            for (final Registration registration : reversed) {
                if (registration.priority == priority) {
                    // The copy is in reverse registration order, so within one priority the most
                    // recently registered listener is visited first.
                    listeners.add(registration.listener);
                }
            }
            // Called once per priority, so a discarded event reaches the DiscardListeners of every
            // group.
            deliver(event, limit, listeners);
        }
        // An incomplete queued event is sent instead of being finished. ReportEvent.send marks it
        // complete, so its next dispatch ends in onDispatched.
        if (event instanceof QueuedEvent && !((QueuedEvent) event).isComplete()) {
            ((QueuedEvent) event).send();
        } else {
            event.onDispatched();
        }
        if (head != null) {
            head.onDispatchEnd();
        }
    }

    /**
     * Unregisters the provided {@link EventListener} from receiving {@link Event}s.
     * @param listener The {@link EventListener} to unregister.
     */
    public final void unregister(final EventListener listener) {
        synchronized (this.registrations) {
            final Iterator<Registration> iterator = this.registrations.iterator();
            while (iterator.hasNext()) {
                final Registration registration = iterator.next();
                // Matches by identity; unregistering an unknown listener changes nothing.
                if (registration.listener == listener) {
                    // The method returns right after this removal; iterating further would throw
                    // ConcurrentModificationException.
                    this.registrations.remove(registration);
                    return;
                }
            }
        }
    }

    /**
     * Registers the provided {@link EventListener} to receive {@link Event}s.
     * @param listener The {@link EventListener}.
     * @param priority The {@link Priority}.
     */
    public final void register(final EventListener listener, final Priority priority) {
        synchronized (this.registrations) {
            for (final Registration registration : this.registrations) {
                // Matches by identity, so a listener keeps its first priority and a second
                // registration with another priority has no effect.
                if (registration.listener == listener) {
                    return;
                }
            }
            this.registrations.add(new Registration(this, listener, priority));
        }
    }
}
