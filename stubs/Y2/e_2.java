// Stand-in for Fresco's NoOpMemoryTrimmableRegistry under its R8 name (Y2.e in the shipped app): b = getInstance.
package Y2;

import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;

public final class e_2 {

    private e_2() {
    }

    public static NoOpMemoryTrimmableRegistry b() {
        return NoOpMemoryTrimmableRegistry.getInstance();
    }
}
