package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import calendardb.LanvomexEntity

/**
 * Dates are stored as "yyyy-MM-dd", so a year or month is matched by its date prefix.
 */
@Dao
interface PanchangDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(lanvomexList: List<LanvomexEntity>)

    @Query("SELECT * FROM lanvomex_table WHERE date = :date")
    fun findByDate(date: String): LanvomexEntity?

    @Query("SELECT EXISTS(SELECT 1 FROM lanvomex_table WHERE date LIKE :year || '-%')")
    fun hasYear(year: Int): Boolean

    @Query("SELECT * FROM lanvomex_table WHERE date LIKE :year || '-' || :month || '-%' ORDER BY date")
    fun findMonth(year: Int, month: String): List<LanvomexEntity>
}
