// Stand-in for Kotlin's SequencesKt operations under their R8 name (R5.o in the shipped app): f = asIterable,
// g = take, h = map, k = first, n = joinToString (Kotlin's $default form: a set bit in mask means "use the
// default" for that parameter), o = filter, p = filterNot, q = sortedWith, s = toList.
// A Kotlin Sequence is app.sequence.ElementSource in this code.
package R5;

import app.sequence.ElementSource;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

@SuppressWarnings("unchecked")
public class o_2 {

    private static Sequence<Object> sequence(ElementSource source) {
        return source::iterator;
    }

    private static ElementSource source(Sequence<Object> sequence) {
        return sequence::iterator;
    }

    public static Iterable f(ElementSource source) {
        return SequencesKt.asIterable(sequence(source));
    }

    public static ElementSource g(ElementSource source, int n) {
        return source(SequencesKt.take(sequence(source), n));
    }

    public static ElementSource h(ElementSource source, Function1 transform) {
        return source(SequencesKt.map(sequence(source), transform));
    }

    public static Object k(ElementSource source) {
        return SequencesKt.first(sequence(source));
    }

    public static String n(ElementSource source, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return SequencesKt.joinToString(sequence(source), separator, prefix, postfix, limit, truncated, transform);
    }

    public static ElementSource o(ElementSource source, Function1 predicate) {
        return source(SequencesKt.filter(sequence(source), predicate));
    }

    public static ElementSource p(ElementSource source, Function1 predicate) {
        return source(SequencesKt.filterNot(sequence(source), predicate));
    }

    public static ElementSource q(ElementSource source, Comparator comparator) {
        return source(SequencesKt.sortedWith(sequence(source), comparator));
    }

    public static List s(ElementSource source) {
        return SequencesKt.toList(sequence(source));
    }
}
