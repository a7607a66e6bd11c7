package calendardb

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay

/**
 * The date is the primary key, so each date has at most one row. LanvomexDay's fields are stored
 * as columns of this table.
 */
@Entity(tableName = "lanvomex_table")
data class LanvomexEntity(
    @PrimaryKey
    @ColumnInfo(name = "date")
    val date: String,

    @Embedded
    val lanvomex: LanvomexDay
) {
    override fun toString(): String {
        return "LanvomexDayJson(date=$date, lanvomex=$lanvomex)"
    }
}
