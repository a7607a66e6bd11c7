/*
 * Formats and parses dates and times for display, using java.time formatters, a two-digit
 * DecimalFormat, and month, weekday and era labels read from app resources through
 * AppContextHolder. Dates use two patterns: zero-padded yyyy-MM-dd, and yyyy-MM-d, whose day field
 * takes no padding. Month-name lookups turn the 1-based month into a 0-based array index.
 */
package app.lanvomex.format

import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexTime
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.util.AppContextHolder

class FormatDateUsecase {
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val twoDigitFormat = DecimalFormat("00")

    private val localDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * The day is not padded, so 5 March 2024 formats as "2024-03-5". Parsing accepts one or two
     * day digits, but the month still needs exactly two.
     */
    private val vratDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-d")
    /**
     * Pads both fields, so hour 9 and minute 5 give "09:05".
     */
    fun formatTime(time: LanvomexTime): String {
        return "${twoDigitFormat.format(time.hour)}:${twoDigitFormat.format(time.minute)}"
    }

    fun formatLocalDate(date: LocalDate): String {
        return localDateFormatter.format(date)
    }
    fun parseLocalDate(date: String): LocalDate {
        return LocalDate.parse(date, localDateFormatter)
    }

    fun parseVratDate(date: String): LocalDate {
        return LocalDate.parse(date, vratDateFormatter)
    }

    fun formatTwoDigits(month: Int): String {
        return twoDigitFormat.format(month)
    }

    fun formatMonth(date: LocalDate): String {
        return twoDigitFormat.format(date.monthValue)
    }

    /**
     * Example: 5 March gives "05" followed by month_names[2].
     */
    fun formatDayAndMonth(date: LocalDate): String {
        return "${twoDigitFormat.format(date.dayOfMonth)} ${getMonthName(date.monthValue - 1)}"
    }

    fun formatVikramSamvat(year: Int): String {
        return year.toString() + ", " + AppContextHolder.getAppContext().resources.getString(R.string.vikram_samvat)
    }

    fun formatMonthAndYear(date: LocalDate): String {
        return "${getMonthName(date.monthValue - 1)} ${date.year}"
    }

    /**
     * A null day gives "N/A". Otherwise the DayOfWeek ordinal, where MONDAY is 0, indexes
     * weekday_names, so the first entry is used for Monday.
     */
    fun getWeekdayName(week: DayOfWeek?): String {
        if (week == null) return "N/A"
        return AppContextHolder.getAppContext().resources.getStringArray(R.array.weekday_names)[week.ordinal]
    }

    fun formatVratDate(date: LocalDate): String {
        return vratDateFormatter.format(date)
    }
    /**
     * Takes a 0-based index, and every caller here passes monthValue - 1.
     */
    private fun getMonthName(month: Int): String {
        return AppContextHolder.getAppContext().resources.getStringArray(R.array.month_names)[month]
    }
}
