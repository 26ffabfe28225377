/*
 * Implements OrganizationDao on top of a RoomDatabase. Writes go through three reusable statement
 * adapters built in the constructor, plus one shared delete-by-id statement; reads map cursor rows
 * by column name into Organization objects and, for the join queries, into OrganizationTranslation
 * objects. Each data method except the two upserts wraps its work in a Callable passed to
 * CoroutinesRoom.execute, which resumes the Continuation with the result. Each such Callable opens
 * its own transaction, marks it successful only after every step has succeeded, and ends it in a
 * finally block. The upserts instead run the interface's default body inside
 * RoomDatabaseKt.withTransaction. The only state is the database handle and the statement holders,
 * which every call on this instance shares.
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

import com.zalnobex.data_source.local.model.Organization;
import com.zalnobex.data_source.local.model.OrganizationTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Instances keep only final references that are set once in the constructor. Concurrent calls
 * therefore share the same adapters and the same delete statement. SharedSQLiteStatement hands out
 * a separate statement when its cached one is already in use, so one caller never rebinds another
 * caller's statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganizationDao_Impl implements OrganizationDao {
    // Handle used by every method for transactions, queries and dispatch. It is also given to each
    // adapter and shared statement, so all of them compile against this same database.
    private final RoomDatabase __db;

    // Compiles its INSERT once and rebinds it for each entity. OR IGNORE means a row that hits a
    // key or unique constraint is skipped instead of replacing the existing row or throwing. For a
    // skipped row, the id reported back is -1.
    private final EntityInsertionAdapter<Organization> __insertionAdapterOfOrganization;

    // Matches rows by id alone and ignores every other field of the Organization passed in. A
    // stale or partly filled object with the right id still removes the row.
    private final EntityDeletionOrUpdateAdapter<Organization> __deletionAdapterOfOrganization;

    // Rewrites all six columns of the row whose id equals the entity's id. Because of OR ABORT, a
    // constraint violation throws and undoes the current statement instead of being silently
    // skipped.
    private final EntityDeletionOrUpdateAdapter<Organization> __updateAdapterOfOrganization;

    // DELETE keyed by a raw id, for callers that hold only the id and not a full Organization. SQL
    // is compiled on first acquire and reused by later calls.
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationById;

    // Only builds the statement holders here; no SQL is compiled until each holder is first used.
    // The constructor therefore does no database work and cannot fail on schema problems.
    public OrganizationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOrganization = new EntityInsertionAdapter<Organization>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes used in bind. Index 1 is id,
                // 2 is position, and 3 to 6 are the four nullable string columns in the same
                // order.
                return "INSERT OR IGNORE INTO `Organization` (`id`,`position`,`facebook_url`,`website_url`,`remote_api_key`,`delete_version_code`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Organization value) {
                // id and position are primitives, so they are bound without a null check.
                // position, which the read paths fetch with getInt, is bound through bindLong.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPosition());
                // Each string field is checked first because bindString rejects a null argument. A
                // null field is stored as SQL NULL, and the read paths turn it back into null
                // through isNull.
                if (value.getFacebookUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFacebookUrl());
                }
                if (value.getWebsiteUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWebsiteUrl());
                }
                // Same null handling applies to the fifth column. The value is stored exactly as
                // the getter returns it, with no transformation.
                if (value.getRemoteApiKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRemoteApiKey());
                }
                // delete_version_code is bound as text, not as a number. It is read back with
                // getString, so the value round-trips unchanged.
                if (value.getDeleteVersionCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDeleteVersionCode());
                }
            }
        };
        this.__deletionAdapterOfOrganization = new EntityDeletionOrUpdateAdapter<Organization>(__db) {
            @Override
            public String createQuery() {
                // Only one placeholder, so the matching bind needs nothing but the id. Rows with
                // equal field values but a different id are left alone.
                return "DELETE FROM `Organization` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Organization value) {
                // Binding only the id is what makes deletion independent of the entity's other
                // fields.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfOrganization = new EntityDeletionOrUpdateAdapter<Organization>(__db) {
            @Override
            public String createQuery() {
                // id appears both in the SET list (placeholder 1) and in the WHERE clause
                // (placeholder 7), and both receive the same value. The row's id therefore never
                // changes through this statement. An entity whose id matches no row changes
                // nothing and counts 0.
                return "UPDATE OR ABORT `Organization` SET `id` = ?,`position` = ?,`facebook_url` = ?,`website_url` = ?,`remote_api_key` = ?,`delete_version_code` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Organization value) {
                // Indexes 1 to 6 are bound exactly as in the insert adapter, so the two column
                // orders must be kept in step if the entity changes.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPosition());
                if (value.getFacebookUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFacebookUrl());
                }
                if (value.getWebsiteUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWebsiteUrl());
                }
                if (value.getRemoteApiKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRemoteApiKey());
                }
                if (value.getDeleteVersionCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDeleteVersionCode());
                }
                // Placeholder 7 is the WHERE key. It has to be the entity's own id for the UPDATE
                // to locate the row it overwrites.
                stmt.bindLong(7, value.getId());
            }
        };
        // Same effect as the deletion adapter, but bound from a plain long. acquire and release
        // let repeated calls reuse one compiled statement.
        this.__preparedStmtOfDeleteOrganizationById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Filters on the qualified Organization.id, so only that table's id column is
                // compared.
                final String _query = "DELETE FROM Organization WHERE Organization.id = ?";
                return _query;
            }
        };
    }

    // Inserts every array element in one transaction and returns their rowids in input order, with
    // -1 wherever OR IGNORE skipped a conflicting row. Example: given entities A and B, where A
    // conflicts with an existing row, the result is [-1, r], where r is B's new rowid.
    @Override
    public Object insert(final Organization[] entities,
            final Continuation<? super List<Long>> $completion) {
        // The true flag marks this as transactional work. Room then runs the Callable on its
        // transaction executor, or runs it directly when the calling coroutine already holds a
        // transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // The explicit transaction makes the batch all-or-nothing. If any bind or insert
                // throws, setTransactionSuccessful is never reached and endTransaction rolls back
                // every row already written in this call.
                __db.beginTransaction();
                try {
                    // insertAndReturnIdsList binds and executes the INSERT once per element and
                    // collects each returned rowid into the list.
                    List<Long> _result = __insertionAdapterOfOrganization.insertAndReturnIdsList(entities);
                    // Must come after all inserts and before endTransaction. Marking success
                    // earlier would commit partial work if a later step failed.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Runs on success and on exception alike, so the transaction is always closed
                    // and the connection is freed for the next caller.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Same as the array overload, but for a List. The result has one entry per element in
    // iteration order. An empty list gives an empty result after an empty, committed transaction.
    @Override
    public Object insert(final List<? extends Organization> entities,
            final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Duplicate entities in the list each get their own entry. The first one
                    // inserts and later conflicting copies report -1.
                    List<Long> _result = __insertionAdapterOfOrganization.insertAndReturnIdsList(entities);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict. Callers
    // must check for -1 instead of assuming a row was written.
    @Override
    public Object insert(final Organization entity,
            final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // The primitive long is boxed into the Long that the Callable returns to the
                    // Continuation.
                    long _result = __insertionAdapterOfOrganization.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Deletes each element by id in one transaction and returns the total number of rows removed.
    // An element whose id matches no row adds 0, so a repeated id counts once and then 0.
    @Override
    public Object delete(final Organization[] entities,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the DELETE once per element and sums the changed-row
                    // counts it reports.
                    int _total = __deletionAdapterOfOrganization.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // List form of the batch delete, with the same summing and rollback rules. An empty list
    // returns 0.
    @Override
    public Object delete(final List<? extends Organization> entities,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // If any single DELETE throws, the deletions already done in this call are
                    // rolled back by the finally block.
                    int _total = __deletionAdapterOfOrganization.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Returns how many rows had the entity's id, which is 0 when none did. Nothing else about the
    // entity affects the result.
    @Override
    public Object delete(final Organization entity,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle executes one DELETE for this entity and returns its changed-row
                    // count.
                    int _total = __deletionAdapterOfOrganization.handle(entity);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Applies each element's update in order within one transaction and returns the number of rows
    // changed across all of them. An ABORT from any element propagates, and because success was
    // never marked, every update already applied in this call is rolled back.
    @Override
    public Object update(final Organization[] entities,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // Elements whose id matches no row contribute 0 to the total. A batch can
                    // therefore succeed and still return less than its length.
                    int _total = __updateAdapterOfOrganization.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // List form of the batch update, with the same counting and rollback behaviour. An empty list
    // returns 0.
    @Override
    public Object update(final List<? extends Organization> entities,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    int _total = __updateAdapterOfOrganization.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Returns 0 when no row has the entity's id, because UPDATE never creates a row. A
    // create-or-update call has to go through upsert instead.
    @Override
    public Object update(final Organization entity,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds all seven placeholders from the entity and returns the number
                    // of rows the UPDATE changed.
                    int _total = __updateAdapterOfOrganization.handle(entity);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Runs the interface's default upsert body inside withTransaction. Every DAO call that body
    // makes therefore joins one transaction and commits or rolls back with the others. Because a
    // transaction is already open, CoroutinesRoom.execute runs those inner calls inline instead of
    // dispatching them again.
    @Override
    public Object upsert(final Organization organization,
            final Continuation<? super Long> $completion) {
        // Passing OrganizationDao_Impl.this makes the default body call back into this class's own
        // methods on the same database.
        return RoomDatabaseKt.withTransaction(__db, (continuation) -> OrganizationDao.DefaultImpls.upsert(OrganizationDao_Impl.this, organization, continuation), $completion);
    }

    // List form of upsert, wrapped in the same single transaction, so a failure partway through
    // the list undoes the whole call.
    @Override
    public Object upsert(final List<Organization> organizations,
            final Continuation<? super List<Long>> $completion) {
        return RoomDatabaseKt.withTransaction(__db, (continuation) -> OrganizationDao.DefaultImpls.upsert(OrganizationDao_Impl.this, organizations, continuation), $completion);
    }

    // Returns the number of rows deleted for the given id, which is 0 when nothing matched. No
    // Organization object is needed.
    @Override
    public Object deleteOrganizationById(final long id,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Acquiring and binding happen before the transaction begins. They only prepare
                // the statement and touch no table.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationById.acquire();
                int _argIndex = 1;
                // The id goes into the only placeholder, index 1.
                _stmt.bindLong(_argIndex, id);
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows this DELETE removed, which
                    // becomes the method's result.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    // Releases the statement after the transaction ends, in the finally block, so
                    // an exception cannot leave it held. A held statement would make later calls
                    // compile fresh copies instead of reusing this one.
                    __preparedStmtOfDeleteOrganizationById.release(_stmt);
                }
            }
        }, $completion);
    }

    // Reads every row into a list. There is no ORDER BY, so the list follows whatever order SQLite
    // yields, not the position column. An empty table gives an empty list, never null.
    @Override
    public Object getOrganizations(
            final Continuation<? super List<Organization>> $completion) {
        final String _sql = "SELECT * FROM Organization";
        // Zero bind arguments. The RoomSQLiteQuery comes from Room's pool and has to be released,
        // which the inner finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled
        // while the query is pending.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Organization>>() {
            @Override
            public List<Organization> call() throws Exception {
                // Reading inside a transaction keeps the rows consistent while they are copied out
                // of the cursor.
                __db.beginTransaction();
                try {
                    // With maybeCopy set to false, rows are read straight from the live cursor.
                    // That is enough here because the cursor is fully consumed and closed inside
                    // this transaction.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // Column indexes are looked up by name once, before the loop. A missing
                        // column throws IllegalArgumentException, so a schema mismatch fails
                        // instead of reading the wrong column.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_url");
                        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
                        final int _cursorIndexOfRemoteApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_api_key");
                        final int _cursorIndexOfDeleteVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_version_code");
                        // Sized from getCount, the number of rows the SELECT returned, so the list
                        // never grows during the loop.
                        final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Organization _item;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final String _tmpFacebookUrl;
                            // isNull is checked before getString so a NULL column becomes an
                            // explicit Java null.
                            if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
                                _tmpFacebookUrl = null;
                            } else {
                                _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
                            }
                            final String _tmpWebsiteUrl;
                            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                                _tmpWebsiteUrl = null;
                            } else {
                                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                            }
                            final String _tmpRemoteApiKey;
                            if (_cursor.isNull(_cursorIndexOfRemoteApiKey)) {
                                _tmpRemoteApiKey = null;
                            } else {
                                _tmpRemoteApiKey = _cursor.getString(_cursorIndexOfRemoteApiKey);
                            }
                            final String _tmpDeleteVersionCode;
                            if (_cursor.isNull(_cursorIndexOfDeleteVersionCode)) {
                                _tmpDeleteVersionCode = null;
                            } else {
                                _tmpDeleteVersionCode = _cursor.getString(_cursorIndexOfDeleteVersionCode);
                            }
                            // The argument order must match the Organization constructor: id,
                            // position, then the four string columns in table order.
                            _item = new Organization(_tmpId,_tmpPosition,_tmpFacebookUrl,_tmpWebsiteUrl,_tmpRemoteApiKey,_tmpDeleteVersionCode);
                            _result.add(_item);
                        }
                        // Marked successful even though nothing was written, so endTransaction
                        // commits instead of rolling back. With reads only, the data is unchanged
                        // either way.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed and the pooled query released before the
                        // transaction ends, whether the loop finished or threw.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Returns the Organization whose id matches, or null when there is none. The nullable
    // Continuation type carries that null to the caller.
    @Override
    public Object getOrganizationById(final long id,
            final Continuation<? super Organization> $completion) {
        final String _sql = "SELECT * FROM Organization WHERE Organization.id = ?";
        // One placeholder, bound with id right away when this method is called, before the
        // Callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Organization>() {
            @Override
            public Organization call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_url");
                        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
                        final int _cursorIndexOfRemoteApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_api_key");
                        final int _cursorIndexOfDeleteVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_version_code");
                        final Organization _result;
                        // Only the first row is read. If several rows matched, the rest are
                        // ignored; on an empty cursor moveToFirst is false and the result is null.
                        if(_cursor.moveToFirst()) {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final String _tmpFacebookUrl;
                            if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
                                _tmpFacebookUrl = null;
                            } else {
                                _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
                            }
                            final String _tmpWebsiteUrl;
                            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                                _tmpWebsiteUrl = null;
                            } else {
                                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                            }
                            final String _tmpRemoteApiKey;
                            if (_cursor.isNull(_cursorIndexOfRemoteApiKey)) {
                                _tmpRemoteApiKey = null;
                            } else {
                                _tmpRemoteApiKey = _cursor.getString(_cursorIndexOfRemoteApiKey);
                            }
                            final String _tmpDeleteVersionCode;
                            if (_cursor.isNull(_cursorIndexOfDeleteVersionCode)) {
                                _tmpDeleteVersionCode = null;
                            } else {
                                _tmpDeleteVersionCode = _cursor.getString(_cursorIndexOfDeleteVersionCode);
                            }
                            _result = new Organization(_tmpId,_tmpPosition,_tmpFacebookUrl,_tmpWebsiteUrl,_tmpRemoteApiKey,_tmpDeleteVersionCode);
                        } else {
                            // A null result is still committed as a successful transaction below.
                            // The missing row is not treated as an error.
                            _result = null;
                        }
                        // Reached on both the found and the not-found branch, so the read-only
                        // transaction always ends as a commit.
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
        }, $completion);
    }

    // Groups joined rows into a map from each Organization to its translations. The join is INNER,
    // so an organization with no translation rows is absent from the map rather than mapped to an
    // empty list. Example: organization 5 with translations in languages 1 and 2, plus
    // organization 6 with none, gives two rows and the map {org5: [t(5,1), t(5,2)]}.
    @Override
    public Object getOrganizationsWithTranslations(
            final Continuation<? super Map<Organization, ? extends List<OrganizationTranslation>>> $completion) {
        // Each joined row carries both tables' columns side by side, so one cursor row yields one
        // Organization and one OrganizationTranslation.
        final String _sql = "SELECT * FROM Organization INNER JOIN OrganizationTranslation WHERE Organization.id = OrganizationTranslation.organization_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<Organization, List<OrganizationTranslation>>>() {
            @Override
            public Map<Organization, List<OrganizationTranslation>> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // The first six lookups cover Organization's columns and the next seven
                        // cover OrganizationTranslation's. All thirteen are resolved once, before
                        // any row is read.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_url");
                        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
                        final int _cursorIndexOfRemoteApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_api_key");
                        final int _cursorIndexOfDeleteVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_version_code");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
                        final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
                        final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
                        final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
                        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                        final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
                        // LinkedHashMap keeps keys in the order they first appear in the cursor,
                        // so iterating the result follows SQLite's row order.
                        final Map<Organization, List<OrganizationTranslation>> _result = new LinkedHashMap<Organization, List<OrganizationTranslation>>();
                        while (_cursor.moveToNext()) {
                            final Organization _key;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final String _tmpFacebookUrl;
                            if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
                                _tmpFacebookUrl = null;
                            } else {
                                _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
                            }
                            final String _tmpWebsiteUrl;
                            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                                _tmpWebsiteUrl = null;
                            } else {
                                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                            }
                            final String _tmpRemoteApiKey;
                            if (_cursor.isNull(_cursorIndexOfRemoteApiKey)) {
                                _tmpRemoteApiKey = null;
                            } else {
                                _tmpRemoteApiKey = _cursor.getString(_cursorIndexOfRemoteApiKey);
                            }
                            final String _tmpDeleteVersionCode;
                            if (_cursor.isNull(_cursorIndexOfDeleteVersionCode)) {
                                _tmpDeleteVersionCode = null;
                            } else {
                                _tmpDeleteVersionCode = _cursor.getString(_cursorIndexOfDeleteVersionCode);
                            }
                            // A new Organization is built for every row, including rows that
                            // repeat an organization already in the map.
                            _key = new Organization(_tmpId,_tmpPosition,_tmpFacebookUrl,_tmpWebsiteUrl,_tmpRemoteApiKey,_tmpDeleteVersionCode);
                            // Grouping depends on Organization's equals and hashCode. The lookup
                            // finds the earlier list only if this freshly built key compares equal
                            // to the stored one; otherwise each row gets its own entry.
                            List<OrganizationTranslation> _tmp = _result.get(_key);
                            if (_tmp == null) {
                                _tmp = new ArrayList<OrganizationTranslation>();
                                _result.put(_key, _tmp);
                            }
                            // A translation is added only when at least one translation column is
                            // non-null. Under this INNER JOIN, organization_id equals a non-null
                            // Organization.id in every row, so the test always passes here.
                            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCustomizedTitle) && _cursor.isNull(_cursorIndexOfWhoAreWeDescription) && _cursor.isNull(_cursorIndexOfInformationDescription) && _cursor.isNull(_cursorIndexOfCreditsDescription) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLanguageId))) {
                                final OrganizationTranslation _item_1;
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
                                // organization_id and language_id are read as primitives with no
                                // null check. A NULL would read as 0, but the join condition keeps
                                // organization_id non-null.
                                _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                                final long _tmpLanguageId;
                                _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
                                // The argument order must match the OrganizationTranslation
                                // constructor: the five text fields, then organization_id, then
                                // language_id.
                                _item_1 = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
                                _tmp.add(_item_1);
                            }
                        }
                        // Success is marked only after every row has been folded into the map, so
                        // an exception mid-loop returns nothing partial.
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
        }, $completion);
    }

    // Same grouping as getOrganizationsWithTranslations, limited to one language. Each list holds
    // only that language's rows, and an organization with no translation in it is absent from the
    // map.
    @Override
    public Object getOrganizationsWithTranslationsByLanguageId(final long languageId,
            final Continuation<? super Map<Organization, ? extends List<OrganizationTranslation>>> $completion) {
        // The language filter sits in the WHERE clause next to the join condition, so rows in
        // other languages never reach the cursor.
        final String _sql = "SELECT * FROM Organization INNER JOIN OrganizationTranslation WHERE Organization.id = OrganizationTranslation.organization_id AND OrganizationTranslation.language_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // languageId fills the only placeholder, index 1.
        _statement.bindLong(_argIndex, languageId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<Organization, List<OrganizationTranslation>>>() {
            @Override
            public Map<Organization, List<OrganizationTranslation>> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_url");
                        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
                        final int _cursorIndexOfRemoteApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_api_key");
                        final int _cursorIndexOfDeleteVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_version_code");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
                        final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
                        final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
                        final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
                        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                        final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
                        // Insertion order again follows the cursor, so keys appear in the order
                        // SQLite returned their first matching row.
                        final Map<Organization, List<OrganizationTranslation>> _result = new LinkedHashMap<Organization, List<OrganizationTranslation>>();
                        while (_cursor.moveToNext()) {
                            final Organization _key;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final String _tmpFacebookUrl;
                            if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
                                _tmpFacebookUrl = null;
                            } else {
                                _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
                            }
                            final String _tmpWebsiteUrl;
                            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                                _tmpWebsiteUrl = null;
                            } else {
                                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                            }
                            final String _tmpRemoteApiKey;
                            if (_cursor.isNull(_cursorIndexOfRemoteApiKey)) {
                                _tmpRemoteApiKey = null;
                            } else {
                                _tmpRemoteApiKey = _cursor.getString(_cursorIndexOfRemoteApiKey);
                            }
                            final String _tmpDeleteVersionCode;
                            if (_cursor.isNull(_cursorIndexOfDeleteVersionCode)) {
                                _tmpDeleteVersionCode = null;
                            } else {
                                _tmpDeleteVersionCode = _cursor.getString(_cursorIndexOfDeleteVersionCode);
                            }
                            _key = new Organization(_tmpId,_tmpPosition,_tmpFacebookUrl,_tmpWebsiteUrl,_tmpRemoteApiKey,_tmpDeleteVersionCode);
                            // A list is created only the first time an organization is seen. Later
                            // rows for an equal key append to that same list.
                            List<OrganizationTranslation> _tmp = _result.get(_key);
                            if (_tmp == null) {
                                _tmp = new ArrayList<OrganizationTranslation>();
                                _result.put(_key, _tmp);
                            }
                            // As in the unfiltered variant, the join keeps organization_id
                            // non-null, so every row yields a translation.
                            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCustomizedTitle) && _cursor.isNull(_cursorIndexOfWhoAreWeDescription) && _cursor.isNull(_cursorIndexOfInformationDescription) && _cursor.isNull(_cursorIndexOfCreditsDescription) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLanguageId))) {
                                final OrganizationTranslation _item_1;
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
                                // Every row read here has language_id equal to the bound
                                // languageId, because the WHERE clause filters on it.
                                _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
                                _item_1 = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
                                _tmp.add(_item_1);
                            }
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
        }, $completion);
    }

    // Returns a map even though it targets a single id. The map is empty when the organization
    // does not exist or has no translations, so the result alone cannot tell those two cases
    // apart.
    @Override
    public Object getOrganizationWithTranslationsById(final long id,
            final Continuation<? super Map<Organization, ? extends List<OrganizationTranslation>>> $completion) {
        // The id filter is on Organization.id. Because of the join condition, this also restricts
        // organization_id to the same value.
        final String _sql = "SELECT * FROM Organization INNER JOIN OrganizationTranslation WHERE Organization.id = OrganizationTranslation.organization_id AND Organization.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id is bound into index 1 before the Callable is scheduled.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<Organization, List<OrganizationTranslation>>>() {
            @Override
            public Map<Organization, List<OrganizationTranslation>> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_url");
                        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
                        final int _cursorIndexOfRemoteApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_api_key");
                        final int _cursorIndexOfDeleteVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_version_code");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
                        final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
                        final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
                        final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
                        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                        final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
                        // Every row shares the same Organization.id, so at most one key results
                        // when Organization keys with equal fields compare equal.
                        final Map<Organization, List<OrganizationTranslation>> _result = new LinkedHashMap<Organization, List<OrganizationTranslation>>();
                        while (_cursor.moveToNext()) {
                            final Organization _key;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final String _tmpFacebookUrl;
                            if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
                                _tmpFacebookUrl = null;
                            } else {
                                _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
                            }
                            final String _tmpWebsiteUrl;
                            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                                _tmpWebsiteUrl = null;
                            } else {
                                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                            }
                            final String _tmpRemoteApiKey;
                            if (_cursor.isNull(_cursorIndexOfRemoteApiKey)) {
                                _tmpRemoteApiKey = null;
                            } else {
                                _tmpRemoteApiKey = _cursor.getString(_cursorIndexOfRemoteApiKey);
                            }
                            final String _tmpDeleteVersionCode;
                            if (_cursor.isNull(_cursorIndexOfDeleteVersionCode)) {
                                _tmpDeleteVersionCode = null;
                            } else {
                                _tmpDeleteVersionCode = _cursor.getString(_cursorIndexOfDeleteVersionCode);
                            }
                            _key = new Organization(_tmpId,_tmpPosition,_tmpFacebookUrl,_tmpWebsiteUrl,_tmpRemoteApiKey,_tmpDeleteVersionCode);
                            // The first row creates the list and the following rows append to it,
                            // one translation per language row.
                            List<OrganizationTranslation> _tmp = _result.get(_key);
                            if (_tmp == null) {
                                _tmp = new ArrayList<OrganizationTranslation>();
                                _result.put(_key, _tmp);
                            }
                            // This check never skips a row under this query, since organization_id
                            // always equals the bound id.
                            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCustomizedTitle) && _cursor.isNull(_cursorIndexOfWhoAreWeDescription) && _cursor.isNull(_cursorIndexOfInformationDescription) && _cursor.isNull(_cursorIndexOfCreditsDescription) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLanguageId))) {
                                final OrganizationTranslation _item_1;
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
                                // language_id varies across rows here, so the list has one entry
                                // per stored language for this organization.
                                _tmpLanguageId = _cursor.getLong(_cursorIndexOfLanguageId);
                                _item_1 = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
                                _tmp.add(_item_1);
                            }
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
        }, $completion);
    }

    // Narrows the join to one organization and one language. The result is either an empty map or
    // an entry whose list holds only translations matching both ids.
    @Override
    public Object getOrganizationWithTranslationByOrganizationIdAndLanguageId(final long organizationId,
            final long languageId,
            final Continuation<? super Map<Organization, ? extends List<OrganizationTranslation>>> $completion) {
        final String _sql = "SELECT * FROM Organization INNER JOIN OrganizationTranslation WHERE Organization.id = OrganizationTranslation.organization_id AND Organization.id = ? AND OrganizationTranslation.language_id = ?";
        // Two placeholders: index 1 for organizationId and index 2 for languageId, matching their
        // order in the WHERE clause. Swapping the binds would silently query the wrong pair.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, organizationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, languageId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<Organization, List<OrganizationTranslation>>>() {
            @Override
            public Map<Organization, List<OrganizationTranslation>> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_url");
                        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
                        final int _cursorIndexOfRemoteApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_api_key");
                        final int _cursorIndexOfDeleteVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_version_code");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfCustomizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customized_title");
                        final int _cursorIndexOfWhoAreWeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "who_are_we_description");
                        final int _cursorIndexOfInformationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "information_description");
                        final int _cursorIndexOfCreditsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_description");
                        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                        final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
                        // Even for a single pair of ids the result is grouped into a map, so
                        // callers read the one expected entry out of it.
                        final Map<Organization, List<OrganizationTranslation>> _result = new LinkedHashMap<Organization, List<OrganizationTranslation>>();
                        while (_cursor.moveToNext()) {
                            final Organization _key;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final String _tmpFacebookUrl;
                            if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
                                _tmpFacebookUrl = null;
                            } else {
                                _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
                            }
                            final String _tmpWebsiteUrl;
                            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                                _tmpWebsiteUrl = null;
                            } else {
                                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                            }
                            final String _tmpRemoteApiKey;
                            if (_cursor.isNull(_cursorIndexOfRemoteApiKey)) {
                                _tmpRemoteApiKey = null;
                            } else {
                                _tmpRemoteApiKey = _cursor.getString(_cursorIndexOfRemoteApiKey);
                            }
                            final String _tmpDeleteVersionCode;
                            if (_cursor.isNull(_cursorIndexOfDeleteVersionCode)) {
                                _tmpDeleteVersionCode = null;
                            } else {
                                _tmpDeleteVersionCode = _cursor.getString(_cursorIndexOfDeleteVersionCode);
                            }
                            _key = new Organization(_tmpId,_tmpPosition,_tmpFacebookUrl,_tmpWebsiteUrl,_tmpRemoteApiKey,_tmpDeleteVersionCode);
                            List<OrganizationTranslation> _tmp = _result.get(_key);
                            if (_tmp == null) {
                                _tmp = new ArrayList<OrganizationTranslation>();
                                _result.put(_key, _tmp);
                            }
                            // The same non-null guarantee from the join applies, so each matching
                            // row contributes one translation.
                            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCustomizedTitle) && _cursor.isNull(_cursorIndexOfWhoAreWeDescription) && _cursor.isNull(_cursorIndexOfInformationDescription) && _cursor.isNull(_cursorIndexOfCreditsDescription) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLanguageId))) {
                                final OrganizationTranslation _item_1;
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
                                _item_1 = new OrganizationTranslation(_tmpTitle,_tmpCustomizedTitle,_tmpWhoAreWeDescription,_tmpInformationDescription,_tmpCreditsDescription,_tmpOrganizationId,_tmpLanguageId);
                                _tmp.add(_item_1);
                            }
                        }
                        // Committing only after the loop means a failure during mapping surfaces
                        // as an exception, not as a partial map.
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
        }, $completion);
    }

    // Room reads this list to know which TypeConverters this DAO needs. It is empty because every
    // column is bound and read directly as long, int or String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
