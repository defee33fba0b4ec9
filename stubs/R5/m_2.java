// Stand-in for Kotlin's SequencesKt sources under their R8 name (R5.m in the shipped app): c = Iterator.asSequence,
// e = generateSequence(seed, next). A Kotlin Sequence is app.sequence.ElementSource in this code.
package R5;

import app.sequence.ElementSource;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class m_2 {

    private m_2() {
    }

    @SuppressWarnings("unchecked")
    public static ElementSource c(Iterator iterator) {
        Sequence<Object> sequence = SequencesKt.asSequence((Iterator<Object>) iterator);
        return sequence::iterator;
    }

    @SuppressWarnings("unchecked")
    public static ElementSource e(Object seed, Function1 next) {
        Sequence<Object> sequence = SequencesKt.generateSequence(seed, (Function1<Object, Object>) next);
        return sequence::iterator;
    }
}
