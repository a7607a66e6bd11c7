package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName as c_2

/**
 * Karan embeds this without a prefix, so these column names go straight into the containing row.
 */
data class KaranDetails (
    @c_2("karan_number")
    @ColumnInfo(name = "karan_number")
    val number: Int,
    @c_2("karan_name")
    @ColumnInfo(name = "karan_name")
    val name: String,
    @c_2("special")
    @ColumnInfo(name = "special")
    val special: String,
    @c_2("deity")
    @ColumnInfo(name = "deity")
    val deity: String
)
