package logconfig

import predicates.StringFilter

/**
 * The app's one logging switch: whether debug logging is on, and an optional filter on the
 * caller tag. Each logging block checks both, and that a Timber tree is planted, before it logs.
 */
object LogConfig {
    @Volatile
    private var debugEnabled = false
    @Volatile
    private var filter: StringFilter? = null

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    /**
     * Null means every caller tag passes.
     */
    @JvmStatic
    fun logFilter(): StringFilter? = filter
}
