// Stand-in for Kotlin's Continuation under its R8 name (C5.d in the shipped app).
package C5;

import kotlin.coroutines.Continuation;

public interface d_2<T> extends Continuation<T> {
}
