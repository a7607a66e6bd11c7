/*
 * Reads festival records from a DAO on an injected coroutine dispatcher. The format use case first
 * turns the month or date into the string form the DAO queries take. The date lookup returns only
 * festival names and can debug-log each fetched record.
 */
package app.festival

import app.logging.CallerTag
import app.lanvomex.format.FormatDateUsecase
import app.lanvomex.format.JsonAssetReader
import calendardb.FestivalEntity
import dao.FestivalDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logconfig.LogConfig
import timber.log.Timber
import java.time.LocalDate

class FestivalDatabaseRepository(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val festivalDao: FestivalDao,
    private val formatDateUsecase: FormatDateUsecase,
    loadJsonUsecase: JsonAssetReader,
) : FestivalRepository {

    override suspend fun festivalDataForMonth(month: Int, year: Int): List<FestivalEntity> {
        // withContext runs the DAO query on the injected dispatcher and hands back its list as the
        // result.
        return withContext(coroutineDispatcher) {
            // Only the month goes through formatTwoDigits, while the year is passed as the raw
            // Int.
            return@withContext festivalDao.getFestivalsForMonth(
                formatDateUsecase.formatTwoDigits(month),
                year
            )
        }
    }

    override suspend fun festivalForDate(date: LocalDate): List<String> {
        return withContext(coroutineDispatcher) {
            val fetchedFestivals: List<FestivalEntity> =
                festivalDao.getFestivalsForVratDate(formatDateUsecase.formatVratDate(date))
            // Each entity maps to its name, so the order and length of the result follow the DAO
            // list, duplicates included.
            return@withContext fetchedFestivals.map { festival: FestivalEntity ->
                // Logs only when logging is on, a logger is present and the caller passes the filter
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    // A null filter lets every message through; otherwise the CallerTag's tag must
                    // match the filter.
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("fetched vrat $festival")
                    }
                }
                return@map festival.name
            }
        }
    }
}
