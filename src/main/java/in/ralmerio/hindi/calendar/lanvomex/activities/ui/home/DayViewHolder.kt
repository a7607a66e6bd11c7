package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.home

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import databinding.CellDayBinding

// holds day view widgets and click handling
class DayViewHolder(val fragment: HomeFragment, view: View) : ViewContainer(view) {
    val binding = CellDayBinding.bind(view)
    /**
     * This is set in bind before a cell becomes clickable, and a click before bind would throw.
     */
    lateinit var day: CalendarDay
    init {
        // cell click -> open day details
        view.setOnClickListener { fragment.openDate(day.date) }
    }
}
