package w6;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

/** Collection element helpers. */
public final class w_2 {
    /** The only element of a one-element list. */
    public static <T> T W0(List<T> list) {
        if (list.size() != 1) {
            throw new IllegalArgumentException(list.isEmpty() ? "List is empty." : "List has more than one element.");
        }
        return list.get(0);
    }

    /** The first element. */
    public static <T> T V0(Collection<T> collection) {
        if (collection.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return collection.iterator().next();
    }
}
