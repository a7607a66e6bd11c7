/*
 * Gives a karan's number, name, special note and deity, which Gson reads and Room stores.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName

/**
 * Karan embeds this without a prefix, so these column names stay as written.
 */
data class KaranDetails (
    @SerializedName("karan_number")
    @ColumnInfo(name = "karan_number")
    val number: Int,
    @SerializedName("karan_name")
    @ColumnInfo(name = "karan_name")
    val name: String,
    @SerializedName("special")
    @ColumnInfo(name = "special")
    val special: String,
    @SerializedName("deity")
    @ColumnInfo(name = "deity")
    val deity: String
)
