/*
 * Draws from a separate java.util.Random for each calling thread.
 */
package random.source

import java.util.Random

class ThreadLocalRandomSource : RandomProviderSource() {
    private val storage = ThreadLocalRandomStorage()

    override val random: Random
        get() = storage.get()
}
