/*
 * Stores, changes, deletes and reads SlideshowImageTranslation rows, each identified by its
 * slideshow_image_id and language_id pair, with entry_time as the other stored value. The
 * constructor builds insert, update and delete adapters and two shared delete statements against
 * one RoomDatabase. Each public method passes its work to CoroutinesRoom.execute inside a
 * transaction that it begins, marks successful when the work is done and ends in a finally block.
 * The upsert methods run the interface's default bodies inside withTransaction; those bodies call
 * insert on this class and then update for each row the insert ignored, and that order is what
 * turns an ignored insert into an overwrite.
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

import com.zalnobex.data_source.local.model.SlideshowImageTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the SlideshowImageTranslation table, written as Room generates it. Rows are keyed by
 * the pair slideshow_image_id and language_id. Every write and every read runs inside its own database
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlideshowImageTranslationDao_Impl implements SlideshowImageTranslationDao {
  // The database on which every transaction in this class is opened.
  private final RoomDatabase __db;

  // Built on INSERT OR IGNORE: a pair that is already stored is left untouched and reported as -1,
  // which the interface's upsert reads as the signal to update.
  private final EntityInsertionAdapter<SlideshowImageTranslation> __insertAdapterOfSlideshowImageTranslation;

  // Matches on both key columns; the only value an update actually changes is entry_time.
  private final EntityDeletionOrUpdateAdapter<SlideshowImageTranslation> __updateAdapterOfSlideshowImageTranslation;

  // Removes the row for the entity's pair; its entry_time plays no part.
  private final EntityDeletionOrUpdateAdapter<SlideshowImageTranslation> __deleteAdapterOfSlideshowImageTranslation;

  // Shared statement that deletes every language of one slideshow image.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlideshowImageTranslationsBySlideshowImageId;

  // Shared statement for a single pair, equivalent to the delete adapter but taking bare ids.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId;

  public SlideshowImageTranslationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSlideshowImageTranslation = new EntityInsertionAdapter<SlideshowImageTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SlideshowImageTranslation entity) {
        // Bind positions follow the column list in the query: 1 entry_time, 2 slideshow_image_id,
        // 3 language_id.
        statement.bindLong(1, entity.getEntryTime());
        statement.bindLong(2, entity.getSlideshowImageId());
        statement.bindLong(3, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `SlideshowImageTranslation` (`entry_time`,`slideshow_image_id`,`language_id`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfSlideshowImageTranslation = new EntityDeletionOrUpdateAdapter<SlideshowImageTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SlideshowImageTranslation entity) {
        statement.bindLong(1, entity.getEntryTime());
        statement.bindLong(2, entity.getSlideshowImageId());
        statement.bindLong(3, entity.getLanguageId());
        // Positions 4 and 5 fill the WHERE clause from the same getters as positions 2 and 3, so
        // the key columns are written back with their own values. Example: (entry_time 900, image
        // 7, language 2) sets entry_time to 900 on the row for image 7 and language 2.
        statement.bindLong(4, entity.getSlideshowImageId());
        statement.bindLong(5, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // With OR ABORT a constraint violation throws, and the calling method's transaction is
        // then rolled back by endTransaction.
        return "UPDATE OR ABORT `SlideshowImageTranslation` SET `entry_time` = ?,`slideshow_image_id` = ?,`language_id` = ? WHERE `slideshow_image_id` = ? AND `language_id` = ?";
      }
    };
    this.__deleteAdapterOfSlideshowImageTranslation = new EntityDeletionOrUpdateAdapter<SlideshowImageTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SlideshowImageTranslation entity) {
        // Only the two key values are bound, in the order of the two placeholders in the query.
        statement.bindLong(1, entity.getSlideshowImageId());
        statement.bindLong(2, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `SlideshowImageTranslation` WHERE `slideshow_image_id` = ? AND `language_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteSlideshowImageTranslationsBySlideshowImageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SlideshowImageTranslation WHERE SlideshowImageTranslation.slideshow_image_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SlideshowImageTranslation WHERE SlideshowImageTranslation.slideshow_image_id = ? AND SlideshowImageTranslation.language_id = ?";
        return _query;
      }
    };
  }

  // Inserts all rows in one transaction and returns ids in input order, with -1 for each pair
  // already stored; an empty array gives an empty list.
  @Override
  public Object insert(final SlideshowImageTranslation[] entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // If any insert throws, the success mark below is skipped and endTransaction undoes the
        // whole batch.
        final List<Long> _result = __insertAdapterOfSlideshowImageTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // The list upsert calls this and finds the rows to update by the positions that hold -1 in the
  // returned list.
  @Override
  public Object insert(final List<? extends SlideshowImageTranslation> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfSlideshowImageTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // The single upsert calls this; a -1 result means the pair existed, and upsert then calls
  // update.
  @Override
  public Object insert(final SlideshowImageTranslation entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final long _result = __insertAdapterOfSlideshowImageTranslation.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Updates each row by its pair in one transaction and returns the total number changed; a pair
  // that is not stored adds 0.
  @Override
  public Object update(final SlideshowImageTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSlideshowImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // The list upsert passes only the elements whose insert returned -1, so normally each of them
  // matches one row.
  @Override
  public Object update(final List<? extends SlideshowImageTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSlideshowImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns 1 when the pair is stored and 0 otherwise.
  @Override
  public Object update(final SlideshowImageTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSlideshowImageTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Deletes each given pair in one transaction and returns how many rows went.
  @Override
  public Object delete(final SlideshowImageTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSlideshowImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List counterpart of the array delete, with the same count.
  @Override
  public Object delete(final List<? extends SlideshowImageTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSlideshowImageTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns 1 if the pair was stored and 0 if not.
  @Override
  public Object delete(final SlideshowImageTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSlideshowImageTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Inside withTransaction the default body inserts, and when the insert returns -1 it updates, so
  // both steps commit or roll back together. Example: with (500, image 7, language 2) stored,
  // upserting (800, 7, 2) gets -1 from the insert, writes entry_time 800, and returns -1.
  @Override
  public Object upsert(final SlideshowImageTranslation slideshowImageTranslation, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SlideshowImageTranslationDao.DefaultImpls.upsert(SlideshowImageTranslationDao_Impl.this, slideshowImageTranslation, __cont), $completion);
  }

  // Example: insert ids [12, -1, 13] cause an update of only the second element, and the result is
  // still [12, -1, 13].
  @Override
  public Object upsert(final List<SlideshowImageTranslation> slideshowImageTranslations,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SlideshowImageTranslationDao.DefaultImpls.upsert(SlideshowImageTranslationDao_Impl.this, slideshowImageTranslations, __cont), $completion);
  }

  // Removes every translation of one slideshow image and returns how many rows went, 0 when it has
  // none.
  @Override
  public Object deleteSlideshowImageTranslationsBySlideshowImageId(final long slideshowImageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Acquired before binding and released in the finally block after endTransaction, so the
      // statement returns for reuse even when execution throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlideshowImageTranslationsBySlideshowImageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, slideshowImageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSlideshowImageTranslationsBySlideshowImageId.release(_stmt);
      }
    }, $completion);
  }

  // Deletes at most one row, because the pair is the key, so the result is 0 or 1.
  @Override
  public Object deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(final long slideshowImageId, final long languageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, slideshowImageId);
      // slideshowImageId goes to placeholder 1 and languageId to placeholder 2, matching their
      // order in the query.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, languageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId.release(_stmt);
      }
    }, $completion);
  }

  // Reads all translation rows in no specified order; an empty table gives an empty list.
  @Override
  public Object getSlideshowImageTranslations(final Continuation<? super List<SlideshowImageTranslation>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImageTranslation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; the transaction is marked successful only after
          // every row has been converted.
          final List<SlideshowImageTranslation> _result = new ArrayList<SlideshowImageTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Returns the translations of one slideshow image in every language, or an empty list.
  @Override
  public Object getSlideshowImageTranslationsBySlideshowImageId(final long slideshowImageId,
      final Continuation<? super List<SlideshowImageTranslation>> $completion) {
    final String _sql = "SELECT * FROM SlideshowImageTranslation WHERE SlideshowImageTranslation.slideshow_image_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before the lambda runs, and the pooled query is released in the inner
    // finally once the cursor is closed.
    _statement.bindLong(_argIndex, slideshowImageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SlideshowImageTranslation> _result = new ArrayList<SlideshowImageTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor));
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

  // Returns the one translation for the pair, or null.
  @Override
  public Object getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(final long slideshowImageId, final long languageId,
      final Continuation<? super SlideshowImageTranslation> $completion) {
    final String _sql = "SELECT * FROM SlideshowImageTranslation WHERE SlideshowImageTranslation.slideshow_image_id = ? AND SlideshowImageTranslation.language_id = ?";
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
          final SlideshowImageTranslation _result;
          // An empty cursor is the only path to null; the pair is the key, so no second row can
          // follow the first.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelSlideshowImageTranslation(_cursor);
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

  // Builds a SlideshowImageTranslation from the cursor's current row, looking each column up by
  // name, which throws IllegalArgumentException if a name is missing.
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
    // Constructor arguments follow the order entry_time, slideshow_image_id, language_id.
    _entity = new SlideshowImageTranslation(_tmpEntryTime,_tmpSlideshowImageId,_tmpLanguageId);
    return _entity;
  }

  // Returns an empty list because all three columns are plain longs and need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
