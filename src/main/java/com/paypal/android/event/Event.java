package com.paypal.android.event;

import com.paypal.android.core.request.entry.Entry;
import com.paypal.android.core.request.entry.HeadEntry;
import com.paypal.android.core.request.entry.Message;
import com.paypal.android.core.request.entry.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * An event that is processed.
 */
public abstract class Event {
    private List<Entry> entries;
    /**
     * Starts at 1 and rises with each construction, so a lower number means an older event.
     * EventBus compares it against a limit to discard stale events.
     */
    private static long nextSerial = 1L;
    private long serialNumber;
    private long timestamp;

    public Event() {
        this.entries = new ArrayList<Entry>();
        this.serialNumber = Event.nextSerial++;
        // Wall-clock milliseconds at construction time.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Add an entry to this {@link Event}.
     * @param entry The entry.
     */
    public final void addEntry(Entry entry) {
        // The entry list is guarded by its own monitor, and every reader below synchronizes on the
        // same list.
        synchronized (this.entries) {
            this.entries.add(entry);
        }
    }

    /**
     * Add a {@link Message} with the provided event, code, and description.
     * @param event The event.
     * @param code The code.
     * @param description The description.
     */
    public final void addMessage(String event, String code, String description) {
        this.addEntry(new Message(event, code, description));
    }

    /**
     * Add a {@link Message} with the provided event, code, and description.
     * @param event The event.
     * @param code The code.
     * @param description The description.
     * @param link The URL.
     */
    public final void addMessage(String event, String code, String description, String link) {
        this.addEntry(new Message(event, code, description, link));
    }

    /**
     * Visits the provided {@link EventListener}.
     * @param eventListener The listener.
     */
    public abstract void visit(EventListener eventListener);

    /**
     * Returns a list of {@link Summary} objects contained in this event.
     * @return The {@link Summary} objects.
     */
    public List getSummaries() {
        // A new list is built on each call, so callers can change it without touching the entries.
        List summaries = new ArrayList();
        synchronized (this.entries) {
            for (Entry entry : this.entries) {
                if (entry instanceof Summary) {
                    summaries.add(entry);
                }
            }
        }
        return summaries;
    }

    /**
     * Returns the first {@link Summary} from this event.
     * @return The {@link Summary}.
     */
    public Summary getFirstSummary() {
        synchronized (this.entries) {
            for (Entry entry : this.entries) {
                if (entry instanceof Summary) {
                    // The first Summary in insertion order.
                    return (Summary)entry;
                }
            }
            return null;
        }
    }

    /**
     * Returns true if this event is empty; false otherwise.
     * @return True if this event is empty; false otherwise.
     */
    public boolean isEmpty() {
        // Entries that are not Summary instances do not count, so an event holding only such
        // entries is empty.
        if (this.getSummaries().size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Called when this event is dispatched.
     */
    public void onDispatched() {
    }

    /**
     * Returns the serial number.
     * @return The serial number.
     */
    public final long getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * Returns the timestamp.
     * @return The timestamp.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the first entry if it is a {@link HeadEntry}.
     * @return The head, or null.
     */
    public HeadEntry getHead() {
        synchronized (this.entries) {
            // A head exists only if the very first entry added is a HeadEntry; a HeadEntry added
            // later is never returned.
            if (this.entries.size() > 0 && this.entries.get(0) instanceof HeadEntry) {
                return (HeadEntry)this.entries.get(0);
            }
            return null;
        }
    }
}
