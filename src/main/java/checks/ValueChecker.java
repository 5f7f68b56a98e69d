package checks;

/** Tells real ids from placeholders. */
public final class ValueChecker {
    /** True for a null or empty id, or one made only of '0' and '-' (an unset id). */
    public static boolean isPlaceholder(String id) {
        if (id == null || id.trim().isEmpty()) {
            return true;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
