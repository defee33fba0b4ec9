// Stand-in for Kotlin's Unit under its R8 name (z5.u in the shipped app): a is Unit.INSTANCE.
package z5;

import kotlin.Unit;

public final class u_2 {

    public static final Unit a = Unit.INSTANCE;

    private u_2() {
    }
}
