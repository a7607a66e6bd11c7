/*
 * Declares suspending lookups of festival entities for a month and of festival names for a date.
 */
package app.festival

import calendardb.FestivalEntity
import java.time.LocalDate

interface FestivalRepository {
    suspend fun festivalDataForMonth(month: Int, year: Int): List<FestivalEntity>
    suspend fun festivalForDate(date: LocalDate): List<String>
}
