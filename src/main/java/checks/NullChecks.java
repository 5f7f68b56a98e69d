package checks;

/**
 * The same Kotlin null checks as {@link Preconditions}, under the names some decompiled classes use.
 */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        Preconditions.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        Preconditions.checkNotNullExpressionValue(value, expression);
    }
}
