/*
 * Handles the HTTP outcome of a site-catalyst request. On success it stores the response body on
 * the request and notifies the request's head. A NoHttpResponseException closes expired
 * connections on the site-catalyst client and resends the same request, and any other error goes
 * to the scheduler's reportError.
 */
package com.paypal.android.event;

import com.paypal.android.core.request.ServerRequest;
import com.paypal.http.ResponseHandler;

import org.apache.http.NoHttpResponseException;

final class SiteCatalystErrorHandler extends ResponseHandler {
    private ServerRequestScheduler sender;
    private ServerRequest request;

    SiteCatalystErrorHandler(ServerRequestScheduler serverRequestScheduler, ServerRequest serverRequest, boolean isDebug, String name) {
        super();
        this.sender = serverRequestScheduler;
        this.request = serverRequest;
    }

    /**
     * Called when the response is successful.
     * @param response The response.
     */
    @Override
    public void onSuccess(String response) {
        this.request.setResponse(response);
        this.request.getHead().onResponse();
    }

    /**
     * Called when the response fails.
     * @param throwable The {@link Throwable} thrown.
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof NoHttpResponseException) {
            // Expired pooled connections are closed before the resend so it is not sent over one
            // of them.
            this.sender.siteCatalystConnection.getClient().getConnectionManager().closeExpiredConnections();
            this.sender.resend(this.request);
            return;
        }
        this.sender.reportError("siteCatalyst error", throwable);
    }
}
