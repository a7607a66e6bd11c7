// Stand-in for com.kizitonwose:CalendarView 1.x (not served): one cell of a month grid.
package com.kizitonwose.calendarview.model

import java.time.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
