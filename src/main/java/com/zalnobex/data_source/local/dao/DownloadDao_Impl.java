/*
 * Stores Download objects as rows of the Download table and reads them back for coroutine callers.
 * The constructor builds INSERT OR IGNORE, UPDATE OR ABORT and DELETE adapters, plus three shared
 * DELETE statements that remove rows by id, by user_id or by version_id. Each write runs through
 * CoroutinesRoom.execute inside its own transaction, which commits only when
 * setTransactionSuccessful is reached before endTransaction in a finally block. The readers bind
 * their filters to a pooled RoomSQLiteQuery, convert cursor rows into Download objects with one
 * shared converter, and release both resources afterwards. The upserts call the interface's
 * default insert-then-update code inside withTransaction, so the probe insert and the update
 * commit or roll back as one unit.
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

import com.zalnobex.data_source.local.model.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Download table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // This is the database every adapter and statement here writes to. The per-method transactions
  // begin and end on it, and withTransaction in the upserts wraps them in an outer one.
  private final RoomDatabase __db;

  // The three insert overloads share this adapter. With OR IGNORE, an entity whose id is already
  // stored is skipped silently and reported as -1, not as a constraint failure.
  private final EntityInsertionAdapter<Download> __insertAdapterOfDownload;

  // The update overloads use this adapter. It returns the count of rows changed, so an entity
  // whose id is absent contributes 0.
  private final EntityDeletionOrUpdateAdapter<Download> __updateAdapterOfDownload;

  // The delete adapter matches on id only. The other six fields of the passed entity do not affect
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<Download> __deleteAdapterOfDownload;

  // This statement and the two that follow are compiled once and handed out by acquire. Each
  // acquire must be matched by a release in the calling method.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadsByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadsByVersionId;

  // The constructor wires the adapters and statements to the database without running any SQL.
  public DownloadDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Download entity) {
        // The seven bind positions mirror the column list of the INSERT. Adding or moving a column
        // means changing both this method and the query text together.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDownloadedAt());
        statement.bindLong(3, entity.getOrganizationId());
        statement.bindLong(4, entity.getTourId());
        statement.bindLong(5, entity.getVersionId());
        statement.bindLong(6, entity.getLanguageId());
        statement.bindLong(7, entity.getUserId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Download` (`id`,`downloaded_at`,`organization_id`,`tour_id`,`version_id`,`language_id`,`user_id`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Download entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDownloadedAt());
        statement.bindLong(3, entity.getOrganizationId());
        statement.bindLong(4, entity.getTourId());
        statement.bindLong(5, entity.getVersionId());
        statement.bindLong(6, entity.getLanguageId());
        statement.bindLong(7, entity.getUserId());
        // Position 8 repeats the id for the WHERE clause. The row is located by its key, and the
        // key column is set to the value it already has.
        statement.bindLong(8, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw. The caller's transaction then ends without
        // being marked successful and rolls back.
        return "UPDATE OR ABORT `Download` SET `id` = ?,`downloaded_at` = ?,`organization_id` = ?,`tour_id` = ?,`version_id` = ?,`language_id` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Download entity) {
        // The DELETE has one placeholder, so only id is bound.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Download` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteDownloadById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Download WHERE Download.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownloadsByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Download WHERE Download.user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownloadsByVersionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every download tied to one version in a single statement. The count removed is
        // returned by executeUpdateDelete.
        final String _query = "DELETE FROM Download WHERE Download.version_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Download[] entity,
      final Continuation<? super List<Long>> $completion) {
    // Passing true runs the block on Room's transaction dispatcher. When the calling coroutine is
    // already inside a transaction, as during upsert, the block runs directly in it instead.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // The ids come back in input order, one per entity, with -1 for each skipped duplicate. If
        // the insert throws midway, the missing setTransactionSuccessful makes endTransaction
        // discard the rows written so far.
        final List<Long> _result = __insertAdapterOfDownload.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Download> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // This overload behaves the same way for a list. An empty list returns an empty id list
        // and writes nothing.
        final List<Long> _result = __insertAdapterOfDownload.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final Download entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns the new row id, or -1 when the id was already stored and no row was written.
        // upsert uses that -1 as its signal to update instead.
        final long _result = __insertAdapterOfDownload.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Download[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple executes the UPDATE per entity and sums the rows changed. For example,
        // updating downloads 3, 4 and 5 when 5 is not stored returns 2.
        _total += __updateAdapterOfDownload.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends Download> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfDownload.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Download entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Returns 1 if a row with this id exists and was rewritten, otherwise 0.
        _total += __updateAdapterOfDownload.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Download[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Deletes are counted the same way. Removing downloads 3 and 4 when only 3 is stored
        // returns 1.
        _total += __deleteAdapterOfDownload.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Download> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfDownload.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Download entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfDownload.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final Download download, final Continuation<? super Long> $completion) {
    // The default upsert runs inside withTransaction, so its insert and update calls join the open
    // transaction and commit together. For example, upserting id 12 with no stored row: insert
    // writes it and returns a row id, no update runs, and 12 is returned.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DownloadDao.DefaultImpls.upsert(DownloadDao_Impl.this, download, __cont), $completion);
  }

  @Override
  public Object upsert(final List<Download> downloads,
      final Continuation<? super List<Long>> $completion) {
    // For input ids [12, 13] with 13 already stored, the insert result is [some row id, -1]. Only
    // the download with id 13 is updated, and [12, 13] is returned. Returned ids always come from
    // the input entities, in input order.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DownloadDao.DefaultImpls.upsert(DownloadDao_Impl.this, downloads, __cont), $completion);
  }

  @Override
  public Object deleteDownloadById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is taken and bound before the transaction opens. The finally releases
      // it after endTransaction, so it returns to the pool even when the delete fails.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // The count of rows removed: 0 when no download has this id.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteDownloadById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteDownloadsByUserId(final long userId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadsByUserId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      __db.beginTransaction();
      try {
        // Removes all of one user's downloads in a single statement. The result is 0 when the user
        // has none.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteDownloadsByUserId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteDownloadsByVersionId(final long versionId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadsByVersionId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, versionId);
      __db.beginTransaction();
      try {
        // The count returned can exceed 1, since many downloads may share one version_id.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteDownloadsByVersionId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getDownloads(final Continuation<? super List<Download>> $completion) {
    final String _sql = "SELECT * FROM Download";
    // The query takes no bind arguments, hence 0. It is borrowed from Room's pool and handed back
    // by the release in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // With maybeCopy false, the cursor is read directly. All rows are consumed before it is
        // closed, so no copy is needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized from the cursor's row count. An empty table yields an empty list,
          // not null.
          final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelDownload(_cursor));
          }
          // Success is marked only after the whole cursor has been converted. An exception from
          // the converter ends the read transaction without a commit, which has no effect on
          // stored data.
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
  public Object getDownloadsByUserId(final long userId,
      final Continuation<? super List<Download>> $completion) {
    final String _sql = "SELECT * FROM Download WHERE Download.user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // user_id goes to position 1, the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelDownload(_cursor));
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
  public Object getDownloadsByVersionId(final long versionId,
      final Continuation<? super List<Download>> $completion) {
    final String _sql = "SELECT * FROM Download WHERE Download.version_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // version_id goes to position 1. Every row with this version is returned, in the order the
    // cursor yields them.
    _statement.bindLong(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelDownload(_cursor));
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
  public Object getDownloadById(final long id,
      final Continuation<? super Download> $completion) {
    final String _sql = "SELECT * FROM Download WHERE Download.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Download _result;
          // At most one row is read. An id with no row makes the method return null, which the
          // Kotlin signature declares as Download?.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelDownload(_cursor);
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

  // Converts the cursor's current row into a Download. It resolves all seven column indexes by
  // name on every call, so it runs once per row. getColumnIndexOrThrow throws if any of the
  // columns is absent from the query result.
  private Download __entityCursorConverter_comZalnobexDataSourceLocalModelDownload(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDownloadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_at");
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
    final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final Download _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpDownloadedAt;
    _tmpDownloadedAt = _cursor.getString(_cursorIndexOfDownloadedAt);
    final long _tmpOrganizationId;
    _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
    final long _tmpTourId;
    _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
    final long _tmpVersionId;
    _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    final long _tmpUserId;
    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
    // The argument order follows Download's constructor: id, downloaded_at, organization_id,
    // tour_id, version_id, language_id, user_id. A mismatch would put values into the wrong
    // properties.
    _entity = new Download(_tmpId,_tmpDownloadedAt,_tmpOrganizationId,_tmpTourId,_tmpVersionId,_tmpLanguageId,_tmpUserId);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because all seven columns are read and written as plain long or String
    // values, with no type converter.
    return Collections.emptyList();
  }
}
