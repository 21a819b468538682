package com.jm.fight.mi.util;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public class ClassUtils {

    /**
     * Reads a field, private or inherited, by name; null when no class in the hierarchy has it.
     */
    public static Object getFieldValue(Object target, String fieldName) {
        // Walks from the runtime class up to Object, so when a subclass declares the same name,
        // its field wins over the parent's.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // 在父类中继续查找
            } catch (IllegalAccessException e) {
                // A field that exists but cannot be read also gives null, the same as a missing
                // one.
                return null;
            }
        }
        return null;
    }
}
