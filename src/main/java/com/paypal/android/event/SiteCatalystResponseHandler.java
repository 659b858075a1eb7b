/*
 * Handles the HTTP outcome of a ServerRequest sent over the scheduler's server connection. A
 * success stores the response, and only when the request is no longer pending and is empty does it
 * complete the request and notify its head. finishRequest runs after every success either way. A
 * NoHttpResponseException closes expired connections and resends, and any other error fails the
 * request.
 */
package com.paypal.android.event;

import com.paypal.android.core.request.ServerRequest;
import com.paypal.http.ResponseHandler;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;

final class SiteCatalystResponseHandler extends ResponseHandler {
    private ServerRequestScheduler sender;
    private ServerRequest request;

    SiteCatalystResponseHandler(ServerRequestScheduler serverRequestScheduler, ServerRequest serverRequest, boolean isDebug, String name) {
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
        if (!this.request.isPending() && this.request.isEmpty()) {
            this.sender.completeRequest(this.request);
            this.request.getHead().onResponse();
        }
        this.sender.finishRequest(this.request);
    }

    /**
     * Called when the response fails.
     * @param throwable The {@link Throwable} thrown.
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof NoHttpResponseException) {
            this.sender.serverConnection.getClient().getConnectionManager().closeExpiredConnections();
            this.sender.resend(this.request);
            return;
        }
        // Any throwable other than NoHttpResponseException must be an IOException, or this cast
        // throws ClassCastException.
        this.sender.failRequest(this.request, (IOException)throwable);
    }
}
