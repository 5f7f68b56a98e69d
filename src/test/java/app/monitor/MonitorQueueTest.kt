/*
 * Fills a MonitorQueue before any monitor exists, then hands it an SDKMonitor and polls for up to
 * five seconds while the records are reported asynchronously. It then checks the order in which
 * they arrive and that all three queues end empty.
 */
package app.monitor

import com.bytedance.framwork.core.apm.SDKMonitor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class MonitorQueueTest {
    @Test
    fun queuedRecordsAreFlushedOnceTheMonitorIsReady() {
        val queue = MonitorQueue()
        // Of 205 cached records only 201 stay, and the first one reported is svc4, so svc0 to svc3
        // were dropped oldest first.
        repeat(205) { queue.addCachedLog(SlaRecord("svc$it", 1, null, null, null, null, 5)) }
        assertEquals(201, queue.entries.size)
        queue.addSlaRecord(MonitorEntry().apply { service = "api"; status = 0; duration = 9 })
        queue.pendingLogs.add(CachedLog().apply { name = "log"; data = JSONObject(); timestamp = 3 })
        val monitor = SDKMonitor()
        queue.scheduleReport(monitor)
        val until = System.currentTimeMillis() + 5000
        while (synchronized(monitor) { monitor.reported.size } < 203 && System.currentTimeMillis() < until) Thread.sleep(10)
        synchronized(monitor) {
            assertEquals("service svc4 1 5", monitor.reported[0])
            assertEquals(listOf("log log {} 3", "sla api 0 9"), monitor.reported.takeLast(2))
        }
        assertEquals(0, queue.entries.size + queue.pendingLogs.size + queue.slaEntries.size)
    }
}
