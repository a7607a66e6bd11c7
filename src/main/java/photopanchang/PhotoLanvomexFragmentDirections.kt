/*
 * Builds the navigation to the month photo screen. actionMonthDetailPhoto wraps url, name and year
 * in a private action whose getArguments puts them in a fresh Bundle on each call, under the keys
 * PhotoMonthArgs reads.
 */
package photopanchang

import android.os.Bundle
import androidx.navigation.NavDirections
import `in`.ralmerio.hindi.calendar.lanvomex.R

class PhotoLanvomexFragmentDirections private constructor() {
    private data class ActionMonthDetailPhoto(
        val url: String,
        val name: String,
        val year: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_month_detail_photo

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            result.putString("name", this.name)
            result.putInt("year", this.year)
            return result
        }
    }

    companion object {
        fun actionMonthDetailPhoto(url: String, name: String, year: Int): NavDirections =
            ActionMonthDetailPhoto(url, name, year)
    }
}
