/*
 * Maps VersionTranslation objects to and from SQLite rows through Room. The constructor builds an
 * insert, an update and a delete adapter, plus two reusable delete statements, and every method
 * hands its work to CoroutinesRoom.execute so it can be called as a suspend function. Inserts skip
 * rows that break a constraint, such as an existing version and language pair, and report -1 for
 * them. The two upsert methods rely on that -1 to pick the rows that still need an update. Reads
 * bind their arguments first, walk a cursor and build each entity through one shared converter.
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

import com.zalnobex.data_source.local.model.VersionTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the VersionTranslation table, written as Room generates it. Rows are keyed by
 * the pair version_id and language_id. Every write and every read runs inside its own database
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VersionTranslationDao_Impl implements VersionTranslationDao {
  // Database that owns every adapter and statement below; each method begins and ends its
  // transaction on it.
  private final RoomDatabase __db;

  // Fills and runs the INSERT OR IGNORE statement for all three insert overloads.
  private final EntityInsertionAdapter<VersionTranslation> __insertAdapterOfVersionTranslation;

  // Rewrites the row whose version_id and language_id equal the entity's; the update overloads use
  // it, and so does upsert through them.
  private final EntityDeletionOrUpdateAdapter<VersionTranslation> __updateAdapterOfVersionTranslation;

  // Deletes by the entity's key pair only; title, subtitle and info play no part in which row
  // goes.
  private final EntityDeletionOrUpdateAdapter<VersionTranslation> __deleteAdapterOfVersionTranslation;

  // Reusable compiled delete by version_id alone; each use must acquire it and release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVersionTranslationsByVersionId;

  // Reusable compiled delete by the full key pair, with the same acquire and release pairing.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVersionTranslationByVersionIdAndLanguageId;

  // Only wires up adapters and statements; each one gets its SQL text through createQuery when it
  // first needs a compiled statement.
  public VersionTranslationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVersionTranslation = new EntityInsertionAdapter<VersionTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final VersionTranslation entity) {
        // Positions follow the column list in createQuery: title 1, subtitle 2, info 3, version_id
        // 4, language_id 5. bindString gets no null check here, so a null text field makes the
        // bind fail.
        statement.bindString(1, entity.getTitle());
        statement.bindString(2, entity.getSubtitle());
        statement.bindString(3, entity.getInfo());
        statement.bindLong(4, entity.getVersionId());
        statement.bindLong(5, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that breaks a constraint without raising an error, and
        // insertAndReturnId then yields -1 for it instead of a row id; upsert depends on exactly
        // this.
        return "INSERT OR IGNORE INTO `VersionTranslation` (`title`,`subtitle`,`info`,`version_id`,`language_id`) VALUES (?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfVersionTranslation = new EntityDeletionOrUpdateAdapter<VersionTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final VersionTranslation entity) {
        statement.bindString(1, entity.getTitle());
        statement.bindString(2, entity.getSubtitle());
        statement.bindString(3, entity.getInfo());
        statement.bindLong(4, entity.getVersionId());
        statement.bindLong(5, entity.getLanguageId());
        // Positions 6 and 7 fill the WHERE clause with the same key bound at 4 and 5, so the key
        // columns get their own values back and only the three text columns change. Example: an
        // entity for version 3, language 2 touches only the row with version_id 3 and language_id
        // 2.
        statement.bindLong(6, entity.getVersionId());
        statement.bindLong(7, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // If a constraint fails, OR ABORT throws, so the enclosing transaction ends without
        // setTransactionSuccessful and rolls back.
        return "UPDATE OR ABORT `VersionTranslation` SET `title` = ?,`subtitle` = ?,`info` = ?,`version_id` = ?,`language_id` = ? WHERE `version_id` = ? AND `language_id` = ?";
      }
    };
    this.__deleteAdapterOfVersionTranslation = new EntityDeletionOrUpdateAdapter<VersionTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final VersionTranslation entity) {
        // Only the key columns, in the order of the WHERE clause.
        statement.bindLong(1, entity.getVersionId());
        statement.bindLong(2, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `VersionTranslation` WHERE `version_id` = ? AND `language_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteVersionTranslationsByVersionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every language of the version at once.
        final String _query = "DELETE FROM VersionTranslation WHERE VersionTranslation.version_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVersionTranslationByVersionIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VersionTranslation WHERE VersionTranslation.version_id = ? AND VersionTranslation.language_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final VersionTranslation[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag runs the block on Room's transaction executor. The explicit begin and end
    // inside decide whether the work commits.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // One id per input element, in input order, with -1 for each skipped element. An exception
        // before setTransactionSuccessful rolls back every insert of this call.
        final List<Long> _result = __insertAdapterOfVersionTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends VersionTranslation> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfVersionTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final VersionTranslation entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Row id of the new row, or -1 when a row with this key already existed and nothing was
        // written.
        final long _result = __insertAdapterOfVersionTranslation.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final VersionTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Sum of rows changed. An entity whose key matches no stored row adds 0. Example: three
        // entities, one of them not stored, give 2.
        _total += __updateAdapterOfVersionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends VersionTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfVersionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final VersionTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // 1 when a row with this key exists, 0 when none does.
        _total += __updateAdapterOfVersionTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final VersionTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Count of rows removed; entities with no stored row add nothing.
        _total += __deleteAdapterOfVersionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends VersionTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfVersionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final VersionTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfVersionTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final VersionTranslation versionTranslation, final Continuation<? super Long> $completion) {
    // withTransaction puts the interface's insert-then-update logic in one outer transaction. The
    // begin and end calls inside insert and update nest in it, so a failing update also undoes the
    // insert.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VersionTranslationDao.DefaultImpls.upsert(VersionTranslationDao_Impl.this, versionTranslation, __cont), $completion);
  }

  @Override
  public Object upsert(final List<VersionTranslation> versionTranslations,
      final Continuation<? super List<Long>> $completion) {
    // The batch insert and the update of the rows that came back as -1 commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VersionTranslationDao.DefaultImpls.upsert(VersionTranslationDao_Impl.this, versionTranslations, __cont), $completion);
  }

  @Override
  public Object deleteVersionTranslationsByVersionId(final long versionId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Acquired and bound before the transaction begins and released in the finally, so a failing
      // delete still returns the statement for reuse.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersionTranslationsByVersionId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, versionId);
      __db.beginTransaction();
      try {
        // Number of rows removed; 0 when the version has no translations.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteVersionTranslationsByVersionId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteVersionTranslationByVersionIdAndLanguageId(final long versionId, final long languageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Arguments are bound in the order of the WHERE clause: version first, then language.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersionTranslationByVersionIdAndLanguageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, versionId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, languageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteVersionTranslationByVersionIdAndLanguageId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getVersionTranslations(final Continuation<? super List<VersionTranslation>> $completion) {
    final String _sql = "SELECT * FROM VersionTranslation";
    // Pooled query with no arguments. It is created outside the lambda and released in the inner
    // finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The false flag asks for the cursor as the database returns it, without copying it into
        // memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front. An empty table gives an empty list, not null.
          final List<VersionTranslation> _result = new ArrayList<VersionTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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
  public Object getVersionTranslationsByVersionId(final long versionId,
      final Continuation<? super List<VersionTranslation>> $completion) {
    final String _sql = "SELECT * FROM VersionTranslation WHERE VersionTranslation.version_id = ?";
    // One placeholder, so the pooled query is acquired for one argument and bound right away.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<VersionTranslation> _result = new ArrayList<VersionTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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
  public Object getVersionTranslationByVersionIdAndLanguageId(final long versionId, final long languageId,
      final Continuation<? super VersionTranslation> $completion) {
    final String _sql = "SELECT * FROM VersionTranslation WHERE VersionTranslation.version_id = ? AND VersionTranslation.language_id = ?";
    // Two placeholders, bound below in the order of the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final VersionTranslation _result;
          // Only the first row is read. With no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor);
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

  // Turns the row the cursor points at into an entity. Columns are looked up by name on each call,
  // so their order in SELECT * does not matter, and a missing column makes getColumnIndexOrThrow
  // throw.
  private VersionTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(final Cursor _cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final VersionTranslation _entity;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpSubtitle;
    _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
    final String _tmpInfo;
    _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
    final long _tmpVersionId;
    _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    // Constructor arguments follow this order: title, subtitle, info, version id, language id.
    _entity = new VersionTranslation(_tmpTitle,_tmpSubtitle,_tmpInfo,_tmpVersionId,_tmpLanguageId);
    return _entity;
  }

  // Empty because every column maps straight to String or long, with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
