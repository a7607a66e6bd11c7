/*
 * Hands out random sources from one AndroidPlatform, created when this object is first used.
 */
package runtime

import android.AndroidPlatform
import platform.PlatformBase
import random.source.RandomSource

object PlatformSupport {
    private val implementation: PlatformBase = AndroidPlatform()

    fun defaultRandom(): RandomSource = implementation.createRandomSource()
}
