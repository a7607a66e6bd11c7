/*
 * Platform layer that records a secondary exception as suppressed on the primary one.
 */
package exceptions

import platform.PlatformBase

internal open class ThrowableSuppressor : PlatformBase() {

    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
