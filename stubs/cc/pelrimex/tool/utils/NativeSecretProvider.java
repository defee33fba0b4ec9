// Stand-in for the app's native library (the JNI side of NativeSecretProvider, a .so shipped in the
// app's APK and not in this repository): each method gives one part of the key material that
// SecretKeys decrypts into the app's keys. The real parts are secrets the library alone holds; the
// stand-in answers fixed 32-character parts, so the keys are stable and requests get signed (the
// backend stand-in does not check signatures).
package cc.pelrimex.tool.utils;

public final class NativeSecretProvider {

    private NativeSecretProvider() {
    }

    public static String a() {
        return "a0a1a2a3a4a5a6a7a8a9aaabacadaeaf";
    }

    public static String b() {
        return "b0b1b2b3b4b5b6b7b8b9babbbcbdbebf";
    }

    public static String c() {
        return "c0c1c2c3c4c5c6c7c8c9cacbcccdcecf";
    }

    public static String d() {
        return "d0d1d2d3d4d5d6d7";
    }

    public static String e() {
        return "e0e1e2e3e4e5e6e7e8e9eaebecedeeef";
    }

    public static String f() {
        return "f0f1f2f3f4f5f6f7";
    }

    public static String g() {
        return "g0g1g2g3g4g5g6g7g8g9gagbgcgdgegf";
    }
}
