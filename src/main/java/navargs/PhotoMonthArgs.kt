/*
 * Reads the photo month screen's url, name and year from a navigation Bundle, under the keys
 * PhotoLanvomexFragmentDirections writes.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoMonthArgs(
    val url: String,
    val name: String,
    val year: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoMonthArgs {
            bundle.setClassLoader(PhotoMonthArgs::class.java.classLoader)
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is missing and does not have an android:defaultValue")
            val name = bundle.getString("name")
                ?: throw IllegalArgumentException("Argument \"name\" is missing and does not have an android:defaultValue")
            // getInt gives 0 for an absent key, so without this check a missing year would quietly
            // become 0. url and name need no such check because getString returns null, which is
            // caught above.
            if (!bundle.containsKey("year")) {
                throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
            }
            return PhotoMonthArgs(url, name, bundle.getInt("year"))
        }
    }
}
