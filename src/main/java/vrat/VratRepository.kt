package vrat

import calendardb.VratEntity
import java.time.LocalDate

interface VratRepository {
    /**
     * Returns the vrats stored for [date]; empty when there are none.
     */
    suspend fun vratsForDate(date: LocalDate): List<VratEntity>
}
