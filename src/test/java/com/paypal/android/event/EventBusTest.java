/*
 * Checks EventBus dispatch order, discarding and unregistering, and its behavior while another
 * thread changes the listener set. Recorder appends its name to the shared heard list when it gets
 * an event, or its name plus "discarded" when the bus drops one. A head entry added to the event
 * records the start and end of dispatch, which shows where listeners run relative to them.
 */
package com.paypal.android.event;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.paypal.android.core.event.local.LocalEvent;
import com.paypal.android.core.request.entry.HeadEntry;
import com.paypal.android.core.server.ServerInterface;
import com.paypal.android.queue.DiscardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class EventBusTest {
	private final List<String> heard = new ArrayList<String>();

	class Recorder extends EventListener implements DiscardListener {
		private final String name;

		Recorder(String name) {
			super(new ServerInterface());
			this.name = name;
		}

		@Override
		public void onLocalEvent(LocalEvent event) {
			heard.add(name);
		}

		@Override
		public void onDiscarded(Event event) {
			heard.add(name + " discarded");
		}
	}

	@Test
	public void deliversByPriorityDiscardsBelowTheLimitAndUnregisters() {
		EventBus bus = new EventBus();
		Recorder ui = new Recorder("ui"), first = new Recorder("first"), data = new Recorder("data"),
				second = new Recorder("second");
		bus.register(ui, Priority.UI);
		bus.register(first, Priority.Library);
		bus.register(data, Priority.Data);
		bus.register(second, Priority.Library);
		// Registering ui again at Library priority changes nothing: the expected order has ui
		// once, last, at its first priority.
		bus.register(ui, Priority.Library);

		LocalEvent event = new LocalEvent();
		event.addEntry(new HeadEntry() {
			@Override
			public void onDispatchStart() {
				heard.add("start");
			}

			@Override
			public void onDispatchEnd() {
				heard.add("end");
			}
		});
		bus.post(event, event.getSerialNumber());
		// Order is Library, then Data, then UI; within Library, second, which registered later,
		// hears before first.
		assertEquals(asList("start", "second", "first", "data", "ui", "end"), heard);

		heard.clear();
		LocalEvent old = new LocalEvent();
		// A limit one above the event's serial number makes the bus discard it: each listener gets
		// onDiscarded in the same order, and the head entry is never called.
		bus.post(old, old.getSerialNumber() + 1);
		assertEquals(asList("second discarded", "first discarded", "data discarded", "ui discarded"), heard);

		heard.clear();
		bus.unregister(first);
		// Unregistering twice is harmless; the second call finds nothing to remove.
		bus.unregister(first);
		// A limit of 0 lets the event through.
		bus.post(new LocalEvent(), 0);
		assertEquals(asList("second", "data", "ui"), heard);
	}

	@Test
	public void postsWhileAnotherThreadRegistersAndUnregisters() throws Exception {
		EventBus bus = new EventBus();
		bus.register(new Recorder("kept"), Priority.Data);
		AtomicBoolean done = new AtomicBoolean();
		// Passing listeners come and go during the posts, so only the count for "kept" is checked.
		Thread other = new Thread(() -> {
			while (!done.get()) {
				Recorder passing = new Recorder("passing");
				bus.register(passing, Priority.Library);
				bus.unregister(passing);
			}
		});
		other.start();
		try {
			for (int i = 0; i < 20000; i++)
				bus.post(new LocalEvent(), 0);
		} finally {
			done.set(true);
			other.join();
		}
		// Each of the 20000 posts must reach the kept listener exactly once, despite the changes
		// made by the other thread.
		assertEquals(20000, heard.stream().filter("kept"::equals).count());
	}
}
