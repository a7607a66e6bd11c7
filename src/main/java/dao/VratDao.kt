package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import calendardb.VratEntity

/**
 * Vrat dates are stored as "yyyy-MM-d", without zero-padding the day.
 */
@Dao
interface VratDao {
    @Insert
    fun insertAll(vratList: List<VratEntity>)

    @Query("SELECT EXISTS(SELECT 1 FROM vrat_table)")
    fun hasData(): Boolean

    @Query("SELECT * FROM vrat_table WHERE d = :date")
    fun getVratsForDate(date: String): List<VratEntity>
}
