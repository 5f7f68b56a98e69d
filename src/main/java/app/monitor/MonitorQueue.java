/*
 * Keeps capped FIFO lists of monitor records and forwards SLA data to SDKMonitor. addSlaRecord and
 * addCachedLog each lock on their own list, drop the oldest element when the list already holds
 * more than maxSize, and then append. scheduleReport hands one report task to the shared
 * TaskExecutor. reportSla passes the fields of a MonitorEntry to monitorSLA.
 */
package app.monitor;

import android.text.TextUtils;

import com.bytedance.framwork.core.apm.SDKMonitor;

import app.account.task.TaskRunnable;
import app.executor.TaskExecutor;

import java.util.LinkedList;

// Bounded local queues for monitor records
public final class MonitorQueue {

    public final LinkedList<SlaRecord> entries = new LinkedList<>();
    public final LinkedList<MonitorEntry> slaEntries = new LinkedList<>();
    public final LinkedList<CachedLog> pendingLogs = new LinkedList<>();
    public final int maxSize = 200;
    public boolean reportScheduled;

    public MonitorQueue() {
    }

    /**
     * Despite the name, this appends to slaEntries, locking on that list itself.
     */
    public final void addSlaRecord(MonitorEntry entry) {
        synchronized (slaEntries) {
            // The size check runs before the add, so a list can reach 201 entries. At 200 nothing
            // is polled and the add makes 201; at 201 the head is polled and the add brings it
            // back to 201.
            if (slaEntries.size() > maxSize) {
                slaEntries.poll();
            }
            slaEntries.add(entry);
        }
    }

    public final void addCachedLog(SlaRecord record) {
        // Stores SlaRecords in entries, under the same cap and with the same locking scheme as
        // addSlaRecord.
        synchronized (entries) {
            if (entries.size() > maxSize) {
                entries.poll();
            }
            entries.add(record);
        }
    }

    public final void scheduleReport(SDKMonitor sdkMonitor) {
        // Once the flag is set, later calls return without submitting another task.
        if (reportScheduled) {
            return;
        }
        reportScheduled = true;
        TaskExecutor.instance.execute(new TaskRunnable(28, this, sdkMonitor));
    }

    public static void reportSla(MonitorQueue queue, SDKMonitor sdkMonitor, MonitorEntry entry) {
        // A null entry sends nothing. Otherwise the seven fields go to monitorSLA in the order
        // they are declared.
        if (entry == null) return;
        if (TextUtils.isEmpty("api_all")) return;
        sdkMonitor.monitorSLA(
            entry.service,
            entry.status,
            entry.category,
            entry.metric,
            entry.extra,
            entry.common,
            entry.duration
        );
    }
}
