package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo

/**
 * Embedded under a prefix, so the columns are stored as, for example, tithi_tithi_hour.
 */
data class LanvomexTime(
    @ColumnInfo(name = "hour") val hour: Int,
    @ColumnInfo(name = "minute") val minute: Int,
    @ColumnInfo(name = "second") val second: Int,
)
