/*
 * Listens on behalf of one ReportEvent and feeds server replies back into it. Report requests,
 * failures and discarded server reports are added to the event's requests, and the event is
 * dispatched again. onReport also keeps the body that ReportEvent.send later posts.
 */
package com.paypal.android.queue;

import com.paypal.android.event.Event;
import com.paypal.android.event.EventListener;
import com.paypal.android.core.event.server.ReportRequest;
import com.paypal.android.core.event.server.ServerReport;
import com.paypal.android.core.server.ServerInterface;

final class ReportListener extends EventListener implements DiscardListener {
    private String responseBody;
    private ReportEvent report;

    ReportListener(ReportEvent event, ServerInterface iface) {
        super(iface);
        this.report = event;
    }

    @Override
    public void onDiscarded(ServerReport serverReport) {
        this.report.completeEvent(serverReport);
    }

    @Override
    public void onReport(ReportRequest reportRequest) {
        this.responseBody = reportRequest.getBody();
        this.report.completeEvent(reportRequest);
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public void onDiscarded(Event event) {
        // Serial numbers rise with each Event created, so this unsubscribes only when the
        // discarded event was created after the report.
        if (this.report.getSerialNumber() < event.getSerialNumber()) {
            super.unsubscribe();
        }
    }

    @Override
    public void onFailure(ServerReport serverReport) {
        this.report.addEvent(serverReport);
        this.report.serverInterface.dispatch(this.report);
    }

    @Override
    public void onReportEvent(ReportRequest reportRequest) {
        // Marked complete before dispatching, so EventBus calls onDispatched, which unsubscribes
        // this listener, instead of send.
        this.report.complete = true;
        this.report.addEvent(reportRequest);
        this.report.serverInterface.dispatch(this.report);
    }
}
