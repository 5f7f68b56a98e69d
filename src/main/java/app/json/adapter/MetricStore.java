package app.json.adapter;

import java.lang.reflect.Type;

/**
 * Converts a parsed JSON value into a Java value of a given type.
 */
public interface MetricStore {
    Object deserialize(Object jsonElement, Type type);

    boolean supports(Class clazz);
}
