/*
 * Room-style data access for the Language table, built on one RoomDatabase that every method
 * shares. The constructor prepares one insert, one update and one delete adapter plus a reusable
 * delete-by-id statement, and each write method runs one of them inside its own transaction. Reads
 * bind their arguments first, then run the query in a transaction and turn each cursor row into a
 * Language through one shared converter. The two upsert overrides wrap the interface's default
 * logic, which inserts and then updates rows whose insert was ignored, in one outer transaction.
 */
package com.zalnobex.data_source.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnobex.data_source.local.model.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Language table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageDao_Impl implements LanguageDao {
  // Database that every adapter, statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Adapter behind all three insert overloads; its SQL ignores a row whose key already exists
  // instead of failing.
  private final EntityInsertionAdapter<Language> __insertAdapterOfLanguage;

  // Adapter behind all three update overloads; it matches rows by id and writes every column.
  private final EntityDeletionOrUpdateAdapter<Language> __updateAdapterOfLanguage;

  // Adapter behind all three entity delete overloads; only the id of each given Language is used.
  private final EntityDeletionOrUpdateAdapter<Language> __deleteAdapterOfLanguage;

  // One compiled delete-by-id statement that is reused across calls; deleteLanguageById must
  // acquire it and release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLanguageById;

  public LanguageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The insert binding order follows the column list in the SQL below: slot 1 is id and slot 7
    // is enabled.
    this.__insertAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Language entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getMainIcon());
        statement.bindString(6, entity.getSecondaryIcon());
        // SQLite has no boolean type, so enabled is stored as 1 or 0; the cursor converter reads
        // any non-zero value back as true.
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }

      @Override
      protected String createQuery() {
        // OR IGNORE makes a clash on an existing key skip the row, and the insert id for that row
        // comes back as -1; the upsert defaults in LanguageDao test for that -1 to decide when to
        // update.
        return "INSERT OR IGNORE INTO `Language` (`id`,`position`,`code`,`title`,`main_icon`,`secondary_icon`,`enabled`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfLanguage = new EntityDeletionOrUpdateAdapter<Language>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Language entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getMainIcon());
        statement.bindString(6, entity.getSecondaryIcon());
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // Slot 8 binds the id a second time, this time for the WHERE clause, so the row is found
        // by the id it already has.
        statement.bindLong(8, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw instead of skipping
        // the row.
        return "UPDATE OR ABORT `Language` SET `id` = ?,`position` = ?,`code` = ?,`title` = ?,`main_icon` = ?,`secondary_icon` = ?,`enabled` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfLanguage = new EntityDeletionOrUpdateAdapter<Language>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Language entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Language` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteLanguageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id without needing a Language object, unlike the delete adapter, and reports
        // how many rows went.
        final String _query = "DELETE FROM Language WHERE Language.id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Language[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The second argument marks the work as in a transaction, so Room runs the block on its
    // transaction executor rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // The list lines up with the input order. For three languages where only the second id
        // already exists, the result is a new row id, then -1, then a new row id.
        final List<Long> _result = __insertAdapterOfLanguage.insertAndReturnIdsList(entity);
        // Without this mark, endTransaction in the finally rolls back, so an exception in the
        // insert leaves no rows behind.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Language> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfLanguage.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final Language entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns -1 when the row was ignored because its key already exists.
        final long _result = __insertAdapterOfLanguage.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Language[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // _total counts the rows the update changed; a Language whose id matches no stored row adds
      // 0.
      int _total = 0;
      __db.beginTransaction();
      try {
        // All rows are updated in one transaction, so if one fails the others are rolled back too.
        _total += __updateAdapterOfLanguage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends Language> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfLanguage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Language entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // The result is 1 when a row with this id existed, otherwise 0.
        _total += __updateAdapterOfLanguage.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Language[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Each entity is matched only by id, so any other field values in the given objects have
        // no effect on which rows go.
        _total += __deleteAdapterOfLanguage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Language> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfLanguage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Language entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // The result is 0 when no stored row has this id.
        _total += __deleteAdapterOfLanguage.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final Language language, final Continuation<? super Long> $completion) {
    // withTransaction wraps the insert and the possible update from the interface default in one
    // outer transaction, so no other write can land between them; the inner transactions of insert
    // and update nest inside it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LanguageDao.DefaultImpls.upsert(LanguageDao_Impl.this, language, __cont), $completion);
  }

  @Override
  public Object upsert(final List<Language> languages,
      final Continuation<? super List<Long>> $completion) {
    // The batch insert and the update of the ignored rows commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LanguageDao.DefaultImpls.upsert(LanguageDao_Impl.this, languages, __cont), $completion);
  }

  @Override
  public Object deleteLanguageById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is borrowed here and given back in the finally below after the
      // transaction ends, so the next call can reuse it.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLanguageById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows were removed: 0 for an unknown id, and at most
        // 1 when id is the key.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteLanguageById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getLanguages(final Continuation<? super List<Language>> $completion) {
    final String _sql = "SELECT * FROM Language";
    // The query is acquired and bound outside the lambda, and released in the inner finally once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list by the cursor's row count avoids regrowing it; an empty table gives an
          // empty list, not null.
          final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The converter looks up the column indexes again for every row.
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelLanguage(_cursor));
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getLanguageById(final long id,
      final Continuation<? super Language> $completion) {
    final String _sql = "SELECT * FROM Language WHERE Language.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Language _result;
          // Only the first row the cursor yields is used; when nothing matches, the result is
          // null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelLanguage(_cursor);
          } else {
            _result = null;
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getLanguageByCode(final String code,
      final Continuation<? super Language> $completion) {
    final String _sql = "SELECT * FROM Language WHERE Language.code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString takes the code as given, so the match is an exact string comparison under
    // SQLite's default collation.
    _statement.bindString(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Language _result;
          // If several rows share the same code, only the first one the cursor yields is returned.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelLanguage(_cursor);
          } else {
            _result = null;
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Column indexes are found by name, so the converter does not depend on the column order of
  // SELECT *; a missing column throws instead of reading the wrong field.
  private Language __entityCursorConverter_comZalnobexDataSourceLocalModelLanguage(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfMainIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "main_icon");
    final int _cursorIndexOfSecondaryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_icon");
    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
    final Language _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpPosition;
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final String _tmpCode;
    _tmpCode = _cursor.getString(_cursorIndexOfCode);
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpMainIcon;
    _tmpMainIcon = _cursor.getString(_cursorIndexOfMainIcon);
    final String _tmpSecondaryIcon;
    _tmpSecondaryIcon = _cursor.getString(_cursorIndexOfSecondaryIcon);
    final boolean _tmpEnabled;
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfEnabled);
    // Any non-zero stored value counts as enabled, so the 1 or 0 written by the insert and update
    // bindings maps back to true or false.
    _tmpEnabled = _tmp != 0;
    // The constructor arguments follow the order of the Language constructor: id, position, code,
    // title, main icon, secondary icon, enabled.
    _entity = new Language(_tmpId,_tmpPosition,_tmpCode,_tmpTitle,_tmpMainIcon,_tmpSecondaryIcon,_tmpEnabled);
    return _entity;
  }

  // Returns an empty list, since every column maps to a Language field through plain long, int and
  // String reads with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
