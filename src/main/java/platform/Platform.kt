package platform

import random.RandomSource
import random.ThreadLocalRandomProvider

/** Platform-dependent implementations; [current] is the one in use. */
open class Platform {
    open fun defaultRandom(): RandomSource = ThreadLocalRandomProvider()

    companion object {
        val current = Platform()
    }
}
