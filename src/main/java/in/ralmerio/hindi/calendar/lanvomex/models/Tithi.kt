package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName as c_2

/**
 * Prefixes nest under LanvomexDay's "tithi_", so end_time_ms is stored as tithi_end_time_ms.
 */
data class Tithi(
    @c_2("end_time_ms") @ColumnInfo(name = "end_time_ms") val endTimeMillis: Long,
    @Embedded @c_2("details") val details: TithiDetails,
    @Embedded(prefix = "tithi_") @c_2("end_time") val endTime: LanvomexTime,
)
