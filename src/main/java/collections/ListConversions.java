package collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies an Iterable into a new List, in iteration order.
 */
public final class ListConversions {
    public static List toList(Iterable iterable) {
        ArrayList list = new ArrayList();
        for (Object item : iterable) {
            list.add(item);
        }
        return list;
    }
}
