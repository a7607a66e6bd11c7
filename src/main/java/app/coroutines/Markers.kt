/*
 * Declares sentinel objects with the coroutines library's internal Symbol class, which this
 * file-level suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NULL_VALUE = Symbol("NULL")

@Suppress("unused")
private val UNINITIALIZED = Symbol("UNINITIALIZED")

@Suppress("unused")
private val DONE = Symbol("DONE")
