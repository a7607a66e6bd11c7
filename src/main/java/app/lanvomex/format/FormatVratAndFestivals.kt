/*
 * Merges the vrat and festival names for one date into a comma-separated string. Duplicates are
 * dropped and first-seen order is kept, with vrats before festivals, and a date with neither gives
 * an empty string.
 */
package app.lanvomex.format

import app.festival.FestivalRepository
import vrat.VratRepository
import java.time.LocalDate

class FormatVratAndFestivals(
    private val vratDataRepository: VratRepository,
    private val festivalDataRepository: FestivalRepository
){
    suspend fun getVratAndFestivalDetails(
        date: LocalDate,
    ): String {
        val vrats = vratDataRepository.vratsForDate(date).map { it.name }
        val festivals: List<String> = festivalDataRepository.festivalForDate(date)

        val names = vrats + festivals

        return names.toSet().joinToString(", ")
    }
}
