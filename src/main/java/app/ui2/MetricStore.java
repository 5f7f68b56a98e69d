/*
 * Storage contract for metric records keyed by a group id string.
 */
package app.ui2;

import java.util.List;

public interface MetricStore {
    void clear();

    GroupMetrics get(String key);

    List getAll();

    void insert(String key, GroupMetrics value);

    void update(String key, GroupMetrics value);
}
