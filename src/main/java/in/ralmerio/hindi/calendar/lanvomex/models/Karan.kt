package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName as c_2

/**
 * The karan_ prefix applies only to the LanvomexTime columns. The details columns keep their own
 * names.
 */
data class Karan(
    @c_2("details")
    @Embedded
    val details: KaranDetails,
    @c_2("end_time")
    @Embedded(prefix = "karan_")
    val endTime: LanvomexTime,
    @c_2("end_time_ms")
    @ColumnInfo(name = "end_time_ms")
    val endTimeMillis: Long,
)
