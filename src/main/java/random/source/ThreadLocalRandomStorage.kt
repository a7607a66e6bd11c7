/*
 * Gives each thread its own new java.util.Random on first access.
 */
package random.source

import java.util.Random

class ThreadLocalRandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
