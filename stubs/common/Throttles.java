// Stand-in for Fresco's Suppliers (com.facebook.common.internal): DEFAULT is the served Suppliers.BOOLEAN_FALSE,
// the default of ImagePipelineExperiments' encoded-image color space switch.
package common;

import com.facebook.common.internal.Suppliers;

public final class Throttles {

    public static final Throttle DEFAULT = Suppliers.BOOLEAN_FALSE::get;

    private Throttles() {
    }
}
