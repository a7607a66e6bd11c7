/*
 * Implements PanchangDao on a RoomDatabase. insertAll writes each LanvomexEntity as one flat row
 * of lanvomex_table inside a transaction, and findByDate, hasYear and findMonth read rows back
 * through pooled RoomSQLiteQuery statements whose cursor and statement are released in finally.
 * The writer in bind and the reader in the cursor converter must agree on columns: bind goes by
 * position in the INSERT column list, while the reader goes by column name. __readTime and
 * __readKaal rebuild the repeated hour/minute/second and start/end groups from a name prefix.
 * Changing a column therefore means changing the INSERT list, the bind positions, the converter
 * and the schema together.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import calendardb.LanvomexEntity;
import in.ralmerio.hindi.calendar.lanvomex.models.HinduMaah;
import in.ralmerio.hindi.calendar.lanvomex.models.Kaal;
import in.ralmerio.hindi.calendar.lanvomex.models.Karan;
import in.ralmerio.hindi.calendar.lanvomex.models.KaranDetails;
import in.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay;
import in.ralmerio.hindi.calendar.lanvomex.models.LanvomexTime;
import in.ralmerio.hindi.calendar.lanvomex.models.Nakshatra;
import in.ralmerio.hindi.calendar.lanvomex.models.NakshatraDetails;
import in.ralmerio.hindi.calendar.lanvomex.models.Shool;
import in.ralmerio.hindi.calendar.lanvomex.models.Tithi;
import in.ralmerio.hindi.calendar.lanvomex.models.TithiDetails;
import in.ralmerio.hindi.calendar.lanvomex.models.Yog;
import in.ralmerio.hindi.calendar.lanvomex.models.YogDetails;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written as Room's compiler writes the implementation of {@link PanchangDao}. The embedded
 * LanvomexDay is flattened into the columns PersistentDatabase_Impl creates, in the same order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LanvomexDaoImpl implements PanchangDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanvomexEntity> __insertionAdapterOfLanvomexEntity;

  public LanvomexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter builds its statement from createQuery and calls bind once per entity, so one
    // insertAll reuses the statement for the whole list.
    this.__insertionAdapterOfLanvomexEntity = new EntityInsertionAdapter<LanvomexEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with a stored key overwrites it rather than
        // failing, so inserting a day again updates it; which columns form the key is set by the
        // schema PersistentDatabase_Impl creates.
        return "INSERT OR REPLACE INTO `lanvomex_table` (`date`,`day`,`sunrise`,`sunset`,`moonrise`,`moonset`,`vedic_sunrise`,`vedic_sunset`,`paksha`,`ritu`,`sun_sign`,`moon_sign`,`ayana`,`lanvomex_yog`,`vikram_samvat`,`shaka_samvat`,`vkram_samvat_name`,`shaka_samvat_name`,`disha_shool`,`disha_shool_remedies`,`moon_nivas`,`tithi_end_time_ms`,`tithi_tithi_number`,`tithi_tithi_name`,`tithi_special`,`tithi_summary`,`tithi_deity`,`tithi_tithi_hour`,`tithi_tithi_minute`,`tithi_tithi_second`,`nakshatra_end_time_ms`,`nakshatra_nak_number`,`nakshatra_nak_name`,`nakshatra_ruler`,`nakshatra_deity`,`nakshatra_special`,`nakshatra_summary`,`nakshatra_nakshatra_hour`,`nakshatra_nakshatra_minute`,`nakshatra_nakshatra_second`,`yog_end_time_ms`,`yog_yog_number`,`yog_yog_name`,`yog_special`,`yog_meaning`,`yog_yog_hour`,`yog_yog_minute`,`yog_yog_second`,`karan_end_time_ms`,`karan_karan_number`,`karan_karan_name`,`karan_special`,`karan_deity`,`karan_karan_hour`,`karan_karan_minute`,`karan_karan_second`,`hindu_maah_adhik_status`,`hindu_maah_purnimanta`,`hindu_maah_amanta`,`hindu_maah_amanta_id`,`hindu_maah_purnimanta_id`,`nak_shool_direction`,`nak_shool_remedies`,`abhijit_start`,`abhijit_end`,`rahu_start`,`rahu_end`,`guli_start`,`guli_end`,`yamghant_start`,`yamghant_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanvomexEntity value) {
        // Positions run from 1 to 71 in the order of the INSERT column list; inserting, removing
        // or moving a column shifts every later position here.
        stmt.bindString(1, value.getDate());
        final LanvomexDay _tmpLanvomex = value.getLanvomex();
        stmt.bindString(2, _tmpLanvomex.getDay());
        stmt.bindString(3, _tmpLanvomex.getSunrise());
        stmt.bindString(4, _tmpLanvomex.getSunset());
        stmt.bindString(5, _tmpLanvomex.getMoonrise());
        stmt.bindString(6, _tmpLanvomex.getMoonset());
        stmt.bindString(7, _tmpLanvomex.getVedicSunrise());
        stmt.bindString(8, _tmpLanvomex.getVedicSunset());
        stmt.bindString(9, _tmpLanvomex.getPaksha());
        stmt.bindString(10, _tmpLanvomex.getRitu());
        stmt.bindString(11, _tmpLanvomex.getSunSign());
        stmt.bindString(12, _tmpLanvomex.getMoonSign());
        stmt.bindString(13, _tmpLanvomex.getAyana());
        // lanvomex_yog is a day-level text field, separate from the yog_ group that holds the yog
        // object.
        stmt.bindString(14, _tmpLanvomex.getLanvomexYog());
        stmt.bindLong(15, _tmpLanvomex.getVikramSamvat());
        stmt.bindLong(16, _tmpLanvomex.getShakaSamvat());
        stmt.bindString(17, _tmpLanvomex.getVkramSamvatName());
        stmt.bindString(18, _tmpLanvomex.getShakaSamvatName());
        stmt.bindString(19, _tmpLanvomex.getDishaShool());
        stmt.bindString(20, _tmpLanvomex.getDishaShoolRemedies());
        stmt.bindString(21, _tmpLanvomex.getMoonNivas());
        final Tithi _tmpTithi = _tmpLanvomex.getTithi();
        // Tithi, nakshatra, yog and karan each store their end both as milliseconds and as
        // separate hour, minute and second columns; the reader rebuilds LanvomexTime from the
        // three columns, not from the milliseconds.
        stmt.bindLong(22, _tmpTithi.getEndTimeMillis());
        // Detail fields come from getDetails() and go under the tithi_ prefix; the number is the
        // only integer among them.
        stmt.bindLong(23, _tmpTithi.getDetails().getTithiNumber());
        stmt.bindString(24, _tmpTithi.getDetails().getTithiName());
        stmt.bindString(25, _tmpTithi.getDetails().getTithiSpecial());
        stmt.bindString(26, _tmpTithi.getDetails().getTithiSummary());
        stmt.bindString(27, _tmpTithi.getDetails().getDeity());
        stmt.bindLong(28, _tmpTithi.getEndTime().getHour());
        stmt.bindLong(29, _tmpTithi.getEndTime().getMinute());
        stmt.bindLong(30, _tmpTithi.getEndTime().getSecond());
        final Nakshatra _tmpNakshatra = _tmpLanvomex.getNakshatra();
        stmt.bindLong(31, _tmpNakshatra.getEndTimeMillis());
        stmt.bindLong(32, _tmpNakshatra.getDetails().getNakNumber());
        stmt.bindString(33, _tmpNakshatra.getDetails().getNakName());
        stmt.bindString(34, _tmpNakshatra.getDetails().getRuler());
        stmt.bindString(35, _tmpNakshatra.getDetails().getDeity());
        stmt.bindString(36, _tmpNakshatra.getDetails().getSpecial());
        stmt.bindString(37, _tmpNakshatra.getDetails().getSummary());
        stmt.bindLong(38, _tmpNakshatra.getEndTime().getHour());
        stmt.bindLong(39, _tmpNakshatra.getEndTime().getMinute());
        stmt.bindLong(40, _tmpNakshatra.getEndTime().getSecond());
        final Yog _tmpYog = _tmpLanvomex.getYog();
        stmt.bindLong(41, _tmpYog.getEndTimeMillis());
        // Yog and karan details carry a number, a name, a special text and a fourth text (meaning
        // for yog, deity for karan), each under its own prefix.
        stmt.bindLong(42, _tmpYog.getDetails().getNumber());
        stmt.bindString(43, _tmpYog.getDetails().getName());
        stmt.bindString(44, _tmpYog.getDetails().getSpecial());
        stmt.bindString(45, _tmpYog.getDetails().getMeaning());
        stmt.bindLong(46, _tmpYog.getEndTime().getHour());
        stmt.bindLong(47, _tmpYog.getEndTime().getMinute());
        stmt.bindLong(48, _tmpYog.getEndTime().getSecond());
        final Karan _tmpKaran = _tmpLanvomex.getKaran();
        stmt.bindLong(49, _tmpKaran.getEndTimeMillis());
        stmt.bindLong(50, _tmpKaran.getDetails().getNumber());
        stmt.bindString(51, _tmpKaran.getDetails().getName());
        stmt.bindString(52, _tmpKaran.getDetails().getSpecial());
        stmt.bindString(53, _tmpKaran.getDetails().getDeity());
        stmt.bindLong(54, _tmpKaran.getEndTime().getHour());
        stmt.bindLong(55, _tmpKaran.getEndTime().getMinute());
        stmt.bindLong(56, _tmpKaran.getEndTime().getSecond());
        final HinduMaah _tmpHinduMaah = _tmpLanvomex.getHinduMaah();
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as true for
        // any non-zero value.
        stmt.bindLong(57, _tmpHinduMaah.getAdhikStatus() ? 1 : 0);
        stmt.bindString(58, _tmpHinduMaah.getPurnimanta());
        stmt.bindString(59, _tmpHinduMaah.getAmanta());
        // The two month ids are bound in amanta, purnimanta order, the reverse of the order of the
        // two names before them.
        stmt.bindLong(60, _tmpHinduMaah.getAmantaId());
        stmt.bindLong(61, _tmpHinduMaah.getPurnimantaId());
        // The nakshatra shool and the four kaal periods are flattened under the prefixes
        // nak_shool_, abhijit_, rahu_, guli_ and yamghant_, which the reader's helpers rebuild.
        stmt.bindString(62, _tmpLanvomex.getNakShool().getDirection());
        stmt.bindString(63, _tmpLanvomex.getNakShool().getRemedies());
        stmt.bindString(64, _tmpLanvomex.getAbhijitMuhurta().getStart());
        stmt.bindString(65, _tmpLanvomex.getAbhijitMuhurta().getEnd());
        stmt.bindString(66, _tmpLanvomex.getRahukaal().getStart());
        stmt.bindString(67, _tmpLanvomex.getRahukaal().getEnd());
        stmt.bindString(68, _tmpLanvomex.getGuliKaal().getStart());
        stmt.bindString(69, _tmpLanvomex.getGuliKaal().getEnd());
        stmt.bindString(70, _tmpLanvomex.getYamghantKaal().getStart());
        stmt.bindString(71, _tmpLanvomex.getYamghantKaal().getEnd());
      }
    };
  }

  @Override
  public void insertAll(final List<LanvomexEntity> lanvomexList) {
    // Room's check that this blocking method is not called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction; setTransactionSuccessful is reached only when every row
    // was written, and without it endTransaction rolls back the whole list.
    __db.beginTransaction();
    try {
      // Rows are written one after another through the adapter; an OR REPLACE conflict replaces
      // the old row and does not abort the list.
      __insertionAdapterOfLanvomexEntity.insert(lanvomexList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LanvomexEntity findByDate(final String date) {
    // Returns null when no row has this date; if more than one matched, only the first is read.
    final String _sql = "SELECT * FROM lanvomex_table WHERE date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, date);
    __db.assertNotSuspendingTransaction();
    // Once the cursor is open, finally closes it and releases the pooled statement, even if row
    // conversion throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final LanvomexEntity _result;
      // moveToFirst is false only for an empty result, which maps to null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_calendardbLanvomexEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasYear(final int year) {
    // The integer year becomes text in the concatenation: year 2030 gives the pattern 2030-%,
    // matching every date that starts with that year.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM lanvomex_table WHERE date LIKE ? || '-%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, year);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS always returns one row holding 0 or 1.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LanvomexEntity> findMonth(final int year, final String month) {
    // ORDER BY compares the date text character by character, so rows come in text order of the
    // stored date, which is calendar order only where each part has a fixed width.
    final String _sql = "SELECT * FROM lanvomex_table WHERE date LIKE ? || '-' || ? || '-%' ORDER BY date";
    // Year 2030 and month "07" build the pattern 2030-07-%; the month is matched as text, so "7"
    // and "07" select different rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, year);
    _statement.bindString(2, month);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No match gives an empty list, never null.
      final List<LanvomexEntity> _result = new ArrayList<LanvomexEntity>(_cursor.getCount());
      // Each row is converted by the same helper findByDate uses, so both methods return identical
      // entities for the same row.
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_calendardbLanvomexEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one entity from the cursor's current row, nested objects first.
   */
  private LanvomexEntity __entityCursorConverter_calendardbLanvomexEntity(Cursor _cursor) {
    // Every field looks up its column by name on each row, so the result does not depend on the
    // column order of SELECT *; a missing column throws.
    final TithiDetails _tmpTithiDetails = new TithiDetails(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "tithi_tithi_number")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tithi_tithi_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tithi_special")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tithi_summary")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tithi_deity")));
    // Tithi takes the end milliseconds first, then details, then time, while Nakshatra, Yog and
    // Karan below take details, time and then milliseconds, so each call must follow its own
    // constructor.
    final Tithi _tmpTithi = new Tithi(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "tithi_end_time_ms")),
        _tmpTithiDetails,
        __readTime(_cursor, "tithi_tithi_"));
    final NakshatraDetails _tmpNakshatraDetails = new NakshatraDetails(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_nak_number")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_nak_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_ruler")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_deity")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_special")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_summary")));
    final Nakshatra _tmpNakshatra = new Nakshatra(
        _tmpNakshatraDetails,
        __readTime(_cursor, "nakshatra_nakshatra_"),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "nakshatra_end_time_ms")));
    final YogDetails _tmpYogDetails = new YogDetails(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "yog_yog_number")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "yog_yog_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "yog_special")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "yog_meaning")));
    final Yog _tmpYog = new Yog(
        _tmpYogDetails,
        __readTime(_cursor, "yog_yog_"),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "yog_end_time_ms")));
    final KaranDetails _tmpKaranDetails = new KaranDetails(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "karan_karan_number")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "karan_karan_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "karan_special")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "karan_deity")));
    final Karan _tmpKaran = new Karan(
        _tmpKaranDetails,
        __readTime(_cursor, "karan_karan_"),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "karan_end_time_ms")));
    // The purnimanta name comes before the amanta name but the amanta id comes before the
    // purnimanta id, following the constructor's parameter order.
    final HinduMaah _tmpHinduMaah = new HinduMaah(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hindu_maah_adhik_status")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "hindu_maah_purnimanta")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "hindu_maah_amanta")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hindu_maah_amanta_id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hindu_maah_purnimanta_id")));
    // Shool is rebuilt from the nak_shool_ pair; the day-level disha_shool fields stay plain
    // strings on LanvomexDay.
    final Shool _tmpNakShool = new Shool(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nak_shool_direction")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nak_shool_remedies")));
    // LanvomexDay's arguments follow its constructor, not the column order: the nested tithi,
    // nakshatra, yog, karan and month objects come right after vedic_sunset, and nak_shool sits
    // between disha_shool_remedies and moon_nivas.
    final LanvomexDay _tmpLanvomex = new LanvomexDay(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "day")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sunset")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "moonrise")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "moonset")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "vedic_sunrise")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "vedic_sunset")),
        _tmpTithi,
        _tmpNakshatra,
        _tmpYog,
        _tmpKaran,
        _tmpHinduMaah,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "paksha")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ritu")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sun_sign")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "moon_sign")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ayana")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lanvomex_yog")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "vikram_samvat")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shaka_samvat")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "vkram_samvat_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "shaka_samvat_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "disha_shool")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "disha_shool_remedies")),
        _tmpNakShool,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "moon_nivas")),
        __readKaal(_cursor, "abhijit_"),
        __readKaal(_cursor, "rahu_"),
        __readKaal(_cursor, "guli_"),
        __readKaal(_cursor, "yamghant_"));
    // The date column becomes the entity's own field, outside the embedded day.
    return new LanvomexEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date")), _tmpLanvomex);
  }

  // Reads the three time columns under a prefix: "tithi_tithi_" gives tithi_tithi_hour,
  // tithi_tithi_minute and tithi_tithi_second, which bind fills at positions 28 to 30.
  private LanvomexTime __readTime(Cursor _cursor, String prefix) {
    return new LanvomexTime(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, prefix + "hour")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, prefix + "minute")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, prefix + "second")));
  }

  // Reads a start and end pair under a prefix: "rahu_" gives rahu_start and rahu_end.
  private Kaal __readKaal(Cursor _cursor, String prefix) {
    return new Kaal(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, prefix + "start")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, prefix + "end")));
  }

  /**
   * No type converters are used, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
