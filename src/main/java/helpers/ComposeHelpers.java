package helpers;

/** String building helper left by the compiler. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static String wrap(StringBuilder sb, String middle, String end) {
        sb.append(middle);
        sb.append(end);
        return sb.toString();
    }
}
