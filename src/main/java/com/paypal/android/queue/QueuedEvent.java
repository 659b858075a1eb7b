package com.paypal.android.queue;

import com.paypal.android.core.RequestType;
import com.paypal.android.event.Event;
import com.paypal.android.event.EventListener;
import com.paypal.android.core.request.ServerRequest;
import com.paypal.android.core.request.entry.Summary;
import com.paypal.android.core.server.ServerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link Event} that is queued.
 */
public abstract class QueuedEvent extends Event {
    /**
     * Holds only ServerRequest objects; getRequest, getSummaries and getFirstSummary cast every
     * element, so any other type would throw ClassCastException.
     */
    private List events;
    ServerInterface serverInterface;

    public QueuedEvent(ServerInterface iface) {
        super();
        this.events = new ArrayList();
        this.serverInterface = iface;
    }

    /**
     * Called when a {@link ServerRequest} is complete.
     * @param event The completed event.
     */
    protected final void completeEvent(ServerRequest event) {
        // The request is recorded before dispatch, so listeners visiting this event already find
        // it through getRequest and getSummaries.
        addEvent(event);
        this.serverInterface.dispatch(this);
    }

    /**
     * Add an event.
     * @param event The event.
     */
    public final void addEvent(ServerRequest event) {
        this.events.add(event);
    }

    /**
     * Returns the {@link ServerRequest} with the given request type.
     * @param id The request type.
     * @return The request, or null if no requests were found.
     */
    public final Event getRequest(RequestType id) {
        // Returns the earliest added request of that type; later requests with the same type are
        // never returned.
        for (Object event : this.events) {
            if (((ServerRequest) event).getRequestType() == id) {
                return (ServerRequest)event;
            }
        }
        return null;
    }

    public abstract boolean isComplete();

    public abstract void addEntry(EventListener eventInterface);

    public abstract void send();

    public abstract void cancel();
    /**
     * Returns a list of {@link Summary} objects.
     */
    @Override
    public final List getSummaries() {
        // Only stored requests count here. Summary entries added directly through Event.addEntry
        // are ignored, as are requests that report themselves empty.
        List summaries = new ArrayList();
        for (Object request : this.events) {
            ServerRequest event = (ServerRequest)request;
            if (!event.isEmpty()) {
                summaries.addAll(event.getSummaries());
            }
        }
        return summaries;
    }

    @Override
    public final Summary getFirstSummary() {
        // Returns the first summary of the first non-empty request, or null if every request is
        // empty.
        for (Object request : this.events) {
            if (!((ServerRequest)request).isEmpty()) {
                return ((ServerRequest)request).getFirstSummary();
            }
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return getSummaries().size() == 0;
    }
}
