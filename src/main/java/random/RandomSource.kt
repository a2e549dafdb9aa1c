package random

import java.util.Random

/**
 * A Kotlin [kotlin.random.Random] drawing its numbers from a platform [java.util.Random].
 */
abstract class RandomSource : kotlin.random.Random() {
    abstract fun javaRandom(): Random

    override fun nextBits(bitCount: Int): Int =
        (javaRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = javaRandom().nextInt()

    override fun nextLong(): Long = javaRandom().nextLong()
}
