package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context that carries [exception] and delegates all context operations to [delegate].
 */
class ExceptionContext(
    @JvmField val exception: Throwable,
    private val delegate: CoroutineContext
) : CoroutineContext by delegate
