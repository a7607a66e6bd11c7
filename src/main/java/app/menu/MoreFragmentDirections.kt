/*
 * Wraps the More-to-About-us navigation action id in NavDirections with no arguments, for
 * NavController.navigate; the class itself cannot be instantiated.
 */
package app.menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.ralmerio.hindi.calendar.lanvomex.R

class MoreFragmentDirections private constructor() {
    companion object {
        fun actionNavigationMoreToAboutUsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_more_to_about_us_fragment)
    }
}
