// Stand-in for the lorradex ad SDK's video-flag supplier handed to a splash renderer; the
// stand-in renderer does not read it.
package com.lorradex.settings;

public interface VideoFlagSupplier {
}
