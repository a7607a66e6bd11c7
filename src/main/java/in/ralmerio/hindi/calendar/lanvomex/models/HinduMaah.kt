package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds the month under both the amanta and purnimanta conventions, each with its own name and id.
 */
data class HinduMaah(
    @c_2("adhik_status")
    @ColumnInfo(name = "adhik_status")
    val adhikStatus: Boolean,
    @c_2("purnimanta")
    @ColumnInfo(name = "purnimanta")
    val purnimanta: String,
    @c_2("amanta")
    @ColumnInfo(name = "amanta")
    val amanta: String,
    @c_2("amanta_id")
    @ColumnInfo(name = "amanta_id")
    val amantaId: Int,
    @c_2("purnimanta_id")
    @ColumnInfo(name = "purnimanta_id")
    val purnimantaId: Int
)
