/*
 * Holds one tithi's number, name, special note, summary and deity. Gson reads these from the JSON
 * keys shown, and Room stores them in columns with the same names.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName

data class TithiDetails(
    @SerializedName("tithi_number")
    @ColumnInfo(name = "tithi_number")
    val tithiNumber: Int,

    @SerializedName("tithi_name")
    @ColumnInfo(name = "tithi_name")
    val tithiName: String,

    @SerializedName("special")
    @ColumnInfo(name = "special")
    val tithiSpecial: String,

    @SerializedName("summary")
    @ColumnInfo(name = "summary")
    val tithiSummary: String,

    @SerializedName("deity")
    @ColumnInfo(name = "deity")
    val deity: String
)
