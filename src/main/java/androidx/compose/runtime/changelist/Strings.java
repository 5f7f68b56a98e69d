package androidx.compose.runtime.changelist;

/** String building helper. */
public final class Strings {
    /** A builder holding the strings in order. */
    public static StringBuilder builderOf(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** Adds a channel of that name and id to the list. */
    public static void addChannel(String name, String id, java.util.List<com.bytedance.sdk.dp.proguard.model.StyleConfig.Channel> list) {
        list.add(new com.bytedance.sdk.dp.proguard.model.StyleConfig.Channel(name, id));
    }

    /** Appends the four strings in order. */
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
