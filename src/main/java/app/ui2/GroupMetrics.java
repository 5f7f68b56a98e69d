/*
 * Holds one group's metrics record: the identity and creation values are fixed at construction,
 * while count, rate, items and updatedAt stay mutable for later changes.
 */
package app.ui2;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMetrics {
    public int count;
    public final String groupId;
    public JSONArray items;
    public final String label;
    public final String name;
    public final JSONObject payload;
    public double rate;
    public final int size;
    public final long timestamp;
    public long updatedAt;

    public GroupMetrics(String name, String groupId, int size, long timestamp, JSONObject payload, String label) {
        // Only name and groupId are checked for null; payload and label may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        this.name = name;
        this.groupId = groupId;
        this.size = size;
        this.timestamp = timestamp;
        this.payload = payload;
        this.label = label;
        // A record that has never changed reports its creation time as its last update.
        this.updatedAt = timestamp;
    }
}
