package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.utils.yearMonth
import databinding.FragmentHomeBinding
import app.lanvomex.format.FormatDateUsecase
import app.lanvomex.format.LanvomexSummaryBinder
import home.HomeFragmentDirections
import app.home.HomeViewModel
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import `in`.ralmerio.hindi.calendar.lanvomex.models.MonthUi
import java.time.DayOfWeek
import java.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import icons.TithiIcons
import logconfig.LogConfig
import app.logging.CallerTag
import timber.log.Timber

/**
 * Hosts the month calendar, the selected-day summary and the month's festival list. The binding
 * exists only between onCreateView and onDestroyView.
 */
class HomeFragment : Fragment() {

    private val viewModel by viewModel<HomeViewModel>()
    private val calculator by inject<FormatDateUsecase>()
    private val summaryRenderer by inject<LanvomexSummaryBinder>()

    /**
     * This is non-null only from onCreateView until onDestroyView, and getBinding() throws outside
     * that window.
     */
    private var binding: FragmentHomeBinding? = null

    // -------------------------- lifecycle --------------------------

    // inflate layout and return root view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate layout
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // release binding to avoid leaks
    override fun onDestroyView() {
        super.onDestroyView()
        // release binding to avoid leaks
        binding = null
    }

    /**
     * This runs on every return to the fragment. The host must be HomeActivity, otherwise the cast
     * gives null and !! throws.
     */
    override fun onResume() {
        super.onResume()
        // hand the activity's launch flag to the view model
        viewModel.handleDetailsOpen((activity as? HomeActivity)!!.consumeFirstLaunch())
    }


    // setup calendar, listeners and observers
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configure calendar range and week start
        getBinding().calendarView.setup(viewModel.monthRange.first, viewModel.monthRange.second, DayOfWeek.SUNDAY)

        // set observers (controller + rendering)
        observeSelectedMonth()
        // These observers come after setup because their callbacks scroll and notify the calendar.
        observeMonthUi()
        observeSelectedDetails()
        observeNavigation()
        // open details when the view model asks for it
        observeDateSelection()

        // day binding
        getBinding().calendarView.dayBinder = object : DayBinder<DayViewHolder> {
            override fun create(view: View) = DayViewHolder(this@HomeFragment, view)
            override fun bind(container: DayViewHolder, day: CalendarDay) {
                // remember current day and bind UI
                container.day = day
                val textView = container.binding.cellDateText
                val dayCell = container.binding.dayCellLayout


                // The second argument is true only for days of the displayed month, and in/out
                // days pass false. A null result means no text and no icon.
                val lanvomex = viewModel.getLanvomexDay(day.date, day.owner == DayOwner.THIS_MONTH)

                // days without lanvomex data get no text and no icon
                val tithiInPakshaText = lanvomex?.let { it.tithiInPaksha.toString() }
                // Resource 0 makes setImageResource clear the icon, so a recycled cell drops its
                // old one.
                val iconRes = if (lanvomex == null) 0 else TithiIcons.getImageResId(lanvomex.tithiLabel, requireContext())

                textView.text = day.date.dayOfMonth.toString()
                container.binding.festivalText.text = tithiInPakshaText ?: ""
                container.binding.dayIcon.setImageResource(iconRes)

                // Cells are recycled, so both branches set the colour and background. Otherwise a
                // previous day's styling would remain.
                if (day.owner == DayOwner.THIS_MONTH) {
                    textView.setTextColor(ContextCompat.getColor(context!!, R.color.calendar_day_text_grey))
                    // Only today's cell in the current month gets the highlight, and 0 clears it
                    // on other days.
                    dayCell.setBackgroundResource(if (day.date == LocalDate.now()) R.color.gradient_end_color else 0)
                } else {
                    textView.setTextColor(ContextCompat.getColor(context!!, R.color.calendar_text_grey_light))
                    dayCell.background = null
                }
            }
        }

        // month header legend
        getBinding().calendarView.monthHeaderBinder = MonthHeaderBinder()

        // keep VM in sync with visible month
        getBinding().calendarView.monthScrollListener = {
            viewModel.loadMonth(it.yearMonth)
        }

        // initial anchor to today
        getBinding().calendarView.scrollToMonth(LocalDate.now().yearMonth)
    }


    // observe month selection and refresh calendar
    private fun observeSelectedMonth() =
        viewModel.currentMonth.observe(viewLifecycleOwner) { month ->

            // log only when logging is on and its filter lets this caller through
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Month data loaded for $month")
                }
            }

            // refresh the month window for smooth paging
            getBinding().calendarView.notifyMonthChanged(month)
            // Neighbouring grids show some of this month's dates as in/out days. For March,
            // February, March and April are all redrawn.
            getBinding().calendarView.notifyMonthChanged(month.plusMonths(1))
            getBinding().calendarView.notifyMonthChanged(month.minusMonths(1))
        }

    // scroll to the month and update its titles
    private fun observeMonthUi() = viewModel.monthUi.observe(viewLifecycleOwner) { monthUi ->
        getBinding().calendarView.scrollToMonth(monthUi.month)
        updateMonth(monthUi)
    }

    private fun updateMonth(monthUi: MonthUi) {
        // Only the month and year are formatted, so the first day stands in for the month (2024-03
        // gives 2024-03-01).
        val monthTitle = calculator.formatMonthAndYear(monthUi.month.atDay(1))
        setActivityTitle(monthTitle)
        showMonthTitles(monthUi,monthTitle)
    }

    private fun showMonthTitles(monthUi: MonthUi,monthTitle:String) {
        // set festival title
       getBinding().festivalTitle.text=getString(R.string.festival_title,monthTitle)
        // show festivals for the month
        getBinding().festivalText.text=monthUi.festivals
    }


    /**
     * A host other than HomeActivity leaves the toolbar title unchanged.
     */
    private fun setActivityTitle(headTitle: String) {
        (activity as? HomeActivity)?.setToolbarTitle(headTitle)
    }


    // open details for a date
    internal fun openDate(date: LocalDate) {
        // This needs the activity because the open may go through an ad first.
        viewModel.openDateWithAd(requireActivity(), date)
    }

    // observe selected day and scroll to its month
    private fun observeSelectedDetails() = viewModel.details.observe(viewLifecycleOwner) { ui ->
        // log only when logging is on and its filter lets this caller through
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("selected date ${ui.localDate}")
            }
        }
        summaryRenderer.bindSummary(getBinding().summaryView, ui,requireContext())
        getBinding().calendarView.scrollToMonth(ui.localDate.yearMonth)
        // The listener is replaced on each emission, so a click opens the latest selected date.
        getBinding().summaryView.root.setOnClickListener { openDate(ui.localDate) }
    }


    // observe date selection event and navigate
    private fun observeNavigation() = viewModel.dateSelectEvent.observe(viewLifecycleOwner) { date ->
        // switch details fragment
        viewModel.updateDateSelection(date)
        // The details destination gets the date as text in the calculator's format, not as a
        // LocalDate.
        val action = HomeFragmentDirections.actionHomeToDetails(calculator.formatLocalDate(date))
        findNavController().navigate(action)
    }

    // observe open-details event from VM
    private fun observeDateSelection() = viewModel.openDetailsEvent.observe(viewLifecycleOwner, ::openDate)

    //-------------------------- getter ------------------------------- //
    // backing view binding
    private fun getBinding() = binding!!


}
