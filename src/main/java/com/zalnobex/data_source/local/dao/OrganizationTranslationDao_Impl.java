/*
 * Stores and reads OrganizationTranslation rows through the Room library, each row keyed by the
 * pair organization_id and language_id and carrying five nullable text fields. Every suspending
 * method wraps its work in a Callable that CoroutinesRoom.execute runs with the transaction flag
 * set, and each body also opens its own transaction on the shared RoomDatabase. Writes go through
 * three entity adapters and two shared statements built once in the constructor. Reads map each
 * cursor row field by field into a new OrganizationTranslation. The two upsert methods delegate to
 * the interface's default upsert inside RoomDatabaseKt.withTransaction.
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

import com.zalnobex.data_source.local.model.OrganizationTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganizationTranslationDao_Impl implements OrganizationTranslationDao {
  // The one database handle behind every adapter, shared statement and query here, and the object
  // on which each method begins and ends its transaction.
  private final RoomDatabase __db;

  // Inserts rows with INSERT OR IGNORE and reports the resulting row ids.
  private final EntityInsertionAdapter<OrganizationTranslation> __insertionAdapterOfOrganizationTranslation;

  // Deletes by the composite key only, so the text fields of the entity passed in play no part in
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<OrganizationTranslation> __deletionAdapterOfOrganizationTranslation;

  // Rewrites all seven columns of the row that matches the entity's own composite key.
  private final EntityDeletionOrUpdateAdapter<OrganizationTranslation> __updateAdapterOfOrganizationTranslation;

  // Reusable compiled statement that deletes every translation of one organization, whatever its
  // language.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationTranslationsByOrganizationId;

  // Reusable compiled statement that deletes the single translation matching an organization id
  // and a language id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationTranslationByOrganizationIdAndLanguageId;

  // Builds every adapter and shared statement once, all against the same database, so each method
  // reuses them instead of preparing its SQL again on each call.
  public OrganizationTranslationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationTranslation = new EntityInsertionAdapter<OrganizationTranslation>(__db) {
      @Override
      public String createQuery() {
        // Under OR IGNORE, a row that breaks a constraint, such as a duplicate key, is skipped
        // without error. The existing row is left unchanged. The order of the column list fixes
        // the bind positions 1 to 7 used below.
        return "INSERT OR IGNORE INTO `OrganizationTranslation` (`title`,`customized_title`,`who_are_we_description`,`information_description`,`credits_description`,`organization_id`,`language_id`) VALUES (?,?,?,?,?,?,?)";
      }

      // Fills the placeholders from the entity, using 1-based positions in the same order as the
      // column list above.
      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationTranslation value) {
        // The null check is needed because Android's bindString does not accept a null value, so
        // each nullable text field goes in as SQL NULL instead.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getCustomizedTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomizedTitle());
        }
        if (value.getWhoAreWeDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWhoAreWeDescription());
        }
        if (value.getInformationDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInformationDescription());
        }
        if (value.getCreditsDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreditsDescription());
        }
        // The two ids are primitive longs, so they are always bound as numbers and never as NULL.
        stmt.bindLong(6, value.getOrganizationId());
        stmt.bindLong(7, value.getLanguageId());
      }
    };
    this.__deletionAdapterOfOrganizationTranslation = new EntityDeletionOrUpdateAdapter<OrganizationTranslation>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses both key columns, so a delete removes at most the one row that has
        // exactly that pair.
        return "DELETE FROM `OrganizationTranslation` WHERE `organization_id` = ? AND `language_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationTranslation value) {
        // Only the two key positions exist in this query. For an entity with organizationId 5 and
        // languageId 2, the delete runs with organization_id = 5 AND language_id = 2.
        stmt.bindLong(1, value.getOrganizationId());
        stmt.bindLong(2, value.getLanguageId());
      }
    };
    this.__updateAdapterOfOrganizationTranslation = new EntityDeletionOrUpdateAdapter<OrganizationTranslation>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. The surrounding
        // transaction then ends without being marked successful, so the whole call rolls back.
        return "UPDATE OR ABORT `OrganizationTranslation` SET `title` = ?,`customized_title` = ?,`who_are_we_description` = ?,`information_description` = ?,`credits_description` = ?,`organization_id` = ?,`language_id` = ? WHERE `organization_id` = ? AND `language_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationTranslation value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getCustomizedTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomizedTitle());
        }
        if (value.getWhoAreWeDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWhoAreWeDescription());
        }
        if (value.getInformationDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInformationDescription());
        }
        if (value.getCreditsDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreditsDescription());
        }
        // Positions 6 and 7 set the key columns, and positions 8 and 9 bind the same two values in
        // the WHERE clause. With organizationId 5 and languageId 2, the row (5, 2) is rewritten
        // and keeps its key, so an update can never move a translation to another key.
        stmt.bindLong(6, value.getOrganizationId());
        stmt.bindLong(7, value.getLanguageId());
        stmt.bindLong(8, value.getOrganizationId());
        stmt.bindLong(9, value.getLanguageId());
      }
    };
    this.__preparedStmtOfDeleteOrganizationTranslationsByOrganizationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the organization id is bound here, so every language's row for that organization
        // matches.
        String _query = "DELETE FROM OrganizationTranslation WHERE OrganizationTranslation.organization_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrganizationTranslationByOrganizationIdAndLanguageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both key columns are bound, so at most one row matches.
        String _query = "DELETE FROM OrganizationTranslation WHERE OrganizationTranslation.organization_id = ? AND OrganizationTranslation.language_id = ?";
        return _query;
      }
    };
  }

  // Inserts an array of entities in one transaction and returns their row ids in the same order as
  // the array.
  @Override
  public Object insert(final OrganizationTranslation[] entities,
      final Continuation<? super List<Long>> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Opening the transaction before the first insert means an exception on any element rolls
        // back the rows already inserted in this call.
        __db.beginTransaction();
        try {
          // The list has one entry per entity. An entity skipped by OR IGNORE gets -1, because
          // that is what SQLite's insert returns when no row is written.
          List<Long> _result = __insertionAdapterOfOrganizationTranslation.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Behaves like the array overload, with the ids in the list's iteration order.
  @Override
  public Object insert(final List<? extends OrganizationTranslation> entities,
      final Continuation<? super List<Long>> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfOrganizationTranslation.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Inserts one entity and returns its row id, or -1 when OR IGNORE skipped it because of an
  // existing key.
  @Override
  public Object insert(final OrganizationTranslation entity, final Continuation<? super Long> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfOrganizationTranslation.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Deletes each matched row in one transaction and returns how many rows were removed in total.
  @Override
  public Object delete(final OrganizationTranslation[] entities,
      final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple runs the delete once per element and adds up the affected counts. Three
          // entities of which only two exist give a result of 2.
          _total += __deletionAdapterOfOrganizationTranslation.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Behaves like the array overload, taking the entities from a list.
  @Override
  public Object delete(final List<? extends OrganizationTranslation> entities,
      final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __deletionAdapterOfOrganizationTranslation.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Returns 1 when a row with the entity's key existed and 0 when none did.
  @Override
  public Object delete(final OrganizationTranslation entity, final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __deletionAdapterOfOrganizationTranslation.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Updates each entity by its key in one transaction and returns the total number of rows
  // changed.
  @Override
  public Object update(final OrganizationTranslation[] entities,
      final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // Entities whose key matches no row add 0 to the total, so the result can be lower than
          // the array length.
          _total += __updateAdapterOfOrganizationTranslation.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Behaves like the array overload, taking the entities from a list.
  @Override
  public Object update(final List<? extends OrganizationTranslation> entities,
      final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __updateAdapterOfOrganizationTranslation.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Returns 1 if the key matched an existing row and 0 if it did not.
  @Override
  public Object update(final OrganizationTranslation entity, final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __updateAdapterOfOrganizationTranslation.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Runs the interface's default upsert inside withTransaction. Any calls it makes to this DAO's
  // suspending methods then join that one outer transaction instead of committing on their own.
  @Override
  public Object upsert(final OrganizationTranslation organizationTranslation,
      final Continuation<? super Long> completion) {
    // Passing OrganizationTranslationDao_Impl.this lets the default body reach the insert and
    // update methods of this same instance.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrganizationTranslationDao.DefaultImpls.upsert(OrganizationTranslationDao_Impl.this, organizationTranslation, __cont), completion);
  }

  // Same delegation for a list, returning the list result produced by the default upsert.
  @Override
  public Object upsert(final List<OrganizationTranslation> organizationTranslations,
      final Continuation<? super List<Long>> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrganizationTranslationDao.DefaultImpls.upsert(OrganizationTranslationDao_Impl.this, organizationTranslations, __cont), completion);
  }

  // Removes every translation of one organization and returns the number of rows deleted, which is
  // 0 when it had none.
  @Override
  public Object deleteOrganizationTranslationsByOrganizationId(final long organizationId,
      final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is taken from the shared holder before the transaction begins, and it must
        // be released in the finally block below so the holder can hand it out again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationTranslationsByOrganizationId.acquire();
        int _argIndex = 1;
        // Position 1 is the only placeholder, the organization id.
        _stmt.bindLong(_argIndex, organizationId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of rows the DELETE affected.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Releasing comes after the transaction ends and runs even when the delete throws, so
          // the statement is never left checked out.
          __preparedStmtOfDeleteOrganizationTranslationsByOrganizationId.release(_stmt);
        }
      }
    }, completion);
  }

  // Removes the single translation for one organization and language, returning 1 if it existed
  // and 0 otherwise.
  @Override
  public Object deleteOrganizationTranslationByOrganizationIdAndLanguageId(
      final long organizationId, final long languageId,
      final Continuation<? super Integer> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationTranslationByOrganizationIdAndLanguageId.acquire();
        int _argIndex = 1;
        // The organization id goes in position 1 and the language id in position 2, matching the
        // order of the conditions in the WHERE clause.
        _stmt.bindLong(_argIndex, organizationId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, languageId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOrganizationTranslationByOrganizationIdAndLanguageId.release(_stmt);
        }
      }
    }, completion);
  }

  // Loads every translation row, in whatever order SQLite returns them.
  @Override
  public Object getOrganizationTranslations(
      final Continuation<? super List<OrganizationTranslation>> completion) {
    final String _sql = "SELECT * FROM OrganizationTranslation";
    // The second argument is the number of bind arguments, which is 0 here because the query has
    // no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancellation signal is created so that CoroutinesRoom.execute can stop the query if the
    // calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<OrganizationTranslation>>() {
      @Override
      public List<OrganizationTranslation> call() throws Exception {
        // Reading inside a transaction gives the query a consistent view of the table while it
        // runs.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here instead of returning a wrong value on each row.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
            final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
            final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
            final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
            // The list is sized to the cursor's row count, so building it needs no resizing. An
            // empty table yields an empty list, not null.
            final List<OrganizationTranslation> _result = new ArrayList<OrganizationTranslation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final OrganizationTranslation _item;
              final String _tmpTitle;
              // Each text column goes through isNull so that SQL NULL stays null on the entity and
              // is not read as a string.
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpCustomizedTitle;
              if (_cursor.isNull(_cursorIndexOfCustomizedTitle)) {
                _tmpCustomizedTitle = null;
              } else {
                _tmpCustomizedTitle = _cursor.getString(_cursorIndexOfCustomizedTitle);
              }
              final String _tmpWhoAreWeDescription;
              if (_cursor.isNull(_cursorIndexOfWhoAreWeDescription)) {
                _tmpWhoAreWeDescription = null;
              } else {
                _tmpWhoAreWeDescription = _cursor.getString(_cursorIndexOfWhoAreWeDescription);
              }
              final String _tmpInformationDescription;
              if (_cursor.isNull(_cursorIndexOfInformationDescription)) {
                _tmpInformationDescription = null;
              } else {
                _tmpInformationDescription = _cursor.getString(_cursorIndexOfInformationDescription);
              }
              final String _tmpCreditsDescription;
              if (_cursor.isNull(_cursorIndexOfCreditsDescription)) {
                _tmpCreditsDescription = null;
              } else {
                _tmpCreditsDescription = _cursor.getString(_cursorIndexOfCreditsDescription);
              }
              final long _tmpOrganizationId;
              // The key columns are read as primitive longs with no null check.
              _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
              final long _tmpLanguageId;
              _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
              // The constructor takes the values in column order: the five text fields, then
              // organizationId, then languageId.
              _item = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been read. An
            // exception while mapping skips this, and the transaction simply ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the query released back to its pool on every path,
            // including an exception inside the loop.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Loads all translations of one organization, one list entry per language row, or an empty list
  // when it has none.
  @Override
  public Object getOrganizationTranslationsByOrganizationId(final long organizationId,
      final Continuation<? super List<OrganizationTranslation>> completion) {
    // The organization id is bound when the method is called, before the Callable runs, so the
    // query's arguments are already fixed when it executes.
    final String _sql = "SELECT * FROM OrganizationTranslation WHERE OrganizationTranslation.organization_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<OrganizationTranslation>>() {
      @Override
      public List<OrganizationTranslation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
            final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
            final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
            final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
            final List<OrganizationTranslation> _result = new ArrayList<OrganizationTranslation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final OrganizationTranslation _item;
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpCustomizedTitle;
              if (_cursor.isNull(_cursorIndexOfCustomizedTitle)) {
                _tmpCustomizedTitle = null;
              } else {
                _tmpCustomizedTitle = _cursor.getString(_cursorIndexOfCustomizedTitle);
              }
              final String _tmpWhoAreWeDescription;
              if (_cursor.isNull(_cursorIndexOfWhoAreWeDescription)) {
                _tmpWhoAreWeDescription = null;
              } else {
                _tmpWhoAreWeDescription = _cursor.getString(_cursorIndexOfWhoAreWeDescription);
              }
              final String _tmpInformationDescription;
              if (_cursor.isNull(_cursorIndexOfInformationDescription)) {
                _tmpInformationDescription = null;
              } else {
                _tmpInformationDescription = _cursor.getString(_cursorIndexOfInformationDescription);
              }
              final String _tmpCreditsDescription;
              if (_cursor.isNull(_cursorIndexOfCreditsDescription)) {
                _tmpCreditsDescription = null;
              } else {
                _tmpCreditsDescription = _cursor.getString(_cursorIndexOfCreditsDescription);
              }
              final long _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
              final long _tmpLanguageId;
              _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
              _item = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
              _result.add(_item);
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
      }
    }, completion);
  }

  // Fetches the one translation for an organization and language pair, or returns null when no
  // such row exists.
  @Override
  public Object getOrganizationTranslationByOrganizationIdAndLanguageId(final long organizationId,
      final long languageId, final Continuation<? super OrganizationTranslation> completion) {
    final String _sql = "SELECT * FROM OrganizationTranslation WHERE OrganizationTranslation.organization_id = ? AND OrganizationTranslation.language_id = ?";
    // Two placeholders are reserved, then filled with organizationId at position 1 and languageId
    // at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, organizationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<OrganizationTranslation>() {
      @Override
      public OrganizationTranslation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
            final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
            final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
            final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
            final OrganizationTranslation _result;
            // Only the first row is mapped. With the key fully bound, at most one row is expected,
            // and any further rows would not be read.
            if (_cursor.moveToFirst()) {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpCustomizedTitle;
              if (_cursor.isNull(_cursorIndexOfCustomizedTitle)) {
                _tmpCustomizedTitle = null;
              } else {
                _tmpCustomizedTitle = _cursor.getString(_cursorIndexOfCustomizedTitle);
              }
              final String _tmpWhoAreWeDescription;
              if (_cursor.isNull(_cursorIndexOfWhoAreWeDescription)) {
                _tmpWhoAreWeDescription = null;
              } else {
                _tmpWhoAreWeDescription = _cursor.getString(_cursorIndexOfWhoAreWeDescription);
              }
              final String _tmpInformationDescription;
              if (_cursor.isNull(_cursorIndexOfInformationDescription)) {
                _tmpInformationDescription = null;
              } else {
                _tmpInformationDescription = _cursor.getString(_cursorIndexOfInformationDescription);
              }
              final String _tmpCreditsDescription;
              if (_cursor.isNull(_cursorIndexOfCreditsDescription)) {
                _tmpCreditsDescription = null;
              } else {
                _tmpCreditsDescription = _cursor.getString(_cursorIndexOfCreditsDescription);
              }
              final long _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
              final long _tmpLanguageId;
              _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
              _result = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
            } else {
              // No matching row leaves the result null, and null is what the caller receives.
              _result = null;
            }
            // Success is marked even when the result is null, since an empty result is not an
            // error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Returns an empty list because every column maps directly to a String or a long, so no type
  // converter classes are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
