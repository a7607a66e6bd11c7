package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * Prefixes nest under LanvomexDay's "tithi_", so end_time_ms is stored as tithi_end_time_ms.
 */
data class Tithi(
    @SerializedName("end_time_ms") @ColumnInfo(name = "end_time_ms") val endTimeMillis: Long,
    @Embedded @SerializedName("details") val details: TithiDetails,
    @Embedded(prefix = "tithi_") @SerializedName("end_time") val endTime: LanvomexTime,
)
