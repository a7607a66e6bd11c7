/*
 * Describes a Hindu month under both the purnimanta and amanta reckonings. Gson reads it from
 * JSON, and Room stores it under matching snake_case names.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName

/**
 * The fields are non-null vals without defaults, and each field uses one name for both its JSON
 * key and its Room column.
 */
data class HinduMaah(
    @SerializedName("adhik_status")
    @ColumnInfo(name = "adhik_status")
    val adhikStatus: Boolean,
    @SerializedName("purnimanta")
    @ColumnInfo(name = "purnimanta")
    val purnimanta: String,
    @SerializedName("amanta")
    @ColumnInfo(name = "amanta")
    val amanta: String,
    @SerializedName("amanta_id")
    @ColumnInfo(name = "amanta_id")
    val amantaId: Int,
    @SerializedName("purnimanta_id")
    @ColumnInfo(name = "purnimanta_id")
    val purnimantaId: Int
)
