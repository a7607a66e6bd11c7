/*
 * Carries a nakshatra's number, name, ruler, deity, special note and summary. Gson parses it from
 * JSON, and Room keeps it under the same names.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName

/**
 * Nakshatra embeds this unprefixed, so its columns keep these exact names, and deity and special
 * match the names KaranDetails uses.
 */
data class NakshatraDetails (
    @SerializedName("nak_number")
    @ColumnInfo(name = "nak_number")
    val nakNumber: Int,
    @SerializedName("nak_name")
    @ColumnInfo(name = "nak_name")
    val nakName: String,
    @SerializedName("ruler")
    @ColumnInfo(name = "ruler")
    val ruler: String,
    @SerializedName("deity")
    @ColumnInfo(name = "deity")
    val deity: String,
    @SerializedName("special")
    @ColumnInfo(name = "special")
    val special: String,
    @SerializedName("summary")
    @ColumnInfo(name = "summary")
    val summary: String,
)
