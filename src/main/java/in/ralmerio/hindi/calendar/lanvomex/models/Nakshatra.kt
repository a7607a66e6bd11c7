package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName as c_2

/**
 * The LanvomexTime columns get the nakshatra_ prefix, while endTimeMillis keeps the bare
 * end_time_ms name.
 */
data class Nakshatra (
    @c_2("details")
    @Embedded
    val details: NakshatraDetails,
    @c_2("end_time")
    @Embedded(prefix = "nakshatra_")
    val endTime: LanvomexTime,
    @c_2("end_time_ms")
    @ColumnInfo(name = "end_time_ms")
    val endTimeMillis: Long,
)
