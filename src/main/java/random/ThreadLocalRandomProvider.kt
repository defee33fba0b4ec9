package random

import java.util.Random

public class ThreadLocalRandomProvider : RandomBase() {
    private val implStorage = ImplStorage()

    /**
     * Returns the [Random] kept in [implStorage].
     */
    override val random: Random
        get() = implStorage.get()
}
