/*
 * Combines four environment checks into isCompromised: a connected or awaited debugger, a tracer
 * entry read from a file, rootPaths keywords found in a file or under a fixed subpath of each
 * directory entry, and hook classes that load or suspicious class names on the current stack.
 * Keyword matching lowercases the text first, and the file search walks directories recursively.
 */
package app.support;

import android.os.Debug;
import android.text.TextUtils;

import util.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public abstract class EnvironmentChecker {

    public static final String tracerPrefix = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String[] rootPaths = {};

    public static final String[] hookClassNames = {};

    public static final String[] suspiciousClassNames = {};

    public static boolean containsAny(String text, String[] keywords) {
        // Null or empty text never matches.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Text is lowercased with Locale.US but keywords are not, so a keyword containing
        // uppercase letters can never match.
        String lower = text.toLowerCase(Locale.US);
        for (String keyword : keywords) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    // Searches a file, or every file below a directory, line by line for any keyword.
    public static boolean fileContainsAny(String filePath, String[] keywords) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read, which counts as no match.
            File[] children = file.listFiles();
            if (children == null) {
                return false;
            }
            for (File child : children) {
                // The recursion stops at the first match found anywhere below the directory.
                if (fileContainsAny(child.getAbsolutePath(), keywords)) {
                    return true;
                }
            }
            return false;
        }
        // An unreadable file counts as no match, and try-with-resources closes the reader even on
        // an early return.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (containsAny(line, keywords)) {
                    return true;
                }
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    public static boolean searchAppDirs(String[] keywords) {
        File appDir = new File(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        File[] pkgDirs = appDir.listFiles();
        if (pkgDirs == null) {
            return false;
        }
        for (File pkgDir : pkgDirs) {
            // Each entry is joined with the same fixed relative path; a path that does not exist
            // is skipped, because fileContainsAny returns false for it.
            if (fileContainsAny(new File(pkgDir, StringDecoder.decode(new byte[]{},
                    new byte[]{})).getAbsolutePath(), keywords)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRootFiles() {
        boolean mountInfo = fileContainsAny(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), rootPaths);
        return mountInfo || searchAppDirs(rootPaths);
    }

    public static boolean hasHookClass() {
        for (String className : hookClassNames) {
            try {
                // A class that loads by name counts as a hook; ClassNotFoundException means it is
                // absent, and any other error propagates.
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        // Only the current thread's stack is scanned, so a suspicious frame is found only if it
        // sits in this call chain.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            if (containsAny(element.getClassName(), suspiciousClassNames)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    // Only the first line that starts with the prefix decides the result.
    public static boolean isTracerAttached() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader(StringDecoder.decode(new byte[]{},
                        new byte[]{})))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith(tracerPrefix)) {
                    continue;
                }
                // The text after the prefix is trimmed, and the result is true only if it is
                // non-empty and differs from a fixed string.
                String value = line.substring(tracerPrefix.length()).trim();
                return !TextUtils.isEmpty(value) && !StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(value);
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    public static boolean isCompromised() {
        // Checks run in this order and stop at the first true, so the file scans run only when no
        // debugger or tracer is found.
        return isDebuggerAttached() || isTracerAttached() || hasRootFiles() || hasHookClass();
    }
}
