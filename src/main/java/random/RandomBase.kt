package random

/** A [RandomSource] that draws its numbers from a [java.util.Random] supplied by the subclass. */
abstract class RandomBase : RandomSource() {
    abstract val random: java.util.Random

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)
}
