/*
 * Fetches the vrats of one calendar day from the database. The LocalDate is first formatted into
 * the string key the rows are stored under. The DAO query then runs inside withContext on the
 * injected dispatcher, suspending the caller until the list comes back.
 */
package vrat

import app.lanvomex.format.FormatDateUsecase
import calendardb.VratEntity
import dao.VratDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.LocalDate

class VratDatabaseRepository(
    private val dispatcher: CoroutineDispatcher,
    private val vratDao: VratDao,
    private val formatDateUsecase: FormatDateUsecase,
) : VratRepository {

    override suspend fun vratsForDate(date: LocalDate): List<VratEntity> {
        // Vrat rows are keyed by the unpadded "yyyy-MM-d" date, as festival rows are.
        return withContext(dispatcher) {
            return@withContext vratDao.getVratsForDate(formatDateUsecase.formatVratDate(date))
        }
    }
}
