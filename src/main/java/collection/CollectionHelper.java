/*
 * Scans an array in order, matching a null element to a null value and other elements by equals.
 */
package collection;

/** Array membership by equals. */
public final class CollectionHelper {
    public static boolean contains(Object[] array, Object value) {
        for (Object item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
