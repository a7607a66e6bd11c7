/*
 * Defines an inclusive range whose membership and emptiness follow from comparing start with
 * endInclusive.
 */
package app.ranges

public interface ClosedRange<T : Comparable<T>> {
    public val start: T

    public val endInclusive: T

    public fun contains(value: T): Boolean = value >= start && value <= endInclusive

    public fun isEmpty(): Boolean = start > endInclusive
}
