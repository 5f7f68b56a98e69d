package trace;

/** Stack trace text. */
public final class StackUtil {
    /** One "\tat frame" line per element. */
    public static String formatStack(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack) {
            sb.append("\tat ").append(element).append('\n');
        }
        return sb.toString();
    }
}
