/*
 * Implements FestivalDao on a RoomDatabase. One insertion adapter writes festival rows inside a
 * transaction, and each query takes a pooled RoomSQLiteQuery, binds its arguments, reads a cursor
 * and releases both in finally. The two list queries share one row mapper, so both must select the
 * _id, d and n columns.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import calendardb.FestivalEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written as Room's compiler writes the implementation of {@link FestivalDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FestivalDaoImpl implements FestivalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FestivalEntity> __insertionAdapterOfFestivalEntity;

  public FestivalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFestivalEntity = new EntityInsertionAdapter<FestivalEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the key.
        return "INSERT OR ABORT INTO `festival_table` (`_id`,`d`,`n`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FestivalEntity value) {
        // Positions follow the INSERT column list: 1 is _id, 2 is d, 3 is n.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getDate());
        stmt.bindString(3, value.getName());
      }
    };
  }

  @Override
  public void insertAll(final List<FestivalEntity> festivalList) {
    __db.assertNotSuspendingTransaction();
    // If any row fails, for example a duplicate _id under INSERT OR ABORT, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already written, so the list
    // goes in whole or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFestivalEntity.insert(festivalList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean hasData() {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM festival_table)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS always yields one row holding 0 or 1; only a non-zero value means the table has
      // rows.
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
  public List<FestivalEntity> getFestivalsForMonth(final String month, final int year) {
    // The arguments are bound in the order they appear in the query: year first, then month.
    final String _sql = "SELECT * FROM festival_table WHERE d LIKE ? || '-' || ? || '-%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, year);
    // The month text is matched as given: year 2030 with month "07" builds the pattern 2030-07-%,
    // while month "7" builds 2030-7-% and misses rows stored with a two-digit month.
    _statement.bindString(2, month);
    return __queryFestivals(_statement);
  }

  @Override
  public List<FestivalEntity> getFestivalsForVratDate(final String date) {
    final String _sql = "SELECT * FROM festival_table WHERE d = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // This is an exact text match, so the argument must use the stored format, including the
    // unpadded day.
    _statement.bindString(1, date);
    return __queryFestivals(_statement);
  }

  private List<FestivalEntity> __queryFestivals(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws instead of
      // reading a wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "n");
      // No matching rows gives an empty list, never null.
      final List<FestivalEntity> _result = new ArrayList<FestivalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FestivalEntity _item = new FestivalEntity(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfDate),
            _cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are used, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
