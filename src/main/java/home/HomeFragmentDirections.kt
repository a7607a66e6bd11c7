/*
 * Builds the navigation from home to the details screen. The factory returns an action whose id is
 * action_home_to_details and whose Bundle carries dateIdentifier under the key
 * PanchangDayDetailArgs reads.
 */
package home

import android.os.Bundle
import androidx.navigation.NavDirections
import `in`.ralmerio.hindi.calendar.lanvomex.R

class HomeFragmentDirections private constructor() {
    private data class ActionHomeToDetails(val dateIdentifier: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_home_to_details

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("dateIdentifier", this.dateIdentifier)
            return result
        }
    }

    companion object {
        fun actionHomeToDetails(dateIdentifier: String): NavDirections = ActionHomeToDetails(dateIdentifier)
    }
}
