package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo

/**
 * Embedded under the "nak_shool_" prefix in LanvomexDay, giving the columns nak_shool_direction
 * and nak_shool_remedies.
 */
data class Shool(
    @ColumnInfo(name = "direction") val direction: String,
    @ColumnInfo(name = "remedies") val remedies: String,
)
