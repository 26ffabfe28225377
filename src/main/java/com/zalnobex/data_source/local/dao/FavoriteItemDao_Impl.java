/*
 * Maps FavoriteItem objects to rows of the FavoriteItem table and back, using SQL statements set
 * up once in the constructor. Writes go through three entity adapters (an insert that ignores
 * conflicts, an update by id and a delete by id) or two shared delete statements filtered by id or
 * user_id. Reads build a new RoomSQLiteQuery on each call and turn each cursor row into a
 * FavoriteItem through one private converter. Inserts, updates, deletes and queries are each
 * wrapped in CoroutinesRoom.execute, so the caller suspends until the database work finishes. The
 * two upsert overloads run the interface's default bodies inside RoomDatabaseKt.withTransaction,
 * so their insert and any later update share one outer transaction.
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

import com.zalnobex.data_source.local.model.FavoriteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the FavoriteItem table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteItemDao_Impl implements FavoriteItemDao {
  // Database that every adapter and statement below is tied to; it also supplies the begin,
  // set-successful and end transaction calls that each method makes.
  private final RoomDatabase __db;

  // Binds all four columns and inserts with OR IGNORE. A row whose id is already stored is skipped
  // and reported as -1 instead of raising an error, and the upsert defaults depend on that -1.
  private final EntityInsertionAdapter<FavoriteItem> __insertAdapterOfFavoriteItem;

  // Rewrites every column of the row whose id equals the entity's id, and reports how many rows
  // changed: 0 when no row has that id.
  private final EntityDeletionOrUpdateAdapter<FavoriteItem> __updateAdapterOfFavoriteItem;

  // Deletes by the entity's id alone; the entity's other fields are not read.
  private final EntityDeletionOrUpdateAdapter<FavoriteItem> __deleteAdapterOfFavoriteItem;

  // Reusable delete statement that is bound on each call. Each use pairs acquire with release so
  // that the next caller can take the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteItemById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteItemsByUserId;

  // Creates each adapter and shared statement once per DAO instance; all later calls reuse them.
  public FavoriteItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFavoriteItem = new EntityInsertionAdapter<FavoriteItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final FavoriteItem entity) {
        // Bind positions follow the column order in the INSERT text below: 1 id, 2 added_at, 3
        // item_id, 4 user_id.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getAddedAt());
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getUserId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `FavoriteItem` (`id`,`added_at`,`item_id`,`user_id`) VALUES (?,?,?,?)";
      }
    };
    this.__updateAdapterOfFavoriteItem = new EntityDeletionOrUpdateAdapter<FavoriteItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final FavoriteItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getAddedAt());
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getUserId());
        // Position 5 is the WHERE id, so the row is found by the entity's own id. Position 1
        // writes that same id back, which leaves the key unchanged.
        statement.bindLong(5, entity.getId());
      }

      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint failure throws. The enclosing transaction then ends without
        // being marked successful, so its changes roll back.
        return "UPDATE OR ABORT `FavoriteItem` SET `id` = ?,`added_at` = ?,`item_id` = ?,`user_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfFavoriteItem = new EntityDeletionOrUpdateAdapter<FavoriteItem>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final FavoriteItem entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `FavoriteItem` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteFavoriteItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteItem WHERE FavoriteItem.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavoriteItemsByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteItem WHERE FavoriteItem.user_id = ?";
        return _query;
      }
    };
  }

  // Array form of insert. It returns one id per element in input order, with -1 for each element
  // that OR IGNORE skipped.
  @Override
  public Object insert(final FavoriteItem[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true argument makes Room run the block on its transaction dispatcher; the block still
    // opens its own transaction below.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfFavoriteItem.insertAndReturnIdsList(entity);
        // Marking success before endTransaction is what commits the work. If the adapter throws,
        // this line is skipped and endTransaction rolls back every row of the call.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends FavoriteItem> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfFavoriteItem.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single-row insert: returns the new row id, or -1 when a row with the same id already exists
  // and the insert was skipped.
  @Override
  public Object insert(final FavoriteItem entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final long _result = __insertAdapterOfFavoriteItem.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final FavoriteItem[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Rows changed are added up across all elements, and an element whose id matches no row adds
      // 0. For example, a list of three with one unknown id gives 2.
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfFavoriteItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends FavoriteItem> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfFavoriteItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final FavoriteItem entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handle returns 1 when the id matched a row and 0 otherwise; the upsert default ignores
        // this count.
        _total += __updateAdapterOfFavoriteItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final FavoriteItem[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Counts the rows removed across the array. Two elements with the same id count once,
        // because the second delete finds nothing left.
        _total += __deleteAdapterOfFavoriteItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends FavoriteItem> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfFavoriteItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final FavoriteItem entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfFavoriteItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final FavoriteItem favoriteItem, final Continuation<? super Long> $completion) {
    // The default body calls insert and, when insert returns -1, calls update. Running both inside
    // withTransaction puts them in one outer transaction, so either both take effect or neither
    // does.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FavoriteItemDao.DefaultImpls.upsert(FavoriteItemDao_Impl.this, favoriteItem, __cont), $completion);
  }

  @Override
  public Object upsert(final List<FavoriteItem> favoriteItems,
      final Continuation<? super List<Long>> $completion) {
    // Example: items with ids 5 and 7, where 7 is already stored. Insert gives a real id for 5 and
    // -1 for 7, so only the item with id 7 is passed to update. The result is [5, 7], read from
    // the items and not from insert.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FavoriteItemDao.DefaultImpls.upsert(FavoriteItemDao_Impl.this, favoriteItems, __cont), $completion);
  }

  @Override
  public Object deleteFavoriteItemById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is acquired and bound before the transaction opens. Its release sits in the
      // finally after endTransaction, so it is given back even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteItemById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // Number of rows removed; 0 when no row has that id.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteFavoriteItemById.release(_stmt);
      }
    }, $completion);
  }

  // Removes all favorites of one user with a single statement; the count can be 0 or any larger
  // number.
  @Override
  public Object deleteFavoriteItemsByUserId(final long userId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteItemsByUserId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteFavoriteItemsByUserId.release(_stmt);
      }
    }, $completion);
  }

  // Loads the whole table in one call. An empty table gives an empty list, not null.
  @Override
  public Object getFavoriteItems(final Continuation<? super List<FavoriteItem>> $completion) {
    final String _sql = "SELECT * FROM FavoriteItem";
    // Query object taken from Room's shared pool with 0 bind arguments. It is released in the
    // inner finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // With false, the cursor is used directly instead of being copied into memory first. It is
        // read to the end and closed before the transaction ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the number of matching rows before the loop fills it.
          final List<FavoriteItem> _result = new ArrayList<FavoriteItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelFavoriteItem(_cursor));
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
  public Object getFavoriteItemsByUserId(final long userId,
      final Continuation<? super List<FavoriteItem>> $completion) {
    // The argument is bound outside the lambda, so the value is fixed when the call starts, before
    // the work is scheduled.
    final String _sql = "SELECT * FROM FavoriteItem WHERE FavoriteItem.user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FavoriteItem> _result = new ArrayList<FavoriteItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelFavoriteItem(_cursor));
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
  public Object getFavoriteItemById(final long id,
      final Continuation<? super FavoriteItem> $completion) {
    final String _sql = "SELECT * FROM FavoriteItem WHERE FavoriteItem.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final FavoriteItem _result;
          // Only the first row is read. Any further matches are ignored, and no match gives null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelFavoriteItem(_cursor);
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
  public Object getFavoriteItemByItemIdAndUserId(final long itemId, final long userId,
      final Continuation<? super FavoriteItem> $completion) {
    // Two bind positions: item_id first, then user_id. If several rows share this pair,
    // moveToFirst below keeps only the first row the query returns.
    final String _sql = "SELECT * FROM FavoriteItem WHERE FavoriteItem.item_id = ? AND FavoriteItem.user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final FavoriteItem _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelFavoriteItem(_cursor);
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

  // Builds one FavoriteItem from the cursor's current row. Column indexes are looked up by name on
  // each call, and a missing column makes getColumnIndexOrThrow throw.
  private FavoriteItem __entityCursorConverter_comZalnobexDataSourceLocalModelFavoriteItem(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final FavoriteItem _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpAddedAt;
    _tmpAddedAt = _cursor.getString(_cursorIndexOfAddedAt);
    final long _tmpItemId;
    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
    final long _tmpUserId;
    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
    // The constructor takes its arguments in the order id, added_at, item_id, user_id, the same
    // order in which the insert binds them.
    _entity = new FavoriteItem(_tmpId,_tmpAddedAt,_tmpItemId,_tmpUserId);
    return _entity;
  }

  // Returns an empty list because every column is read and written directly as a long or a String,
  // so no type converters take part.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
