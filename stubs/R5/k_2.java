// Stand-in for Kotlin's sequence builder (SequencesKt.sequence) under its R8 name (R5.k in the shipped app).
// A Kotlin Sequence is app.sequence.ElementSource in this code.
package R5;

import app.sequence.ElementSource;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class k_2 {

    private k_2() {
    }

    @SuppressWarnings("unchecked")
    public static ElementSource b(Function2 block) {
        Sequence<Object> sequence = SequencesKt.sequence(block);
        return sequence::iterator;
    }
}
