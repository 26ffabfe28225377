/*
 * Implements SectionDao on top of a RoomDatabase. The constructor builds three entity adapters and
 * two shared delete statements once, and the write methods reuse them. Each insert, update, delete
 * and query runs its block through CoroutinesRoom.execute, opens an explicit transaction, marks it
 * successful only after the work succeeds, and ends it in a finally block. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, walk the cursor and turn each row into objects with two
 * private converters. The upsert overloads run the interface's default insert-then-update logic
 * inside one withTransaction, so both steps commit or roll back together.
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

import com.zalnobex.data_source.local.model.Section;
import com.zalnobex.data_source.local.model.SectionTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Section table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionDao_Impl implements SectionDao {
  // Database that every statement, transaction and query in this class runs against; each adapter
  // and shared statement below is bound to it as well.
  private final RoomDatabase __db;

  // Insert adapter used by the three insert overloads; its statement ignores conflicting rows
  // instead of failing.
  private final EntityInsertionAdapter<Section> __insertAdapterOfSection;

  // Update adapter shared by the three update overloads; it matches rows by id.
  private final EntityDeletionOrUpdateAdapter<Section> __updateAdapterOfSection;

  // Delete adapter shared by the three delete overloads; it matches rows by id alone.
  private final EntityDeletionOrUpdateAdapter<Section> __deleteAdapterOfSection;

  // Compiled DELETE by id, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionById;

  // Compiled DELETE by tour_id, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionsByTourId;

  // Only builds the adapters and statements; no SQL runs here, and each query string is compiled
  // when its adapter or statement is first used.
  public SectionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds the five Section columns in the same order as the column list in createQuery, so the
    // positions 1 to 5 must stay in step with that list.
    this.__insertAdapterOfSection = new EntityInsertionAdapter<Section>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Section entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getColor());
        statement.bindString(4, entity.getImage());
        // tour_id is bound last, matching the fifth placeholder.
        statement.bindLong(5, entity.getTourId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE makes a row whose id already exists be skipped without an error, and the
        // insert then reports -1 for it. For example, inserting id 5 when row 5 is stored yields
        // -1, which is what the interface's upsert checks before it calls update.
        return "INSERT OR IGNORE INTO `Section` (`id`,`position`,`color`,`image`,`tour_id`) VALUES (?,?,?,?,?)";
      }
    };
    // Builds an UPDATE whose SET list rewrites every column, including id, and whose WHERE clause
    // picks the row by id.
    this.__updateAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Section entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getColor());
        statement.bindString(4, entity.getImage());
        statement.bindLong(5, entity.getTourId());
        // The sixth placeholder is the WHERE id, bound from the same getId value as the first, so
        // the SET id = ? assignment leaves the key unchanged.
        statement.bindLong(6, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; the caller's finally then ends the
        // transaction without it being marked successful, which rolls the change back.
        return "UPDATE OR ABORT `Section` SET `id` = ?,`position` = ?,`color` = ?,`image` = ?,`tour_id` = ? WHERE `id` = ?";
      }
    };
    // Delete adapter that reads only the id from the entity, so the other fields of the passed
    // Section do not affect which row goes.
    this.__deleteAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Section entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Section` WHERE `id` = ?";
      }
    };
    // Deletes by the id value alone, without needing a Section object.
    this.__preparedStmtOfDeleteSectionById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Section WHERE Section.id = ?";
        return _query;
      }
    };
    // Removes all sections of one tour in a single statement; it touches only the Section table.
    this.__preparedStmtOfDeleteSectionsByTourId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Section WHERE Section.tour_id = ?";
        return _query;
      }
    };
  }

  // Array insert: returns one row id per element, in input order, with -1 for each element skipped
  // by OR IGNORE.
  @Override
  public Object insert(final Section[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag marks the block as transactional for CoroutinesRoom.execute, and the block
    // still opens its own transaction so all rows land or none do.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // If any element throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the rows already inserted by this call.
        final List<Long> _result = __insertAdapterOfSection.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Ends the transaction on both paths; it commits only when setTransactionSuccessful ran
        // before it.
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array insert; the interface's list upsert indexes this result by position, so
  // its order must match the input.
  @Override
  public Object insert(final List<? extends Section> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Produces one id per list element, so an empty list gives an empty result.
        final List<Long> _result = __insertAdapterOfSection.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Single insert: returns the new row id, or -1 when a row with this id already exists.
  @Override
  public Object insert(final Section entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns the SQLite row id of the inserted row, or -1 when OR IGNORE skipped it.
        final long _result = __insertAdapterOfSection.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns the total number of rows changed across the array; an element with no matching id adds
  // zero.
  @Override
  public Object update(final Section[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple adds up the affected-row counts of each element, so the _total
        // accumulator starting at 0 ends as the sum for the whole array.
        _total += __updateAdapterOfSection.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array update; the interface's upsert passes it only those elements whose
  // insert returned -1.
  @Override
  public Object update(final List<? extends Section> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSection.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns 1 when a row with this id was rewritten and 0 when none exists.
  @Override
  public Object update(final Section entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handle runs the statement once and returns the affected-row count.
        _total += __updateAdapterOfSection.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns how many of the given ids were found and removed; duplicates in the array add to the
  // count only once, because a second delete of the same id matches nothing.
  @Override
  public Object delete(final Section[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Runs the delete once per element and sums the counts, all inside one transaction.
        _total += __deleteAdapterOfSection.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // List form of the array delete, with the same per-element count and rollback on failure.
  @Override
  public Object delete(final List<? extends Section> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSection.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Returns 1 when a row with this id existed and 0 otherwise.
  @Override
  public Object delete(final Section entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSection.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Runs the interface's single-row upsert inside one outer transaction. The insert and update
  // calls it makes nest inside that transaction, so a failed update also undoes nothing partial
  // and no other writer can slip in between the two steps.
  @Override
  public Object upsert(final Section section, final Continuation<? super Long> $completion) {
    // DefaultImpls holds the interface's default method body; it is called with this instance so
    // its insert and update calls reach the methods above.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SectionDao.DefaultImpls.upsert(SectionDao_Impl.this, section, __cont), $completion);
  }

  // List upsert in one outer transaction: the batch insert, the update of the rows reported as -1,
  // and the id list returned in input order all share that transaction.
  @Override
  public Object upsert(final List<Section> sections,
      final Continuation<? super List<Long>> $completion) {
    // Same delegation as the single-row upsert, passing the whole list through unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SectionDao.DefaultImpls.upsert(SectionDao_Impl.this, sections, __cont), $completion);
  }

  // Returns the number of rows deleted, which is 0 when the id is absent.
  @Override
  public Object deleteSectionById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // acquire hands out the shared compiled statement; it must be given back with release in the
      // finally below, or later calls cannot reuse it.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionById.acquire();
      int _argIndex = 1;
      // The id is bound before the transaction opens; binding does not touch the table.
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the count of rows the DELETE removed.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // The statement is released after the transaction ends, on both the success and the
        // failure path.
        __preparedStmtOfDeleteSectionById.release(_stmt);
      }
    }, $completion);
  }

  // Returns how many sections of the tour were removed; 0 when the tour has none.
  @Override
  public Object deleteSectionsByTourId(final long tourId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionsByTourId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, tourId);
      __db.beginTransaction();
      try {
        // The count covers every row with this tour_id, so one call may remove many sections.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSectionsByTourId.release(_stmt);
      }
    }, $completion);
  }

  // Reads the whole Section table into a list, in the order SQLite returns the rows, with no ORDER
  // BY.
  @Override
  public Object getSections(final Continuation<? super List<Section>> $completion) {
    final String _sql = "SELECT * FROM Section";
    // Takes a pooled query object with zero bind slots; it goes back to the pool through release
    // in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads also run inside a transaction, so the cursor sees one consistent snapshot of the
    // table.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The null signal and false flag mean the query itself is run without a cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount only presizes the list; an empty table gives an empty list, not null.
          final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each cursor row is turned into a Section by the private converter below.
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor));
          }
          // The transaction is marked successful only after every row has been read; a failure
          // while reading skips this, so endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when conversion throws.
          _cursor.close();
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Same read path as getSections, filtered by tour_id; returns an empty list when no section has
  // that tour.
  @Override
  public Object getSectionsByTourId(final long tourId,
      final Continuation<? super List<Section>> $completion) {
    // The single placeholder is filled with tourId before the block runs.
    final String _sql = "SELECT * FROM Section WHERE Section.tour_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens on the calling side, before execute moves the work into the coroutine.
    _statement.bindLong(_argIndex, tourId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor));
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

  // Returns one Section or null; the query is not limited with LIMIT, and only the first row the
  // cursor yields is read.
  @Override
  public Object getSectionById(final long id,
      final Continuation<? super Section> $completion) {
    final String _sql = "SELECT * FROM Section WHERE Section.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Section _result;
          // moveToFirst is false on an empty result, which is how the null case arises.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
          } else {
            // No row with this id gives null rather than an exception.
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

  // Joins each Section to its SectionTranslation rows and groups them by Section, keeping the
  // order in which each Section first appears in the cursor.
  @Override
  public Object getSectionsWithTranslations(final Continuation<? super Map<Section, ? extends List<SectionTranslation>>> $completion) {
    // The join condition sits in WHERE; that acts as an inner join, so each output row is one
    // Section paired with one of its translations.
    final String _sql = "SELECT * FROM Section INNER JOIN SectionTranslation WHERE Section.id = SectionTranslation.section_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LinkedHashMap keeps keys in insertion order, so the map follows the order of the first
          // row seen for each Section.
          final Map<Section, List<SectionTranslation>> _result = new LinkedHashMap<Section, List<SectionTranslation>>();
          while (_cursor.moveToNext()) {
            // A fresh Section is built for every cursor row; grouping works only through Section's
            // equals and hashCode, so equal rows for the same section share one key.
            final Section _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
            // Look up the list for this key; null means this Section has not been seen yet.
            List<SectionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SectionTranslation>();
              _result.put(_key, _values);
            }
            // Both converters read the same cursor row: the Section columns for the key and the
            // translation columns for the value. For example, a section with translations in two
            // languages gives two rows, one key and a two-element list.
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Same grouping as the unfiltered join, limited to sections of one tour.
  @Override
  public Object getSectionsWithTranslationsByTourId(final long tourId,
      final Continuation<? super Map<Section, ? extends List<SectionTranslation>>> $completion) {
    // The tour filter is applied to Section, so translations of every language for those sections
    // are kept.
    final String _sql = "SELECT * FROM Section INNER JOIN SectionTranslation WHERE Section.id = SectionTranslation.section_id AND Section.tour_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Section, List<SectionTranslation>> _result = new LinkedHashMap<Section, List<SectionTranslation>>();
          while (_cursor.moveToNext()) {
            final Section _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
            List<SectionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SectionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Same grouping as the unfiltered join, keeping only translation rows in one language; a section
  // with no translation in that language is absent from the map.
  @Override
  public Object getSectionsWithTranslationsByLanguageId(final long languageId,
      final Continuation<? super Map<Section, ? extends List<SectionTranslation>>> $completion) {
    // The language filter is applied to SectionTranslation, so each key's list holds only that
    // language's rows.
    final String _sql = "SELECT * FROM Section INNER JOIN SectionTranslation WHERE Section.id = SectionTranslation.section_id AND SectionTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Section, List<SectionTranslation>> _result = new LinkedHashMap<Section, List<SectionTranslation>>();
          while (_cursor.moveToNext()) {
            final Section _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
            List<SectionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SectionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Combines both filters: sections of one tour, each with its translations in one language.
  @Override
  public Object getSectionsWithTranslationsByTourIdAndLanguageId(final long tourId, final long languageId,
      final Continuation<? super Map<Section, ? extends List<SectionTranslation>>> $completion) {
    final String _sql = "SELECT * FROM Section INNER JOIN SectionTranslation WHERE Section.id = SectionTranslation.section_id AND Section.tour_id = ? AND SectionTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // Placeholders are filled in SQL order: tour_id first, then language_id.
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Section, List<SectionTranslation>> _result = new LinkedHashMap<Section, List<SectionTranslation>>();
          while (_cursor.moveToNext()) {
            final Section _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
            List<SectionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SectionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Returns a map with at most the sections whose id matches; an empty map means either no such
  // section or a section with no translations.
  @Override
  public Object getSectionWithTranslationsById(final long id,
      final Continuation<? super Map<Section, ? extends List<SectionTranslation>>> $completion) {
    // The id filter narrows the join to one section's rows, and the grouping loop then gathers all
    // of its translations under one key.
    final String _sql = "SELECT * FROM Section INNER JOIN SectionTranslation WHERE Section.id = SectionTranslation.section_id AND Section.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Section, List<SectionTranslation>> _result = new LinkedHashMap<Section, List<SectionTranslation>>();
          while (_cursor.moveToNext()) {
            final Section _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
            List<SectionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SectionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Returns the chosen section paired with its translations in one language, as a map that is
  // empty when either part is missing.
  @Override
  public Object getSectionWithTranslationBySectionIdAndLanguageId(final long sectionId, final long languageId,
      final Continuation<? super Map<Section, ? extends List<SectionTranslation>>> $completion) {
    // Placeholders are filled in SQL order: section id first, then language_id.
    final String _sql = "SELECT * FROM Section INNER JOIN SectionTranslation WHERE Section.id = SectionTranslation.section_id AND Section.id = ? AND SectionTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Section, List<SectionTranslation>> _result = new LinkedHashMap<Section, List<SectionTranslation>>();
          while (_cursor.moveToNext()) {
            final Section _key = __entityCursorConverter_comZalnobexDataSourceLocalModelSection(_cursor);
            List<SectionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SectionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Builds a Section from the cursor's current row. Column indexes are looked up by name on every
  // call, so this works for both the plain Section queries and the wider join queries.
  private Section __entityCursorConverter_comZalnobexDataSourceLocalModelSection(final Cursor _cursor) {
    // getColumnIndexOrThrow fails with an exception when a column is missing from the result,
    // rather than reading a wrong index.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
    final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
    final Section _entity;
    final long _tmpId;
    // id and tour_id are read as long and position as int, matching the way the adapters bind
    // them.
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpPosition;
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final String _tmpColor;
    _tmpColor = _cursor.getString(_cursorIndexOfColor);
    final String _tmpImage;
    _tmpImage = _cursor.getString(_cursorIndexOfImage);
    final long _tmpTourId;
    _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
    // Fields are passed in the same order as the table columns id, position, color, image and
    // tour_id.
    _entity = new Section(_tmpId,_tmpPosition,_tmpColor,_tmpImage,_tmpTourId);
    return _entity;
  }

  // Builds a SectionTranslation from the current row of a join cursor; it reads only title,
  // section_id and language_id.
  private SectionTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(final Cursor _cursor) {
    // The three columns are found by name, so their positions within the SELECT * result do not
    // matter.
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final SectionTranslation _entity;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final long _tmpSectionId;
    _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    // Constructor order is title, section_id, language_id.
    _entity = new SectionTranslation(_tmpTitle,_tmpSectionId,_tmpLanguageId);
    return _entity;
  }

  // Returns an empty list, since every column maps directly to a long, int or String and no type
  // converter is used.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
