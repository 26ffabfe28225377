/*
 * Maps User objects to and from rows of the User table through Room statement adapters and a
 * cursor converter. The constructor builds one adapter each for insert, update and delete, plus a
 * shared delete-by-id statement, all on the same RoomDatabase. Each DAO method passes its work to
 * CoroutinesRoom.execute and wraps it in beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception thrown before setTransactionSuccessful rolls that step back.
 * Reads turn the current cursor row into a User through the private converter. The two upsert
 * methods run UserDao's default upsert inside one outer withTransaction block, so the insert and
 * update calls it makes join that transaction.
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

import com.zalnobex.data_source.local.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access object for the User table, written as Room generates it. Rows are keyed by
 * id. Every write and every read runs inside its own database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database that every adapter, shared statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Runs INSERT OR IGNORE, so a row whose key already exists is skipped instead of raising an
  // error; the id reported for a skipped row is -1, which lets callers tell an ignored row from a
  // new one.
  private final EntityInsertionAdapter<User> __insertAdapterOfUser;

  // Runs UPDATE OR ABORT keyed on id; a constraint failure throws, and the surrounding transaction
  // is then rolled back because setTransactionSuccessful is never reached.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Binds only the key, so every other field of the passed User is ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<User> __deleteAdapterOfUser;

  // Pooled DELETE used by deleteUserById; each acquire must be paired with a release so the
  // compiled statement can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserById;

  // Builds the adapters once per DAO instance so their compiled statements can be reused across
  // calls.
  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final User entity) {
        // Bind indices follow the column order in createQuery below, from 1 for id to 15 for
        // selected_tour_id; adding or moving a column means changing both in step.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUsername());
        statement.bindString(3, entity.getDeviceLanguage());
        statement.bindString(4, entity.getCreatedAt());
        // SQLite has no boolean type, so each flag is stored as 1 or 0; the converter reads it
        // back as true for any non-zero value.
        final int _tmp = entity.getStatisticsEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getDetectionEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.getWasInstalledFromPlayStore() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        statement.bindString(8, entity.getExtra1());
        statement.bindString(9, entity.getExtra2());
        statement.bindLong(10, entity.getSelectedLanguageId());
        statement.bindString(11, entity.getSelectedLanguageCode());
        statement.bindLong(12, entity.getSelectedVersionId());
        statement.bindString(13, entity.getSelectedVersionCode());
        statement.bindLong(14, entity.getSelectedOrganizationId());
        statement.bindLong(15, entity.getSelectedTourId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `User` (`id`,`username`,`device_language`,`created_at`,`statistics_enabled`,`detection_enabled`,`was_installed_from_play_store`,`extra1`,`extra2`,`selected_language_id`,`selected_language_code`,`selected_version_id`,`selected_version_code`,`selected_organization_id`,`selected_tour_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final User entity) {
        // Indices 1 to 15 fill the SET list in the same order as the insert binding.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUsername());
        statement.bindString(3, entity.getDeviceLanguage());
        statement.bindString(4, entity.getCreatedAt());
        final int _tmp = entity.getStatisticsEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getDetectionEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.getWasInstalledFromPlayStore() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        statement.bindString(8, entity.getExtra1());
        statement.bindString(9, entity.getExtra2());
        statement.bindLong(10, entity.getSelectedLanguageId());
        statement.bindString(11, entity.getSelectedLanguageCode());
        statement.bindLong(12, entity.getSelectedVersionId());
        statement.bindString(13, entity.getSelectedVersionCode());
        statement.bindLong(14, entity.getSelectedOrganizationId());
        statement.bindLong(15, entity.getSelectedTourId());
        // Index 16 is the WHERE id, so the row is found by the User's id; the SET list writes that
        // same id back to the row.
        statement.bindLong(16, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `User` SET `id` = ?,`username` = ?,`device_language` = ?,`created_at` = ?,`statistics_enabled` = ?,`detection_enabled` = ?,`was_installed_from_play_store` = ?,`extra1` = ?,`extra2` = ?,`selected_language_id` = ?,`selected_language_code` = ?,`selected_version_id` = ?,`selected_version_code` = ?,`selected_organization_id` = ?,`selected_tour_id` = ? WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final User entity) {
        // A User whose id is not in the table deletes nothing and adds 0 to the count.
        statement.bindLong(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteUserById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User WHERE User.id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final User[] entity,
      final Continuation<? super List<Long>> $completion) {
    // The true flag has Room run the block as a transaction; the explicit begin and end below make
    // the whole batch atomic, so a failure part way through keeps none of the rows.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns one id per input element, in input order; elements skipped by OR IGNORE report
        // -1. Example: inserting two Users where the first id is already stored gives -1 first and
        // the new row id second.
        final List<Long> _result = __insertAdapterOfUser.insertAndReturnIdsList(entity);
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
  public Object insert(final List<? extends User> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertAdapterOfUser.insertAndReturnIdsList(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final User entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // -1 when a row with this key already exists and the insert was ignored.
        final long _result = __insertAdapterOfUser.insertAndReturnId(entity);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final User[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per element and sums the changed-row counts, so
        // updating three Users of which one has no stored row returns 2.
        _total += __updateAdapterOfUser.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends User> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __updateAdapterOfUser.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final User entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Returns 1 when the id matched a row and 0 otherwise.
        _total += __updateAdapterOfUser.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final User[] entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Sums the rows removed per element; a User listed twice counts once, because the second
        // delete finds nothing left.
        _total += __deleteAdapterOfUser.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends User> entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        _total += __deleteAdapterOfUser.handleMultiple(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object delete(final User entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      int _total = 0;
      __db.beginTransaction();
      try {
        // Returns 1 when the id matched a row and 0 otherwise.
        _total += __deleteAdapterOfUser.handle(entity);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object upsert(final User user, final Continuation<? super Long> $completion) {
    // Wraps UserDao's default upsert in withTransaction so that the insert and update calls it
    // makes, which each open a nested transaction of their own, commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao.DefaultImpls.upsert(UserDao_Impl.this, user, __cont), $completion);
  }

  @Override
  public Object upsert(final List<User> users,
      final Continuation<? super List<Long>> $completion) {
    // List form; one outer transaction covers every element.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao.DefaultImpls.upsert(UserDao_Impl.this, users, __cont), $completion);
  }

  @Override
  public Object deleteUserById(final long id,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is taken from the shared pool before the transaction starts and bound with
      // the id at index 1.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserById.acquire();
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
        __preparedStmtOfDeleteUserById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getUsers(final Continuation<? super List<User>> $completion) {
    final String _sql = "SELECT * FROM User";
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
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalnobexDataSourceLocalModelUser(_cursor));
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
  public Object getUserById(final long id,
      final Continuation<? super User> $completion) {
    final String _sql = "SELECT * FROM User WHERE User.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final User _result;
          // Only the first matching row is read; with no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZalnobexDataSourceLocalModelUser(_cursor);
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

  // Looks each column up by name, so it works on any cursor whose result set holds these columns;
  // getColumnIndexOrThrow throws when one is missing. It reads only the current row and does not
  // move the cursor.
  private User __entityCursorConverter_comZalnobexDataSourceLocalModelUser(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
    final int _cursorIndexOfDeviceLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "device_language");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfStatisticsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_enabled");
    final int _cursorIndexOfDetectionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_enabled");
    final int _cursorIndexOfWasInstalledFromPlayStore = CursorUtil.getColumnIndexOrThrow(_cursor, "was_installed_from_play_store");
    final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
    final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
    final int _cursorIndexOfSelectedLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_language_id");
    final int _cursorIndexOfSelectedLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_language_code");
    final int _cursorIndexOfSelectedVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_version_id");
    final int _cursorIndexOfSelectedVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_version_code");
    final int _cursorIndexOfSelectedOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_organization_id");
    final int _cursorIndexOfSelectedTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_tour_id");
    final User _entity;
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpUsername;
    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
    final String _tmpDeviceLanguage;
    _tmpDeviceLanguage = _cursor.getString(_cursorIndexOfDeviceLanguage);
    final String _tmpCreatedAt;
    _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
    final boolean _tmpStatisticsEnabled;
    final int _tmp;
    // Read with getInt and compared to 0, matching the 1 or 0 the adapters write.
    _tmp = _cursor.getInt(_cursorIndexOfStatisticsEnabled);
    _tmpStatisticsEnabled = _tmp != 0;
    final boolean _tmpDetectionEnabled;
    final int _tmp_1;
    _tmp_1 = _cursor.getInt(_cursorIndexOfDetectionEnabled);
    _tmpDetectionEnabled = _tmp_1 != 0;
    final boolean _tmpWasInstalledFromPlayStore;
    final int _tmp_2;
    _tmp_2 = _cursor.getInt(_cursorIndexOfWasInstalledFromPlayStore);
    _tmpWasInstalledFromPlayStore = _tmp_2 != 0;
    final String _tmpExtra1;
    _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
    final String _tmpExtra2;
    _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
    final long _tmpSelectedLanguageId;
    _tmpSelectedLanguageId = _cursor.getLong(_cursorIndexOfSelectedLanguageId);
    final String _tmpSelectedLanguageCode;
    _tmpSelectedLanguageCode = _cursor.getString(_cursorIndexOfSelectedLanguageCode);
    final long _tmpSelectedVersionId;
    _tmpSelectedVersionId = _cursor.getLong(_cursorIndexOfSelectedVersionId);
    final String _tmpSelectedVersionCode;
    _tmpSelectedVersionCode = _cursor.getString(_cursorIndexOfSelectedVersionCode);
    final long _tmpSelectedOrganizationId;
    _tmpSelectedOrganizationId = _cursor.getLong(_cursorIndexOfSelectedOrganizationId);
    final long _tmpSelectedTourId;
    _tmpSelectedTourId = _cursor.getLong(_cursorIndexOfSelectedTourId);
    // Arguments are passed by position, so their order must match User's constructor.
    _entity = new User(_tmpId,_tmpUsername,_tmpDeviceLanguage,_tmpCreatedAt,_tmpStatisticsEnabled,_tmpDetectionEnabled,_tmpWasInstalledFromPlayStore,_tmpExtra1,_tmpExtra2,_tmpSelectedLanguageId,_tmpSelectedLanguageCode,_tmpSelectedVersionId,_tmpSelectedVersionCode,_tmpSelectedOrganizationId,_tmpSelectedTourId);
    return _entity;
  }

  // No TypeConverters are needed: each column is a long, a string or a boolean stored as an
  // integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
