/*
 * Adapter that turns a JsonArray into a HashSet, converting each element through
 * MetricsAggregator.deserialize with the set's element type. supports accepts any Set type.
 */
package app.json.adapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.JsonArray;

public final class SetAdapter implements MetricStore {
    @Override
    public final Object deserialize(Object jsonElement, Type type) {
        // Only an exact JsonArray class is accepted; subclasses and other values yield null.
        if (!jsonElement.getClass().equals(JsonArray.class)) {
            return null;
        }
        JsonArray jsonArray = (JsonArray) jsonElement;
        Set result = new HashSet();
        // Element type comes from the set's type argument, if any
        Type typeArg = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        int i = 0;
        int count = jsonArray.length();
        while (i < count) {
            // Elements that convert to equal values collapse, so the set can be smaller than the
            // array.
            result.add(MetricsAggregator.deserialize(jsonArray.get(i), typeArg));
            i++;
        }
        return result;
    }

    @Override
    public final boolean supports(Class clazz) {
        return Set.class.isAssignableFrom(clazz);
    }
}
