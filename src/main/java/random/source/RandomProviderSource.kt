/*
 * Implements nextInt by delegating to the java.util.Random that a subclass supplies.
 */
package random.source

import java.util.Random

abstract class RandomProviderSource : RandomSource() {
    override fun nextInt(): Int = random.nextInt()
    abstract val random: Random
}
