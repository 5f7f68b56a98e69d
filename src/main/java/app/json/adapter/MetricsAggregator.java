/*
 * Holds only static conversion logic; the private constructor keeps it from being instantiated.
 */
package app.json.adapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Converts one parsed JSON value to the Java type asked for: sets through {@link SetAdapter},
 * numbers to the boxed number type, anything else as it is.
 */
public final class MetricsAggregator {
    private static final MetricStore[] CONVERTERS = {new SetAdapter()};

    private MetricsAggregator() {
    }

    public static Object deserialize(Object json, Type type) {
        // A wildcard such as "? extends Set<String>" is replaced by its first upper bound,
        // Set<String>, before the raw class is taken.
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        // Any type that is neither parameterized nor a plain class falls back to Object.class.
        Class raw = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class) type : Object.class;
        for (MetricStore converter : CONVERTERS) {
            // A null value skips every converter and reaches the final return as null.
            if (json != null && converter.supports(raw)) {
                return converter.deserialize(json, type);
            }
        }
        // Example: a Double 3.7 asked for as int gives 3, and asked for as String gives "3.7"; a
        // number asked for as any other type, or any non-number, is returned unchanged.
        if (json instanceof Number) {
            Number n = (Number) json;
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == String.class) return n.toString();
        }
        return json;
    }
}
