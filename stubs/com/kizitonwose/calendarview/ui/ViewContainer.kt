// Stand-in for com.kizitonwose:CalendarView 1.x (not served): holds the views of a day cell or
// a month header.
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
