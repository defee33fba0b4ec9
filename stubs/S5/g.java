// Stand-in for Kotlin's StringsKt under its R8 name (S5.g in the shipped app): l = equals(a, b, ignoreCase),
// z = contains, E = startsWith, l0 = split(chars), C0 = trim. The five-/six-argument ones are Kotlin's
// $default forms: a set bit in mask means "use the default" for that parameter.
package S5;

import java.util.List;

import kotlin.text.StringsKt;

public final class g {

    private g() {
    }

    public static boolean l(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean z(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean E(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static List<String> l0(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static CharSequence C0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
