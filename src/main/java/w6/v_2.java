package w6;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections removeAll under its shrunk name.
 */
public final class v_2 {
    /** Removes from {@code from} every element of {@code elements}; true when it changed. */
    public static <T> boolean M0(Iterable<? extends T> elements, Collection<? super T> from) {
        return CollectionsKt.removeAll(from, elements);
    }
}
