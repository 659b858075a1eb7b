package com.paypal.android.core.server;

import com.paypal.android.core.event.server.ReportRequest;
import com.paypal.android.event.Event;
import com.paypal.android.event.EventBus;
import com.paypal.android.event.EventListener;
import com.paypal.android.event.Priority;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PayPal's server side (a billing service, not rebuilt): listeners and events meet on
 * one EventBus; a requested report comes back as a ReportRequest whose body names it, and the
 * reports sent are kept in sentReports (body, url, token, data), not sent anywhere.
 */
public class ServerInterface {
	private final EventBus bus = new EventBus();
	public final List<String[]> sentReports = new ArrayList<String[]>();

	public void register(EventListener listener, Priority priority) {
		bus.register(listener, priority);
	}

	public void unregister(EventListener listener) {
		bus.unregister(listener);
	}

	public void dispatch(Event event) {
		bus.post(event, 0);
	}

	public void requestReport(String name) {
		dispatch(new ReportRequest(name));
	}

	public void sendReport(String body, String url, String token, String data) {
		sentReports.add(new String[] { body, url, token, data });
	}
}
