package logging

import timber.log.Timber

/**
 * The Timber tree the app plants at start: it writes to Logcat with the calling class as tag.
 */
class AndroidLogger : Timber.DebugTree()
