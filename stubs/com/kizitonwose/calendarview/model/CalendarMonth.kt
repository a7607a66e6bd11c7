// Stand-in for com.kizitonwose:CalendarView 1.x (not served): one page of the calendar.
package com.kizitonwose.calendarview.model

import java.time.YearMonth

data class CalendarMonth(val yearMonth: YearMonth)
