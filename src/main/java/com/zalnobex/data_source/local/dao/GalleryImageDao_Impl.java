/*
 * Maps GalleryImage rows to and from SQLite for coroutine callers through Room. The constructor
 * builds three entity adapters and two shared delete statements over one RoomDatabase. Each
 * suspend method hands a block to CoroutinesRoom.execute, and that block binds values, runs SQL,
 * and commits or rolls back. Reads first bind their arguments on a pooled RoomSQLiteQuery, then
 * walk the cursor and turn rows into entities through two private converters. Joined reads group
 * translation rows under the image they belong to. The two upsert methods run the interface's
 * default code inside a withTransaction block.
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

import com.zalnobex.data_source.local.model.GalleryImage;
import com.zalnobex.data_source.local.model.GalleryImageTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the GalleryImage table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GalleryImageDao_Impl implements GalleryImageDao {
  // Single database handle shared by every adapter and statement below; all transactions and
  // queries in this class go through it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR IGNORE statement; its insertAndReturnId methods report -1 for a
  // row that the IGNORE clause skipped.
  private final EntityInsertionAdapter<GalleryImage> __insertAdapterOfGalleryImage;

  // Writes every column of a stored image, matched by id; all three update overloads use it.
  private final EntityDeletionOrUpdateAdapter<GalleryImage> __updateAdapterOfGalleryImage;

  // Removes one image row per entity, matched on id alone.
  private final EntityDeletionOrUpdateAdapter<GalleryImage> __deleteAdapterOfGalleryImage;

  // Reusable DELETE by id, acquired and released around each deleteGalleryImageById call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGalleryImageById;

  // Reusable DELETE of every image belonging to one item_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGalleryImagesByItemId;

  // No database access happens here; each adapter only supplies SQL text and a bind routine, and
  // Room calls them when a method below runs.
  public GalleryImageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGalleryImage = new EntityInsertionAdapter<GalleryImage>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GalleryImage entity) {
        // Bind indexes 1 to 4 follow the column order of the INSERT text below; reordering one
        // without the other would write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getImage());
        statement.bindLong(4, entity.getItemId());
      }

      @Override
      protected String createQuery() {
        // On a conflict, such as an id already present, SQLite skips the row instead of failing,
        // so a batch insert keeps going and the skipped row's id comes back as -1.
        return "INSERT OR IGNORE INTO `GalleryImage` (`id`,`position`,`image`,`item_id`) VALUES (?,?,?,?)";
      }
    };
    this.__updateAdapterOfGalleryImage = new EntityDeletionOrUpdateAdapter<GalleryImage>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GalleryImage entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getImage());
        statement.bindLong(4, entity.getItemId());
        // The id is bound twice: index 1 sets the id column and index 5 selects the row. With the
        // same value in both, the key stays unchanged and only position, image and item_id take
        // new values.
        statement.bindLong(5, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception; the caller's
        // finally then ends the transaction without marking it successful, so the whole batch is
        // rolled back.
        return "UPDATE OR ABORT `GalleryImage` SET `id` = ?,`position` = ?,`image` = ?,`item_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfGalleryImage = new EntityDeletionOrUpdateAdapter<GalleryImage>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GalleryImage entity) {
        // Only the key is bound, so the other fields of the entity passed in do not have to match
        // the stored row.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `GalleryImage` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteGalleryImageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the delete adapter, but driven by a bare id, so callers need no entity
        // object.
        final String _query = "DELETE FROM GalleryImage WHERE GalleryImage.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGalleryImagesByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every gallery image of one item in a single statement; a count of zero means the
        // item had none.
        final String _query = "DELETE FROM GalleryImage WHERE GalleryImage.item_id = ?";
        return _query;
      }
    };
  }

  // Inserts an array of images in one transaction and returns one id per element in array order,
  // with -1 where a row was skipped.
  @Override
  public Object insert(final GalleryImage[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag asks Room to run the block on its transaction executor, off the caller's
    // thread; the coroutine resumes with the block's return value.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // insertAndReturnIdsList runs the shared insert statement once per entity; an empty array
        // yields an empty list.
        final List<Long> _result = __insertAdapterOfGalleryImage.insertAndReturnIdsList(entity);
        // Marking success before returning is what lets endTransaction commit. If insertion
        // throws, this line is skipped and endTransaction rolls back every row of the batch.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Sits in a finally block so the transaction is closed on both the commit path and the
        // exception path, rather than left open on the connection.
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array insert, with the same per-element ids and the same all-or-nothing
  // rollback.
  @Override
  public Object insert(final List<? extends GalleryImage> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfGalleryImage.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single-row insert; returns the new rowid, or -1 when an existing id made the IGNORE clause
  // skip the row.
  @Override
  public Object insert(final GalleryImage entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Example: inserting id 5 into an empty table returns the assigned rowid, while a second
        // insert of id 5 returns -1 and leaves the first row as it was.
        final long _result = __insertAdapterOfGalleryImage.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Updates every array element by id in one transaction and returns the total number of rows
  // changed.
  @Override
  public Object update(final GalleryImage[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per entity and sums the affected counts. An entity
        // whose id is not stored adds 0, so for three images of which one is missing the result is
        // 2.
        _total += __updateAdapterOfGalleryImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array update, returning the same summed count.
  @Override
  public Object update(final List<? extends GalleryImage> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfGalleryImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Updates one image by id; returns 1 when the row existed and 0 otherwise.
  @Override
  public Object update(final GalleryImage entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfGalleryImage.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Deletes the array's images by id in one transaction; the result counts only rows that actually
  // existed.
  @Override
  public Object delete(final GalleryImage[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Counts are summed as in update; a duplicated id counts once, because the second delete
        // in the same transaction finds no row.
        _total += __deleteAdapterOfGalleryImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array delete.
  @Override
  public Object delete(final List<? extends GalleryImage> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfGalleryImage.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Deletes one image by id and returns 1 or 0.
  @Override
  public Object delete(final GalleryImage entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfGalleryImage.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Runs the interface's default upsert inside withTransaction, so every database call it makes
  // shares one outer transaction and is committed or rolled back together.
  @Override
  public Object upsert(final GalleryImage galleryImage, final Continuation<? super Long> $completion) {
    // DefaultImpls holds the body of the Kotlin interface's default method; passing this instance
    // lets that body call back into this class's methods.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GalleryImageDao.DefaultImpls.upsert(GalleryImageDao_Impl.this, galleryImage, __cont), $completion);
  }

  // List upsert, wrapped in the same kind of outer transaction as the single-row form.
  @Override
  public Object upsert(final List<GalleryImage> galleryImages,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GalleryImageDao.DefaultImpls.upsert(GalleryImageDao_Impl.this, galleryImages, __cont), $completion);
  }

  // Deletes the image with this id through the shared statement and returns the number of deleted
  // rows, 0 or 1.
  @Override
  public Object deleteGalleryImageById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // acquire hands out a compiled statement that is reused across calls, which is why the id is
      // rebound on every call.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGalleryImageById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the DELETE removed.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // Released in the finally, after endTransaction, so the statement is handed back even when
        // the delete throws. Without the release, later calls would compile a fresh statement each
        // time.
        __preparedStmtOfDeleteGalleryImageById.release(_stmt);
      }
    }, $completion);
  }

  // Deletes all images of one item and returns how many were removed, 0 when the item had none.
  @Override
  public Object deleteGalleryImagesByItemId(final long itemId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGalleryImagesByItemId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, itemId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteGalleryImagesByItemId.release(_stmt);
      }
    }, $completion);
  }

  // Reads the whole GalleryImage table into a list in cursor order, which the query leaves
  // unspecified since it has no ORDER BY; an empty table gives an empty list.
  @Override
  public Object getGalleryImages(final Continuation<? super List<GalleryImage>> $completion) {
    final String _sql = "SELECT * FROM GalleryImage";
    // Takes a query object from Room's pool with room for 0 arguments; it is built outside the
    // block and returned to the pool in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The false flag reads the cursor directly instead of first copying it into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list by getCount avoids regrowth while rows are added.
          final List<GalleryImage> _result = new ArrayList<GalleryImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor));
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          // release returns the query object to the pool; it runs after close, once the cursor is
          // finished with it.
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Lists the images of one item; an item with no images gives an empty list.
  @Override
  public Object getGalleryImagesByItemId(final long itemId,
      final Continuation<? super List<GalleryImage>> $completion) {
    // itemId is bound at index 1 before the block runs, matching the single ? in the WHERE clause.
    final String _sql = "SELECT * FROM GalleryImage WHERE GalleryImage.item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GalleryImage> _result = new ArrayList<GalleryImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor));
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

  // Returns the image with this id, or null when there is none.
  @Override
  public Object getGalleryImageById(final long id,
      final Continuation<? super GalleryImage> $completion) {
    final String _sql = "SELECT * FROM GalleryImage WHERE GalleryImage.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final GalleryImage _result;
          // Only the first row is converted; with id as the key there is at most one row, and an
          // empty cursor takes the null branch.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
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

  // Returns every image that has at least one translation, each mapped to all its translations;
  // the INNER JOIN drops images without any.
  @Override
  public Object getGalleryImagesWithTranslations(final Continuation<? super Map<GalleryImage, ? extends List<GalleryImageTranslation>>> $completion) {
    // Each result row holds all GalleryImage columns beside all GalleryImageTranslation columns,
    // so both converters can read the same cursor row; an image with three translations appears in
    // three rows.
    final String _sql = "SELECT * FROM GalleryImage INNER JOIN GalleryImageTranslation WHERE GalleryImage.id = GalleryImageTranslation.gallery_image_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LinkedHashMap keeps keys in the order in which their first row was read.
          final Map<GalleryImage, List<GalleryImageTranslation>> _result = new LinkedHashMap<GalleryImage, List<GalleryImageTranslation>>();
          while (_cursor.moveToNext()) {
            final GalleryImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
            // Rows that convert to equal GalleryImage objects, as decided by its equals and
            // hashCode, share one list. Example: rows (image 7, language 1) and (image 7, language
            // 2) give one key for image 7 with a list of two translations.
            List<GalleryImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<GalleryImageTranslation>();
              _result.put(_key, _values);
            }
            // Every row adds exactly one translation, so the list sizes add up to the cursor's row
            // count.
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Same grouping as above, restricted to the images of one item.
  @Override
  public Object getGalleryImagesWithTranslationsByItemId(final long itemId,
      final Continuation<? super Map<GalleryImage, ? extends List<GalleryImageTranslation>>> $completion) {
    // The item filter sits beside the join condition in the WHERE clause, and both must hold for a
    // row to be returned.
    final String _sql = "SELECT * FROM GalleryImage INNER JOIN GalleryImageTranslation WHERE GalleryImage.id = GalleryImageTranslation.gallery_image_id AND GalleryImage.item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<GalleryImage, List<GalleryImageTranslation>> _result = new LinkedHashMap<GalleryImage, List<GalleryImageTranslation>>();
          while (_cursor.moveToNext()) {
            final GalleryImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
            List<GalleryImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<GalleryImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Maps images to their translations in one language only; images lacking that language are left
  // out of the map.
  @Override
  public Object getGalleryImagesWithTranslationsByLanguageId(final long languageId,
      final Continuation<? super Map<GalleryImage, ? extends List<GalleryImageTranslation>>> $completion) {
    // The language filter applies to the translation side, so each list holds only that language's
    // rows and the image columns are unaffected.
    final String _sql = "SELECT * FROM GalleryImage INNER JOIN GalleryImageTranslation WHERE GalleryImage.id = GalleryImageTranslation.gallery_image_id AND GalleryImageTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<GalleryImage, List<GalleryImageTranslation>> _result = new LinkedHashMap<GalleryImage, List<GalleryImageTranslation>>();
          while (_cursor.moveToNext()) {
            final GalleryImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
            List<GalleryImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<GalleryImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Combines the item filter and the language filter; an image appears only if it belongs to the
  // item and has a translation in that language.
  @Override
  public Object getGalleryImagesWithTranslationsByItemIdAndLanguageId(final long itemId, final long languageId,
      final Continuation<? super Map<GalleryImage, ? extends List<GalleryImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM GalleryImage INNER JOIN GalleryImageTranslation WHERE GalleryImage.id = GalleryImageTranslation.gallery_image_id AND GalleryImage.item_id = ? AND GalleryImageTranslation.language_id = ?";
    // Two arguments: index 1 takes itemId and index 2 takes languageId, matching the order of the
    // ? marks in the SQL.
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
          final Map<GalleryImage, List<GalleryImageTranslation>> _result = new LinkedHashMap<GalleryImage, List<GalleryImageTranslation>>();
          while (_cursor.moveToNext()) {
            final GalleryImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
            List<GalleryImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<GalleryImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Returns a map with at most one key, the image with this id, holding all its translations. An
  // image with no translation gives an empty map, not null.
  @Override
  public Object getGalleryImageWithTranslationsById(final long id,
      final Continuation<? super Map<GalleryImage, ? extends List<GalleryImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM GalleryImage INNER JOIN GalleryImageTranslation WHERE GalleryImage.id = GalleryImageTranslation.gallery_image_id AND GalleryImage.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<GalleryImage, List<GalleryImageTranslation>> _result = new LinkedHashMap<GalleryImage, List<GalleryImageTranslation>>();
          while (_cursor.moveToNext()) {
            final GalleryImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
            List<GalleryImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<GalleryImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Narrows the single-image map to one language; the result is empty when the image or that
  // translation is missing.
  @Override
  public Object getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(final long galleryImageId, final long languageId,
      final Continuation<? super Map<GalleryImage, ? extends List<GalleryImageTranslation>>> $completion) {
    final String _sql = "SELECT * FROM GalleryImage INNER JOIN GalleryImageTranslation WHERE GalleryImage.id = GalleryImageTranslation.gallery_image_id AND GalleryImage.id = ? AND GalleryImageTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, galleryImageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<GalleryImage, List<GalleryImageTranslation>> _result = new LinkedHashMap<GalleryImage, List<GalleryImageTranslation>>();
          while (_cursor.moveToNext()) {
            final GalleryImage _key = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(_cursor);
            List<GalleryImageTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<GalleryImageTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Builds a GalleryImage from the cursor's current row. Column indexes are looked up by name on
  // every call, which lets the same converter read both plain and joined cursors; a missing column
  // throws instead of returning -1.
  private GalleryImage __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImage(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
    final GalleryImage _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpPosition;
    // position is read as an int, while both ids are read as long.
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final String _tmpImage;
    _tmpImage = _cursor.getString(_cursorIndexOfImage);
    final long _tmpItemId;
    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
    // Arguments go in the order of GalleryImage's constructor: id, position, image, item_id.
    _entity = new GalleryImage(_tmpId,_tmpPosition,_tmpImage,_tmpItemId);
    return _entity;
  }

  // Reads the translation half of a joined row in the same way; the names it looks up differ from
  // those the GalleryImage converter reads, so each lookup finds its own column.
  private GalleryImageTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(final Cursor _cursor) {
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfGalleryImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery_image_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final GalleryImageTranslation _entity;
    final String _tmpDescription;
    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
    final long _tmpGalleryImageId;
    _tmpGalleryImageId = _cursor.getLong(_cursorIndexOfGalleryImageId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    _entity = new GalleryImageTranslation(_tmpDescription,_tmpGalleryImageId,_tmpLanguageId);
    return _entity;
  }

  // Room asks for this list; it is empty because every column maps to a long, int or String
  // without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
