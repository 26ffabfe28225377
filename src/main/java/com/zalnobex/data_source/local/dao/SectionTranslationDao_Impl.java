/*
 * Maps SectionTranslation objects to rows of the SectionTranslation table and back, naming a row
 * by its section_id and language_id pair. The constructor builds five statement holders once:
 * three adapters that bind an entity's fields for insert, update and delete, and two reusable
 * delete statements that take ids directly. Each public method hands a lambda to
 * CoroutinesRoom.execute. Inside it the lambda begins a transaction, runs one statement or query,
 * marks success and ends the transaction in a finally, so an exception rolls the work back. Reads
 * build entities through one private cursor converter, while both upsert methods run the
 * interface's default upsert inside one transaction.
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

import com.zalnobex.data_source.local.model.SectionTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the SectionTranslation table, written as Room generates it. Rows are keyed by
 * the pair section_id and language_id. Every write and every read runs inside its own database
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionTranslationDao_Impl implements SectionTranslationDao {
  // Database that every adapter and statement below is bound to; it also supplies the begin,
  // mark-successful and end transaction calls each method makes.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SectionTranslation> __insertAdapterOfSectionTranslation;

  // Update adapter that binds five values; the last two name the row to change.
  private final EntityDeletionOrUpdateAdapter<SectionTranslation> __updateAdapterOfSectionTranslation;

  // Delete adapter that matches on the key pair alone, so the title of the passed entity plays no
  // part.
  private final EntityDeletionOrUpdateAdapter<SectionTranslation> __deleteAdapterOfSectionTranslation;

  // Reusable statements, acquired before and released after each call of the two id-based delete
  // methods.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionTranslationsBySectionId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionTranslationBySectionIdAndLanguageId;

  public SectionTranslationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSectionTranslation = new EntityInsertionAdapter<SectionTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SectionTranslation entity) {
        // Positions 1 to 3 follow the order title, section_id, language_id in the INSERT below;
        // reordering one side without the other stores values in the wrong columns.
        statement.bindString(1, entity.getTitle());
        statement.bindLong(2, entity.getSectionId());
        statement.bindLong(3, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE turns a key clash into a skipped row rather than an error, so the call still
        // succeeds and reports -1 for that entity.
        return "INSERT OR IGNORE INTO `SectionTranslation` (`title`,`section_id`,`language_id`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfSectionTranslation = new EntityDeletionOrUpdateAdapter<SectionTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SectionTranslation entity) {
        statement.bindString(1, entity.getTitle());
        statement.bindLong(2, entity.getSectionId());
        statement.bindLong(3, entity.getLanguageId());
        // The key pair is bound a second time for the WHERE clause. The SET writes the same key
        // back, so an update changes only the title and never moves the row to another key.
        statement.bindLong(4, entity.getSectionId());
        statement.bindLong(5, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure throw; the method's finally then ends the
        // transaction without success, undoing rows already updated in the same call.
        return "UPDATE OR ABORT `SectionTranslation` SET `title` = ?,`section_id` = ?,`language_id` = ? WHERE `section_id` = ? AND `language_id` = ?";
      }
    };
    this.__deleteAdapterOfSectionTranslation = new EntityDeletionOrUpdateAdapter<SectionTranslation>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SectionTranslation entity) {
        statement.bindLong(1, entity.getSectionId());
        statement.bindLong(2, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `SectionTranslation` WHERE `section_id` = ? AND `language_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteSectionTranslationsBySectionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SectionTranslation WHERE SectionTranslation.section_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSectionTranslationBySectionIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SectionTranslation WHERE SectionTranslation.section_id = ? AND SectionTranslation.language_id = ?";
        return _query;
      }
    };
  }

  // Inserts each entity in array order in one transaction and returns one result per entity: the
  // row id, or -1 where the key pair was already stored. For example, three entities whose second
  // key exists give [id, -1, id].
  @Override
  public Object insert(final SectionTranslation[] entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the inserts made so far.
        final List<Long> _result = __insertAdapterOfSectionTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Same as the array form, for a list; an empty list gives an empty result.
  @Override
  public Object insert(final List<? extends SectionTranslation> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfSectionTranslation.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final SectionTranslation entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // -1 here means the key pair was already stored and the row was ignored.
        final long _result = __insertAdapterOfSectionTranslation.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Updates each entity whose key pair is stored and returns how many rows changed; an entity with
  // no stored row adds 0, so the count can be below the array length.
  @Override
  public Object update(final SectionTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per entity and sums the affected-row counts; an
        // empty array leaves _total at 0.
        _total += __updateAdapterOfSectionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends SectionTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfSectionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final SectionTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Adds 1 when the key pair was found and 0 when it was not.
        _total += __updateAdapterOfSectionTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // Deletes each entity by its key pair and returns the rows removed; three entities of which one
  // is not stored give 2.
  @Override
  public Object delete(final SectionTranslation[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSectionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends SectionTranslation> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSectionTranslation.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final SectionTranslation entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfSectionTranslation.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // withTransaction runs the interface's default upsert body as one transaction, so every DAO call
  // it makes commits or rolls back together; their own transactions are nested inside this one.
  @Override
  public Object upsert(final SectionTranslation sectionTranslation, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SectionTranslationDao.DefaultImpls.upsert(SectionTranslationDao_Impl.this, sectionTranslation, __cont), $completion);
  }

  @Override
  public Object upsert(final List<SectionTranslation> sectionTranslations,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SectionTranslationDao.DefaultImpls.upsert(SectionTranslationDao_Impl.this, sectionTranslations, __cont), $completion);
  }

  // Removes every translation row of one section and returns how many went, 0 when the section has
  // none.
  @Override
  public Object deleteSectionTranslationsBySectionId(final long sectionId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // acquire returns a compiled statement that is reused across calls, so it must be handed
      // back with release.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionTranslationsBySectionId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, sectionId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // Release sits in the finally after endTransaction, so the statement is returned even when
        // the delete throws.
        __preparedStmtOfDeleteSectionTranslationsBySectionId.release(_stmt);
      }
    }, $completion);
  }

  // Returns the number of rows removed for the pair, 0 when it is not stored.
  @Override
  public Object deleteSectionTranslationBySectionIdAndLanguageId(final long sectionId, final long languageId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionTranslationBySectionIdAndLanguageId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, sectionId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, languageId);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteSectionTranslationBySectionIdAndLanguageId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getSectionTranslations(final Continuation<? super List<SectionTranslation>> $completion) {
    final String _sql = "SELECT * FROM SectionTranslation";
    // Pooled query object sized for zero arguments; release in the inner finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal goes to CoroutinesRoom.execute with the lambda, tying it to the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The read runs inside the transaction begun above, so it sees one consistent state of the
        // table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount only presizes the list; the loop adds one entity per row, leaving it empty
          // for an empty table.
          final List<SectionTranslation> _result = new ArrayList<SectionTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
          }
          // Success is marked only after every row is converted, so a converter error ends the
          // transaction unsuccessfully.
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
  public Object getSectionTranslationsBySectionId(final long sectionId,
      final Continuation<? super List<SectionTranslation>> $completion) {
    final String _sql = "SELECT * FROM SectionTranslation WHERE SectionTranslation.section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The section id fills the single placeholder before the lambda runs.
    _statement.bindLong(_argIndex, sectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SectionTranslation> _result = new ArrayList<SectionTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor));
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

  // Returns the translation for the given section and language, or null when that pair is not
  // stored.
  @Override
  public Object getSectionTranslationBySectionIdAndLanguageId(final long sectionId, final long languageId,
      final Continuation<? super SectionTranslation> $completion) {
    final String _sql = "SELECT * FROM SectionTranslation WHERE SectionTranslation.section_id = ? AND SectionTranslation.language_id = ?";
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
          final SectionTranslation _result;
          // moveToFirst is false for an empty result, which yields null; when true, only the first
          // row is converted.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(_cursor);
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

  // Reads one entity from the cursor's current row; each call looks up the three column indexes
  // again by name.
  private SectionTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelSectionTranslation(final Cursor _cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a query
    // leaving out title, section_id or language_id fails here instead of reading a wrong column.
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
    _entity = new SectionTranslation(_tmpTitle,_tmpSectionId,_tmpLanguageId);
    return _entity;
  }

  // Empty because every column maps directly to a String or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
