package text.search;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under its shrunk name.
 */
public final class m_2 {
    /** startsWith(prefix, ignoreCase). */
    public static boolean x0(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** replace(oldValue, newValue), case-sensitive. */
    public static String r0(String s, String oldValue, String newValue) {
        return StringsKt.replace(s, oldValue, newValue, false);
    }
}
