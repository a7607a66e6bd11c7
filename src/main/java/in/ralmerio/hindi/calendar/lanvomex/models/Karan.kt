package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * The karan_ prefix applies only to the LanvomexTime columns. The details columns keep their own
 * names.
 */
data class Karan(
    @SerializedName("details")
    @Embedded
    val details: KaranDetails,
    @SerializedName("end_time")
    @Embedded(prefix = "karan_")
    val endTime: LanvomexTime,
    @SerializedName("end_time_ms")
    @ColumnInfo(name = "end_time_ms")
    val endTimeMillis: Long,
)
