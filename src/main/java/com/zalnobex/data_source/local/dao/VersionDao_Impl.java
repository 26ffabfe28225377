/*
 * Maps Version rows, and Version rows joined to VersionTranslation rows, to and from objects
 * through Room adapters and two cursor converters. The constructor builds insert, update and
 * delete adapters and a shared delete-by-id statement, all on one RoomDatabase. Each method runs
 * its work through CoroutinesRoom.execute inside beginTransaction and endTransaction, and commits
 * only if setTransactionSuccessful is reached. Single-table reads turn each cursor row into a
 * Version; join reads turn the same row into both a Version and a VersionTranslation, then group
 * the translations under their Version in a LinkedHashMap. The upsert methods run VersionDao's
 * default upsert, an insert-or-ignore followed by an update of the ignored rows, inside one
 * withTransaction block.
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

import com.zalnobex.data_source.local.model.Version;
import com.zalnobex.data_source.local.model.VersionTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Version table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VersionDao_Impl implements VersionDao {
  // Database that every adapter, shared statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Runs INSERT OR IGNORE: a Version whose key is already stored is skipped and reported as -1,
  // which is the signal the default upsert uses to choose an update instead.
  private final EntityInsertionAdapter<Version> __insertAdapterOfVersion;

  // Runs UPDATE OR ABORT keyed on id; a constraint failure throws and the surrounding transaction
  // rolls back.
  private final EntityDeletionOrUpdateAdapter<Version> __updateAdapterOfVersion;

  // Binds only the key, so the other fields of the passed Version play no part in the delete.
  private final EntityDeletionOrUpdateAdapter<Version> __deleteAdapterOfVersion;

  // Pooled DELETE used by deleteVersionById; each acquire must be paired with a release so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVersionById;

  // Builds the adapters once per DAO instance so their compiled statements can be reused across
  // calls.
  public VersionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVersion = new EntityInsertionAdapter<Version>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Version entity) {
        // Bind indices follow the column list in createQuery below, from 1 for id to 6 for
        // enabled; adding or moving a column means changing both in step.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getMainIcon());
        statement.bindString(5, entity.getSecondaryIcon());
        // SQLite has no boolean type, so enabled is stored as 1 or 0 and read back as true for any
        // non-zero value.
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Version` (`id`,`position`,`code`,`main_icon`,`secondary_icon`,`enabled`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfVersion = new EntityDeletionOrUpdateAdapter<Version>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Version entity) {
        // Indices 1 to 6 fill the SET list in the same order as the insert binding.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getMainIcon());
        statement.bindString(5, entity.getSecondaryIcon());
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Index 7 is the WHERE id, so the row is found by the Version's id; the SET list writes
        // that same id back.
        statement.bindLong(7, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Version` SET `id` = ?,`position` = ?,`code` = ?,`main_icon` = ?,`secondary_icon` = ?,`enabled` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfVersion = new EntityDeletionOrUpdateAdapter<Version>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Version entity) {
        // A Version whose id is not stored deletes nothing and adds 0 to the count.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `Version` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteVersionById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Version WHERE Version.id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Version[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag has Room run the block as a transaction; the explicit begin and end below make
    // the whole batch atomic, so a failure part way through keeps none of the rows.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // One id per input element, in input order; elements skipped by OR IGNORE report -1, and
        // the list upsert lines these up with the input by index.
        final List<Long> _result = __insertAdapterOfVersion.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Runs whether or not the body threw; without setTransactionSuccessful it rolls the
        // transaction back.
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Version> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfVersion.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final Version entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // -1 when a row with this key already exists and the insert was ignored; the single upsert
        // then updates instead.
        final long _result = __insertAdapterOfVersion.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Version[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per element and sums the changed-row counts, so
        // updating three Versions of which one is not stored returns 2.
        _total += __updateAdapterOfVersion.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends Version> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfVersion.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Version entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Returns 1 when the id matched a row and 0 otherwise.
        _total += __updateAdapterOfVersion.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Version[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Sums the rows removed per element; a Version listed twice counts once, because the
        // second delete finds nothing left.
        _total += __deleteAdapterOfVersion.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Version> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfVersion.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final Version entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Returns 1 when the id matched a row and 0 otherwise.
        _total += __deleteAdapterOfVersion.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final Version version, final Continuation<? super Long> $completion) {
    // Inside one transaction, VersionDao's default upsert inserts and, when the insert returns -1
    // because the key is taken, updates the stored row instead; it returns version.id either way.
    // Example: with Version 4 already stored, insert gives -1, row 4 is updated, and 4 is
    // returned.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VersionDao.DefaultImpls.upsert(VersionDao_Impl.this, version, __cont), $completion);
  }

  @Override
  public Object upsert(final List<Version> versions,
      final Continuation<? super List<Long>> $completion) {
    // Example: for Versions 10, 11 and 12 with 11 already stored, insert reports -1 only at index
    // 1, so only Version 11 is passed to update, and [10, 11, 12] comes back from the objects' own
    // ids. The outer transaction makes the insert and the follow-up update commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VersionDao.DefaultImpls.upsert(VersionDao_Impl.this, versions, __cont), $completion);
  }

  @Override
  public Object deleteVersionById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is taken from the shared pool before the transaction starts and bound with
      // the id at index 1.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersionById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
        // Number of rows removed: 1 when the id existed, 0 when it did not.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        // Released after endTransaction and inside the finally, so the statement goes back to the
        // pool even when the delete throws.
        __preparedStmtOfDeleteVersionById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getVersions(final Continuation<? super List<Version>> $completion) {
    final String _sql = "SELECT * FROM Version";
    // Pooled query with no arguments; it is released in the cursor's finally block, after the rows
    // have been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        // The false argument skips making a copy of the cursor; the cursor is read fully and
        // closed inside this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<Version> _result = new ArrayList<Version>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor));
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
  public Object getVersionById(final long id,
      final Continuation<? super Version> $completion) {
    final String _sql = "SELECT * FROM Version WHERE Version.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Version _result;
          // Only the first matching row is read; with no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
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
  public Object getVersionByCode(final String code,
      final Continuation<? super Version> $completion) {
    final String _sql = "SELECT * FROM Version WHERE Version.code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The code is bound as text, so the match is an exact string comparison in SQLite.
    _statement.bindString(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Version _result;
          // Only the first row is read, so if more than one Version has this code, the one SQLite
          // returns first is kept; with no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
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
  public Object getVersionsWithTranslations(final Continuation<? super Map<Version, ? extends List<VersionTranslation>>> $completion) {
    // SELECT * over the join puts the columns of both tables in each cursor row, one row per
    // translation, and the two converters each pick out their own columns by name.
    final String _sql = "SELECT * FROM Version INNER JOIN VersionTranslation WHERE Version.id = VersionTranslation.version_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A LinkedHashMap keeps Versions in the order their first row arrives; the query has no
          // ORDER BY, so that order is whatever SQLite returns.
          final Map<Version, List<VersionTranslation>> _result = new LinkedHashMap<Version, List<VersionTranslation>>();
          while (_cursor.moveToNext()) {
            // A new Version object is built for every row, and get finds the existing list only
            // when an equal Version is already a key. Example: rows (V1, en), (V1, de), (V2, en)
            // give {V1: [en, de], V2: [en]} when the two V1 objects are equal.
            final Version _key = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
            List<VersionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<VersionTranslation>();
              _result.put(_key, _values);
            }
            // The translation is read from the same cursor row as its Version key.
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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
  public Object getVersionsWithTranslationsByLanguageId(final long languageId,
      final Continuation<? super Map<Version, ? extends List<VersionTranslation>>> $completion) {
    // language_id filters translations, not versions: a Version with no translation in that
    // language has no row and drops out of the map.
    final String _sql = "SELECT * FROM Version INNER JOIN VersionTranslation WHERE Version.id = VersionTranslation.version_id AND VersionTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound at index 1, the only placeholder in the query.
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Grouped as in the unfiltered query; each list holds only translations in the requested
          // language.
          final Map<Version, List<VersionTranslation>> _result = new LinkedHashMap<Version, List<VersionTranslation>>();
          while (_cursor.moveToNext()) {
            final Version _key = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
            List<VersionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<VersionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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
  public Object getVersionWithTranslationsById(final long id,
      final Continuation<? super Map<Version, ? extends List<VersionTranslation>>> $completion) {
    // The Version with this id appears with all its translations; an unknown id, or a Version with
    // no translations, gives an empty map rather than null.
    final String _sql = "SELECT * FROM Version INNER JOIN VersionTranslation WHERE Version.id = VersionTranslation.version_id AND Version.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // At most the Versions matched by the id become keys, each holding every translation row
          // the join returned for it.
          final Map<Version, List<VersionTranslation>> _result = new LinkedHashMap<Version, List<VersionTranslation>>();
          while (_cursor.moveToNext()) {
            final Version _key = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
            List<VersionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<VersionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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
  public Object getVersionWithTranslationsByCode(final String code,
      final Continuation<? super Map<Version, ? extends List<VersionTranslation>>> $completion) {
    // Every Version with this code becomes its own key in the map; no match gives an empty map
    // rather than null.
    final String _sql = "SELECT * FROM Version INNER JOIN VersionTranslation WHERE Version.id = VersionTranslation.version_id AND Version.code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The code is bound as text, so the match is an exact string comparison in SQLite.
    _statement.bindString(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<Version, List<VersionTranslation>> _result = new LinkedHashMap<Version, List<VersionTranslation>>();
          while (_cursor.moveToNext()) {
            final Version _key = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
            List<VersionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<VersionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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
  public Object getVersionWithTranslationByVersionIdAndLanguageId(final long versionId, final long languageId,
      final Continuation<? super LinkedHashMap<Version, List<VersionTranslation>>> $completion) {
    // Two placeholders are bound in the order they appear in the SQL: versionId at index 1, then
    // languageId at index 2; swapping them would select other rows without any error.
    final String _sql = "SELECT * FROM Version INNER JOIN VersionTranslation WHERE Version.id = VersionTranslation.version_id AND Version.id = ? AND VersionTranslation.language_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Built as a LinkedHashMap because that is the declared return type; an empty map means
          // the version is unknown or has no translation in that language.
          final LinkedHashMap<Version, List<VersionTranslation>> _result = new LinkedHashMap<Version, List<VersionTranslation>>();
          while (_cursor.moveToNext()) {
            final Version _key = __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(_cursor);
            List<VersionTranslation> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<VersionTranslation>();
              _result.put(_key, _values);
            }
            _values.add(__entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(_cursor));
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

  // Reads the current row by column name, so it works on plain Version queries and on joined rows
  // alike; getColumnIndexOrThrow throws when a column is missing. It does not move the cursor.
  private Version __entityCursorConverter_comZalnobexDataSourceLocalModelVersion(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfMainIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "main_icon");
    final int _cursorIndexOfSecondaryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_icon");
    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
    final Version _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpPosition;
    // position is read as an int, matching the Version constructor's second argument.
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final String _tmpCode;
    _tmpCode = _cursor.getString(_cursorIndexOfCode);
    final String _tmpMainIcon;
    _tmpMainIcon = _cursor.getString(_cursorIndexOfMainIcon);
    final String _tmpSecondaryIcon;
    _tmpSecondaryIcon = _cursor.getString(_cursorIndexOfSecondaryIcon);
    final boolean _tmpEnabled;
    final int _tmp;
    // Read with getInt and compared to 0, matching the 1 or 0 the adapters write.
    _tmp = _cursor.getInt(_cursorIndexOfEnabled);
    _tmpEnabled = _tmp != 0;
    // Arguments are passed by position, so their order must match Version's constructor.
    _entity = new Version(_tmpId,_tmpPosition,_tmpCode,_tmpMainIcon,_tmpSecondaryIcon,_tmpEnabled);
    return _entity;
  }

  // Reads the five translation columns from the current row by name; it throws when any of them is
  // missing, so it fits only the join queries whose rows include VersionTranslation columns.
  private VersionTranslation __entityCursorConverter_comZalnobexDataSourceLocalModelVersionTranslation(final Cursor _cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
    final VersionTranslation _entity;
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpSubtitle;
    _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
    final String _tmpInfo;
    _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
    final long _tmpVersionId;
    _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
    final long _tmpLanguageId;
    _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
    // Arguments are passed by position, so their order must match VersionTranslation's
    // constructor.
    _entity = new VersionTranslation(_tmpTitle,_tmpSubtitle,_tmpInfo,_tmpVersionId,_tmpLanguageId);
    return _entity;
  }

  // No TypeConverters are needed: each column read or written here is a long, an int, a string or
  // a boolean stored as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
