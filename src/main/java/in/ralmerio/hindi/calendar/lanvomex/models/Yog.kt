/*
 * Pairs a yog's details with the yog's end time. The end time is held both as an embedded time,
 * whose columns get a "yog_" prefix, and in milliseconds.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class Yog(
    @SerializedName("details")
    @Embedded
    val details: YogDetails,

    @SerializedName("end_time")
    @Embedded(prefix = "yog_")
    val endTime: LanvomexTime,

    @SerializedName("end_time_ms")
    @ColumnInfo(name = "end_time_ms")
    val endTimeMillis: Long
)
