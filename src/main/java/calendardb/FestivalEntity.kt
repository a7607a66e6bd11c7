/*
 * Room entity for one row of festival_table, holding a date string and a festival name under an id
 * that Room generates on insert.
 */
package calendardb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "festival_table")
data class FestivalEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "d")
    val date: String,
    @ColumnInfo(name = "n")
    @SerializedName("n")
    val name: String
) {
    /**
     * Prints the Kotlin field names, not the short column names d and n.
     */
    override fun toString(): String {
        return "Festival(festivalId=$id, date=$date, name=$name)"
    }
}
