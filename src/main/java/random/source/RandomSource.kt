package random.source

import runtime.PlatformSupport

import java.io.Serializable

abstract class RandomSource {

    abstract fun nextInt(): Int

    // Default instance; delegates to the platform's random source
    companion object DefaultRandomSource : RandomSource(), Serializable {
        /**
         * Resolved once with the companion; every later nextInt reuses this source.
         */
        private val defaultSource: RandomSource = PlatformSupport.defaultRandom()

        override fun nextInt(): Int = defaultSource.nextInt()
    }
}
