package app.coroutines

import kotlin.coroutines.Continuation

/**
 * An empty array of continuations to resume.
 */
@JvmField
val EMPTY_RESUMES: Array<Continuation<Unit>?> = arrayOfNulls(0)
