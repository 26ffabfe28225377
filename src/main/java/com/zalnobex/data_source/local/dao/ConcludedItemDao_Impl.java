/*
 * Maps ConcludedItem objects to rows of the ConcludedItem table and back, for coroutine callers.
 * Writes go through three adapters built once in the constructor (INSERT OR IGNORE, UPDATE OR
 * ABORT and DELETE, the last two matching on id) and through two shared DELETE statements that
 * remove rows by id or by user_id. Each write runs in CoroutinesRoom.execute inside a transaction
 * that commits only if setTransactionSuccessful is reached before endTransaction. Reads borrow a
 * pooled RoomSQLiteQuery, bind their arguments, turn each cursor row into an entity with one
 * converter, and release the cursor and query in finally blocks. The two upsert methods wrap the
 * interface's default insert-then-update logic in withTransaction, so the insert and any follow-up
 * update share one outer transaction.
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

import com.zalnobex.data_source.local.model.ConcludedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the ConcludedItem table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConcludedItemDao_Impl implements ConcludedItemDao {
  // Every adapter and shared statement below is bound to this database. Each method opens and ends
  // its own transaction on it, and the upserts open an enclosing one through withTransaction.
  private final RoomDatabase __db;

  // All three insert overloads use this adapter. Because of OR IGNORE, a row whose key is already
  // stored is left untouched, and its slot in the result reads -1 instead of raising a constraint
  // error.
  private final EntityInsertionAdapter<ConcludedItem> __insertAdapterOfConcludedItem;

  // The update overloads share this adapter. Its count is the number of rows actually changed, so
  // an entity with no stored row adds 0.
  private final EntityDeletionOrUpdateAdapter<ConcludedItem> __updateAdapterOfConcludedItem;

  // This delete matches on id only, so the other fields of the passed entity play no part in which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<ConcludedItem> __deleteAdapterOfConcludedItem;

  // The statement is compiled once and reused across calls. Each acquire must be paired with a
  // release, which the finally block in deleteConcludedItemById does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteConcludedItemById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConcludedItemsByUserId;

  // The constructor only builds the adapters and statements, which hold their SQL text and binding
  // code. Nothing is executed against the database here.
  public ConcludedItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfConcludedItem = new EntityInsertionAdapter<ConcludedItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ConcludedItem entity) {
        // Bind positions 1 to 4 follow the column order in the INSERT text. Reordering one side
        // without the other would write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getConcludedAt());
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getUserId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `ConcludedItem` (`id`,`concluded_at`,`item_id`,`user_id`) VALUES (?,?,?,?)";
      }
    };
    this.__updateAdapterOfConcludedItem = new EntityDeletionOrUpdateAdapter<ConcludedItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ConcludedItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getConcludedAt());
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getUserId());
        // Position 5 fills the WHERE clause with the same id as position 1. The row is found by
        // its key, and the key is rewritten to the value it already had.
        statement.bindLong(5, entity.getId());
      }

      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint violation makes the statement throw. The enclosing
        // transaction then ends without setTransactionSuccessful and is rolled back.
        return "UPDATE OR ABORT `ConcludedItem` SET `id` = ?,`concluded_at` = ?,`item_id` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfConcludedItem = new EntityDeletionOrUpdateAdapter<ConcludedItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ConcludedItem entity) {
        // Only the key is bound, because the DELETE has a single placeholder, on id.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `ConcludedItem` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteConcludedItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ConcludedItem WHERE ConcludedItem.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConcludedItemsByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows of one user in a single statement. The caller gets the number removed
        // from executeUpdateDelete.
        final String _query = "DELETE FROM ConcludedItem WHERE ConcludedItem.user_id = ?";
        return _query;
      }
    };
  }

  // The ids list has one entry per input entity, in input order, with -1 for each entity skipped
  // as a duplicate key.
  @Override
  public Object insert(final ConcludedItem[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag makes CoroutinesRoom.execute run the block on Room's transaction dispatcher.
    // If a transaction is already open, as inside upsert, it runs the block directly on the
    // current thread.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // If insertAndReturnIdsList throws part way through the batch, setTransactionSuccessful is
        // skipped. endTransaction then rolls back the rows already inserted, so the batch is never
        // kept in part.
        final List<Long> _result = __insertAdapterOfConcludedItem.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // The list overload behaves like the array form. An empty list yields an empty id list and
  // writes nothing.
  @Override
  public Object insert(final List<? extends ConcludedItem> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfConcludedItem.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final ConcludedItem entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // The result is the new row id, or -1 when a row with that key already existed and nothing
        // was written. The default upsert depends on that -1 to decide whether to update.
        final long _result = __insertAdapterOfConcludedItem.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final ConcludedItem[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the UPDATE once per entity and adds up the changed-row counts. For
        // example, updating ids 1, 2 and 9 when only 1 and 2 are stored returns 2.
        _total += __updateAdapterOfConcludedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ConcludedItem> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfConcludedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final ConcludedItem entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handle gives 1 when a row with this id exists and 0 when none does, since the WHERE
        // clause matches on the key.
        _total += __updateAdapterOfConcludedItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final ConcludedItem[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Deletes are counted the same way as updates. Deleting three entities, one of which is
        // already gone, returns 2.
        _total += __deleteAdapterOfConcludedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ConcludedItem> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfConcludedItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final ConcludedItem entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfConcludedItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final ConcludedItem concludedItem, final Continuation<? super Long> $completion) {
    // The interface's default upsert runs inside withTransaction, and the insert and update it
    // calls join that open transaction. For example, upserting id 7 while row 7 is stored: insert
    // returns -1, update rewrites row 7, both commit together, and 7 is returned.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ConcludedItemDao.DefaultImpls.upsert(ConcludedItemDao_Impl.this, concludedItem, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ConcludedItem> concludedItems,
      final Continuation<? super List<Long>> $completion) {
    // For input ids [1, 2] with only 2 stored, insert yields [some row id, -1]. Only the entity
    // with id 2 goes to update, and [1, 2] is returned. The result is read from the entities, not
    // from the insert ids.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ConcludedItemDao.DefaultImpls.upsert(ConcludedItemDao_Impl.this, concludedItems, __cont), $completion);
  }

  @Override
  public Object deleteConcludedItemById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is bound before the transaction begins. It is released in the finally
      // after endTransaction, so it goes back even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConcludedItemById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // executeUpdateDelete reports how many rows the DELETE removed, which is 0 when no row has
        // this id.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteConcludedItemById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteConcludedItemsByUserId(final long userId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConcludedItemsByUserId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteConcludedItemsByUserId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getConcludedItems(final Continuation<? super List<ConcludedItem>> $completion) {
    final String _sql = "SELECT * FROM ConcludedItem";
    // The second argument is the number of bind arguments, 0 here because the query has none. The
    // query object comes from a shared pool and must be released, which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // With maybeCopy false, the cursor is read directly rather than copied first. Every row is
        // converted before the cursor is closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list. An empty table gives an empty list, never null.
          final List<ConcludedItem> _result = new ArrayList<ConcludedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelConcludedItem(_cursor));
          }
          // The read transaction is marked successful only after all rows are converted. A
          // conversion error ends it without committing, which changes nothing, since the block
          // only reads.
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
  public Object getConcludedItemsByUserId(final long userId,
      final Continuation<? super List<ConcludedItem>> $completion) {
    final String _sql = "SELECT * FROM ConcludedItem WHERE ConcludedItem.user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // One bind argument, user_id, at position 1, since SQLite bind positions start at 1.
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ConcludedItem> _result = new ArrayList<ConcludedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelConcludedItem(_cursor));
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
  public Object getConcludedItemById(final long id,
      final Continuation<? super ConcludedItem> $completion) {
    final String _sql = "SELECT * FROM ConcludedItem WHERE ConcludedItem.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ConcludedItem _result;
          // If moveToFirst finds no row, the method returns null, matching the nullable return
          // type of the Kotlin declaration.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelConcludedItem(_cursor);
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
  public Object getConcludedItemByItemIdAndUserId(final long itemId, final long userId,
      final Continuation<? super ConcludedItem> $completion) {
    final String _sql = "SELECT * FROM ConcludedItem WHERE ConcludedItem.item_id = ? AND ConcludedItem.user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // The arguments are bound in the order of the ? marks: item_id at 1, user_id at 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ConcludedItem _result;
          // Only the first matching row is read. If several rows share both item_id and user_id,
          // the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelConcludedItem(_cursor);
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

  // Builds one entity from the cursor's current row. Because it is called once per row, it looks
  // up the four column indexes by name on every call. getColumnIndexOrThrow throws if a column is
  // missing from the result.
  private ConcludedItem __entityCursorConverter_comZalnobexDataSourceLocalModelConcludedItem(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfConcludedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "concluded_at");
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final ConcludedItem _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpConcludedAt;
    _tmpConcludedAt = _cursor.getString(_cursorIndexOfConcludedAt);
    final long _tmpItemId;
    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
    final long _tmpUserId;
    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
    // The argument order must match ConcludedItem's constructor: id, concluded_at, item_id,
    // user_id.
    _entity = new ConcludedItem(_tmpId,_tmpConcludedAt,_tmpItemId,_tmpUserId);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column maps straight to a long or a String, so no type
    // converter is involved.
    return Collections.emptyList();
  }
}
