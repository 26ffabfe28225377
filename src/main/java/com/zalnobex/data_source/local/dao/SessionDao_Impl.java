/*
 * Stores Session objects as rows of the Session table, naming each row by its id, and reads them
 * back. The constructor builds five statement holders once. Three are insert, update and delete
 * adapters that bind a session's eight fields or its id, and two are reusable delete statements
 * taking an id or a user id. Every public method passes CoroutinesRoom.execute a lambda that opens
 * a transaction, runs one statement or query, marks success and ends the transaction in a finally,
 * so a thrown error undoes the work. Queries turn rows into Session objects through one private
 * converter; both upsert methods run SessionDao's insert-then-update logic in a single
 * transaction.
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

import com.zalnobex.data_source.local.model.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Session table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  // The database behind every statement here and the source of the transaction calls each method
  // makes.
  private final RoomDatabase __db;

  // Insert adapter shared by all three insert overloads.
  private final EntityInsertionAdapter<Session> __insertAdapterOfSession;

  // Update adapter with nine bound values; the ninth names the row.
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  // Delete adapter matching on id alone, so other fields of the passed session are ignored.
  private final EntityDeletionOrUpdateAdapter<Session> __deleteAdapterOfSession;

  // Reusable statements acquired and released around each id-based delete call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionsByUserId;

  public SessionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Session entity) {
        // Positions 1 to 8 follow the column list in the INSERT below; the two must change
        // together.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getStartedAt());
        statement.bindString(3, entity.getEndedAt());
        statement.bindLong(4, entity.getOrganizationId());
        statement.bindLong(5, entity.getTourId());
        statement.bindLong(6, entity.getVersionId());
        statement.bindLong(7, entity.getLanguageId());
        statement.bindLong(8, entity.getUserId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE skips a session whose id is already stored instead of failing, and the insert
        // reports -1, which SessionDao's upsert uses to decide on an update.
        return "INSERT OR IGNORE INTO `Session` (`id`,`started_at`,`ended_at`,`organization_id`,`tour_id`,`version_id`,`language_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Session entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getStartedAt());
        statement.bindString(3, entity.getEndedAt());
        statement.bindLong(4, entity.getOrganizationId());
        statement.bindLong(5, entity.getTourId());
        statement.bindLong(6, entity.getVersionId());
        statement.bindLong(7, entity.getLanguageId());
        statement.bindLong(8, entity.getUserId());
        // Position 9 fills the WHERE id, while position 1 writes that same id back, so an update
        // never changes which row holds the session.
        statement.bindLong(9, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT throws on a constraint failure, and the caller's finally then rolls back every
        // update made in the same call.
        return "UPDATE OR ABORT `Session` SET `id` = ?,`started_at` = ?,`ended_at` = ?,`organization_id` = ?,`tour_id` = ?,`version_id` = ?,`language_id` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Session entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Session` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteSessionById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Session WHERE Session.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSessionsByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Session WHERE Session.user_id = ?";
        return _query;
      }
    };
  }

  // Inserts sessions in array order in one transaction, returning for each its row id or -1 where
  // the id was already stored.
  @Override
  public Object insert(final Session[] entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // An exception skips setTransactionSuccessful, so endTransaction rolls back every session
        // inserted before it.
        final List<Long> _result = __insertAdapterOfSession.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Session> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfSession.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single form; -1 means a session with this id already existed and was left unchanged.
  @Override
  public Object insert(final Session entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final long _result = __insertAdapterOfSession.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns how many stored rows the sessions matched and changed; an unknown id adds 0, and an
  // empty array gives 0.
  @Override
  public Object update(final Session[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per session and sums each affected-row count into
        // _total.
        _total += __updateAdapterOfSession.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends Session> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSession.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Session entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Adds 1 when the id was found, 0 otherwise.
        _total += __updateAdapterOfSession.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns the number of rows removed; deleting ids 3, 4 and 7 when only 3 and 7 are stored
  // returns 2.
  @Override
  public Object delete(final Session[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSession.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Session> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSession.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Session entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSession.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Runs SessionDao's default upsert inside one transaction: insert, on -1 update the stored row,
  // then return session.id. The insert and update commit or roll back together.
  @Override
  public Object upsert(final Session session, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SessionDao.DefaultImpls.upsert(SessionDao_Impl.this, session, __cont), $completion);
  }

  @Override
  public Object upsert(final List<Session> sessions,
      final Continuation<? super List<Long>> $completion) {
    // For sessions with ids 5 and 9 where 9 is stored, the insert gives [row id, -1], only session
    // 9 goes to update, and the result is [5, 9].
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SessionDao.DefaultImpls.upsert(SessionDao_Impl.this, sessions, __cont), $completion);
  }

  // Deletes by id and returns the count removed, 0 when no such session exists.
  @Override
  public Object deleteSessionById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The reusable statement must go back through release after each use, which the finally
      // below ensures.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // endTransaction runs before release and both sit in the finally, so a failed delete still
        // rolls back and returns the statement.
        __db.endTransaction();
        __preparedStmtOfDeleteSessionById.release(_stmt);
      }
    }, $completion);
  }

  // Removes all sessions of one user and returns how many went.
  @Override
  public Object deleteSessionsByUserId(final long userId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionsByUserId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSessionsByUserId.release(_stmt);
      }
    }, $completion);
  }

  // Returns every stored session, or an empty list.
  @Override
  public Object getSessions(final Continuation<? super List<Session>> $completion) {
    final String _sql = "SELECT * FROM Session";
    // Pooled query object with no arguments; release in the inner finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom.execute alongside the lambda, linking the query to the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The query runs in the transaction begun just above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list; moveToNext then steps through each row for conversion.
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSession(_cursor));
          }
          // Marked successful only after all rows are converted, so a converter failure ends the
          // transaction unsuccessfully.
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

  // Returns the sessions of one user, or an empty list.
  @Override
  public Object getSessionsByUserId(final long userId,
      final Continuation<? super List<Session>> $completion) {
    final String _sql = "SELECT * FROM Session WHERE Session.user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId fills the single placeholder before the lambda is scheduled.
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSession(_cursor));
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

  // Returns the session with the given id, or null when none is stored.
  @Override
  public Object getSessionById(final long id,
      final Continuation<? super Session> $completion) {
    final String _sql = "SELECT * FROM Session WHERE Session.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Session _result;
          // An empty cursor leaves moveToFirst false and the result null; otherwise only the first
          // row is read.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelSession(_cursor);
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

  // Converts the cursor's current row into a Session, looking up all eight column indexes by name
  // on every call.
  private Session __entityCursorConverter_comZalnobexDataSourceLocalModelSession(final Cursor _cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a query
    // omitting any of the eight fails here.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
    final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_at");
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
    final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final Session _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpStartedAt;
    _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
    final String _tmpEndedAt;
    _tmpEndedAt = _cursor.getString(_cursorIndexOfEndedAt);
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
    // The eight values go in the order the Session constructor takes them.
    _entity = new Session(_tmpId,_tmpStartedAt,_tmpEndedAt,_tmpOrganizationId,_tmpTourId,_tmpVersionId,_tmpLanguageId,_tmpUserId);
    return _entity;
  }

  // Empty because every column is a String or long needing no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
