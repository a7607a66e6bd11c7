package app.home

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.CallerTag
import app.festival.FestivalRepository
import app.livedata.EventLiveData
import logconfig.LogConfig
import timber.log.Timber
import app.lanvomex.format.FormatDateUsecase
import app.lanvomex.format.FormatVratAndFestivals
import app.lanvomex.format.StringResourceJoiner
import com.kizitonwose.calendarview.utils.yearMonth
import vrat.VratRepository
import `in`.ralmerio.hindi.calendar.lanvomex.ads.InterstitialAdManager
import `in`.ralmerio.hindi.calendar.lanvomex.models.MonthUi
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDetailUi
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lanvomex.repository.LanvomexRepository

/**
 * Holds the home calendar screen state: day data cached a month at a time, the selected day's
 * details, a text summary of the month's festivals and one-shot events for opening details or a
 * date.
 */
class HomeViewModel(
    private val lanvomexDataRepository: LanvomexRepository,
    private val vratDataRepository: VratRepository,
    private val festivalDataRepository: FestivalRepository,
    private val formatDateUsecase: FormatDateUsecase,
    stringResourceJoiner: StringResourceJoiner,
    private val formatVratAndFestivals: FormatVratAndFestivals,
    private val interstitialAdManager: InterstitialAdManager,
) : ViewModel() {
    /**
     * Becomes true only once updateDateSelection finds the day in dayCache; while false,
     * refreshToday keeps trying to select today.
     */
    private var hasSelectedDate: Boolean = false
    /**
     * Records a details-open request made before any date was selected, so refreshToday can post
     * it for today once today is selected.
     */
    private var pendingDetailsOpen: Boolean = false

    private var detailsData: MutableLiveData<LanvomexDetailUi> = MutableLiveData()
    val details: LiveData<LanvomexDetailUi>
        get() {
            return detailsData
        }

    /**
     * Starts with the current month and empty text, so observers get a value before loadMonth
     * posts real festival text.
     */
    private var monthData: MutableLiveData<MonthUi> =
        MutableLiveData<MonthUi>().apply {
            value = MonthUi(LocalDate.now().yearMonth, "")
        }
    val monthUi: LiveData<MonthUi>
        get() {
            return monthData
        }

    val openDetailsEvent: EventLiveData<LocalDate> = EventLiveData()
    val monthRange: Pair<YearMonth, YearMonth> = Pair(YearMonth.of(2022, 1), YearMonth.of(2024, 12))
    val dateSelectEvent = EventLiveData<LocalDate>()
    /**
     * Filled a whole month at a time by background loads on the IO dispatcher and read from other
     * threads, hence a concurrent map.
     */
    private val dayCache: ConcurrentHashMap<LocalDate, LanvomexDay> = ConcurrentHashMap()
    private var currentMonthData: MutableLiveData<YearMonth> = MutableLiveData()
    val currentMonth: LiveData<YearMonth>
        get() {
            return currentMonthData
        }

    /**
     * Keys are YearMonth strings such as "2023-05"; a key is held only while that month's load
     * runs, so repeated lookups don't start duplicate loads.
     */
    private val requestedMonths: MutableSet<String> = mutableSetOf()

    /**
     * Does nothing once a date is selected; it can run on the IO thread after a month load, which
     * is why it posts events rather than setting them.
     */
    private fun refreshToday() {
        if (!hasSelectedDate) {
            val today = LocalDate.now()
            updateDateSelection(today)
            loadMonth(today.yearMonth)
            if (pendingDetailsOpen) {
                openDetailsEvent.postValue(today)
                pendingDetailsOpen = false
            }
        }
    }

    @Synchronized
    fun getLanvomexDay(date: LocalDate, fromCache: Boolean): LanvomexDay? {
        synchronized(this) {
            // Only the year is compared, so 2021-12-31 returns null while every day from
            // 2022-01-01 through 2024-12-31 passes.
            if (date.year < monthRange.first.year || date.year > monthRange.second.year) {
                return null
            }
            val toReturn: LanvomexDay? = dayCache[date]
            // On a miss the caller gets null now and asks again later; e.g. the first call for
            // 2023-05-10 starts loading May 2023, and a second call before it finishes sees
            // "2023-05" pending and returns null without another load.
            if (toReturn == null) {
                if (!requestedMonths.contains(date.yearMonth.toString())) {
                    val month = date.yearMonth
                    requestedMonths.add(month.toString())

                    // Load the whole month in the background
                    viewModelScope.launch(context = Dispatchers.IO) {
                        val monthData = lanvomexDataRepository.monthData(date)
                        dayCache.putAll(monthData)
                        // Removing the key takes the same lock as the lookup above, so a lookup
                        // can't see the month as neither cached nor pending.
                        synchronized(this@HomeViewModel) { requestedMonths.remove(date.yearMonth.toString()) }
                        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                            val filter = LogConfig.logFilter()
                            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                                Timber.d("Post month data load event for ${date.yearMonth}")
                            }
                        }
                        // LiveData.value may only be set on the main thread; changing currentMonth
                        // tells observers the month's days are now in the cache.
                        launch(context = Dispatchers.Main) {
                            currentMonthData.value =
                                date.yearMonth
                        }
                        // Runs after putAll, so if today's month was just loaded, today can be
                        // selected at once.
                        refreshToday()
                    }
                }
                return null
            }
            // A cache hit is another chance to select today if nothing has been selected yet.
            if (!hasSelectedDate) {
                refreshToday()
            }
            return toReturn
        }
    }

    /**
     * Builds the festival summary from the festival repository and posts it with the month, one
     * line per date in date order.
     */
    fun loadMonth(month: YearMonth) {
        viewModelScope.launch {
            val monthData = festivalDataRepository.festivalDataForMonth(
                month = month.monthValue,
                year = month.year
            )
            val eventMap: MutableMap<LocalDate, String> = mutableMapOf()
            monthData.forEach {
                val date = formatDateUsecase.parseVratDate(it.date)
                val existing = eventMap[date]
                // Festivals on the same date share one line, e.g. names A then B give "A, B"; an
                // empty month ends up as empty text.
                eventMap[date] = if (existing != null) "$existing, ${it.name}" else it.name
            }
            val events =
                eventMap.toSortedMap().map { (date, eventsForDate) ->
                    formatDateUsecase.formatDayAndMonth(date) + "    $eventsForDate"
                }
            val data = events.joinToString(separator = "\n")
            this@HomeViewModel.monthData.postValue(MonthUi(month, data))
        }
    }

    /**
     * The selected date is posted from the callback passed as adCloseAction, not straight away.
     */
    fun openDateWithAd(activity: Activity, selectedDate: LocalDate) {
        interstitialAdManager.tryShowInterstitial(
            activity,
            adCloseAction = {
                dateSelectEvent.postValue(selectedDate)
            },
        )
    }

    fun handleDetailsOpen(openDetails: Boolean) {
        if (openDetails) {
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Open details for today")
                }
            }
            // Without a selected date, today's details would show no data, so the request is
            // deferred through pendingDetailsOpen.
            if (hasSelectedDate) {
                openDetailsEvent.postValue(LocalDate.now())
            } else {
                pendingDetailsOpen = true
            }
        } else {
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Do not open details for today since it is not a cold launch")
                }
            }
        }
    }

    fun updateDateSelection(date: LocalDate) {
        viewModelScope.launch {
            // If the day is not cached yet, nothing changes and hasSelectedDate stays false, so a
            // later cache hit or month load calls refreshToday again.
            val lanvomex = dayCache[date] ?: return@launch
            hasSelectedDate = true
            val vratAndFestivals = formatVratAndFestivals.getVratAndFestivalDetails(date)
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Post event for date selection")
                }
            }
            val details =
                LanvomexDetailUi(
                    lanvomex,
                    emptyList(),
                    date,
                    vratAndFestivals,
                )
            detailsData.postValue(details)
            // Selecting a day also refreshes the festival summary for that day's month.
            loadMonth(date.yearMonth)
        }
    }
}
