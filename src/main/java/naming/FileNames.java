package naming;

/** Names of the files the crash SDK writes. */
public final class FileNames {
    /** "kind_value.zip", e.g. "java_1700000000000.zip". */
    public static String build(String kind, String value) {
        return kind + "_" + value + ".zip";
    }
}
