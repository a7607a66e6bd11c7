/*
 * Yields values from start in increments of step, ending with finalElement.
 */
package app.ranges

internal class IntRangeIterator(start: Int, private val finalElement: Int, private val step: Int) : IntIterator() {

    private var hasRemaining: Boolean = if (step > 0) start <= finalElement else start >= finalElement
    private var next = if (hasRemaining) start else finalElement

    override fun hasNext(): Boolean = hasRemaining

    override fun nextInt(): Int {
        val value = next
        // Stopping on equality, without adding step, keeps next from moving past finalElement;
        // e.g. start 1, final 7, step 3 yields 1, 4, 7.
        if (value == finalElement) {
            if (!hasRemaining) throw java.util.NoSuchElementException()
            hasRemaining = false
        }
        else {
            next += step
        }
        return value
    }
}
