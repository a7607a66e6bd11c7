package listener

/**
 * Told by AppOpenManager around an app-open ad: just before it is shown, and after it is dismissed.
 */
interface AppOpenListener {
    fun onBeforeShow()

    fun onDismissed()
}
