package `in`.ralmerio.hindi.calendar.lanvomex.models

import java.time.YearMonth

/**
 * Unlike the other models, this has no column or SerializedName annotations. Festivals is one ready-made
 * string, not a list.
 */
data class MonthUi(
    val month: YearMonth,
    val festivals: String
)
