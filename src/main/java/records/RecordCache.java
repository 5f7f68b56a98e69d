package records;

import java.util.LinkedHashMap;

/**
 * Stored stat records by name, oldest first.
 */
public final class RecordCache {
    public final LinkedHashMap entries = new LinkedHashMap();
}
