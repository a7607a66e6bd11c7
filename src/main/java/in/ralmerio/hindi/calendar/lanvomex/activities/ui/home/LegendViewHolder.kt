/*
 * Holds a calendar month header view; its init binds the legend layout but keeps no reference to
 * the binding.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.home

import android.view.View
import com.kizitonwose.calendarview.ui.ViewContainer
import databinding.LegendBinding

class LegendViewHolder(view: View) : ViewContainer(view) {
    init {
        LegendBinding.bind(view).legendLayout.root
    }
}
