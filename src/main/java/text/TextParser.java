package text;

import kotlin.text.StringsKt;

/** Lenient number parsing: null for text that is not a number. */
public final class TextParser {
    private TextParser() {
    }

    public static Integer parseInt(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Double parseDouble(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
