/*
 * Reads and writes Tour rows for suspend callers through Room on the one RoomDatabase passed to
 * the constructor. The constructor builds insert, update and delete adapters plus two shared
 * delete statements, and the write methods reuse them. Each method hands a block to
 * CoroutinesRoom.execute that begins a transaction, runs its SQL, marks success only after the SQL
 * returns, and ends the transaction in a finally block, so a thrown error rolls back. The upsert
 * methods run the interface's insert-then-update logic inside withTransaction, so both steps
 * commit or fail together. Join queries read Tour and TourTranslation columns from the same cursor
 * row and group each row's translation under its Tour.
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

import com.zalnobex.data_source.local.model.Tour;
import com.zalnobex.data_source.local.model.TourTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Tour table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourDao_Impl implements TourDao {
  // Database every adapter, shared statement and query in this class is bound to; it is also the
  // transaction owner for all methods.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR IGNORE, so a row whose id already exists is skipped and
  // reported with the id -1 instead of failing; the upsert logic depends on that -1.
  private final EntityInsertionAdapter<Tour> __insertAdapterOfTour;

  // Update adapter matching rows by id; it writes every column, id included, from the given Tour.
  private final EntityDeletionOrUpdateAdapter<Tour> __updateAdapterOfTour;

  // Delete adapter matching only on id, so the other fields of the Tour passed in do not affect
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<Tour> __deleteAdapterOfTour;

  // Reusable statement for deleting by id; it is acquired per call and must be released after use
  // so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourById;

  // Reusable statement for deleting all tours of one organization, acquired and released per call
  // like the one above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteToursByOrganizationId;

  public TourDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTour = new EntityInsertionAdapter<Tour>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Tour entity) {
        // Binding indexes follow the column order in the INSERT below: 1 id, 2 position, 3 image,
        // 4 color, 5 quiz_was_started, 6 correct_questions, 7 organization_id. Changing one side
        // without the other shifts every value into the wrong column.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getImage());
        statement.bindString(4, entity.getColor());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // cursor converter reads it back as nonzero means true.
        final int _tmp = entity.getQuizWasStarted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getCorrectQuestions());
        statement.bindLong(7, entity.getOrganizationId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE makes a primary key clash a silent no-op instead of an exception, which is how
        // the upsert detects an existing row.
        return "INSERT OR IGNORE INTO `Tour` (`id`,`position`,`image`,`color`,`quiz_was_started`,`correct_questions`,`organization_id`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfTour = new EntityDeletionOrUpdateAdapter<Tour>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Tour entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getImage());
        statement.bindString(4, entity.getColor());
        final int _tmp = entity.getQuizWasStarted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getCorrectQuestions());
        statement.bindLong(7, entity.getOrganizationId());
        // The id is bound twice: once as the new value in SET and once for the WHERE match at
        // index 8. With the same Tour both are equal, so the row keeps its id and only the other
        // six columns change.
        statement.bindLong(8, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure roll back this statement and throw; a Tour whose id
        // has no row matches nothing and counts as 0 updated.
        return "UPDATE OR ABORT `Tour` SET `id` = ?,`position` = ?,`image` = ?,`color` = ?,`quiz_was_started` = ?,`correct_questions` = ?,`organization_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfTour = new EntityDeletionOrUpdateAdapter<Tour>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Tour entity) {
        // Only the id is bound because the DELETE matches on id alone.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Tour` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteTourById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most one row when id is the primary key; the count returned by
        // executeUpdateDelete is 0 when no tour has that id.
        final String _query = "DELETE FROM Tour WHERE Tour.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteToursByOrganizationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Can remove many rows at once, one per tour of the organization, and returns that count,
        // or 0 for an organization with no tours.
        final String _query = "DELETE FROM Tour WHERE Tour.organization_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Tour[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag marks the block as transactional for Room; the block itself still opens and
    // closes its own transaction around the write.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns one row id per input element, in input order, with -1 for each element ignored
        // because its id already existed.
        final List<Long> _result = __insertAdapterOfTour.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Tour> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfTour.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final Tour entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns the row id of the new row, or -1 when a row with this id already existed and the
        // insert was ignored; the upsert default in the interface branches on that -1.
        final long _result = __insertAdapterOfTour.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Tour[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // The total sums rows changed across all elements; for example updating three tours where
        // one id has no row gives 2.
        _total += __updateAdapterOfTour.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends Tour> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfTour.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Tour entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handle returns 1 when a row with the Tour's id was updated and 0 when none matched, so
        // callers can detect a missing tour from the result.
        _total += __updateAdapterOfTour.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Tour[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Sums rows removed across the array; duplicates or tours with no stored row add 0 to the
        // total.
        _total += __deleteAdapterOfTour.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Tour> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfTour.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Tour entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfTour.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final Tour tour, final Continuation<? super Long> $completion) {
    // Runs the interface default insert-then-update inside one transaction; the inner insert and
    // update open nested transactions that join this one, so a failure in the update also undoes
    // the insert. The result is the Tour's own id, not the insert's -1.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TourDao.DefaultImpls.upsert(TourDao_Impl.this, tour, __cont), $completion);
  }

  @Override
  public Object upsert(final List<Tour> tours,
      final Continuation<? super List<Long>> $completion) {
    // Same as the single upsert for a list: for insert results [7, -1, 9] only the second tour is
    // updated, and the returned ids are the tours' own ids in input order.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TourDao.DefaultImpls.upsert(TourDao_Impl.this, tours, __cont), $completion);
  }

  @Override
  public Object deleteTourById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The shared statement is acquired before the transaction begins and bound with the id at
      // index 1, the only placeholder in the DELETE.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourById.acquire();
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
        // The statement is released only after the transaction ends, so it is handed out again
        // even when the delete throws.
        __preparedStmtOfDeleteTourById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteToursByOrganizationId(final long organizationId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteToursByOrganizationId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, organizationId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteToursByOrganizationId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getTours(final Continuation<? super List<Tour>> $completion) {
    final String _sql = "SELECT * FROM Tour";
    // The second argument is the number of placeholders in the SQL, here 0; it must match the
    // count of bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to execute so cancelling the calling coroutine can cancel this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The query runs inside the explicit transaction opened just above, so the whole result is
        // read from one consistent snapshot.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presizes the list to the row count; an empty table yields an empty list, never null.
          final List<Tour> _result = new ArrayList<Tour>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor));
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query released in finally, so both are freed even
          // when a row fails to convert.
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getToursByOrganizationId(final long organizationId,
      final Continuation<? super List<Tour>> $completion) {
    final String _sql = "SELECT * FROM Tour WHERE Tour.organization_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Tour> _result = new ArrayList<Tour>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor));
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
  public Object getTourById(final long id,
      final Continuation<? super Tour> $completion) {
    final String _sql = "SELECT * FROM Tour WHERE Tour.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Tour _result;
          // Only the first row is read; with a primary key match there is at most one. No row
          // leaves the result null, which the suspend caller receives as a nullable Tour.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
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
  public Object getToursWithTranslations(final Continuation<? super Map<Tour, ? extends List<TourTranslation>>> $completion) {
    // The join condition is in WHERE, which SQLite treats the same as an ON clause for an inner
    // join, so a tour with no TourTranslation row produces no cursor row and is absent from the
    // map.
    final String _sql = "SELECT * FROM Tour INNER JOIN TourTranslation WHERE Tour.id = TourTranslation.tour_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LinkedHashMap keeps keys in the order tours first appear in the cursor, so the map
          // iterates in result order.
          final Map<Tour, List<TourTranslation>> _result = new LinkedHashMap<Tour, List<TourTranslation>>();
          while (_cursor.moveToNext()) {
            // A fresh Tour is built from every joined row, so several rows of the same tour fold
            // into one entry only when those Tour instances compare equal as map keys.
            final Tour _key = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
            List<TourTranslation> _values = _result.get(_key);
            // First row for this tour creates its list; later rows for an equal Tour append to the
            // existing list, so a tour with three translations ends up with a list of three.
            if (_values == null) {
              _values = new ArrayList<TourTranslation>();
              _result.put(_key, _values);
            }
            // The translation is read from the same cursor row as the Tour key, because SELECT *
            // returns both tables' columns side by side.
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getToursWithTranslationsByOrganizationId(final long organizationId,
      final Continuation<? super Map<Tour, ? extends List<TourTranslation>>> $completion) {
    // The organization filter is bound at index 1; tours of that organization without any
    // translation are still left out by the inner join.
    final String _sql = "SELECT * FROM Tour INNER JOIN TourTranslation WHERE Tour.id = TourTranslation.tour_id AND Tour.organization_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Tour, List<TourTranslation>> _result = new LinkedHashMap<Tour, List<TourTranslation>>();
          while (_cursor.moveToNext()) {
            final Tour _key = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
            List<TourTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<TourTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getToursWithTranslationsByLanguageId(final long languageId,
      final Continuation<? super Map<Tour, ? extends List<TourTranslation>>> $completion) {
    // Filters on the translation's language, so each listed tour carries only its translations in
    // that language, and a tour with none in it is absent.
    final String _sql = "SELECT * FROM Tour INNER JOIN TourTranslation WHERE Tour.id = TourTranslation.tour_id AND TourTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Tour, List<TourTranslation>> _result = new LinkedHashMap<Tour, List<TourTranslation>>();
          while (_cursor.moveToNext()) {
            final Tour _key = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
            List<TourTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<TourTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getToursWithTranslationsByOrganizationIdAndLanguageId(final long organizationId, final long languageId,
      final Continuation<? super Map<Tour, ? extends List<TourTranslation>>> $completion) {
    final String _sql = "SELECT * FROM Tour INNER JOIN TourTranslation WHERE Tour.id = TourTranslation.tour_id AND Tour.organization_id = ? AND TourTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    // Arguments bind in the order their placeholders appear in the SQL: organization id at 1,
    // language id at 2; swapping them would silently filter on the wrong columns.
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Tour, List<TourTranslation>> _result = new LinkedHashMap<Tour, List<TourTranslation>>();
          while (_cursor.moveToNext()) {
            final Tour _key = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
            List<TourTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<TourTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getTourWithTranslationsById(final long id,
      final Continuation<? super Map<Tour, ? extends List<TourTranslation>>> $completion) {
    // Returns at most one key, the tour with this id, mapped to all its translations; an empty map
    // means either no such tour or a tour with no translations.
    final String _sql = "SELECT * FROM Tour INNER JOIN TourTranslation WHERE Tour.id = TourTranslation.tour_id AND Tour.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Tour, List<TourTranslation>> _result = new LinkedHashMap<Tour, List<TourTranslation>>();
          while (_cursor.moveToNext()) {
            final Tour _key = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
            List<TourTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<TourTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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
  public Object getTourWithTranslationByTourIdAndLanguageId(final long tourId, final long languageId,
      final Continuation<? super Map<Tour, ? extends List<TourTranslation>>> $completion) {
    // Tour id at index 1 and language id at index 2, following the order of placeholders; the list
    // under the single key holds the translations in that language, and an empty map covers both a
    // missing tour and a missing translation.
    final String _sql = "SELECT * FROM Tour INNER JOIN TourTranslation WHERE Tour.id = TourTranslation.tour_id AND Tour.id = ? AND TourTranslation.language_id = ?";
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
          final Map<Tour, List<TourTranslation>> _result = new LinkedHashMap<Tour, List<TourTranslation>>();
          while (_cursor.moveToNext()) {
            final Tour _key = __entityCursorConverter_comZalnobexDataSourceLocalModelTour(_cursor);
            List<TourTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<TourTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelTourTranslation(_cursor));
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

  // Builds a Tour from the current cursor row by looking up each column by name, so it works on
  // both plain Tour rows and the wider joined rows.
  private Tour __entityCursorConverter_comZalnobexDataSourceLocalModelTour(final Cursor _cursor) {
    // getColumnIndexOrThrow throws when a column is absent, so a query that does not select all
    // seven Tour columns fails here rather than returning partial data.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
    final int _cursorIndexOfQuizWasStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_was_started");
    final int _cursorIndexOfCorrectQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_questions");
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
    final Tour _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpPosition;
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final String _tmpImage;
    _tmpImage = _cursor.getString(_cursorIndexOfImage);
    final String _tmpColor;
    _tmpColor = _cursor.getString(_cursorIndexOfColor);
    final boolean _tmpQuizWasStarted;
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfQuizWasStarted);
    // Any nonzero stored value reads as true, matching the 1 and 0 written by the adapters.
    _tmpQuizWasStarted = _tmp != 0;
    final int _tmpCorrectQuestions;
    _tmpCorrectQuestions = _cursor.getInt(_cursorIndexOfCorrectQuestions);
    final long _tmpOrganizationId;
    _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
    // Constructor arguments follow the Tour constructor's parameter order, which differs from
    // nothing here but must change with it if the entity's fields are reordered.
    _entity = new Tour(_tmpId,_tmpPosition,_tmpImage,_tmpColor,_tmpQuizWasStarted,_tmpCorrectQuestions,_tmpOrganizationId);
    return _entity;
  }

  // Builds a TourTranslation from the current row using its five columns by name; it is only
  // called on joined rows, since plain Tour rows lack these columns and the lookups would throw.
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

  // Returns an empty list because no Tour column needs a type converter; the boolean column is
  // mapped to 1 and 0 directly in the adapters and converter above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
