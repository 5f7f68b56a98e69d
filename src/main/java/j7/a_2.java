package j7;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt's addAll under its shrunk name.
 */
public final class a_2 {
    /** addAll(elements): true when the collection changed. */
    public static <T> boolean Y(Collection<? super T> collection, T[] elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
