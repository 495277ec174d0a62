// Stand-in for the heaven7 java-base library: ReflectUtils reads and writes a (private) field declared by the object's class or a superclass.
package com.heaven7.java.base.util;

import java.lang.reflect.Field;

public final class ReflectUtils {

    public static void setVirtualFieldValue(String fieldName, Object value, Object obj) {
        try {
            findField(obj.getClass(), fieldName).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getVirtualFieldValue(Object obj, String fieldName) {
        try {
            return findField(obj.getClass(), fieldName).get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new RuntimeException("no field '" + fieldName + "' in " + clazz.getName());
    }
}
