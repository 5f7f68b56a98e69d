package tasks;

import org.json.JSONObject;

import stats.TimeRecords;

/**
 * Stores a payload hash and the send time at index slot in TimeRecords, then passes each call on
 * to next, if any.
 */
public final class RecordTask implements TaskCallback {
    public final int slot;
    public final JSONObject payload;
    public final TaskCallback next;

    public RecordTask(int slot, JSONObject payload, TaskCallback next) {
        this.slot = slot;
        this.payload = payload;
        this.next = next;
    }

    public final void recordTimestamp() {
        // slot must be a valid index into both TimeRecords arrays.
        TimeRecords.hashes[slot] = payload.toString().hashCode();
        TimeRecords.times[slot] = System.currentTimeMillis();
        if (next != null) next.recordTimestamp();
    }

    public final void handleEvent(int eventId) {
        if (next != null) next.handleEvent(eventId);
    }
}
