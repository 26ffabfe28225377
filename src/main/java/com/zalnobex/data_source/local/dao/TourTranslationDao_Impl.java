/*
 * Maps TourTranslation objects to and from the TourTranslation table and provides the suspend
 * insert, update, delete, upsert and query calls that the Kotlin interface declares. The
 * constructor builds the statement adapters once, and every method then reuses them against the
 * shared RoomDatabase. Each plain call is dispatched through CoroutinesRoom.execute and brackets
 * its work with beginTransaction, setTransactionSuccessful and endTransaction, so a throw before
 * setTransactionSuccessful leaves nothing committed. The two upserts instead run the interface's
 * default bodies inside withTransaction, so their insert and follow-up update commit or fail
 * together. Reads turn each cursor row into a TourTranslation through one private converter.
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

import com.zalnobex.data_source.local.model.TourTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the TourTranslation table, written as Room generates it. Rows are keyed by
 * the pair tour_id and language_id. Every write and every read runs inside its own database
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTranslationDao_Impl implements TourTranslationDao {
  // The database that every statement, transaction and cursor below runs against; each adapter and
  // shared statement is built with it too.
  private final RoomDatabase __db;

  // Insert adapter whose OR IGNORE query skips a row whose key is already stored and reports -1
  // for it; both upserts test for that -1 to decide which rows still need an update.
  private final EntityInsertionAdapter<TourTranslation> __insertAdapterOfTourTranslation;

  // Update adapter that rewrites all five columns of the stored row whose tour_id and language_id
  // match the entity.
  private final EntityDeletionOrUpdateAdapter<TourTranslation> __updateAdapterOfTourTranslation;

  // Delete adapter that matches only on the key pair, so the entity's text fields play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<TourTranslation> __deleteAdapterOfTourTranslation;

  // Reusable DELETE statement for one tour's rows; each use acquires it, binds tourId and releases
  // it in a finally block so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourTranslationsByTourId;

  // Same acquire, bind and release pattern as the field above, for the DELETE that narrows by both
  // tour and language.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourTranslationByTourIdAndLanguageId;

  public TourTranslationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTourTranslation = new EntityInsertionAdapter<TourTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourTranslation entity) {
        // Binding positions 1 to 5 must follow the column order in the INSERT text below; swapping
        // two calls would store a value in the wrong column.
        statement.bindString(1, entity.getTitle());
        statement.bindString(2, entity.getTextualDescription());
        statement.bindString(3, entity.getAdditionalInformation());
        statement.bindLong(4, entity.getTourId());
        statement.bindLong(5, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // With OR IGNORE, a clash on an existing key is skipped rather than raised, which lets the
        // upserts fall back to an update instead of failing.
        return "INSERT OR IGNORE INTO `TourTranslation` (`title`,`textual_description`,`additional_information`,`tour_id`,`language_id`) VALUES (?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfTourTranslation = new EntityDeletionOrUpdateAdapter<TourTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourTranslation entity) {
        statement.bindString(1, entity.getTitle());
        statement.bindString(2, entity.getTextualDescription());
        statement.bindString(3, entity.getAdditionalInformation());
        statement.bindLong(4, entity.getTourId());
        statement.bindLong(5, entity.getLanguageId());
        // Positions 6 and 7 fill the WHERE clause, so the entity's own key selects the row while
        // positions 4 and 5 write the same key back unchanged.
        statement.bindLong(6, entity.getTourId());
        statement.bindLong(7, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure throw, and the enclosing transaction then ends
        // without being marked successful.
        return "UPDATE OR ABORT `TourTranslation` SET `title` = ?,`textual_description` = ?,`additional_information` = ?,`tour_id` = ?,`language_id` = ? WHERE `tour_id` = ? AND `language_id` = ?";
      }
    };
    this.__deleteAdapterOfTourTranslation = new EntityDeletionOrUpdateAdapter<TourTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourTranslation entity) {
        statement.bindLong(1, entity.getTourId());
        statement.bindLong(2, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // Only the two key columns are bound here, matching the two binds in this adapter's bind
        // method.
        return "DELETE FROM `TourTranslation` WHERE `tour_id` = ? AND `language_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteTourTranslationsByTourId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TourTranslation WHERE TourTranslation.tour_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTourTranslationByTourIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TourTranslation WHERE TourTranslation.tour_id = ? AND TourTranslation.language_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TourTranslation[] entity,
      final Continuation<? super List<Long>> $completion) {
    // Passing true routes the block to Room's transaction dispatcher, and the explicit transaction
    // inside keeps a multi-row insert all-or-nothing.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns one id per element in input order, with -1 for each row the OR IGNORE clause
        // skipped; for example, two new rows and one clash yield something like [7, 8, -1].
        final List<Long> _result = __insertAdapterOfTourTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends TourTranslation> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfTourTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final TourTranslation entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // A single new row gives its row id; a key that is already stored gives -1 and changes
        // nothing.
        final long _result = __insertAdapterOfTourTranslation.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final TourTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The count starts at 0 so that an update matching no stored row returns 0 rather than
      // failing.
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple adds up the rows changed for each element, so the total counts only
        // elements whose key was found.
        _total += __updateAdapterOfTourTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends TourTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfTourTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final TourTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Yields the number of rows changed, which is 0 when no stored row has this entity's key.
        _total += __updateAdapterOfTourTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final TourTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // The sum of rows removed across all elements; elements with no stored row add 0.
        _total += __deleteAdapterOfTourTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends TourTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfTourTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final TourTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfTourTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final TourTranslation tourTranslation, final Continuation<? super Long> $completion) {
    // Runs the interface's default upsert, which inserts and then updates when the insert returned
    // -1, inside withTransaction, so both nested calls join one transaction and no other write can
    // slip between them.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TourTranslationDao.DefaultImpls.upsert(TourTranslationDao_Impl.this, tourTranslation, __cont), $completion);
  }

  @Override
  public Object upsert(final List<TourTranslation> tourTranslations,
      final Continuation<? super List<Long>> $completion) {
    // For input [A new, B stored], the insert yields [id, -1], only B is then updated, and [id,
    // -1] is returned; if that update throws, the insert of A is undone along with it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TourTranslationDao.DefaultImpls.upsert(TourTranslationDao_Impl.this, tourTranslations, __cont), $completion);
  }

  @Override
  public Object deleteTourTranslationsByTourId(final long tourId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is bound before the transaction opens; release in the finally block hands it
      // back even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourTranslationsByTourId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, tourId);
      __db.beginTransaction();
      try {
        // executeUpdateDelete gives the number of rows removed, which is 0 when the tour has no
        // translations.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteTourTranslationsByTourId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteTourTranslationByTourIdAndLanguageId(final long tourId, final long languageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourTranslationByTourIdAndLanguageId.acquire();
      int _argIndex = 1;
      // The argument indexes follow the placeholder order in the query text, tour_id first and
      // language_id second.
      _stmt.bindLong(_argIndex, tourId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, languageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteTourTranslationByTourIdAndLanguageId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getTourTranslations(final Continuation<? super List<TourTranslation>> $completion) {
    final String _sql = "SELECT * FROM TourTranslation";
    // Taken from a shared pool with zero arguments; it is released after the cursor is closed so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine be passed down to the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count is used as the initial capacity, and an empty table yields an
          // empty list rather than null.
          final List<TourTranslation> _result = new ArrayList<TourTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getTourTranslationsByTourId(final long tourId,
      final Continuation<? super List<TourTranslation>> $completion) {
    final String _sql = "SELECT * FROM TourTranslation WHERE TourTranslation.tour_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound here, outside the lambda, because the lambda uses the already-prepared
    // statement when it runs on the dispatcher.
    _statement.bindLong(_argIndex, tourId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TourTranslation> _result = new ArrayList<TourTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getTourTranslationByTourIdAndLanguageId(final long tourId, final long languageId,
      final Continuation<? super TourTranslation> $completion) {
    final String _sql = "SELECT * FROM TourTranslation WHERE TourTranslation.tour_id = ? AND TourTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TourTranslation _result;
          // Only the first row is read; an empty cursor leaves the result null, which callers
          // receive as the missing-translation case.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor);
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

  // Looks up each column index by name on every call and throws if a column is absent; the values
  // are passed to the constructor in the order title, textual description, additional information,
  // tour id, language id.
  private TourTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(final Cursor _cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfTextualDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textual_description");
    final int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
    final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final TourTranslation _entity;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpTextualDescription;
    _tmpTextualDescription = _cursor.getString(_cursorIndexOfTextualDescription);
    final String _tmpAdditionalInformation;
    _tmpAdditionalInformation = _cursor.getString(_cursorIndexOfAdditionalInformation);
    final long _tmpTourId;
    _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    _entity = new TourTranslation(_tmpTitle,_tmpTextualDescription,_tmpAdditionalInformation,_tmpTourId,_tmpLanguageId);
    return _entity;
  }

  // Returns an empty list, since every column of this entity maps directly to a string or a long
  // and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
