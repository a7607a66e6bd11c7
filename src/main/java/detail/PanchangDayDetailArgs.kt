/*
 * Reads the details screen's single argument, the date identifier, back out of a navigation
 * Bundle. fromBundle tells apart a missing key and a key present with a null value, and throws a
 * different IllegalArgumentException for each. The key is the same one HomeFragmentDirections
 * writes.
 */
package detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class PanchangDayDetailArgs(val dateIdentifier: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PanchangDayDetailArgs {
            bundle.setClassLoader(PanchangDayDetailArgs::class.java.classLoader)
            if (!bundle.containsKey("dateIdentifier")) {
                throw IllegalArgumentException("Required argument \"dateIdentifier\" is missing and does not have an android:nullable=\"true\" attribute.")
            }
            val dateIdentifier: String = bundle.getString("dateIdentifier")
                ?: throw IllegalArgumentException("Argument \"dateIdentifier\" is marked as non-null but was passed a null value.")
            return PanchangDayDetailArgs(dateIdentifier)
        }
    }
}
