/*
 * Keeps metric records in memory in a HashMap keyed by group id to implement MetricStore; insert
 * and update both write the same map entry, and getAll returns the current values as a list.
 */
package app.ui2;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import collections.ListConversions;

public final class MemoryMetricsCache implements MetricStore {
    public final HashMap entries = new HashMap();

    @Override
    public void clear() {
        this.entries.clear();
    }

    @Override
    public GroupMetrics get(String key) {
        Intrinsics.checkNotNullParameter(key, "groupId");
        // Returns null when no record is stored under the key.
        return (GroupMetrics) this.entries.get(key);
    }

    @Override
    public List getAll() {
        HashMap hashMap = this.entries;
        Intrinsics.checkNotNullExpressionValue(hashMap.values(), "cache.values");
        // Builds the result from the map's values view through ListConversions.
        return ListConversions.toList((Iterable) hashMap.values());
    }

    @Override
    public void insert(String key, GroupMetrics value) {
        Intrinsics.checkNotNullParameter(key, "groupId");
        Intrinsics.checkNotNullParameter(value, "metrics");
        this.entries.put(key, value);
    }

    @Override
    public void update(String key, GroupMetrics value) {
        Intrinsics.checkNotNullParameter(key, "groupId");
        Intrinsics.checkNotNullParameter(value, "metrics");
        // Update has no separate logic and delegates to insert, so updating an absent key adds it
        // and an existing key is overwritten.
        insert(key, value);
    }
}
