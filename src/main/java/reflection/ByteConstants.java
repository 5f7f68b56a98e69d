package reflection;

import java.lang.reflect.Field;

/**
 * Reads a field by name through reflection.
 */
public final class ByteConstants {
    private ByteConstants() {
    }

    /**
     * Returns the value of the field named {@code fieldName} on {@code instance} or its superclasses
     * when it is of {@code fieldType}; else looks inside a "delegate" field; else null.
     */
    public static Object readField(Class fieldType, Object instance, String fieldName) throws IllegalAccessException {
        for (Class c = instance.getClass(); c != Object.class && c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(instance);
                return fieldType.isInstance(value) ? value : null;
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (!fieldName.equals("delegate")) {
            Object delegate = readField(Object.class, instance, "delegate");
            if (delegate != null) {
                return readField(fieldType, delegate, fieldName);
            }
        }
        return null;
    }
}
