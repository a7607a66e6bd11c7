// Stand-in for com.kizitonwose:CalendarView 1.x (not served): a horizontally paging month
// calendar with only the members the app calls. Cell and header layouts come from the
// cv_dayViewResource and cv_monthHeaderResource attributes (declared in the app's resources).
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import `in`.ralmerio.hindi.calendar.lanvomex.R
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.temporal.ChronoUnit

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private val dayViewResource: Int
    private val monthHeaderResource: Int

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    /**
     * Called with the visible month whenever it changes (checked after setup, scrollToMonth and
     * each finished scroll).
     */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    private var startMonth: YearMonth = YearMonth.now()
    private var endMonth: YearMonth = YearMonth.now()
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY
    private var reportedPosition = NO_POSITION

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyle, 0)
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        a.recycle()
        // This stub only reads cv_dayViewResource and cv_monthHeaderResource, so it always lays
        // months out horizontally and snaps one page at a time, unlike the library, which reads
        // cv_orientation and cv_scrollMode and by default scrolls vertically and continuously.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        reportedPosition = NO_POSITION
        adapter = MonthAdapter()
        post { notifyMonthScrollListenerIfNeeded() }
    }

    /**
     * A month outside the range given to setup is ignored.
     */
    fun scrollToMonth(month: YearMonth) {
        val position = positionOf(month)
        if (position == NO_POSITION) return
        scrollToPosition(position)
        post { notifyMonthScrollListenerIfNeeded() }
    }

    fun notifyMonthChanged(month: YearMonth) {
        val position = positionOf(month)
        if (position != NO_POSITION) adapter?.notifyItemChanged(position)
    }

    private fun positionOf(month: YearMonth): Int {
        if (adapter == null || month < startMonth || month > endMonth) return NO_POSITION
        return ChronoUnit.MONTHS.between(startMonth, month).toInt()
    }

    private fun notifyMonthScrollListenerIfNeeded() {
        val manager = layoutManager as LinearLayoutManager
        var position = manager.findFirstCompletelyVisibleItemPosition()
        if (position == NO_POSITION) position = manager.findFirstVisibleItemPosition()
        if (position == NO_POSITION || position == reportedPosition) return
        reportedPosition = position
        monthScrollListener?.invoke(CalendarMonth(startMonth.plusMonths(position.toLong())))
    }

    /**
     * The days shown for a month: whole weeks from the one holding the 1st to the one holding the
     * last day, the neighbouring months' days as PREVIOUS_MONTH / NEXT_MONTH.
     */
    private fun weeksOf(month: YearMonth): List<List<CalendarDay>> {
        val first = month.atDay(1)
        val offset = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var date = first.minusDays(offset.toLong())
        val weeks = mutableListOf<List<CalendarDay>>()
        while (date <= month.atEndOfMonth()) {
            weeks.add(List(7) {
                val owner = when (YearMonth.from(date)) {
                    month -> DayOwner.THIS_MONTH
                    else -> if (date < first) DayOwner.PREVIOUS_MONTH else DayOwner.NEXT_MONTH
                }
                CalendarDay(date, owner).also { date = date.plusDays(1) }
            })
        }
        return weeks
    }

    private class MonthHolder(val page: LinearLayout) : ViewHolder(page) {
        var header: ViewContainer? = null
        var headerBinder: MonthHeaderFooterBinder<*>? = null
        val weeks = mutableListOf<List<ViewContainer>>()
        var dayBinder: DayBinder<*>? = null
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = ChronoUnit.MONTHS.between(startMonth, endMonth).toInt() + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val page = LinearLayout(parent.context)
            page.orientation = LinearLayout.VERTICAL
            page.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return MonthHolder(page)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = startMonth.plusMonths(position.toLong())
            val inflater = LayoutInflater.from(holder.page.context)
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            // Views made by a binder that has since been replaced are dropped and made again.
            if (holder.headerBinder !== headerBinder) {
                holder.header?.let { holder.page.removeView(it.view) }
                holder.header = null
                holder.headerBinder = headerBinder
                if (headerBinder != null && monthHeaderResource != 0) {
                    val view = inflater.inflate(monthHeaderResource, holder.page, false)
                    holder.page.addView(view, 0)
                    holder.header = headerBinder.create(view)
                }
            }
            holder.header?.let { headerBinder?.bind(it, CalendarMonth(month)) }
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            if (holder.dayBinder !== binder) {
                holder.weeks.forEach { holder.page.removeView(it[0].view.parent as View) }
                holder.weeks.clear()
                holder.dayBinder = binder
            }
            val weeks = weeksOf(month)
            // Rows are made on demand and kept; rows past this month's last week are hidden.
            while (holder.weeks.size < weeks.size) {
                val row = LinearLayout(holder.page.context)
                row.orientation = LinearLayout.HORIZONTAL
                holder.page.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                holder.weeks.add(List(7) {
                    val view = inflater.inflate(dayViewResource, row, false)
                    // In this stub each cell takes a seventh of the row's width and keeps the
                    // height from its own layout, unlike the library, whose default makes each day
                    // cell square, a seventh of the calendar's width on each side.
                    row.addView(view, LinearLayout.LayoutParams(0, view.layoutParams.height, 1f))
                    binder.create(view)
                })
            }
            holder.weeks.forEachIndexed { index, cells ->
                (cells[0].view.parent as View).visibility = if (index < weeks.size) View.VISIBLE else View.GONE
                if (index < weeks.size) cells.forEachIndexed { i, cell -> binder.bind(cell, weeks[index][i]) }
            }
        }
    }
}
