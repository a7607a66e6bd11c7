/*
 * Room entity for one row of vrat_table, holding a date, a category and a name under an id that
 * Room generates on insert.
 */
package calendardb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "vrat_table")
data class VratEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "d")
    val date: String,
    @ColumnInfo(name = "c")
    @SerializedName("c")
    val category: String,
    @ColumnInfo(name = "n")
    @SerializedName("n")
    val name: String
) {
    /**
     * Prints the field names rather than the short column names d, c and n.
     */
    override fun toString(): String {
        return "Vrat(vratId=$id, date=$date, category=$category, name=$name)"
    }
}
