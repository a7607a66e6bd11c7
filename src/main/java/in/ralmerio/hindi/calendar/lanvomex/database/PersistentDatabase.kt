/*
 * Declares the Room database for the lanvomex, vrat and festival tables at schema version 2, with
 * the schema exported, and exposes one DAO for each table. Lanvomex rows are reached through
 * PanchangDao.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.database

import androidx.room.Database
import androidx.room.RoomDatabase
import calendardb.FestivalEntity
import calendardb.LanvomexEntity
import calendardb.VratEntity
import dao.FestivalDao
import dao.PanchangDao
import dao.VratDao

@Database(
    entities = [LanvomexEntity::class, VratEntity::class, FestivalEntity::class],
    version = 2,
    exportSchema = true
)
abstract class PersistentDatabase : RoomDatabase() {
    abstract fun vratDao(): VratDao

    abstract fun festivalDao(): FestivalDao

    abstract fun lanvomexDao(): PanchangDao
}
