// Stand-in for Fresco's Supplier<Boolean> (com.facebook.common.internal.Supplier) under the short name the parked
// FormatRouterDecoder uses for its "decode the color space from the encoded image" switch.
package common;

import com.facebook.common.internal.Supplier;

public interface Throttle extends Supplier<Boolean> {
}
