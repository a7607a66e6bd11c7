/*
 * Supplies calendar month headers: create wraps each header view in a LegendViewHolder, and bind
 * changes nothing, so every header shows its layout as inflated.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.home

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder

class MonthHeaderBinder : MonthHeaderFooterBinder<LegendViewHolder> {
    override fun bind(container: LegendViewHolder, month: CalendarMonth) {
        // nothing to bind
    }

    override fun create(view: View) = LegendViewHolder(view)
}
