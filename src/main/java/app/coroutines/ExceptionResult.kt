package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Must match the private field name exactly, since the updater finds the field by this string.
 */
private const val HANDLED_FIELD_NAME = "_handled"

/**
 * Holds a failure cause together with a flag telling whether it was handled.
 */
public open class ExceptionResult(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled: Boolean get() = _handled != 0

    /**
     * Atomically moves the flag from 0 to 1 and returns true only for the first caller, so a
     * failure is handled at most once.
     */
    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${classSimpleName(this)}[$cause]"

    private companion object {
        // Created in this class so that the updater may reach the private field
        private val handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionResult::class.java, HANDLED_FIELD_NAME)
    }
}
