/*
 * Stores, changes, removes and reads ItemTranslation rows in a Room database, exposing each
 * operation as a suspending call through CoroutinesRoom or withTransaction. Write paths bind an
 * entity's fields onto reusable statements that the constructor builds once, and wrap the work in
 * beginTransaction, setTransactionSuccessful and endTransaction so a thrown exception commits
 * nothing. Read paths bind arguments onto a pooled RoomSQLiteQuery, map cursor rows column by
 * column into new ItemTranslation objects, and release the cursor and query in finally blocks.
 * Update and delete statements find a row by its item_id and language_id pair.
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

import com.zalnobex.data_source.local.model.ItemTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class ItemTranslationDao_Impl implements ItemTranslationDao {
  /**
   * Database that every adapter and shared statement is bound to; each method below opens and ends
   * its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter shared by the three insert overloads; its statement skips conflicting rows
   * instead of failing.
   */
  private final EntityInsertionAdapter<ItemTranslation> __insertAdapterOfItemTranslation;

  /**
   * Update adapter shared by the three update overloads; it rewrites every column of the row
   * matched on item_id and language_id.
   */
  private final EntityDeletionOrUpdateAdapter<ItemTranslation> __updateAdapterOfItemTranslation;

  /**
   * Delete adapter that removes the row matching an entity's item_id and language_id; the entity's
   * text fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ItemTranslation> __deleteAdapterOfItemTranslation;

  /**
   * Reusable statement that removes all translations of one item, whatever their language; each
   * call acquires it and releases it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemTranslationsByItemId;

  /**
   * Reusable statement that removes the translation for one item and language pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemTranslationByItemIdAndLanguageId;

  /**
   * Builds each adapter and shared statement once over the given database. Each adapter's
   * createQuery supplies the SQL and its bind fills the placeholders in that SQL's order, so the
   * two must always change together.
   */
  public ItemTranslationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfItemTranslation = new EntityInsertionAdapter<ItemTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ItemTranslation entity) {
        // Nullable text fields are bound as SQL NULL when absent, because Android's bindString
        // rejects a null value; placeholders 1 to 4 follow the column list of the INSERT below.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSubtitle());
        }
        if (entity.getTextualDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTextualDescription());
        }
        if (entity.getAudioDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAudioDescription());
        }
        // Both ids are primitive longs, so they are bound directly with no null branch.
        statement.bindLong(5, entity.getItemId());
        statement.bindLong(6, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE turns a row that breaks a key or uniqueness constraint into a silent no-op, so
        // the insert methods report -1 for that row instead of throwing.
        return "INSERT OR IGNORE INTO `ItemTranslation` (`title`,`subtitle`,`textual_description`,`audio_description`,`item_id`,`language_id`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfItemTranslation = new EntityDeletionOrUpdateAdapter<ItemTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ItemTranslation entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSubtitle());
        }
        if (entity.getTextualDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTextualDescription());
        }
        if (entity.getAudioDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAudioDescription());
        }
        // Placeholders 5 and 6 set the key columns and 7 and 8 select the row, all from the same
        // entity, so the key is written back unchanged; an entity whose pair has no row changes
        // nothing.
        statement.bindLong(5, entity.getItemId());
        statement.bindLong(6, entity.getLanguageId());
        statement.bindLong(7, entity.getItemId());
        statement.bindLong(8, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; the update methods then reach
        // endTransaction without setTransactionSuccessful, so their whole batch rolls back.
        return "UPDATE OR ABORT `ItemTranslation` SET `title` = ?,`subtitle` = ?,`textual_description` = ?,`audio_description` = ?,`item_id` = ?,`language_id` = ? WHERE `item_id` = ? AND `language_id` = ?";
      }
    };
    this.__deleteAdapterOfItemTranslation = new EntityDeletionOrUpdateAdapter<ItemTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ItemTranslation entity) {
        // Only the two key columns are bound, matching the two placeholders of the DELETE below.
        statement.bindLong(1, entity.getItemId());
        statement.bindLong(2, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `ItemTranslation` WHERE `item_id` = ? AND `language_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteItemTranslationsByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on item_id alone, so one execution can remove several rows, one per language.
        final String _query = "DELETE FROM ItemTranslation WHERE ItemTranslation.item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemTranslationByItemIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the item id and 2 the language id; the method using this statement
        // binds them in that order.
        final String _query = "DELETE FROM ItemTranslation WHERE ItemTranslation.item_id = ? AND ItemTranslation.language_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every array element in one transaction and returns their row ids in input order. A row
   * skipped by OR IGNORE yields -1, so inserting two entities where the second collides returns
   * [id, -1]. An empty array returns an empty list.
   */
  @Override
  public Object insert(final ItemTranslation[] entity,
      final Continuation<? super List<Long>> $completion) {
    // With true as the second argument Room runs the block on its transaction dispatcher, so the
    // suspending call does not block the caller's thread.
    return CoroutinesRoom.execute(__db, true, () -> {
      // The transaction begins before the write and ends in finally: if insertAndReturnIdsList
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back every row
      // inserted so far.
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfItemTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Same as the array form but takes a list; ids come back in list order.
   */
  @Override
  public Object insert(final List<? extends ItemTranslation> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfItemTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Single-entity insert returning one row id, or -1 when the row is ignored as a conflict.
   */
  @Override
  public Object insert(final ItemTranslation entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final long _result = __insertAdapterOfItemTranslation.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Updates every array element in one transaction and returns the total number of rows changed;
   * handleMultiple adds up the per-entity counts, so three entities of which two match existing
   * rows return 2.
   */
  @Override
  public Object update(final ItemTranslation[] entity, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The counter starts at zero and is added to once, so an empty array returns 0.
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfItemTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * List form of the batch update, with the same counting and rollback rules as the array form.
   */
  @Override
  public Object update(final List<? extends ItemTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfItemTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Returns the number of rows matched by the entity's item_id and language_id, 0 when none match.
   */
  @Override
  public Object update(final ItemTranslation entity, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfItemTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Deletes each element's row in one transaction; only rows really removed are counted, so an
   * entity listed twice adds 1 and then 0.
   */
  @Override
  public Object delete(final ItemTranslation[] entity, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfItemTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * List form of the batch delete, counting removed rows the same way.
   */
  @Override
  public Object delete(final List<? extends ItemTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfItemTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Returns the number of rows removed for this entity's pair, 0 when no row matched.
   */
  @Override
  public Object delete(final ItemTranslation entity, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfItemTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Runs the interface's default upsert logic inside a single transaction.
  @Override
  public Object upsert(final ItemTranslation entity, final Continuation<? super Long> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ItemTranslationDao.DefaultImpls.upsert(this, entity, __cont), completion);
  }

  @Override
  public Object upsert(final List<ItemTranslation> entity,
      final Continuation<? super List<Long>> completion) {
    // List form of the transactional upsert; every element is handled inside the one
    // withTransaction block, so a failure part-way rolls back the elements already written.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ItemTranslationDao.DefaultImpls.upsert(this, entity, __cont), completion);
  }

  /**
   * Removes every translation of the item and returns the row count; an itemId with no rows
   * returns 0.
   */
  @Override
  public Object deleteItemTranslationsByItemId(final long itemId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is acquired for this call and bound before the transaction opens;
      // SQLite placeholder indexes start at 1.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemTranslationsByItemId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, itemId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // Release sits in the same finally as endTransaction, so it runs whether the delete
        // succeeded or threw and the statement can be reused by later calls.
        __preparedStmtOfDeleteItemTranslationsByItemId.release(_stmt);
      }
    }, $completion);
  }

  /**
   * Removes the translation for this item and language. Placeholder 1 takes itemId and 2 takes
   * languageId, so swapping the arguments targets a different pair.
   */
  @Override
  public Object deleteItemTranslationByItemIdAndLanguageId(final long itemId, final long languageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemTranslationByItemIdAndLanguageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, itemId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, languageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteItemTranslationByItemIdAndLanguageId.release(_stmt);
      }
    }, $completion);
  }

  /**
   * Reads the whole table into a list; an empty table gives an empty list, not null.
   */
  @Override
  public Object getItemTranslations(
      final Continuation<? super List<ItemTranslation>> $completion) {
    final String _sql = "SELECT * FROM ItemTranslation";
    // Pooled query with zero arguments; it is released in the inner finally after the cursor
    // closes and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      // The read runs in a transaction that is marked successful only after every row has been
      // mapped.
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws when a column is missing, so a schema mismatch fails before any row is read.
          final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _columnIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _columnIndexOfTextualDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textual_description");
          final int _columnIndexOfAudioDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_description");
          final int _columnIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _columnIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
          // Sized from the cursor's row count so the list does not have to grow while rows are
          // added.
          final List<ItemTranslation> _result = new ArrayList<ItemTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTitle;
            // Each text column is tested for SQL NULL first and mapped to a Java null instead of
            // being read with getString.
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_columnIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_columnIndexOfSubtitle);
            }
            final String _tmpTextualDescription;
            if (_cursor.isNull(_columnIndexOfTextualDescription)) {
              _tmpTextualDescription = null;
            } else {
              _tmpTextualDescription = _cursor.getString(_columnIndexOfTextualDescription);
            }
            final String _tmpAudioDescription;
            if (_cursor.isNull(_columnIndexOfAudioDescription)) {
              _tmpAudioDescription = null;
            } else {
              _tmpAudioDescription = _cursor.getString(_columnIndexOfAudioDescription);
            }
            final long _tmpItemId;
            // The ids are read straight into primitives with no null check.
            _tmpItemId = _cursor.getLong(_columnIndexOfItemId);
            final long _tmpLanguageId;
            _tmpLanguageId = _cursor.getLong(_columnIndexOfLanguageId);
            // Constructor arguments follow the same order as the column indexes above: title,
            // subtitle, textual description, audio description, item id, language id.
            final ItemTranslation _item = new ItemTranslation(_tmpTitle,_tmpSubtitle,_tmpTextualDescription,_tmpAudioDescription,_tmpItemId,_tmpLanguageId);
            _result.add(_item);
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          // The cursor and the pooled query are released here even when mapping throws; the outer
          // finally then ends the transaction.
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * Same mapping as getItemTranslations, limited to rows whose item_id equals the argument;
   * returns one element per stored language, or an empty list.
   */
  @Override
  public Object getItemTranslationsByItemId(final long itemId,
      final Continuation<? super List<ItemTranslation>> $completion) {
    final String _sql = "SELECT * FROM ItemTranslation WHERE ItemTranslation.item_id = ?";
    // The query is built and bound on the calling thread before execute runs the block, so the
    // itemId used is the value at call time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _columnIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _columnIndexOfTextualDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textual_description");
          final int _columnIndexOfAudioDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_description");
          final int _columnIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _columnIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
          final List<ItemTranslation> _result = new ArrayList<ItemTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTitle;
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_columnIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_columnIndexOfSubtitle);
            }
            final String _tmpTextualDescription;
            if (_cursor.isNull(_columnIndexOfTextualDescription)) {
              _tmpTextualDescription = null;
            } else {
              _tmpTextualDescription = _cursor.getString(_columnIndexOfTextualDescription);
            }
            final String _tmpAudioDescription;
            if (_cursor.isNull(_columnIndexOfAudioDescription)) {
              _tmpAudioDescription = null;
            } else {
              _tmpAudioDescription = _cursor.getString(_columnIndexOfAudioDescription);
            }
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_columnIndexOfItemId);
            final long _tmpLanguageId;
            _tmpLanguageId = _cursor.getLong(_columnIndexOfLanguageId);
            final ItemTranslation _item = new ItemTranslation(_tmpTitle,_tmpSubtitle,_tmpTextualDescription,_tmpAudioDescription,_tmpItemId,_tmpLanguageId);
            _result.add(_item);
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

  /**
   * Looks up the row for one item and language pair and returns it, or null when none exists.
   */
  @Override
  public Object getItemTranslationByItemIdAndLanguageId(final long itemId, final long languageId,
      final Continuation<? super ItemTranslation> $completion) {
    final String _sql = "SELECT * FROM ItemTranslation WHERE ItemTranslation.item_id = ? AND ItemTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _columnIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _columnIndexOfTextualDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textual_description");
          final int _columnIndexOfAudioDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_description");
          final int _columnIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _columnIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
          final ItemTranslation _result;
          // Only the first row is read; moveToFirst returns false on an empty cursor, which
          // produces the null result below.
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_columnIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_columnIndexOfSubtitle);
            }
            final String _tmpTextualDescription;
            if (_cursor.isNull(_columnIndexOfTextualDescription)) {
              _tmpTextualDescription = null;
            } else {
              _tmpTextualDescription = _cursor.getString(_columnIndexOfTextualDescription);
            }
            final String _tmpAudioDescription;
            if (_cursor.isNull(_columnIndexOfAudioDescription)) {
              _tmpAudioDescription = null;
            } else {
              _tmpAudioDescription = _cursor.getString(_columnIndexOfAudioDescription);
            }
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_columnIndexOfItemId);
            final long _tmpLanguageId;
            _tmpLanguageId = _cursor.getLong(_columnIndexOfLanguageId);
            _result = new ItemTranslation(_tmpTitle,_tmpSubtitle,_tmpTextualDescription,_tmpAudioDescription,_tmpItemId,_tmpLanguageId);
          } else {
            _result = null;
          }
          // A lookup that finds no row still marks the transaction successful, since nothing was
          // written.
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

  /**
   * Tells Room that this DAO needs no type converters; every column is read and written as a
   * String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
