/*
 * Holds a yog's number, name, special note and meaning, read from the JSON keys shown. Yog embeds
 * it without a prefix, so these column names appear unchanged.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName

data class YogDetails(
    @SerializedName("yog_number")
    @ColumnInfo(name = "yog_number")
    val number: Int,

    @SerializedName("yog_name")
    @ColumnInfo(name = "yog_name")
    val name: String,

    @SerializedName("special")
    @ColumnInfo(name = "special")
    val special: String,

    @SerializedName("meaning")
    @ColumnInfo(name = "meaning")
    val meaning: String
)
