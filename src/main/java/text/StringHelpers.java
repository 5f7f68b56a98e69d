package text;

/** String concatenation helpers. */
public final class StringHelpers {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** Appends both strings to the builder and returns its text. */
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
