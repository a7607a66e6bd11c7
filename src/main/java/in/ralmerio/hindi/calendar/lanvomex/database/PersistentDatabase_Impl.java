/*
 * Opens and checks the SQLite database behind PersistentDatabase, and hands out one lazily built
 * DAO for each of its three tables. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks run when the file is first created, opened, migrated or dropped. onOpen stores the
 * live handle in mDatabase and starts the invalidation tracker, which watches the same three table
 * names listed in createInvalidationTracker. Any column change in createAllTables needs the same
 * change in onValidateSchema, or opening fails validation. The three DAO getters share the
 * instance lock and cache their results in volatile fields.
 */
package in.ralmerio.hindi.calendar.lanvomex.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.VratDao;
import dao.VratDaoImpl;
import dao.FestivalDao;
import dao.FestivalDaoImpl;
import dao.PanchangDao;
import dao.LanvomexDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PersistentDatabase_Impl extends PersistentDatabase {
  /**
   * Cached FestivalDao that stays null until festivalDao() first runs; volatile so a thread
   * reading it without the lock sees a fully built instance.
   */
  private volatile FestivalDao festivalDao;

  /**
   * Declared as PanchangDao but filled by lanvomexDao() with a LanvomexDaoImpl; null until that
   * first call.
   */
  private volatile PanchangDao lanvomexDao;

  /**
   * Cached VratDao filled by vratDao(), under the same volatile, lazily built rule as the other
   * two fields.
   */
  private volatile VratDao vratDao;

  /**
   * Builds the helper Room uses for every connection: the callback made here decides table
   * creation, schema checks and migration hooks, and the factory from the configuration turns it
   * into the actual SupportSQLiteOpenHelper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version. The two strings after the delegate are
    // the identity hash and its legacy form, and RoomOpenHelper compares the value stored in
    // room_master_table against them, so the value inserted by createAllTables must equal the
    // first one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The day table is keyed by its `date` text and all 71 columns are NOT NULL, so every
        // insert must supply each one. IF NOT EXISTS lets this statement run against a file that
        // already holds the table without raising an error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lanvomex_table` (`date` TEXT NOT NULL, `day` TEXT NOT NULL, `sunrise` TEXT NOT NULL, `sunset` TEXT NOT NULL, `moonrise` TEXT NOT NULL, `moonset` TEXT NOT NULL, `vedic_sunrise` TEXT NOT NULL, `vedic_sunset` TEXT NOT NULL, `paksha` TEXT NOT NULL, `ritu` TEXT NOT NULL, `sun_sign` TEXT NOT NULL, `moon_sign` TEXT NOT NULL, `ayana` TEXT NOT NULL, `lanvomex_yog` TEXT NOT NULL, `vikram_samvat` INTEGER NOT NULL, `shaka_samvat` INTEGER NOT NULL, `vkram_samvat_name` TEXT NOT NULL, `shaka_samvat_name` TEXT NOT NULL, `disha_shool` TEXT NOT NULL, `disha_shool_remedies` TEXT NOT NULL, `moon_nivas` TEXT NOT NULL, `tithi_end_time_ms` INTEGER NOT NULL, `tithi_tithi_number` INTEGER NOT NULL, `tithi_tithi_name` TEXT NOT NULL, `tithi_special` TEXT NOT NULL, `tithi_summary` TEXT NOT NULL, `tithi_deity` TEXT NOT NULL, `tithi_tithi_hour` INTEGER NOT NULL, `tithi_tithi_minute` INTEGER NOT NULL, `tithi_tithi_second` INTEGER NOT NULL, `nakshatra_end_time_ms` INTEGER NOT NULL, `nakshatra_nak_number` INTEGER NOT NULL, `nakshatra_nak_name` TEXT NOT NULL, `nakshatra_ruler` TEXT NOT NULL, `nakshatra_deity` TEXT NOT NULL, `nakshatra_special` TEXT NOT NULL, `nakshatra_summary` TEXT NOT NULL, `nakshatra_nakshatra_hour` INTEGER NOT NULL, `nakshatra_nakshatra_minute` INTEGER NOT NULL, `nakshatra_nakshatra_second` INTEGER NOT NULL, `yog_end_time_ms` INTEGER NOT NULL, `yog_yog_number` INTEGER NOT NULL, `yog_yog_name` TEXT NOT NULL, `yog_special` TEXT NOT NULL, `yog_meaning` TEXT NOT NULL, `yog_yog_hour` INTEGER NOT NULL, `yog_yog_minute` INTEGER NOT NULL, `yog_yog_second` INTEGER NOT NULL, `karan_end_time_ms` INTEGER NOT NULL, `karan_karan_number` INTEGER NOT NULL, `karan_karan_name` TEXT NOT NULL, `karan_special` TEXT NOT NULL, `karan_deity` TEXT NOT NULL, `karan_karan_hour` INTEGER NOT NULL, `karan_karan_minute` INTEGER NOT NULL, `karan_karan_second` INTEGER NOT NULL, `hindu_maah_adhik_status` INTEGER NOT NULL, `hindu_maah_purnimanta` TEXT NOT NULL, `hindu_maah_amanta` TEXT NOT NULL, `hindu_maah_amanta_id` INTEGER NOT NULL, `hindu_maah_purnimanta_id` INTEGER NOT NULL, `nak_shool_direction` TEXT NOT NULL, `nak_shool_remedies` TEXT NOT NULL, `abhijit_start` TEXT NOT NULL, `abhijit_end` TEXT NOT NULL, `rahu_start` TEXT NOT NULL, `rahu_end` TEXT NOT NULL, `guli_start` TEXT NOT NULL, `guli_end` TEXT NOT NULL, `yamghant_start` TEXT NOT NULL, `yamghant_end` TEXT NOT NULL, PRIMARY KEY(`date`))");
        // `_id` is AUTOINCREMENT, so SQLite does not hand out an id again even after its row is
        // deleted. The other three columns are required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vrat_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `d` TEXT NOT NULL, `c` TEXT NOT NULL, `n` TEXT NOT NULL)");
        // Same shape as vrat_table without the `c` column: an AUTOINCREMENT key plus two required
        // text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `festival_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `d` TEXT NOT NULL, `n` TEXT NOT NULL)");
        // room_master_table holds the single identity row that RoomOpenHelper reads on open to
        // decide whether the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps the table at one row when createAllTables
        // runs again after dropAllTables. The hash string must stay identical to the first hash
        // handed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f05859c7e51356e9f4d1f987a9fb8f38')");
      }

      // Used on the destructive-migration path: it drops the three data tables but keeps
      // room_master_table, whose row the next createAllTables replaces. It then tells each
      // registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `lanvomex_table`");
        _db.execSQL("DROP TABLE IF EXISTS `vrat_table`");
        _db.execSQL("DROP TABLE IF EXISTS `festival_table`");
        // mCallbacks is null when no callback was registered, hence the guard. The indexed loop
        // visits callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so the tables already exist when callbacks are
      // told.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Publishes the handle as mDatabase before the invalidation tracker is set up on it.
      // Callbacks run last, so they see a database whose tracker is ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migration steps run, Room's full-text sync triggers are dropped so the steps do not
      // fire them. No table in this schema is declared as full-text.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: the schema has no views or full-text tables whose triggers would need
      // rebuilding after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns a failed result whose message prints both
      // sides, and RoomOpenHelper throws instead of using the file. Checking stops at that table,
      // so problems in later tables are not reported in the same message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for the 71 columns put below, so the map does not resize while it is filled.
        final HashMap<String, TableInfo.Column> _columnsLanvomexTable = new HashMap<String, TableInfo.Column>(71);
        // Only `date` has primary-key position 1, matching PRIMARY KEY(`date`); 0 on the other
        // columns means they are not part of the key. true is the not-null flag, and null means no
        // default value.
        _columnsLanvomexTable.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("sunrise", new TableInfo.Column("sunrise", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("sunset", new TableInfo.Column("sunset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("moonrise", new TableInfo.Column("moonrise", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("moonset", new TableInfo.Column("moonset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("vedic_sunrise", new TableInfo.Column("vedic_sunrise", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("vedic_sunset", new TableInfo.Column("vedic_sunset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("paksha", new TableInfo.Column("paksha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("ritu", new TableInfo.Column("ritu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("sun_sign", new TableInfo.Column("sun_sign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("moon_sign", new TableInfo.Column("moon_sign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("ayana", new TableInfo.Column("ayana", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("lanvomex_yog", new TableInfo.Column("lanvomex_yog", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo compares each column's type, nullability and key position, so changing a type
        // in the CREATE statement without changing it here fails validation.
        _columnsLanvomexTable.put("vikram_samvat", new TableInfo.Column("vikram_samvat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("shaka_samvat", new TableInfo.Column("shaka_samvat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("vkram_samvat_name", new TableInfo.Column("vkram_samvat_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("shaka_samvat_name", new TableInfo.Column("shaka_samvat_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("disha_shool", new TableInfo.Column("disha_shool", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("disha_shool_remedies", new TableInfo.Column("disha_shool_remedies", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("moon_nivas", new TableInfo.Column("moon_nivas", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Columns sharing a prefix such as tithi_ are still checked one by one; each must exist
        // with the listed type and nullability.
        _columnsLanvomexTable.put("tithi_end_time_ms", new TableInfo.Column("tithi_end_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_tithi_number", new TableInfo.Column("tithi_tithi_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_tithi_name", new TableInfo.Column("tithi_tithi_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_special", new TableInfo.Column("tithi_special", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_summary", new TableInfo.Column("tithi_summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_deity", new TableInfo.Column("tithi_deity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_tithi_hour", new TableInfo.Column("tithi_tithi_hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_tithi_minute", new TableInfo.Column("tithi_tithi_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("tithi_tithi_second", new TableInfo.Column("tithi_tithi_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_end_time_ms", new TableInfo.Column("nakshatra_end_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_nak_number", new TableInfo.Column("nakshatra_nak_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_nak_name", new TableInfo.Column("nakshatra_nak_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_ruler", new TableInfo.Column("nakshatra_ruler", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_deity", new TableInfo.Column("nakshatra_deity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_special", new TableInfo.Column("nakshatra_special", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_summary", new TableInfo.Column("nakshatra_summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_nakshatra_hour", new TableInfo.Column("nakshatra_nakshatra_hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_nakshatra_minute", new TableInfo.Column("nakshatra_nakshatra_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nakshatra_nakshatra_second", new TableInfo.Column("nakshatra_nakshatra_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_end_time_ms", new TableInfo.Column("yog_end_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_yog_number", new TableInfo.Column("yog_yog_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_yog_name", new TableInfo.Column("yog_yog_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_special", new TableInfo.Column("yog_special", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_meaning", new TableInfo.Column("yog_meaning", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_yog_hour", new TableInfo.Column("yog_yog_hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_yog_minute", new TableInfo.Column("yog_yog_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yog_yog_second", new TableInfo.Column("yog_yog_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_end_time_ms", new TableInfo.Column("karan_end_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_karan_number", new TableInfo.Column("karan_karan_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_karan_name", new TableInfo.Column("karan_karan_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_special", new TableInfo.Column("karan_special", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_deity", new TableInfo.Column("karan_deity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_karan_hour", new TableInfo.Column("karan_karan_hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_karan_minute", new TableInfo.Column("karan_karan_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("karan_karan_second", new TableInfo.Column("karan_karan_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("hindu_maah_adhik_status", new TableInfo.Column("hindu_maah_adhik_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("hindu_maah_purnimanta", new TableInfo.Column("hindu_maah_purnimanta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("hindu_maah_amanta", new TableInfo.Column("hindu_maah_amanta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("hindu_maah_amanta_id", new TableInfo.Column("hindu_maah_amanta_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("hindu_maah_purnimanta_id", new TableInfo.Column("hindu_maah_purnimanta_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nak_shool_direction", new TableInfo.Column("nak_shool_direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("nak_shool_remedies", new TableInfo.Column("nak_shool_remedies", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("abhijit_start", new TableInfo.Column("abhijit_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("abhijit_end", new TableInfo.Column("abhijit_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("rahu_start", new TableInfo.Column("rahu_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("rahu_end", new TableInfo.Column("rahu_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("guli_start", new TableInfo.Column("guli_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("guli_end", new TableInfo.Column("guli_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yamghant_start", new TableInfo.Column("yamghant_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanvomexTable.put("yamghant_end", new TableInfo.Column("yamghant_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because this table declares no foreign keys or indices. An index
        // added to the file by other means would therefore make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanvomexTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanvomexTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanvomexTable = new TableInfo("lanvomex_table", _columnsLanvomexTable, _foreignKeysLanvomexTable, _indicesLanvomexTable);
        // A table that is absent from the file reads back with no columns, so it also lands in the
        // mismatch branch.
        final TableInfo _existingLanvomexTable = TableInfo.read(_db, "lanvomex_table");
        if (!_infoLanvomexTable.equals(_existingLanvomexTable)) {
          // The message names the table and the entity class it was built from, then prints
          // expected and found descriptions so the two can be compared.
          return new RoomOpenHelper.ValidationResult(false, "lanvomex_table(in.ralmerio.hindi.calendar.lanvomex.database.entities.LanvomexDayJson).\n"
                  + " Expected:\n" + _infoLanvomexTable + "\n"
                  + " Found:\n" + _existingLanvomexTable);
        }
        // Sized for the four vrat_table columns; `_id` is the only one with a primary-key
        // position.
        final HashMap<String, TableInfo.Column> _columnsVratTable = new HashMap<String, TableInfo.Column>(4);
        // not-null true matches the explicit NOT NULL on the AUTOINCREMENT key in the CREATE
        // statement.
        _columnsVratTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVratTable.put("d", new TableInfo.Column("d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVratTable.put("c", new TableInfo.Column("c", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVratTable.put("n", new TableInfo.Column("n", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVratTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVratTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVratTable = new TableInfo("vrat_table", _columnsVratTable, _foreignKeysVratTable, _indicesVratTable);
        // Read only after lanvomex_table passed, because a failure above has already returned.
        final TableInfo _existingVratTable = TableInfo.read(_db, "vrat_table");
        if (!_infoVratTable.equals(_existingVratTable)) {
          return new RoomOpenHelper.ValidationResult(false, "vrat_table(in.ralmerio.hindi.calendar.lanvomex.database.entities.Vrat).\n"
                  + " Expected:\n" + _infoVratTable + "\n"
                  + " Found:\n" + _existingVratTable);
        }
        // Festival table check, built the same way as vrat_table but with three columns, since `c`
        // is absent here.
        final HashMap<String, TableInfo.Column> _columnsFestivalTable = new HashMap<String, TableInfo.Column>(3);
        _columnsFestivalTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalTable.put("d", new TableInfo.Column("d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalTable.put("n", new TableInfo.Column("n", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFestivalTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFestivalTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFestivalTable = new TableInfo("festival_table", _columnsFestivalTable, _foreignKeysFestivalTable, _indicesFestivalTable);
        final TableInfo _existingFestivalTable = TableInfo.read(_db, "festival_table");
        if (!_infoFestivalTable.equals(_existingFestivalTable)) {
          return new RoomOpenHelper.ValidationResult(false, "festival_table(in.ralmerio.hindi.calendar.lanvomex.database.entities.Festival).\n"
                  + " Expected:\n" + _infoFestivalTable + "\n"
                  + " Found:\n" + _existingFestivalTable);
        }
        // Reached only when all three tables match; the message is null because nothing failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f05859c7e51356e9f4d1f987a9fb8f38", "a43a7cbd57fe9871a6eb83d753da43ff");
    // The file name comes from the configuration, and a null name gives an in-memory database. The
    // callback built above receives the create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory chooses the SQLite implementation. The returned helper opens the
    // file lazily, on the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Only these three table names can be observed for changes. A new table must be added here as
   * well as in createAllTables, or the tracker rejects observers on it. The empty maps mean there
   * are no full-text shadow tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lanvomex_table","vrat_table","festival_table");
  }

  /**
   * Deletes every row from the three data tables in one transaction, then checkpoints the
   * write-ahead log and compacts the file. assertNotMainThread throws on the main thread unless
   * main-thread queries were allowed when the database was built.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Asking for the writable database opens the file if it is not open yet, so this call can
    // itself trigger creation or migration.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction makes the three deletes all-or-nothing: if one DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the earlier ones.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lanvomex_table`");
      // Deleting rows does not reset the AUTOINCREMENT counter, so new vrat and festival rows keep
      // counting up from their previous highest id.
      _db.execSQL("DELETE FROM `vrat_table`");
      _db.execSQL("DELETE FROM `festival_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction closes even when a DELETE fails, and the
      // cleanup after it runs in both cases.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open, for example when this method is called from inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares, so Room can
   * check, when the database is built, that each one was supplied. PanchangDao is paired with
   * LanvomexDaoImpl, the class lanvomexDao() creates.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PanchangDao.class, LanvomexDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VratDao.class, VratDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FestivalDao.class, FestivalDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set because no auto-migration needs a spec class.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations are declared, so an upgrade from an older schema version depends on
   * migrations added to the builder or on the destructive path through dropAllTables. Otherwise
   * Room fails the upgrade.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  /**
   * festivalDao() is backed by the festivalDao field and FestivalDaoImpl.
   */
  @Override
  public FestivalDao festivalDao() {
    // The first check runs without the lock: once the field is set, callers return it without
    // contending, and volatile ensures they see a fully constructed instance.
    if (festivalDao != null) {
      return festivalDao;
    } else {
      // Locks on the database object itself, the same monitor the other two getters use, so
      // concurrent first calls build at most one instance.
      synchronized(this) {
        // Second check inside the lock, because another thread may have built the DAO between the
        // first check and taking the lock.
        if(festivalDao == null) {
          festivalDao = new FestivalDaoImpl(this);
        }
        return festivalDao;
      }
    }
  }

  /**
   * lanvomexDao() is backed by the lanvomexDao field and LanvomexDaoImpl.
   */
  @Override
  public PanchangDao lanvomexDao() {
    // Same double-checked pattern as festivalDao(); the field holds a PanchangDao but is filled
    // with LanvomexDaoImpl.
    if (lanvomexDao != null) {
      return lanvomexDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so two threads racing on the first call share one
        // LanvomexDaoImpl.
        if(lanvomexDao == null) {
          lanvomexDao = new LanvomexDaoImpl(this);
        }
        return lanvomexDao;
      }
    }
  }

  /**
   * vratDao() is backed by the vratDao field and VratDaoImpl.
   */
  @Override
  public VratDao vratDao() {
    // Lock-free fast path once vratDao has been published by an earlier call.
    if (vratDao != null) {
      return vratDao;
    } else {
      synchronized(this) {
        // Re-checked under the shared instance lock so racing first calls create a single
        // VratDaoImpl.
        if(vratDao == null) {
          vratDao = new VratDaoImpl(this);
        }
        return vratDao;
      }
    }
  }
}
