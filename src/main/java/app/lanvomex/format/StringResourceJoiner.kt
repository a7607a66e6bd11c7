/*
 * Appends a string resource to a given string with a separator, a single space by default. For
 * example, "2080" and a resource "Samvat" give "2080 Samvat".
 */
package app.lanvomex.format

import androidx.annotation.StringRes
import app.util.AppContextHolder

class StringResourceJoiner {
    fun joinWithResource(first: String, @StringRes resId: Int, separator: String = " "): String {
        return first + separator + AppContextHolder.getAppContext().resources.getString(resId) }
}
