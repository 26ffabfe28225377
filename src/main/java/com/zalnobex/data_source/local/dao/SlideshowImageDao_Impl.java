/*
 * Stores, changes, deletes and reads SlideshowImage rows, and reads images joined with their
 * SlideshowImageTranslation rows as a map from each image to its translations. The constructor
 * builds one insert, one update and one delete adapter and two shared delete statements, all
 * against the same RoomDatabase, and each public method borrows one of these or a pooled
 * RoomSQLiteQuery. Each method hands a lambda to CoroutinesRoom.execute, begins a transaction
 * inside it, marks it successful only after the work is complete, and ends it in a finally block.
 * Reads turn cursor rows into objects through the two private converters at the end, which find
 * columns by name.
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

import com.zalnobex.data_source.local.model.SlideshowImage;
import com.zalnobex.data_source.local.model.SlideshowImageTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the SlideshowImage table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlideshowImageDao_Impl implements SlideshowImageDao {
  // The database that every adapter and shared statement is created against, and on which each
  // method below opens its transaction.
  private final RoomDatabase __db;

  // Insert adapter built on INSERT OR IGNORE: an entity whose id is already stored is skipped
  // rather than replaced, and its insert reports -1 instead of a row id.
  private final EntityInsertionAdapter<SlideshowImage> __insertAdapterOfSlideshowImage;

  // Update adapter that matches rows by id and reports how many rows changed, which is 0 when no
  // row has that id.
  private final EntityDeletionOrUpdateAdapter<SlideshowImage> __updateAdapterOfSlideshowImage;

  // Delete adapter that needs only the entity's id; the image and item_id held by the passed
  // object play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<SlideshowImage> __deleteAdapterOfSlideshowImage;

  // One statement reused across calls to deleteSlideshowImageById; each use must acquire it, bind,
  // execute and release it, in that order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlideshowImageById;

  // Reused statement for deleting by item_id, a column that is not the key, so one execution can
  // remove many rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlideshowImagesByItemId;

  // Only stores the database and builds the adapters and statements; no SQL runs until a method
  // below is called.
  public SlideshowImageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSlideshowImage = new EntityInsertionAdapter<SlideshowImage>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SlideshowImage entity) {
        // Bind positions follow the column list in the query below: 1 id, 2 image, 3 item_id.
        // Changing one order without the other would write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getImage());
        statement.bindLong(3, entity.getItemId());
      }

      @Override
      protected String createQuery() {
        // The id comes from the entity and is not generated, so the caller chooses the key; on a
        // clash the stored row stays exactly as it was.
        return "INSERT OR IGNORE INTO `SlideshowImage` (`id`,`image`,`item_id`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfSlideshowImage = new EntityDeletionOrUpdateAdapter<SlideshowImage>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SlideshowImage entity) {
        // Positions 1 to 3 fill the SET list and position 4 fills the WHERE clause, so the bind
        // order must match the placeholders in the query.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getImage());
        statement.bindLong(3, entity.getItemId());
        // Both id values come from the same getter, so an update never moves a row to a new id: an
        // entity with id 5 runs SET id = 5 ... WHERE id = 5 and changes only image and item_id.
        statement.bindLong(4, entity.getId());
      }

      @Override
      protected String createQuery() {
        // With OR ABORT a constraint violation throws; the calling method then skips
        // setTransactionSuccessful, and endTransaction rolls the transaction back.
        return "UPDATE OR ABORT `SlideshowImage` SET `id` = ?,`image` = ?,`item_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfSlideshowImage = new EntityDeletionOrUpdateAdapter<SlideshowImage>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SlideshowImage entity) {
        // Only the key is bound, matching the single placeholder in the delete query.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `SlideshowImage` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteSlideshowImageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the delete adapter, but takes a bare id, so the caller needs no
        // entity object.
        final String _query = "DELETE FROM SlideshowImage WHERE SlideshowImage.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSlideshowImagesByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One execution may delete any number of rows, including none, and executeUpdateDelete
        // reports that count.
        final String _query = "DELETE FROM SlideshowImage WHERE SlideshowImage.item_id = ?";
        return _query;
      }
    };
  }

  // Inserts all entities in one transaction and returns their row ids in input order, with -1 at
  // the place of each entity whose id was already stored; an empty array gives an empty list.
  @Override
  public Object insert(final SlideshowImage[] entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The transaction makes the batch all or nothing: if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction undoes the rows already inserted.
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfSlideshowImage.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List counterpart of the array insert, with the same transaction and the same rules for the
  // result.
  @Override
  public Object insert(final List<? extends SlideshowImage> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfSlideshowImage.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single insert whose result is the new row id, or -1 when a row with this id already existed
  // and the insert was ignored.
  @Override
  public Object insert(final SlideshowImage entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // insertAndReturnId yields a primitive long, which the lambda boxes into the Long that the
        // continuation receives.
        final long _result = __insertAdapterOfSlideshowImage.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Updates each entity by id in one transaction and returns the total number of rows changed; an
  // entity with no matching row adds 0.
  @Override
  public Object update(final SlideshowImage[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The total starts at 0 and is added to once, so an empty array returns 0.
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per entity and sums the changes: three entities, one
        // of which has no stored row, give 2.
        _total += __updateAdapterOfSlideshowImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Same as the array update; nothing is committed until every entity in the list has been
  // applied.
  @Override
  public Object update(final List<? extends SlideshowImage> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSlideshowImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single-entity update that returns 1 when a row with the id exists and 0 when none does.
  @Override
  public Object update(final SlideshowImage entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSlideshowImage.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Deletes the row for each entity's id in one transaction and returns how many rows went; ids
  // that are not stored count 0.
  @Override
  public Object delete(final SlideshowImage[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Passing the same entity twice deletes once and counts 1, because the second run finds no
        // row.
        _total += __deleteAdapterOfSlideshowImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List counterpart of the array delete, with the same count rules.
  @Override
  public Object delete(final List<? extends SlideshowImage> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSlideshowImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns 1 if the row existed and 0 if not; deleting the same entity twice in a row returns 1
  // and then 0.
  @Override
  public Object delete(final SlideshowImage entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSlideshowImage.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Runs the interface's default upsert inside RoomDatabaseKt.withTransaction, so every DAO call
  // that the default body makes on this object joins one outer transaction and they commit or roll
  // back together.
  @Override
  public Object upsert(final SlideshowImage slideshowImage, final Continuation<? super Long> $completion) {
    // SlideshowImageDao_Impl.this is passed as the receiver, so the default body calls back into
    // the insert and update methods of this class.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SlideshowImageDao.DefaultImpls.upsert(SlideshowImageDao_Impl.this, slideshowImage, __cont), $completion);
  }

  // List form; the default body receives the whole list, and all the work it does runs in the same
  // single transaction.
  @Override
  public Object upsert(final List<SlideshowImage> slideshowImages,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SlideshowImageDao.DefaultImpls.upsert(SlideshowImageDao_Impl.this, slideshowImages, __cont), $completion);
  }

  // Deletes the row with the given id and returns 1 if it existed and 0 otherwise.
  @Override
  public Object deleteSlideshowImageById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is taken before binding and released in the finally block after
      // endTransaction, so it goes back for reuse even when execution throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlideshowImageById.acquire();
      int _argIndex = 1;
      // The argument is bound before the transaction opens; only the execution has to run inside
      // it.
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which becomes the suspending
        // call's Integer result.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSlideshowImageById.release(_stmt);
      }
    }, $completion);
  }

  // Removes every image of one item and returns how many rows went, 0 when the item has none.
  @Override
  public Object deleteSlideshowImagesByItemId(final long itemId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlideshowImagesByItemId.acquire();
      int _argIndex = 1;
      // The release in the finally block below clears this binding for the next caller of the
      // shared statement.
      _stmt.bindLong(_argIndex, itemId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSlideshowImagesByItemId.release(_stmt);
      }
    }, $completion);
  }

  // Reads every image row into a list; there is no ORDER BY, so the order is whatever SQLite
  // returns, and an empty table gives an empty list.
  @Override
  public Object getSlideshowImages(final Continuation<? super List<SlideshowImage>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage";
    // acquire takes a pooled query with room for 0 arguments; it is released in the inner finally,
    // right after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets Room stop the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The cursor is read row by row while the transaction is still open, so the whole list
        // comes from one consistent state of the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the row count up front, so adding rows never has to grow
          // it.
          final List<SlideshowImage> _result = new ArrayList<SlideshowImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor));
          }
          // Marked successful only after the last row is converted; if a converter throws, this is
          // skipped and the transaction ends unsuccessful.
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

  // Returns all images whose item_id equals itemId, or an empty list when none match.
  @Override
  public Object getSlideshowImagesByItemId(final long itemId,
      final Continuation<? super List<SlideshowImage>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage WHERE SlideshowImage.item_id = ?";
    // The argument is bound outside the lambda, before execution starts; the pooled query keeps
    // its bindings until it is released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SlideshowImage> _result = new ArrayList<SlideshowImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor));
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

  // Returns the image with the given id, or null.
  @Override
  public Object getSlideshowImageById(final long id,
      final Continuation<? super SlideshowImage> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage WHERE SlideshowImage.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SlideshowImage _result;
          // moveToFirst is false on an empty result, and that is the only path to null; since rows
          // are keyed by id, at most one row can match.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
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

  // An inner join, so an image with no translation does not appear at all, and each image comes
  // back once per translation row before grouping.
  @Override
  public Object getSlideshowImagesWithTranslations(final Continuation<? super Map<SlideshowImage, ? extends List<SlideshowImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage INNER JOIN SlideshowImageTranslation WHERE SlideshowImage.id = SlideshowImageTranslation.slideshow_image_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LinkedHashMap keeps the images in the order in which each one's first row arrives.
          final Map<SlideshowImage, List<SlideshowImageTranslation>> _result = new LinkedHashMap<SlideshowImage, List<SlideshowImageTranslation>>();
          while (_cursor.moveToNext()) {
            // A new SlideshowImage is built for every row; rows of one image share a list only if
            // these rebuilt objects are equal as map keys, which depends on SlideshowImage's
            // equals and hashCode.
            final SlideshowImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
            List<SlideshowImageTranslation> _values = _result.get(_key);
            // Example: rows (image 7, language 1), (image 7, language 2), (image 9, language 1)
            // give {7: [language 1, language 2], 9: [language 1]}.
            if (_values == null) {
              _values = new ArrayList<SlideshowImageTranslation>();
              _result.put(_key, _values);
            }
            // Both converters read the same joined row. The names they look up, id, image, item_id
            // and entry_time, slideshow_image_id, language_id, do not overlap, so each lookup
            // resolves to one column.
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Same grouping, limited to images of one item; an item whose images have no translations gives
  // an empty map.
  @Override
  public Object getSlideshowImagesWithTranslationsByItemId(final long itemId,
      final Continuation<? super Map<SlideshowImage, ? extends List<SlideshowImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage INNER JOIN SlideshowImageTranslation WHERE SlideshowImage.id = SlideshowImageTranslation.slideshow_image_id AND SlideshowImage.item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<SlideshowImage, List<SlideshowImageTranslation>> _result = new LinkedHashMap<SlideshowImage, List<SlideshowImageTranslation>>();
          while (_cursor.moveToNext()) {
            final SlideshowImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
            List<SlideshowImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SlideshowImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Keeps only translation rows in languageId; translations are keyed by image and language, so
  // each image's list here holds a single entry.
  @Override
  public Object getSlideshowImagesWithTranslationsByLanguageId(final long languageId,
      final Continuation<? super Map<SlideshowImage, ? extends List<SlideshowImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage INNER JOIN SlideshowImageTranslation WHERE SlideshowImage.id = SlideshowImageTranslation.slideshow_image_id AND SlideshowImageTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<SlideshowImage, List<SlideshowImageTranslation>> _result = new LinkedHashMap<SlideshowImage, List<SlideshowImageTranslation>>();
          while (_cursor.moveToNext()) {
            final SlideshowImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
            List<SlideshowImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SlideshowImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Placeholders are bound in the order they appear in the query, itemId at 1 and languageId at 2;
  // swapping them would silently filter on the wrong values.
  @Override
  public Object getSlideshowImagesWithTranslationsByItemIdAndLanguageId(final long itemId, final long languageId,
      final Continuation<? super Map<SlideshowImage, ? extends List<SlideshowImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage INNER JOIN SlideshowImageTranslation WHERE SlideshowImage.id = SlideshowImageTranslation.slideshow_image_id AND SlideshowImage.item_id = ? AND SlideshowImageTranslation.language_id = ?";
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
          final Map<SlideshowImage, List<SlideshowImageTranslation>> _result = new LinkedHashMap<SlideshowImage, List<SlideshowImageTranslation>>();
          while (_cursor.moveToNext()) {
            final SlideshowImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
            List<SlideshowImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SlideshowImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Yields a map with at most one key, the image with this id, mapped to all of its translations;
  // the map is empty when the image is missing or has no translations.
  @Override
  public Object getSlideshowImageWithTranslationsById(final long id,
      final Continuation<? super Map<SlideshowImage, ? extends List<SlideshowImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage INNER JOIN SlideshowImageTranslation WHERE SlideshowImage.id = SlideshowImageTranslation.slideshow_image_id AND SlideshowImage.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<SlideshowImage, List<SlideshowImageTranslation>> _result = new LinkedHashMap<SlideshowImage, List<SlideshowImageTranslation>>();
          while (_cursor.moveToNext()) {
            final SlideshowImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
            List<SlideshowImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SlideshowImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Both parts of the translation key are fixed, so the result is empty or holds one image with a
  // one-element list.
  @Override
  public Object getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(final long slideshowImageId, final long languageId,
      final Continuation<? super Map<SlideshowImage, ? extends List<SlideshowImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImage INNER JOIN SlideshowImageTranslation WHERE SlideshowImage.id = SlideshowImageTranslation.slideshow_image_id AND SlideshowImage.id = ? AND SlideshowImageTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slideshowImageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<SlideshowImage, List<SlideshowImageTranslation>> _result = new LinkedHashMap<SlideshowImage, List<SlideshowImageTranslation>>();
          while (_cursor.moveToNext()) {
            final SlideshowImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(_cursor);
            List<SlideshowImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SlideshowImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Builds a SlideshowImage from the cursor's current row. Indices are looked up by name on every
  // call, so the same method works for the plain queries and for the joined ones whose column
  // positions differ; a missing column throws IllegalArgumentException.
  private SlideshowImage __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImage(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
    final SlideshowImage _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpImage;
    _tmpImage = _cursor.getString(_cursorIndexOfImage);
    final long _tmpItemId;
    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
    // Constructor arguments follow the order id, image, item_id.
    _entity = new SlideshowImage(_tmpId,_tmpImage,_tmpItemId);
    return _entity;
  }

  // Builds a SlideshowImageTranslation from the current row of a joined cursor; only the join
  // queries above use it.
  private SlideshowImageTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(final Cursor _cursor) {
    final int _cursorIndexOfEntryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_time");
    final int _cursorIndexOfSlideshowImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "slideshow_image_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final SlideshowImageTranslation _entity;
    final long _tmpEntryTime;
    _tmpEntryTime = _cursor.getLong(_cursorIndexOfEntryTime);
    final long _tmpSlideshowImageId;
    _tmpSlideshowImageId = _cursor.getLong(_cursorIndexOfSlideshowImageId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    _entity = new SlideshowImageTranslation(_tmpEntryTime,_tmpSlideshowImageId,_tmpLanguageId);
    return _entity;
  }

  // Returns an empty list because every column maps to a long or a String, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
