package w6;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections size helper under its shrunk name.
 */
public final class t_2 {
    /** collectionSizeOrDefault(10): the size of a collection, else 10. */
    public static int F0(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
