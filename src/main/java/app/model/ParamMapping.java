package app.model;

/**
 * Maps a header key to the query parameter name it is sent under, with the value's type.
 */
public final class ParamMapping {
    public final String jsonKey;
    public final String mapKey;
    public final Class<?> valueType;

    public ParamMapping(String jsonKey, String mapKey, Class<?> valueType) {
        this.jsonKey = jsonKey;
        this.mapKey = mapKey;
        this.valueType = valueType;
    }
}
