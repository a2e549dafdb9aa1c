/*
 * Supplies random values from the calling thread's ThreadLocalRandom, so each thread draws from
 * its own generator without sharing state.
 */
package util.random

import random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from,until)
    }

    override fun javaRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
