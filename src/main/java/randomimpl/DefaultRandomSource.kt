/*
 * Supplies randomness from the calling thread's ThreadLocalRandom, fetched anew on every read of
 * random.
 */
package randomimpl

import random.source.RandomProviderSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class DefaultRandomSource : RandomProviderSource() {
    /**
     * The current thread's ThreadLocalRandom.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}
