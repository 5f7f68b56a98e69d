package androidx.compose.runtime.changelist;

/** String building helper. */
public final class a_2 {
    /** Appends the four strings in order. */
    public static void z(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
