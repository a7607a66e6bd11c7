@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.classSimpleName

/**
 * The simple class name of value, as kotlinx.coroutines prints it in toString.
 */
internal fun classSimpleName(value: Any): String = value.classSimpleName
