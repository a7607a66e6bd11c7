/*
 * Builds a log tag from a stack frame. That frame is the given throwable's top frame or, with no
 * throwable, the frame depth levels above the constructor. Trailing "$digits" groups are stripped
 * from the class name, so "Foo$1$2" becomes "Foo". In debug mode, a frame whose class ends in a
 * numeric segment is kept as fallbackCaller.
 */
package app.logging

import android.util.Log
import logconfig.LogConfig
import java.util.regex.Pattern
import kotlin.math.min

class CallerTag (throwable: Throwable?, depth: Int) {
    val tag: String by lazy { cleanClassName(caller) }
    private val fallbackTag: String  by lazy { cleanClassName(fallbackCaller) }

    var caller: StackTraceElement? = null
        private set
    var fallbackCaller: StackTraceElement? = null
        private set

    private fun cleanClassName(element: StackTraceElement?): String {
        if (element == null) {return ""}
        val matcher = ANONYMOUS_SUFFIX_PATTERN.matcher(element.className)
        return if (!matcher.find()) (element.className) else matcher.replaceAll("")
    }

    private fun findElement(elements: Array<StackTraceElement>, i: Int): StackTraceElement? {
        if (elements.isEmpty()) { return null}
        if (i >= elements.size) {
            Log.e("L", "Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        // An index past the end is clamped to the last frame, so a short trace never throws here.
        return elements[min(elements.size - 1, i)]
    }

    companion object {
        private val ANONYMOUS_SUFFIX_PATTERN = Pattern.compile("(\\$\\d+)+$")
    }

    init {
        val stackTrace = throwable?.stackTrace ?: Throwable().stackTrace

        // Frame 0 of the fresh Throwable is this constructor, so depth 0 selects its direct
        // caller.
        var i = if (throwable == null) (depth + 1) else 0
        caller = findElement(stackTrace, i)
        // A numbered inner class frame is skipped in favour of the frame two levels further up
        val subName = caller?.className?.split("\$")?.lastOrNull()
        if (LogConfig.isDebugEnabled() && subName?.toIntOrNull() != null) {
            fallbackCaller = caller
            i += 2
            caller = findElement(stackTrace, i)
        }
    }
}
