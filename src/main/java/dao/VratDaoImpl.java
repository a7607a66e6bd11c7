/*
 * Implements VratDao directly over a RoomDatabase. insertAll sends the whole list through one
 * insertion adapter inside a single transaction. hasData and getVratsForDate each take a pooled
 * query statement, bind any argument, and read the cursor. They close the cursor and release the
 * statement in a finally block.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import calendardb.VratEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written as Room's compiler writes the implementation of {@link VratDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VratDaoImpl implements VratDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VratEntity> __insertionAdapterOfVratEntity;

  public VratDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's statement is reused for each entity; INSERT OR ABORT makes a conflict such as
    // a duplicate _id throw instead of replacing the row.
    this.__insertionAdapterOfVratEntity = new EntityInsertionAdapter<VratEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the key.
        return "INSERT OR ABORT INTO `vrat_table` (`_id`,`d`,`c`,`n`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VratEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getDate());
        stmt.bindString(3, value.getCategory());
        stmt.bindString(4, value.getName());
      }
    };
  }

  @Override
  public void insertAll(final List<VratEntity> vratList) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only after every row is inserted, so an exception from
    // any row makes endTransaction roll back the whole batch; an empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVratEntity.insert(vratList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean hasData() {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM vrat_table)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS yields one row holding 0 or 1, which the next line maps to false or true.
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
  public List<VratEntity> getVratsForDate(final String date) {
    final String _sql = "SELECT * FROM vrat_table WHERE d = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite compares d as an exact string, so "2024-03-05" will not match a row stored as
    // "2024-03-5".
    _statement.bindString(1, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "n");
      // The list is sized to the row count, and a date with no rows gives an empty list rather
      // than null.
      final List<VratEntity> _result = new ArrayList<VratEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VratEntity _item = new VratEntity(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfDate),
            _cursor.getString(_cursorIndexOfCategory),
            _cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing in finally returns the statement to the pool even if building an entity throws.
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
