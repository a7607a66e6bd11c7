/*
 * Resumes a continuation when a dispatcher runs this task. run() takes the state from the
 * subclass, chooses a result, and resumes the wrapped continuation with it: the original
 * exception, the job's cancellation, or a success value. Subclasses supply the delegate and the
 * state, and may override how that state is read as a failure or a value. The coroutine's thread
 * context is set around the resume and restored afterwards. Any throwable that escapes this code,
 * or comes from afterTask, is reported through the context's exception handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "EQUALS_MISSING")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.ASSERTIONS_ENABLED
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.isCancellableMode
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.scheduling.Task

internal abstract class DispatchedTask<T>(
    @JvmField public var resumeMode: Int
) : Task() {

    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? ExceptionResult)?.cause

    open fun onCancellation(state: Any?, cause: Throwable) {}

    internal open fun <T> getSuccessfulResult(state: Any?): T {
        @Suppress("UNCHECKED_CAST")
        return state as T
    }

    abstract fun getDelegate(): Continuation<T>
    abstract fun takeState(): Any?

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // With neither failure present there is nothing to report.
        if (exception == null && finallyException == null) return
        // When both are present, the failure from afterTask is kept as suppressed on the first
        // one, so neither is lost.
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val reason = exception ?: finallyException
        val message = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        // reason is non-null here because the early return rules out both being null.
        handleCoroutineException(getDelegate().context, CoroutinesInternalError(message, reason!!))
    }

    public final override fun run() {
        // the resume mode must be set before the task runs
        if (ASSERTIONS_ENABLED && resumeMode == -1) throw AssertionError()
        val taskContext = this.taskContext
        var fatalException: Throwable? = null

        try {
            // The cast assumes a DispatchedContinuation. Any other delegate throws, and the outer
            // catch reports that as a fatal exception.
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation

            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            // An undispatched completion is tracked only when thread context elements were
            // actually installed.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                val currentContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled

                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) currentContext[Job] else null
                // The job is checked only in cancellable modes and only when there is no
                // exception. If it is inactive, onCancellation gets the state first, then the
                // continuation fails with the job's cancellation exception.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(
                        Result.failure(
                            if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) {
                                recoverFromStackFrame(cause, continuation)
                            } else {
                                cause
                            }
                        )
                    )
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult<T>(state)))
                    }
                }
            } finally {
                // The saved context is restored unless an undispatched completion exists and its
                // clearThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // This catches failures from the whole resume, including the continuation's own
            // resumeWith.
            fatalException = e
        } finally {
            // afterTask runs even after a fatal failure. runCatching keeps its exception so that
            // both failures reach handleFatalException.
            val result = taskContext.runCatching { afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
