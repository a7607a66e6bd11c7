/*
 * Exposes the library's coroutine-suspended marker through a plain function.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

fun  getCoroutineSuspended (): Any{
	 return COROUTINE_SUSPENDED
}
