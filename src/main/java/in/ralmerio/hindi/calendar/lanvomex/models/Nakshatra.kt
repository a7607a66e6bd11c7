package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * The LanvomexTime columns get the nakshatra_ prefix, while endTimeMillis keeps the bare
 * end_time_ms name.
 */
data class Nakshatra (
    @SerializedName("details")
    @Embedded
    val details: NakshatraDetails,
    @SerializedName("end_time")
    @Embedded(prefix = "nakshatra_")
    val endTime: LanvomexTime,
    @SerializedName("end_time_ms")
    @ColumnInfo(name = "end_time_ms")
    val endTimeMillis: Long,
)
