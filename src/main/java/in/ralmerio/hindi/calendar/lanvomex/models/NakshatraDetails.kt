package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName as c_2

/**
 * Nakshatra embeds this without a prefix, so each ColumnInfo name is the stored column name.
 * Renaming one changes the stored column.
 */
data class NakshatraDetails (
    @c_2("nak_number")
    @ColumnInfo(name = "nak_number")
    val nakNumber: Int,
    @c_2("nak_name")
    @ColumnInfo(name = "nak_name")
    val nakName: String,
    @c_2("ruler")
    @ColumnInfo(name = "ruler")
    val ruler: String,
    @c_2("deity")
    @ColumnInfo(name = "deity")
    val deity: String,
    @c_2("special")
    @ColumnInfo(name = "special")
    val special: String,
    @c_2("summary")
    @ColumnInfo(name = "summary")
    val summary: String,
)
