/*
 * A stateless coroutine context element, stored and looked up under its companion Key.
 */
package app.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ExceptionHandlerElement : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ExceptionHandlerElement>
}
