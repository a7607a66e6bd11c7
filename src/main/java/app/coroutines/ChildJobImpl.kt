/*
 * A job that attaches to the given parent when constructed and reports that it handles exceptions
 * only when some ancestor in the chain does. Because it completes on cancellation, cancelling it
 * finishes it directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR")

package app.coroutines

import kotlinx.coroutines.ChildHandleNode
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

internal open class ChildJobImpl(parent: Job?) : JobSupport(active = true), ChildJob {
    init {
        initParentJob(parent)
    }

    /**
     * Runs after the init block, so parentHandle is already set. The walk stops at the first
     * ancestor that handles exceptions, or at a handle that is not a ChildHandleNode.
     */
    private val supervisorAncestor: Boolean = run {
        var ancestor = (parentHandle as? ChildHandleNode)?.job
        while (ancestor != null) {
            if (ancestor.handlesException) return@run true
            ancestor = (ancestor.parentHandle as? ChildHandleNode)?.job
        }
        false
    }

    /**
     * Only the ancestors are checked, not this job itself.
     */
    override val handlesException: Boolean get() = supervisorAncestor

    override val onCancelComplete: Boolean get() = true
}
