/*
 * Checks that cancelling a ReportEvent sends its report once through the ServerInterface stub and
 * marks it complete, and that a ServerReport dispatched afterwards is kept as the report's failure
 * request.
 */
package com.paypal.android.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.paypal.android.core.RequestType;
import com.paypal.android.core.event.server.ServerReport;
import com.paypal.android.core.server.ServerInterface;

import org.junit.Test;

public class ReportEventTest {
	@Test
	public void cancelRequestsTheReportSendsItAndKeepsAFailure() {
		ServerInterface server = new ServerInterface();
		ReportEvent report = new ReportEvent(server, "daily", "http://reports.example/daily", "data", "token");
		report.cancel();
		assertEquals(1, server.sentReports.size());
		// sendReport stores its arguments as body, url, token, data, so the constructor's "data"
		// and "token" swap places in the expected array.
		assertArrayEquals(new String[] { "daily", "http://reports.example/daily", "token", "data" },
				server.sentReports.get(0));
		assertTrue(report.isComplete());
		assertNotNull(report.getRequest(RequestType.ReportRequest));

		ServerReport failure = new ServerReport();
		// ServerReport visits onFailure, and dispatch posts it on the server's bus, so it reaches
		// only the listeners registered there.
		server.dispatch(failure);
		assertEquals(failure, report.getRequest(RequestType.ServerReport));
	}
}
