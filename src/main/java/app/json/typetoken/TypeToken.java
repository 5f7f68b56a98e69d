/*
 * Captures a full generic type at runtime, either from the type argument of an anonymous direct
 * subclass or from a given Type, and canonicalizes it with Gson's $Gson$Types. The raw class and
 * the hash are computed once in the constructor. Equality compares canonical types, so tokens
 * built either way for the same type are equal.
 */
package app.json.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.util.Objects;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final int hash;
    public final Class rawType;
    public final Type type;

    public TypeToken() {
        // A type argument survives erasure only in a subclass's generic superclass signature.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
            // For example, new TypeToken<List<String>>() {} gives type List<String> and rawType
            // List.
            if (parameterizedType.getRawType() == TypeToken.class) {
                this.type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
                this.rawType = $Gson$Types.getRawType(this.type);
                this.hash = this.type.hashCode();
                return;
            }
        } else if (genericSuperclass == TypeToken.class) {
            // Reached for a raw anonymous subclass, such as new TypeToken() {}.
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        // Also reached for deeper subclasses, whose superclass is some class other than TypeToken.
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
