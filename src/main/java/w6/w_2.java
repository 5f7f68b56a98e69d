package w6;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under its shrunk name.
 */
public final class w_2 {
    /** first(): the first element; throws on an empty list. */
    /** toMutableList(): a new list holding the elements. */
    public static <T> List<T> y1(Iterable<? extends T> elements) {
        return CollectionsKt.toMutableList(elements);
    }

    public static <T> T W0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** first() of a collection: throws on an empty one. */
    public static <T> T V0(Collection<? extends T> collection) {
        return CollectionsKt.first(collection);
    }
}
