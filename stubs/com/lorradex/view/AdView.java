// Stand-in for the lorradex ad SDK's ad view type (a splash renderer is one).
package com.lorradex.view;

public interface AdView {
}
