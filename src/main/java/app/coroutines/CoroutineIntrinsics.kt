/*
 * Turns a suspending lambda with a receiver into a continuation that has not started, and wraps
 * continuations with their interceptor. If the lambda is already a compiled coroutine body, its
 * own create builds the continuation. Otherwise an anonymous two-state machine wraps it: a
 * restricted base is used when the context is empty, and a full ContinuationImpl when it is not.
 * The file-level suppression lets this code reach the library's internal continuation classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun < R,  T > Function2<R, Continuation<T>, Any?>.createCoroutineUnintercepted( receiver: R,  completion: Continuation<T>): Continuation<Unit> {
	 // The completion goes through the debug probe first, so every branch completes into the
	 // probed continuation.
	 val probeCompletion = probeCoroutineCreated(completion)
	 return if (this is BaseContinuationImpl) {
		 create(receiver, probeCompletion)
	 } else {
		 val context: CoroutineContext = probeCompletion.context
		 // Without an interceptor in the context a restricted continuation is enough
		 if (context === EmptyCoroutineContext) {
			 object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
				 private var label = 0

				 override fun invokeSuspend(result: Result<Any?>): Any? =
					 when (label) {
						 0 -> {
							 label = 1
							 result.getOrThrow()
							 this@createCoroutineUnintercepted.invoke(receiver, this)
						 }
						 1 -> {
							 label = 2
							 result.getOrThrow()
						 }
						 else -> error("This coroutine had already completed")
					 }
			 }
		 } else {
			 object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
				 private var label = 0

				 override fun invokeSuspend(result: Result<Any?>): Any? =
					 when (label) {
						 0 -> {
							 label = 1
							 result.getOrThrow()
							 this@createCoroutineUnintercepted.invoke(receiver, this)
						 }
						 1 -> {
							 label = 2
							 result.getOrThrow()
						 }
						 else -> error("This coroutine had already completed")
					 }
			 }
		 }
	 }
}

/**
 * Only ContinuationImpl instances are wrapped with their interceptor; any other continuation is
 * returned unchanged.
 */
fun < T >  Continuation<T>.intercepted(): Continuation<T> =
	(this as? ContinuationImpl)?.intercepted() ?: this
