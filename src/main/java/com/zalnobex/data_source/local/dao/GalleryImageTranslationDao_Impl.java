/*
 * Maps GalleryImageTranslation rows to and from SQLite for coroutine callers through Room. The
 * constructor prepares insert, update and delete adapters plus two shared delete statements. Each
 * suspend method passes a block to CoroutinesRoom.execute that binds values, runs SQL, and commits
 * or rolls back. Reads bind their arguments on a pooled RoomSQLiteQuery first, then turn cursor
 * rows into entities with one private converter. The upsert methods run the interface's default
 * insert-then-update code inside withTransaction, so the insert and any follow-up update commit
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

import com.zalnobex.data_source.local.model.GalleryImageTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the GalleryImageTranslation table, written as Room generates it. Rows are keyed by
 * the pair gallery_image_id and language_id. Every write and every read runs inside its own database
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GalleryImageTranslationDao_Impl implements GalleryImageTranslationDao {
  // Database handle through which every adapter, statement and transaction below goes.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter; the upsert code reads its -1 result as a row already stored and
  // follows it with an update.
  private final EntityInsertionAdapter<GalleryImageTranslation> __insertAdapterOfGalleryImageTranslation;

  // Update adapter matched on both key columns; upsert passes it the rows the insert skipped.
  private final EntityDeletionOrUpdateAdapter<GalleryImageTranslation> __updateAdapterOfGalleryImageTranslation;

  // Delete adapter matched on both key columns.
  private final EntityDeletionOrUpdateAdapter<GalleryImageTranslation> __deleteAdapterOfGalleryImageTranslation;

  // Reusable DELETE of every translation of one gallery image.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGalleryImageTranslationsByGalleryImageId;

  // Reusable DELETE of the translations for one image in one language.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGalleryImageTranslationByGalleryImageIdAndLanguageId;

  public GalleryImageTranslationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGalleryImageTranslation = new EntityInsertionAdapter<GalleryImageTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GalleryImageTranslation entity) {
        // Indexes 1 to 3 follow the column order of the INSERT text; description is bound with
        // bindString.
        statement.bindString(1, entity.getDescription());
        statement.bindLong(2, entity.getGalleryImageId());
        statement.bindLong(3, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // A row whose key is already stored is skipped rather than failing, which is what the
        // upsert logic relies on.
        return "INSERT OR IGNORE INTO `GalleryImageTranslation` (`description`,`gallery_image_id`,`language_id`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfGalleryImageTranslation = new EntityDeletionOrUpdateAdapter<GalleryImageTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GalleryImageTranslation entity) {
        statement.bindString(1, entity.getDescription());
        statement.bindLong(2, entity.getGalleryImageId());
        statement.bindLong(3, entity.getLanguageId());
        // Indexes 4 and 5 repeat the key for the WHERE clause. Since they equal indexes 2 and 3,
        // the key columns are rewritten with their own values and only description changes.
        // Example: ("Sea", 7, 2) updated to ("Mer", 7, 2) changes just the description of row 7/2.
        statement.bindLong(4, entity.getGalleryImageId());
        statement.bindLong(5, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT turns a constraint violation into an exception; no success mark is set then, so
        // the enclosing transaction rolls back.
        return "UPDATE OR ABORT `GalleryImageTranslation` SET `description` = ?,`gallery_image_id` = ?,`language_id` = ? WHERE `gallery_image_id` = ? AND `language_id` = ?";
      }
    };
    this.__deleteAdapterOfGalleryImageTranslation = new EntityDeletionOrUpdateAdapter<GalleryImageTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final GalleryImageTranslation entity) {
        statement.bindLong(1, entity.getGalleryImageId());
        // Only the two key fields are bound; description plays no part in deleting.
        statement.bindLong(2, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `GalleryImageTranslation` WHERE `gallery_image_id` = ? AND `language_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteGalleryImageTranslationsByGalleryImageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GalleryImageTranslation WHERE GalleryImageTranslation.gallery_image_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGalleryImageTranslationByGalleryImageIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GalleryImageTranslation WHERE GalleryImageTranslation.gallery_image_id = ? AND GalleryImageTranslation.language_id = ?";
        return _query;
      }
    };
  }

  // Array insert in one transaction; ids come back in array order, with -1 for each skipped row.
  @Override
  public Object insert(final GalleryImageTranslation[] entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // For an empty array the adapter returns an empty list, and the transaction commits with
        // no change.
        final List<Long> _result = __insertAdapterOfGalleryImageTranslation.insertAndReturnIdsList(entity);
        // Without this mark, endTransaction would roll back the whole batch.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array insert; upsert calls it and lines up the returned ids with its input by
  // index.
  @Override
  public Object insert(final List<? extends GalleryImageTranslation> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfGalleryImageTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single insert; upsert treats a -1 result as already stored and then calls update.
  @Override
  public Object insert(final GalleryImageTranslation entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final long _result = __insertAdapterOfGalleryImageTranslation.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Array update in one transaction; the result sums the rows each element changed.
  @Override
  public Object update(final GalleryImageTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // An element whose key pair is not stored adds 0 to the total.
        _total += __updateAdapterOfGalleryImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array update; upsert passes it only the rows whose insert returned -1.
  @Override
  public Object update(final List<? extends GalleryImageTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfGalleryImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Updates one translation by its key pair and returns the number of rows changed.
  @Override
  public Object update(final GalleryImageTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfGalleryImageTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Array delete by key pair; a pair repeated in the array counts once, as the second delete finds
  // nothing.
  @Override
  public Object delete(final GalleryImageTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfGalleryImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array delete.
  @Override
  public Object delete(final List<? extends GalleryImageTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfGalleryImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Deletes one translation by key pair and returns the number of rows removed.
  @Override
  public Object delete(final GalleryImageTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfGalleryImageTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Wraps the default single upsert in withTransaction so its insert and any update run inside one
  // outer transaction; if the update throws, the insert is rolled back too. Example: an existing
  // (7, 2) row makes insert return -1, update then rewrites its description, and -1 is returned.
  @Override
  public Object upsert(final GalleryImageTranslation galleryImageTranslation, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GalleryImageTranslationDao.DefaultImpls.upsert(GalleryImageTranslationDao_Impl.this, galleryImageTranslation, __cont), $completion);
  }

  @Override
  public Object upsert(final List<GalleryImageTranslation> galleryImageTranslations,
      final Continuation<? super List<Long>> $completion) {
    // Same for the list form: the batch insert and the update of all skipped rows commit or roll
    // back as one.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GalleryImageTranslationDao.DefaultImpls.upsert(GalleryImageTranslationDao_Impl.this, galleryImageTranslations, __cont), $completion);
  }

  // Deletes every translation of one gallery image and returns how many were removed.
  @Override
  public Object deleteGalleryImageTranslationsByGalleryImageId(final long galleryImageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is rebound on each call, since acquire can hand back one that was
      // used earlier.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGalleryImageTranslationsByGalleryImageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, galleryImageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // Handed back in the finally, after the transaction ends, so it is released even when the
        // delete throws.
        __preparedStmtOfDeleteGalleryImageTranslationsByGalleryImageId.release(_stmt);
      }
    }, $completion);
  }

  // Deletes the translations for one image in one language; the two ids bind to indexes 1 and 2 in
  // that order.
  @Override
  public Object deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(final long galleryImageId, final long languageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGalleryImageTranslationByGalleryImageIdAndLanguageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, galleryImageId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, languageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteGalleryImageTranslationByGalleryImageIdAndLanguageId.release(_stmt);
      }
    }, $completion);
  }

  // Reads the whole table into a list. There is no ORDER BY, so the order is whatever SQLite
  // returns; an empty table gives an empty list.
  @Override
  public Object getGalleryImageTranslations(final Continuation<? super List<GalleryImageTranslation>> $completion) {
    final String _sql = "SELECT * FROM GalleryImageTranslation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GalleryImageTranslation> _result = new ArrayList<GalleryImageTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled query object once the cursor is closed, on success or failure.
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Lists the translations of one image in every language; an unknown image gives an empty list.
  @Override
  public Object getGalleryImageTranslationsByGalleryImageId(final long galleryImageId,
      final Continuation<? super List<GalleryImageTranslation>> $completion) {
    final String _sql = "SELECT * FROM GalleryImageTranslation WHERE GalleryImageTranslation.gallery_image_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, galleryImageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GalleryImageTranslation> _result = new ArrayList<GalleryImageTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor));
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

  // Returns the translation for this image and language, or null when none is stored.
  @Override
  public Object getGalleryImageTranslationByGalleryImageIdAndLanguageId(final long galleryImageId, final long languageId,
      final Continuation<? super GalleryImageTranslation> $completion) {
    final String _sql = "SELECT * FROM GalleryImageTranslation WHERE GalleryImageTranslation.gallery_image_id = ? AND GalleryImageTranslation.language_id = ?";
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
          final GalleryImageTranslation _result;
          // Only the first row is converted; an empty cursor yields null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelGalleryImageTranslation(_cursor);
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

  // Builds a GalleryImageTranslation from the current row, finding each column by name on every
  // call; it throws when a column is missing.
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
    // Arguments go in constructor order: description, gallery image id, language id.
    _entity = new GalleryImageTranslation(_tmpDescription,_tmpGalleryImageId,_tmpLanguageId);
    return _entity;
  }

  // Empty because the columns are a String and two longs, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
