// Stand-in for com.kizitonwose:CalendarView 1.x (not served): the LocalDate.yearMonth extension.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)


