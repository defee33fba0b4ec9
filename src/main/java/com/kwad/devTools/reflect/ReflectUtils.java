/*
 * Provides reflection helpers built on two class-mapping tables and a static-field reader. The
 * static block fills the tables and looks up three of Class's own methods reflectively, printing,
 * not throwing, if that lookup fails. getStaticField loads a class by name and returns a static
 * field's value, or null when any step fails.
 */
package com.kwad.devTools.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class ReflectUtils {
    /**
     * Maps both a wrapper class and its primitive to the primitive: Integer.class and int.class
     * both give int.class.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_BOXED = new HashMap<>();
    private static Map<String, Method> methodCache = new HashMap<>();
    /**
     * Maps each primitive to its wrapper, void.class included: long.class gives Long.class.
     */
    private static final HashMap<Class<?>, Class<?>> BOXED_TO_PRIMITIVE = new HashMap<>();
    private static Method forNameMethod;
    private static Method getDeclaredMethodMethod;
    private static Method getDeclaredFieldMethod;

    static {
        PRIMITIVE_TO_BOXED.put(Boolean.class, Boolean.TYPE);
        PRIMITIVE_TO_BOXED.put(Byte.class, Byte.TYPE);
        PRIMITIVE_TO_BOXED.put(Character.class, Character.TYPE);
        PRIMITIVE_TO_BOXED.put(Short.class, Short.TYPE);
        PRIMITIVE_TO_BOXED.put(Integer.class, Integer.TYPE);
        PRIMITIVE_TO_BOXED.put(Float.class, Float.TYPE);
        PRIMITIVE_TO_BOXED.put(Long.class, Long.TYPE);
        PRIMITIVE_TO_BOXED.put(Double.class, Double.TYPE);
        PRIMITIVE_TO_BOXED.put(Boolean.TYPE, Boolean.TYPE);
        PRIMITIVE_TO_BOXED.put(Byte.TYPE, Byte.TYPE);
        PRIMITIVE_TO_BOXED.put(Character.TYPE, Character.TYPE);
        PRIMITIVE_TO_BOXED.put(Short.TYPE, Short.TYPE);
        PRIMITIVE_TO_BOXED.put(Integer.TYPE, Integer.TYPE);
        PRIMITIVE_TO_BOXED.put(Float.TYPE, Float.TYPE);
        PRIMITIVE_TO_BOXED.put(Long.TYPE, Long.TYPE);
        PRIMITIVE_TO_BOXED.put(Double.TYPE, Double.TYPE);
        BOXED_TO_PRIMITIVE.put(Boolean.TYPE, Boolean.class);
        BOXED_TO_PRIMITIVE.put(Byte.TYPE, Byte.class);
        BOXED_TO_PRIMITIVE.put(Character.TYPE, Character.class);
        BOXED_TO_PRIMITIVE.put(Short.TYPE, Short.class);
        BOXED_TO_PRIMITIVE.put(Integer.TYPE, Integer.class);
        BOXED_TO_PRIMITIVE.put(Long.TYPE, Long.class);
        BOXED_TO_PRIMITIVE.put(Double.TYPE, Double.class);
        BOXED_TO_PRIMITIVE.put(Float.TYPE, Float.class);
        BOXED_TO_PRIMITIVE.put(Void.TYPE, Void.class);
        // If any of these lookups throws, the trace is printed and the fields after the failing
        // lookup stay null.
        try {
            forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Finds private fields as well because of setAccessible. The result is an unchecked cast, so
     * asking for the wrong T fails with ClassCastException where the caller uses the value. A
     * missing class or field, or an instance field read with a null receiver, is caught and gives
     * null.
     */
    public static <T> T getStaticField(String clsName, String fieldName) {
        try {
            Field declaredField = Class.forName(clsName).getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return (T) declaredField.get((Object) null);
        } catch (Throwable th) {
            return null;
        }
    }
}
