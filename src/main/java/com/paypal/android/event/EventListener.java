/*
 * Base listener whose callbacks all do nothing, so a subclass overrides only the ones it needs;
 * events call them from visit and related hooks. Each listener keeps the ServerInterface it was
 * built with and registers or unregisters itself through it, so subscribe and unsubscribe depend
 * on that interface being non-null.
 */
package com.paypal.android.event;

import com.paypal.android.core.event.client.ClientEvent;
import com.paypal.android.core.event.client.ClientUpdate;
import com.paypal.android.core.event.local.LocalEvent;
import com.paypal.android.core.event.server.ReportRequest;
import com.paypal.android.core.event.server.ServerEvent;
import com.paypal.android.core.event.server.ServerReport;
import com.paypal.android.queue.ReportEvent;
import com.paypal.android.core.server.ServerInterface;

public abstract class EventListener {
    private ServerInterface serverInterface;

    /**
     * Creates a new {@link EventListener}.
     * @param iface The interface.
     */
    public EventListener(ServerInterface iface) {
        super();
        // A null interface fails here at construction rather than later, inside subscribe or
        // unsubscribe.
        if (iface == null) {
            throw new NullPointerException("serverInterface should not be null");
        }
        this.serverInterface = iface;
    }

    public void onFailure(ServerReport serverReport) {
    }

    /**
     * Called when a {@link ReportRequest} occurs.
     * @param reportRequest The report.
     */
    public void onReport(ReportRequest reportRequest) {
    }

    /**
     * ReportEvent.visit calls this overload, but only when that event holds at least one summary.
     */
    public void onReportEvent(ReportEvent reportEvent) {
    }

    /**
     * ReportEvent.addEntry calls this overload, which EventBus reaches after delivery once the
     * queued event reports complete.
     */
    public void onReport(ReportEvent reportEvent) {
    }

    public void onStart() {
    }

    /**
     * Called with a {@link ServerReport}.
     * @param serverReport The report.
     */
    public void onDiscarded(ServerReport serverReport) {
    }

    public void onReportEvent(ReportRequest reportRequest) {
    }

    public void onLocalEvent(LocalEvent event) {
    }

    public void onLocalEventFailure(LocalEvent event) {
    }

    public void onServerEvent(ServerEvent event) {
    }

    public void onServerEventFailure(ServerEvent event) {
    }

    public void onClientEvent(ClientEvent event) {
    }

    public void onClientEventFailure(ClientEvent event) {
    }

    public void onClientUpdate(ClientUpdate update) {
    }

    public void subscribe(Priority priority) {
        this.serverInterface.register(this, priority);
    }

    public void subscribeLibrary() {
        // Library is the first Priority constant, and Priority documents that listeners are
        // notified in constant order, so these run before Data and UI listeners.
        this.subscribe(Priority.Library);
    }

    public void unsubscribe() {
        this.serverInterface.unregister(this);
    }
}
