/*
 * Provides run(), a static method with an empty body.
 */
package app.support;

public abstract class NoopHelper {
    // 空方法
    public static void run() {
    }
}
