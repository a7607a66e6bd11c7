/*
 * Serves lanvomex days from a database and fills it from bundled JSON assets the first time a year
 * is requested. details and monthData check the DAO for the year, and when it is absent they call
 * loadLanvomexData. That method switches to the IO dispatcher and holds a mutex while readData
 * runs. readData seeds the vrat and festival tables only when they are empty. It then parses the
 * year's asset file into entities and inserts them in one batch.
 */
package lanvomex.repository

import com.google.gson.Gson
import dao.FestivalDao
import dao.PanchangDao
import dao.VratDao
import calendardb.FestivalEntity
import calendardb.LanvomexEntity
import calendardb.VratEntity
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logconfig.LogConfig
import timber.log.Timber
import app.logging.CallerTag
import org.json.JSONArray
import org.json.JSONObject
import app.lanvomex.format.FormatDateUsecase
import app.lanvomex.format.JsonAssetReader
import java.time.LocalDate

class LanvomexDatabaseDataRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val formatDateUsecase: FormatDateUsecase,
    private val lanvomexDao: PanchangDao,
    private val vratDao: VratDao,
    private val festivalDao: FestivalDao,
    private val jsonUsecase: JsonAssetReader,
) : LanvomexRepository {

    /**
     * Overlapping first requests on this instance run readData one at a time.
     */
    private val mutex = Mutex()
    /**
     * Created on the first day entry parsed, so calls that find data already stored never build
     * it.
     */
    private val gson by lazy { Gson() }

    // Logs only when logging is enabled, a log sink exists and the caller's tag passes the filter.
    private inline fun log(message: () -> String) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d(message())
            }
        }
    }

    /**
     * Builds one FestivalEntity per array element from its "d" and "n" fields. A missing asset
     * still calls insertAll with an empty list, and getString throws if either field is absent.
     */
    private suspend fun loadFestivalData() {
        val festivalArray = jsonUsecase.readAssetJsonArray("festival.json")
        val festivalList = mutableListOf<FestivalEntity>()
        if (festivalArray != null) {
            for (index in 0 until festivalArray.length()) {
                val festivalJsonObject = festivalArray.getJSONObject(index)
                festivalList.add(
                    FestivalEntity(
                        0L,
                        festivalJsonObject.getString("d"),
                        festivalJsonObject.getString("n"),
                    )
                )
            }
        }
        festivalDao.insertAll(festivalList)
    }

    /**
     * Each top-level key of vrat.json is a category whose array is flattened into VratEntity rows
     * tagged with that key. A null object gives an empty insert.
     */
    private suspend fun loadVratData() {
        val vratDataJson = jsonUsecase.readAssetJsonObject("vrat.json")
        val vratList = mutableListOf<VratEntity>()
        if (vratDataJson != null) {
            vratDataJson.keys()
                ?.forEachRemaining { category -> parseVrats(vratDataJson, vratList, category) }
        }
        vratDao.insertAll(vratList)
    }

    private fun parseVrats(
        vratDataJson: JSONObject,
        vratList: MutableList<VratEntity>,
        category: String
    ) {
        // optJSONArray returns null when the value is not an array, so such a category adds
        // nothing instead of throwing.
        val vratsArray: JSONArray? = vratDataJson.optJSONArray(category)
        if (vratsArray != null) {
            for (index in 0 until vratsArray.length()) {
                val vratJsonObj = vratsArray.getJSONObject(index)
                vratList.add(
                    VratEntity(
                        0L,
                        vratJsonObj.getString("d"),
                        category,
                        vratJsonObj.getString("n"),
                    )
                )
            }
        }
    }

    private fun parseLanvomexDay(
        json: JSONObject,
        lanvomexList: MutableList<LanvomexEntity>,
        dateStr: String
    ) {
        // getString throws if dateStr is missing, and Gson fills LanvomexDay fields by matching
        // JSON names.
        val lanvomexDay = gson.fromJson(
            /* json = */json.getString(dateStr),
            /* classOfT = */LanvomexDay::class.java
        )
        lanvomexList.add(
            LanvomexEntity(
                date = dateStr,
                lanvomex = lanvomexDay
            )
        )
    }

    /**
     * The mutex is held for the whole of readData, including the vrat and festival seeding.
     */
    private suspend fun loadLanvomexData(date: LocalDate) {
        withContext(ioDispatcher) {
            mutex.withLock {
                readData(date)
            }
        }
    }

    /**
     * Expects the mutex to be held. Vrat and festival data are seeded independently of the year,
     * while day entries come from a per-year asset; a date in 2025 reads 2025.json.
     */
    private suspend fun readData(date: LocalDate) {
        log { "Read data for date $date" }
        if (!vratDao.hasData()) {
            log { "Insert vrat data" }
            loadVratData()
        }
        if (!festivalDao.hasData()) {
            log { "Insert festival data" }
            loadFestivalData()
        }
        val centralJSONObject = jsonUsecase.readAssetJsonObject("${date.year}.json")
        val lanvomexList = mutableListOf<LanvomexEntity>()
        if (centralJSONObject != null) {
            // Each key is a date string whose value is itself JSON text for one LanvomexDay.
            centralJSONObject.keys()
                ?.forEachRemaining { dateStr -> parseLanvomexDay(centralJSONObject, lanvomexList, dateStr) }
        }
        log { "Insert lanvomex data" }
        lanvomexDao.insertAll(lanvomexList)
    }

    override suspend fun details(date: LocalDate): LanvomexDay? {
        val dateString = formatDateUsecase.formatLocalDate(date)
        val lanvomexFromDao = lanvomexDao.findByDate(dateString)?.lanvomex
        // A miss triggers a load only when the year has no rows at all. A missing day inside a
        // stored year returns null without rereading assets.
        if (lanvomexFromDao == null && !lanvomexDao.hasYear(date.year)) {
            log { "Lanvomex data not available in DB, insert from the assets" }
            loadLanvomexData(date)
            // Queries again after the load, and this is still null if the asset lacked that date.
            return lanvomexDao.findByDate(dateString)?.lanvomex
        }
        return lanvomexFromDao
    }

    override suspend fun monthData(date: LocalDate): Map<LocalDate, LanvomexDay> {
        // Loads the whole year rather than the month, so other months of that year are then served
        // from the database.
        if (!lanvomexDao.hasYear(date.year)) {
            loadLanvomexData(date)
        }
        // Each row's date string is parsed back into a LocalDate key, and if two rows share a
        // date, associate keeps the later one.
        return lanvomexDao
            .findMonth(year = date.year, month = formatDateUsecase.formatMonth(date))
            .associate { formatDateUsecase.parseLocalDate(it.date) to it.lanvomex }
    }
}
