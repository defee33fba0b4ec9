// Stand-in for the Fly SDK's reflection helper. It calls nothing: every lookup finds nothing, so
// the NoThrow methods and invokeInstanceMethod return the default the caller gives (null when
// none is given).
package cn.peldevo.tools.utils;

public class ReflectHelper {
    public static Class importClassNoThrow(String className, Class defaultValue) {
        return defaultValue;
    }

    public static <T> T invokeInstanceMethodNoThrow(Object receiver, String methodName, T defaultValue, Object... args) {
        return defaultValue;
    }

    public static <T> T invokeStaticMethodNoThrow(Class clazz, String methodName, T defaultValue, Object... args) {
        return defaultValue;
    }

    public static Object invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class[] argTypes) {
        return null;
    }

    public static <T> T invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class[] argTypes, T defaultValue) {
        return defaultValue;
    }
}
