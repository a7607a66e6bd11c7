package app.coroutines

import kotlin.coroutines.Continuation

/**
 * A reusable pool entry. The pool passes itself as [instance] to both calls.
 */
abstract class PoolSlot<F> {
    /**
     * Tries to take this slot for [instance]; returns `false` when it cannot be taken.
     */
    abstract fun tryAllocate(instance: F): Boolean

    /**
     * Free the slot and return the [Continuations][Continuation] to resume with [Unit].
     */
    abstract fun clearAndCollect(instance: F): Array<Continuation<Unit>?>
}
