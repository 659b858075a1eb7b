/*
 * Checks how the SiteCatalyst handlers map a request's outcome onto a ServerRequestScheduler. The
 * anonymous scheduler records each callback that a handler makes in calls, and the request's head
 * entry adds "head" when the response arrives. So the order in calls shows which steps run, and in
 * what order, for a success, a retryable error and a hard error.
 */
package com.paypal.android.event;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.paypal.android.core.event.server.ReportRequest;
import com.paypal.android.core.request.ServerRequest;
import com.paypal.android.core.request.entry.HeadEntry;
import com.paypal.android.core.request.entry.Summary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NoHttpResponseException;
import org.junit.Test;

public class ResponseHandlersTest {
	private final List<String> calls = new ArrayList<String>();
	/**
	 * The overridden methods are package-private, which is why this test sits in the scheduler's
	 * package.
	 */
	private final ServerRequestScheduler scheduler = new ServerRequestScheduler() {
		@Override
		void resend(ServerRequest request) {
			calls.add("resend");
		}

		@Override
		void reportError(String message, Throwable throwable) {
			calls.add(message + ": " + throwable.getMessage());
		}

		@Override
		void completeRequest(ServerRequest request) {
			calls.add("complete");
		}

		@Override
		void finishRequest(ServerRequest request) {
			calls.add("finish");
		}

		@Override
		void failRequest(ServerRequest request, IOException exception) {
			calls.add("fail: " + exception.getMessage());
		}
	};
	private final ReportRequest request = new ReportRequest("body");

	public ResponseHandlersTest() {
		request.addEntry(new HeadEntry() {
			@Override
			public void onResponse() {
				calls.add("head");
			}
		});
	}

	@Test
	public void responseHandlerCompletesAnEmptyRequestRetriesAndFails() {
		SiteCatalystResponseHandler handler = new SiteCatalystResponseHandler(scheduler, request, true, "test");
		handler.onSuccess("ok");
		assertEquals("ok", request.getResponse());
		// A success stores the response text and then runs complete, the head entry and finish, in
		// that order.
		assertEquals(asList("complete", "head", "finish"), calls);

		calls.clear();
		request.addEntry(new Summary());
		handler.onSuccess("again");
		// Once the request holds a Summary entry, a success skips completion and the head entry,
		// and only finishes.
		assertEquals("a request with a summary is only finished", asList("finish"), calls);

		calls.clear();
		handler.onError(new NoHttpResponseException("no answer"));
		handler.onError(new IOException("broken"));
		// NoHttpResponseException leads to a resend; any other IOException fails the request with
		// its message.
		assertEquals(asList("resend", "fail: broken"), calls);
	}

	@Test
	public void errorHandlerStoresRetriesAndReports() {
		SiteCatalystErrorHandler handler = new SiteCatalystErrorHandler(scheduler, request, false, "test");
		handler.onSuccess("ok");
		assertEquals("ok", request.getResponse());
		handler.onError(new NoHttpResponseException("no answer"));
		handler.onError(new IOException("broken"));
		// The error handler's success runs only the head entry, and a hard error is reported with
		// a "siteCatalyst error" prefix instead of failing the request.
		assertEquals(asList("head", "resend", "siteCatalyst error: broken"), calls);
	}
}
