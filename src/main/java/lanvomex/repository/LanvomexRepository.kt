package lanvomex.repository

import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay
import java.time.LocalDate

interface LanvomexRepository {
    /**
     * Returns null when no lanvomex day is stored for [date].
     */
    suspend fun details(date: LocalDate): LanvomexDay?

    /**
     * Returns the lanvomex days of the month of [date], keyed by their date.
     */
    suspend fun monthData(date: LocalDate): Map<LocalDate, LanvomexDay>
}
