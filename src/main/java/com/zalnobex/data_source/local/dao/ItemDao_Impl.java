/*
 * Maps Item rows to and from SQLite through Room for the ItemDao contract. The constructor builds
 * three entity adapters and two shared delete statements once, and the suspending methods reuse
 * them. Each method hands a block to CoroutinesRoom; the block begins a transaction, runs one
 * statement or query, marks success and ends the transaction in a finally, so an exception before
 * the success mark rolls the work back. Reads bind their arguments to a pooled RoomSQLiteQuery
 * before the block runs, and turn each cursor row into an Item, or an Item plus an
 * ItemTranslation, through the two private converters. The two upsert methods wrap the interface's
 * default insert-then-update logic in one outer transaction, so both steps commit or fail
 * together.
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

import com.zalnobex.data_source.local.model.Item;
import com.zalnobex.data_source.local.model.ItemTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Item table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
  // Database every adapter and statement below is bound to; all transactions begin and end on it.
  private final RoomDatabase __db;

  // Inserts with OR IGNORE, so a row whose id already exists is skipped rather than raising a
  // conflict, and the insert reports -1 for it; the upsert defaults depend on that -1.
  private final EntityInsertionAdapter<Item> __insertAdapterOfItem;

  // Updates every column of the row whose id matches the entity's id; the count it returns is the
  // number of rows changed.
  private final EntityDeletionOrUpdateAdapter<Item> __updateAdapterOfItem;

  // Deletes by id only; the other fields of the passed Item play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<Item> __deleteAdapterOfItem;

  // Compiled once and shared; acquire and release around each call let the statement be reused
  // instead of recompiled.
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

  // Same sharing scheme as the statement above, but matches on section_id, so one call can remove
  // many rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemsBySectionId;

  // Builds the adapters eagerly; none of them touches the database until a method uses it.
  public ItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Item entity) {
        // Bind indexes 1 to 6 follow the column order in the INSERT text below; reordering one
        // without the other puts values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getColor());
        statement.bindString(4, entity.getListImage());
        statement.bindString(5, entity.getSocialNetworksImage());
        statement.bindLong(6, entity.getSectionId());
      }

      @Override
      protected String createQuery() {
        // Six placeholders, one per Item field. With OR IGNORE, inserting id 5 when row 5 exists
        // leaves the stored row untouched and yields -1.
        return "INSERT OR IGNORE INTO `Item` (`id`,`position`,`color`,`list_image`,`social_networks_image`,`section_id`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Binds seven values: six for the SET list and the id again for the WHERE clause.
    this.__updateAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Item entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getColor());
        statement.bindString(4, entity.getListImage());
        statement.bindString(5, entity.getSocialNetworksImage());
        statement.bindLong(6, entity.getSectionId());
        // The id is bound twice, at 1 in SET and at 7 in WHERE, so the row keeps its id; an Item
        // whose id is not stored changes no rows and adds 0 to the count.
        statement.bindLong(7, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which then
        // rolls back the surrounding transaction.
        return "UPDATE OR ABORT `Item` SET `id` = ?,`position` = ?,`color` = ?,`list_image` = ?,`social_networks_image` = ?,`section_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Item entity) {
        // Only the id is bound, so two Items with equal ids but different fields delete the same
        // row.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Item` WHERE `id` = ?";
      }
    };
    // The query text uses no backticks around the table or column names, unlike the adapters
    // above; SQLite accepts both forms for these names.
    this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, bound to the id just before execution in deleteItemById.
        final String _query = "DELETE FROM Item WHERE Item.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemsBySectionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on section_id, so the count returned can be zero, one or many.
        final String _query = "DELETE FROM Item WHERE Item.section_id = ?";
        return _query;
      }
    };
  }

  // Array form of insert: one id per element, in input order, with -1 for each element skipped by
  // OR IGNORE.
  @Override
  public Object insert(final Item[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag marks the block for Room's transaction handling; the block still opens its own
    // transaction explicitly below.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // All elements go into one transaction, so an exception on one element undoes the ones
        // already inserted.
        final List<Long> _result = __insertAdapterOfItem.insertAndReturnIdsList(entity);
        // Marking success before endTransaction is what makes the inserts commit; if an exception
        // skips this line, endTransaction rolls them back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Runs on success and on exception alike, so the transaction is always closed.
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the insert, the one the list upsert calls; the ids come back in the same order as
  // the list, which upsert relies on to pick the skipped elements by index.
  @Override
  public Object insert(final List<? extends Item> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfItem.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single-element insert used by the single upsert: returns the new row's id, or -1 when a row
  // with that id already existed.
  @Override
  public Object insert(final Item entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // A long result is boxed when returned through the coroutine continuation.
        final long _result = __insertAdapterOfItem.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Array form of the update; the result is the total number of rows changed across all elements.
  @Override
  public Object update(final Item[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per element and sums the counts, so two elements
        // matching stored rows give 2 and an unmatched one adds 0.
        _total += __updateAdapterOfItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the update; the list upsert passes only the elements the insert skipped.
  @Override
  public Object update(final List<? extends Item> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single update; returns 1 when a row with the entity's id exists and 0 when none does.
  @Override
  public Object update(final Item entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Only one statement runs, so the running total is just that statement's count.
        _total += __updateAdapterOfItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Array form of the delete; the result is the number of rows removed, which can be lower than
  // the number of elements when some ids are absent.
  @Override
  public Object delete(final Item[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Summed per element like the update, so deleting the same id twice in one array counts it
        // once, as the second delete finds no row.
        _total += __deleteAdapterOfItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the delete, with the same counting as the array form.
  @Override
  public Object delete(final List<? extends Item> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfItem.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single delete by the entity's id; returns 0 when no such row exists.
  @Override
  public Object delete(final Item entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfItem.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single upsert: insert, and on -1 update, both inside one transaction.
  @Override
  public Object upsert(final Item item, final Continuation<? super Long> $completion) {
    // withTransaction makes the insert and the follow-up update one unit, so another writer cannot
    // slip in between them; the nested transactions inside insert and update join this outer one.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ItemDao.DefaultImpls.upsert(ItemDao_Impl.this, item, __cont), $completion);
  }

  // List upsert: one insert pass, then one update pass over the skipped elements, all in one
  // transaction.
  @Override
  public Object upsert(final List<Item> items,
      final Continuation<? super List<Long>> $completion) {
    // Example: for ids [1, 2] where 2 is stored, insert returns [newId, -1], only the item with id
    // 2 is updated, and the result is [1, 2], taken from the items themselves.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ItemDao.DefaultImpls.upsert(ItemDao_Impl.this, items, __cont), $completion);
  }

  // Deletes through the shared statement and returns how many rows went, 0 when the id is absent.
  @Override
  public Object deleteItemById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // acquire hands out the shared compiled statement, or a fresh one while it is in use
      // elsewhere; it must be released afterwards.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemById.acquire();
      int _argIndex = 1;
      // Binding happens before the transaction begins; the placeholder index is 1-based.
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the DELETE removed.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // release comes after endTransaction and in the finally, so the statement returns to the
        // shared slot even when the delete throws.
        __preparedStmtOfDeleteItemById.release(_stmt);
      }
    }, $completion);
  }

  // Removes every Item in one section in a single statement and returns the count.
  @Override
  public Object deleteItemsBySectionId(final long sectionId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsBySectionId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, sectionId);
      __db.beginTransaction();
      try {
        // The count covers all matching rows, for example 3 when the section held three Items.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // Released in the finally for the same reason as in deleteItemById.
        __preparedStmtOfDeleteItemsBySectionId.release(_stmt);
      }
    }, $completion);
  }

  // Reads every Item row; an empty table yields an empty list, never null.
  @Override
  public Object getItems(final Continuation<? super List<Item>> $completion) {
    final String _sql = "SELECT * FROM Item";
    // Pooled query with zero arguments; it must be released once the cursor is done, which the
    // inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to execute together with the block.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The third argument, false, leaves the cursor unwrapped, so every row is read within this
        // method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count presizes the list, so adding the rows does not regrow it.
          final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor));
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor before releasing the query returns the pooled query only after its
          // cursor is finished with.
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Same reading scheme as getItems, restricted to one section_id; a section with no Items gives
  // an empty list.
  @Override
  public Object getItemsBySectionId(final long sectionId,
      final Continuation<? super List<Item>> $completion) {
    final String _sql = "SELECT * FROM Item WHERE Item.section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound outside the block, so the pooled query already carries it when the
    // block runs.
    _statement.bindLong(_argIndex, sectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor));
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

  // Looks up one Item by id; no matching row gives null.
  @Override
  public Object getItemById(final long id,
      final Continuation<? super Item> $completion) {
    final String _sql = "SELECT * FROM Item WHERE Item.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Item _result;
          // Only the first row is read; when the cursor is empty, moveToFirst is false and the
          // result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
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

  // Returns each Item with its translations, grouped from a join in which each cursor row holds
  // one Item and one ItemTranslation.
  @Override
  public Object getItemsWithTranslations(final Continuation<? super Map<Item, ? extends List<ItemTranslation>>> $completion) {
    // The join keeps only pairs with matching ids, so an Item with no translation never appears in
    // a row and gets no key.
    final String _sql = "SELECT * FROM Item INNER JOIN ItemTranslation WHERE Item.id = ItemTranslation.item_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LinkedHashMap keeps the Items in the order their first row arrived, so iteration
          // follows the cursor order.
          final Map<Item, List<ItemTranslation>> _result = new LinkedHashMap<Item, List<ItemTranslation>>();
          while (_cursor.moveToNext()) {
            final Item _key = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
            // Grouping relies on Item's equals and hashCode: rows whose Item columns give equal
            // Items share one list. Example: item 7 with two translations gives one key and a list
            // of two.
            List<ItemTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<ItemTranslation>();
              _result.put(_key, _values);
            }
            // Each row contributes exactly one translation, so a list's size equals the number of
            // joined rows for that Item.
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(_cursor));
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

  // Same grouping as getItemsWithTranslations, limited to Items whose section_id matches.
  @Override
  public Object getItemsWithTranslationsBySectionId(final long sectionId,
      final Continuation<? super Map<Item, ? extends List<ItemTranslation>>> $completion) {
    final String _sql = "SELECT * FROM Item INNER JOIN ItemTranslation WHERE Item.id = ItemTranslation.item_id AND Item.section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder belongs to the section condition at the end of the WHERE clause.
    _statement.bindLong(_argIndex, sectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Item, List<ItemTranslation>> _result = new LinkedHashMap<Item, List<ItemTranslation>>();
          while (_cursor.moveToNext()) {
            final Item _key = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
            List<ItemTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<ItemTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(_cursor));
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

  // Same grouping, keeping only translations in the given language; an Item without a translation
  // in that language is absent from the map.
  @Override
  public Object getItemsWithTranslationsByLanguageId(final long languageId,
      final Continuation<? super Map<Item, ? extends List<ItemTranslation>>> $completion) {
    // The language filter applies to ItemTranslation rows, so each list holds only translations of
    // that one language.
    final String _sql = "SELECT * FROM Item INNER JOIN ItemTranslation WHERE Item.id = ItemTranslation.item_id AND ItemTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Item, List<ItemTranslation>> _result = new LinkedHashMap<Item, List<ItemTranslation>>();
          while (_cursor.moveToNext()) {
            final Item _key = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
            List<ItemTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<ItemTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(_cursor));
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

  // Same grouping, filtered by both section and language.
  @Override
  public Object getItemsWithTranslationsBySectionIdAndLanguageId(final long sectionId, final long languageId,
      final Continuation<? super Map<Item, ? extends List<ItemTranslation>>> $completion) {
    final String _sql = "SELECT * FROM Item INNER JOIN ItemTranslation WHERE Item.id = ItemTranslation.item_id AND Item.section_id = ? AND ItemTranslation.language_id = ?";
    // Two arguments, bound in the order their placeholders appear: section first, then language.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    // Index 2 matches the language placeholder; swapping the two binds would filter on the wrong
    // columns.
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Item, List<ItemTranslation>> _result = new LinkedHashMap<Item, List<ItemTranslation>>();
          while (_cursor.moveToNext()) {
            final Item _key = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
            List<ItemTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<ItemTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(_cursor));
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

  // Returns a map rather than one value: at most the one Item with that id as key, and an empty
  // map when it has no translations or does not exist.
  @Override
  public Object getItemWithTranslationsById(final long id,
      final Continuation<? super Map<Item, ? extends List<ItemTranslation>>> $completion) {
    final String _sql = "SELECT * FROM Item INNER JOIN ItemTranslation WHERE Item.id = ItemTranslation.item_id AND Item.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the Item.id condition; the join condition carries no placeholder.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Item, List<ItemTranslation>> _result = new LinkedHashMap<Item, List<ItemTranslation>>();
          while (_cursor.moveToNext()) {
            final Item _key = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
            List<ItemTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<ItemTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(_cursor));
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

  // Narrows the by-id lookup to one language, so the map holds at most that one Item, listing its
  // translations in that language.
  @Override
  public Object getItemWithTranslationByItemIdAndLanguageId(final long itemId, final long languageId,
      final Continuation<? super Map<Item, ? extends List<ItemTranslation>>> $completion) {
    final String _sql = "SELECT * FROM Item INNER JOIN ItemTranslation WHERE Item.id = ItemTranslation.item_id AND Item.id = ? AND ItemTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    // Second placeholder, the language condition.
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Item, List<ItemTranslation>> _result = new LinkedHashMap<Item, List<ItemTranslation>>();
          while (_cursor.moveToNext()) {
            final Item _key = __entityCursorConverter_comZalnobexDataSourceLocalModelItem(_cursor);
            List<ItemTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<ItemTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(_cursor));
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

  // Builds an Item from the current cursor row; the join queries use it as well, since it finds
  // columns by name rather than by position.
  private Item __entityCursorConverter_comZalnobexDataSourceLocalModelItem(final Cursor _cursor) {
    // Column indexes are looked up by name on every call, that is once per row; a missing column
    // makes getColumnIndexOrThrow throw.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
    final int _cursorIndexOfListImage = CursorUtil.getColumnIndexOrThrow(_cursor, "list_image");
    final int _cursorIndexOfSocialNetworksImage = CursorUtil.getColumnIndexOrThrow(_cursor, "social_networks_image");
    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
    final Item _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpPosition;
    // position is read back with getInt although it is bound with bindLong, so it comes back as an
    // int.
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final String _tmpColor;
    _tmpColor = _cursor.getString(_cursorIndexOfColor);
    final String _tmpListImage;
    _tmpListImage = _cursor.getString(_cursorIndexOfListImage);
    final String _tmpSocialNetworksImage;
    _tmpSocialNetworksImage = _cursor.getString(_cursorIndexOfSocialNetworksImage);
    final long _tmpSectionId;
    _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
    // Constructor arguments follow the order of Item's constructor parameters: id, position,
    // color, list image, social networks image, section id.
    _entity = new Item(_tmpId,_tmpPosition,_tmpColor,_tmpListImage,_tmpSocialNetworksImage,_tmpSectionId);
    return _entity;
  }

  // Builds an ItemTranslation from the same joined row the Item converter just read; it is used
  // only by the join queries, which include all of its six columns.
  private ItemTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelItemTranslation(final Cursor _cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
    final int _cursorIndexOfTextualDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textual_description");
    final int _cursorIndexOfAudioDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_description");
    // item_id holds the Item's id, which is what the join conditions compare against Item.id.
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final ItemTranslation _entity;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpSubtitle;
    _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
    final String _tmpTextualDescription;
    _tmpTextualDescription = _cursor.getString(_cursorIndexOfTextualDescription);
    final String _tmpAudioDescription;
    _tmpAudioDescription = _cursor.getString(_cursorIndexOfAudioDescription);
    final long _tmpItemId;
    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    // Constructor arguments follow the order of ItemTranslation's constructor parameters: title,
    // subtitle, textual description, audio description, item id, language id.
    _entity = new ItemTranslation(_tmpTitle,_tmpSubtitle,_tmpTextualDescription,_tmpAudioDescription,_tmpItemId,_tmpLanguageId);
    return _entity;
  }

  // Returns an empty list, since every column maps to a long, int or String without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
