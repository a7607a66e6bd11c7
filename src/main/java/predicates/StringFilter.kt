/*
 * Functional interface, so a String-to-Boolean lambda can implement it.
 */
package predicates

fun interface StringFilter {
    fun matches(input: String): Boolean
}
