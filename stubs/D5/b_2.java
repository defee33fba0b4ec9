// Stand-in for Kotlin's coroutine IntrinsicsKt under its R8 name (D5.b in the shipped app): c = COROUTINE_SUSPENDED.
package D5;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class b_2 {

    private b_2() {
    }

    public static Object c() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
