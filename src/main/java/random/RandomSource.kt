/*
 * An abstract source of random ints. Its companion object is itself a RandomSource that hands
 * every call to the platform's default random.
 */
package random

import java.io.Serializable
import platform.Platform

public abstract class RandomSource {
    public companion object : RandomSource(), Serializable {
        private val default = Platform.current.defaultRandom()

        override fun nextInt(): Int = default.nextInt()

        override fun nextInt(until: Int): Int = default.nextInt(until)
    }

    public abstract fun nextInt(): Int

    public abstract fun nextInt(until: Int): Int
}
