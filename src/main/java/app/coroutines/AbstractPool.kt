/*
 * Hands out reusable slots under a lock on the pool. allocate() takes the first slot whose
 * tryAllocate accepts this pool. free() releases a slot and then resumes the continuations that
 * clearAndCollect returns.
 */
package app.coroutines

import kotlin.coroutines.resume

@Suppress("UNCHECKED_CAST", "PropertyName")
abstract class AbstractPool<S : PoolSlot<*>> {
    protected var slots: Array<S?>? = null // array, lazily created and doubled when full
        private set
    private var _size = 0 // number of allocated (active) slots
    private var nextIndex = 0 // index where the next search for a free slot starts

    protected val count: Int get() = _size

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(size: Int): Array<S?>

    protected fun allocate(): S = synchronized(this) {
        val curSlots = slots.let { current ->
            when {
                current == null -> createSlotArray(2).also { slots = it }
                // A full array is doubled, for example from 2 to 4. Old slots keep their indices,
                // and the new null entries get slots on demand.
                count >= current.size -> current.copyOf(2 * current.size).also { slots = it }
                else -> current
            }
        }
        var index = nextIndex
        var slot: S
        do {
            slot = curSlots[index] ?: createSlot().also { curSlots[index] = it }
            index++
            if (index >= curSlots.size) index = 0
        } while (!(slot as PoolSlot<Any?>).tryAllocate(this))
        nextIndex = index
        _size = count + 1
        slot
    }

    protected fun free(instance: S) {
        val toWake = synchronized(this) {
            --_size
            if (count == 0) nextIndex = 0
            (instance as PoolSlot<Any?>).clearAndCollect(this)
        }
        // Resuming after the synchronized block means no resumed code runs while the pool lock is
        // held. Null entries are skipped.
        for (cont in toWake) cont?.resume(Unit)
    }
}
