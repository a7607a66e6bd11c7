/*
 * Returns the SIM country ISO when a TelephonyManager is available, otherwise the country of the
 * device's primary locale.
 */
package app.locale

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

class DeviceCountryProvider(private val context: Context) : CountryProvider {
    override fun getCountryCode(): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return if (tm == null) {
            // From API 24 the locale list is read, while older releases expose a single locale
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                context.resources.configuration.locales[0].country
            else
                context.resources.configuration.locale.country
        } else {
            tm.simCountryIso
        }
    }
}
