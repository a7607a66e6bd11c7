package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Embedded in Yog without a prefix, so these column names, including "special", appear unchanged.
 */
data class YogDetails(
    @JsonName("yog_number")
    @ColumnInfo(name = "yog_number")
    val number: Int,

    @JsonName("yog_name")
    @ColumnInfo(name = "yog_name")
    val name: String,

    @JsonName("special")
    @ColumnInfo(name = "special")
    val special: String,

    @JsonName("meaning")
    @ColumnInfo(name = "meaning")
    val meaning: String
)
