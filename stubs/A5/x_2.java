// Stand-in for Kotlin's EmptyIterator under its R8 name (A5.x in the shipped app): b is its single instance.
package A5;

import java.util.Collections;
import java.util.Iterator;

public final class x_2 {

    public static final Iterator<Object> b = Collections.emptyIterator();

    private x_2() {
    }
}
