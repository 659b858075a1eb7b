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
     * The requests added through addEvent, in the order they came.
     */
    private List<ServerRequest> requests;
    ServerInterface serverInterface;

    public QueuedEvent(ServerInterface iface) {
        super();
        this.requests = new ArrayList<ServerRequest>();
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
        this.requests.add(event);
    }

    /**
     * Returns the {@link ServerRequest} with the given request type.
     * @param type The request type.
     * @return The request, or null if no requests were found.
     */
    public final Event getRequest(RequestType type) {
        // Returns the earliest added request of that type; later requests with the same type are
        // never returned.
        for (ServerRequest request : this.requests) {
            if (request.getRequestType() == type) {
                return request;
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
        for (ServerRequest request : this.requests) {
            if (!request.isEmpty()) {
                summaries.addAll(request.getSummaries());
            }
        }
        return summaries;
    }

    @Override
    public final Summary getFirstSummary() {
        // Returns the first summary of the first non-empty request, or null if every request is
        // empty.
        for (ServerRequest request : this.requests) {
            if (!request.isEmpty()) {
                return request.getFirstSummary();
            }
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return getSummaries().size() == 0;
    }
}
