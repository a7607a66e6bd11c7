package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each field reads from the JSON key and is stored in the Room column of the same name.
 */
data class TithiDetails(
    @JsonName("tithi_number")
    @ColumnInfo(name = "tithi_number")
    val tithiNumber: Int,

    @JsonName("tithi_name")
    @ColumnInfo(name = "tithi_name")
    val tithiName: String,

    @JsonName("special")
    @ColumnInfo(name = "special")
    val tithiSpecial: String,

    @JsonName("summary")
    @ColumnInfo(name = "summary")
    val tithiSummary: String,

    @JsonName("deity")
    @ColumnInfo(name = "deity")
    val deity: String
)
