package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import calendardb.FestivalEntity

/**
 * Festival dates are stored as "yyyy-MM-d", so a month is matched by its "yyyy-MM-" prefix.
 */
@Dao
interface FestivalDao {
    @Insert
    fun insertAll(festivalList: List<FestivalEntity>)

    @Query("SELECT EXISTS(SELECT 1 FROM festival_table)")
    fun hasData(): Boolean

    @Query("SELECT * FROM festival_table WHERE d LIKE :year || '-' || :month || '-%'")
    fun getFestivalsForMonth(month: String, year: Int): List<FestivalEntity>

    @Query("SELECT * FROM festival_table WHERE d = :date")
    fun getFestivalsForVratDate(date: String): List<FestivalEntity>
}
