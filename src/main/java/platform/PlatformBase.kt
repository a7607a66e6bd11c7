package platform

import random.source.RandomSource
import random.source.ThreadLocalRandomSource

/**
 * Platform defaults; subclasses override what their platform does better.
 */
internal open class PlatformBase {

    /**
     * Does nothing here; the exception is dropped.
     */
    open fun suppress(cause: Throwable, exception: Throwable) {}

    open fun createRandomSource(): RandomSource = ThreadLocalRandomSource()
}
