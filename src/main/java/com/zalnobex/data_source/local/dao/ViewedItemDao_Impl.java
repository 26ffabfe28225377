/*
 * Moves ViewedItem objects between Kotlin code and twelve SQLite columns through Room. The
 * constructor builds insert, update and delete adapters keyed on id, plus two reusable delete
 * statements, one by id and one by session_id. Each method runs its work through
 * CoroutinesRoom.execute inside its own begin and end pair, and the two upsert methods wrap the
 * interface logic in one outer transaction. Four flags, completed, accessed_quiz, accessed_gallery
 * and accessed_ar, are written as 1 or 0 and read back as true for any non-zero value. Pooled
 * statements and queries are handed back in finally blocks.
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

import com.zalnobex.data_source.local.model.ViewedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the ViewedItem table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewedItemDao_Impl implements ViewedItemDao {
  // Database that owns every adapter and statement below; each method begins and ends its
  // transaction on it.
  private final RoomDatabase __db;

  // Fills and runs the INSERT OR IGNORE statement for all three insert overloads.
  private final EntityInsertionAdapter<ViewedItem> __insertAdapterOfViewedItem;

  // Rewrites every column of the row whose id equals the entity's; upsert reaches it through the
  // update overloads.
  private final EntityDeletionOrUpdateAdapter<ViewedItem> __updateAdapterOfViewedItem;

  // Deletes by id only; the other eleven fields of the entity are ignored.
  private final EntityDeletionOrUpdateAdapter<ViewedItem> __deleteAdapterOfViewedItem;

  // Reusable compiled delete by a bare id; each use must acquire it and release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteViewedItemById;

  // Reusable compiled delete of a whole session; same acquire and release pairing.
  private final SharedSQLiteStatement __preparedStmtOfDeleteViewedItemsBySessionId;

  // Only wires up adapters and statements; each one gets its SQL text through createQuery when it
  // first needs a compiled statement.
  public ViewedItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfViewedItem = new EntityInsertionAdapter<ViewedItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ViewedItem entity) {
        // Positions follow the column list, from id at 1 to user_id at 12. The id is bound from
        // the entity on each insert, so the row is stored under the id the caller gives. Strings
        // use bindString with no null check, so a null there makes the bind fail.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getStartedAt());
        statement.bindString(3, entity.getEndedAt());
        statement.bindLong(4, entity.getTimeDisplayed());
        // SQLite has no boolean type, so each flag is stored as 1 or 0. Example: completed true
        // binds 1 at position 5, false binds 0.
        final int _tmp = entity.getCompleted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindString(6, entity.getAccessedBy());
        final int _tmp_1 = entity.getAccessedQuiz() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.getAccessedGallery() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.getAccessedAr() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.getItemId());
        statement.bindLong(11, entity.getSessionId());
        statement.bindLong(12, entity.getUserId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that breaks a constraint, such as an id that is already stored,
        // and insertAndReturnId then yields -1 for it; upsert depends on this to decide what to
        // update.
        return "INSERT OR IGNORE INTO `ViewedItem` (`id`,`started_at`,`ended_at`,`time_displayed`,`completed`,`accessed_by`,`accessed_quiz`,`accessed_gallery`,`accessed_ar`,`item_id`,`session_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfViewedItem = new EntityDeletionOrUpdateAdapter<ViewedItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ViewedItem entity) {
        // The first 12 positions mirror the insert binding, so a row written by update matches one
        // written by insert.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getStartedAt());
        statement.bindString(3, entity.getEndedAt());
        statement.bindLong(4, entity.getTimeDisplayed());
        final int _tmp = entity.getCompleted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindString(6, entity.getAccessedBy());
        final int _tmp_1 = entity.getAccessedQuiz() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.getAccessedGallery() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.getAccessedAr() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.getItemId());
        statement.bindLong(11, entity.getSessionId());
        statement.bindLong(12, entity.getUserId());
        // Position 13 is the WHERE id, read from the same getter as position 1, so the id column
        // gets its own value back and the row keeps its key. Example: an entity with id 42
        // rewrites only row 42.
        statement.bindLong(13, entity.getId());
      }

      @Override
      protected String createQuery() {
        // If a constraint fails, OR ABORT throws, so the enclosing transaction ends without
        // setTransactionSuccessful and rolls back.
        return "UPDATE OR ABORT `ViewedItem` SET `id` = ?,`started_at` = ?,`ended_at` = ?,`time_displayed` = ?,`completed` = ?,`accessed_by` = ?,`accessed_quiz` = ?,`accessed_gallery` = ?,`accessed_ar` = ?,`item_id` = ?,`session_id` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfViewedItem = new EntityDeletionOrUpdateAdapter<ViewedItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ViewedItem entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `ViewedItem` WHERE `id` = ?";
      }
    };
    // Same effect as the delete adapter, but driven by a bare id, so the caller needs no entity.
    this.__preparedStmtOfDeleteViewedItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ViewedItem WHERE ViewedItem.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteViewedItemsBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one session in a single statement.
        final String _query = "DELETE FROM ViewedItem WHERE ViewedItem.session_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ViewedItem[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag runs the block on Room's transaction executor. The explicit begin and end
    // inside decide whether the work commits.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // One id per input element, in input order, with -1 for each skipped element. An exception
        // before setTransactionSuccessful rolls back the whole batch.
        final List<Long> _result = __insertAdapterOfViewedItem.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ViewedItem> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfViewedItem.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final ViewedItem entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Row id of the new row, or -1 when the id was already stored and nothing was written.
        final long _result = __insertAdapterOfViewedItem.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final ViewedItem[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Sum of rows changed. An entity whose id is not stored adds 0. Example: ids 5, 6 and 7
        // with only 5 and 7 stored give 2.
        _total += __updateAdapterOfViewedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ViewedItem> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfViewedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final ViewedItem entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // 1 when the id is stored, 0 when it is not.
        _total += __updateAdapterOfViewedItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final ViewedItem[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Count of rows removed; entities with no stored row add nothing.
        _total += __deleteAdapterOfViewedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ViewedItem> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfViewedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final ViewedItem entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfViewedItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final ViewedItem viewedItem, final Continuation<? super Long> $completion) {
    // withTransaction puts the interface's insert-then-update logic in one outer transaction. The
    // begin and end calls inside insert and update nest in it, so a failing update also undoes the
    // insert.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ViewedItemDao.DefaultImpls.upsert(ViewedItemDao_Impl.this, viewedItem, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ViewedItem> viewedItems,
      final Continuation<? super List<Long>> $completion) {
    // The batch insert and the follow-up update commit together. The interface returns the input
    // ids rather than the insert results, so an updated row reports its real id, not -1.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ViewedItemDao.DefaultImpls.upsert(ViewedItemDao_Impl.this, viewedItems, __cont), $completion);
  }

  @Override
  public Object deleteViewedItemById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Acquired and bound before the transaction begins and released in the finally, so a failing
      // delete still returns the statement for reuse.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViewedItemById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // Number of rows removed: 0 or 1 when id is the key.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteViewedItemById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteViewedItemsBySessionId(final long sessionId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViewedItemsBySessionId.acquire();
      int _argIndex = 1;
      // Binds the session id; every row carrying it matches.
      _stmt.bindLong(_argIndex, sessionId);
      __db.beginTransaction();
      try {
        // Number of rows removed; 0 for a session with no viewed items.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteViewedItemsBySessionId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getViewedItems(final Continuation<? super List<ViewedItem>> $completion) {
    final String _sql = "SELECT * FROM ViewedItem";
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
          final List<ViewedItem> _result = new ArrayList<ViewedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelViewedItem(_cursor));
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
  public Object getViewedItemsBySessionId(final long sessionId,
      final Continuation<? super List<ViewedItem>> $completion) {
    final String _sql = "SELECT * FROM ViewedItem WHERE ViewedItem.session_id = ?";
    // One placeholder, so the pooled query is acquired for one argument and bound right away.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ViewedItem> _result = new ArrayList<ViewedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelViewedItem(_cursor));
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
  public Object getViewedItemById(final long id,
      final Continuation<? super ViewedItem> $completion) {
    final String _sql = "SELECT * FROM ViewedItem WHERE ViewedItem.id = ?";
    // Same single-argument pattern, bound to the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ViewedItem _result;
          // Only the first row is read. With no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelViewedItem(_cursor);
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
  private ViewedItem __entityCursorConverter_comZalnobexDataSourceLocalModelViewedItem(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
    final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_at");
    final int _cursorIndexOfTimeDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "time_displayed");
    final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
    final int _cursorIndexOfAccessedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_by");
    final int _cursorIndexOfAccessedQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_quiz");
    final int _cursorIndexOfAccessedGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_gallery");
    final int _cursorIndexOfAccessedAr = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_ar");
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final ViewedItem _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpStartedAt;
    _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
    final String _tmpEndedAt;
    _tmpEndedAt = _cursor.getString(_cursorIndexOfEndedAt);
    final long _tmpTimeDisplayed;
    _tmpTimeDisplayed = _cursor.getLong(_cursorIndexOfTimeDisplayed);
    final boolean _tmpCompleted;
    final int _tmp;
    // Any non-zero stored value reads as true. Example: a stored 1 or 2 gives true, 0 gives false.
    // The other three flags below follow the same rule.
    _tmp = _cursor.getInt(_cursorIndexOfCompleted);
    _tmpCompleted = _tmp != 0;
    final String _tmpAccessedBy;
    _tmpAccessedBy = _cursor.getString(_cursorIndexOfAccessedBy);
    final boolean _tmpAccessedQuiz;
    final int _tmp_1;
    _tmp_1 = _cursor.getInt(_cursorIndexOfAccessedQuiz);
    _tmpAccessedQuiz = _tmp_1 != 0;
    final boolean _tmpAccessedGallery;
    final int _tmp_2;
    _tmp_2 = _cursor.getInt(_cursorIndexOfAccessedGallery);
    _tmpAccessedGallery = _tmp_2 != 0;
    final boolean _tmpAccessedAr;
    final int _tmp_3;
    _tmp_3 = _cursor.getInt(_cursorIndexOfAccessedAr);
    _tmpAccessedAr = _tmp_3 != 0;
    final long _tmpItemId;
    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
    final long _tmpSessionId;
    _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
    final long _tmpUserId;
    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
    // Constructor arguments follow the column order of the table, from id through user id.
    _entity = new ViewedItem(_tmpId,_tmpStartedAt,_tmpEndedAt,_tmpTimeDisplayed,_tmpCompleted,_tmpAccessedBy,_tmpAccessedQuiz,_tmpAccessedGallery,_tmpAccessedAr,_tmpItemId,_tmpSessionId,_tmpUserId);
    return _entity;
  }

  // Empty because the four flags are converted inline and the other columns map straight to String
  // or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
