/*
 * A queued event that first fetches a report and then sends it. cancel subscribes the internal
 * ReportListener at Library priority and requests the report by name. The listener stores the
 * response body and redispatches this event. EventBus calls send while the event is incomplete,
 * which posts the body with the url, token and data and sets complete. A dispatch that finds it
 * already complete calls onDispatched, which unsubscribes the listener.
 */
package com.paypal.android.queue;

import com.paypal.android.event.EventListener;
import com.paypal.android.core.server.ServerInterface;

/**
 * An event that is queued and dispatched over {@link ServerInterface}.
 */
public class ReportEvent extends QueuedEvent {
    private String name;
    private String url;
    private String token;
    /**
     * complete is package-visible so ReportListener can set it directly.
     */
    boolean complete;
    private String data;
    private ReportListener listener;

    public ReportEvent(ServerInterface iface, String name, String uri, String data, String token) {
        super(iface);
        this.name = name;
        this.url = uri;
        this.data = data;
        this.token = token;
        this.listener = new ReportListener(this, iface);
    }

    @Override
    public void addEntry(EventListener eventInterface) {
        eventInterface.onReport(this);
    }

    @Override
    public void cancel() {
        this.listener.subscribeLibrary();
        this.serverInterface.requestReport(this.name);
    }

    @Override
    public void visit(EventListener eventInterface) {
        if (!isEmpty()) {
            eventInterface.onReportEvent(this);
        }
    }

    @Override
    public void send() {
        this.serverInterface.sendReport(this.listener.getResponseBody(), this.url, this.token, this.data);
        // Set after sending, so a later dispatch takes the onDispatched path instead of sending
        // again.
        this.complete = true;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void onDispatched() {
        this.listener.unsubscribe();
    }
}
