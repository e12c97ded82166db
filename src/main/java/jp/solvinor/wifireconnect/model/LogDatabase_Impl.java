/*
 * Backs LogDatabase with a single table, Log, at schema version 2. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates that table, then hands it to
 * the configured SQLite open helper factory. logDao builds one LogDaoImpl on first use and returns
 * that same instance on every later call. clearAllTables empties Log inside a transaction, and the
 * invalidation tracker watches Log so observers learn of changes.
 */
package jp.solvinor.wifireconnect.model;

import android.content.Context;

import app.data.log.LogDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.log.LogDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Generated implementation of the log database.
 */
public final class LogDatabase_Impl extends LogDatabase {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed DAO.
     */
    public volatile LogDao logDao;

    /**
     * Return the log DAO, made once.
     *
     * @return Log DAO.
     */
    @Override
    public LogDao logDao() {
        // The outer check skips locking once the DAO exists. The inner check stops two threads
        // that both saw null from each creating one.
        if (logDao == null) {
            synchronized (this) {
                if (logDao == null) {
                    logDao = new LogDaoImpl(this);
                }
            }
        }
        return logDao;
    }

    /**
     * Delete every row of every table.
     */
    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries are allowed in the
        // configuration.
        assertNotMainThread();
        beginTransaction();
        try {
            // Only Log is emptied; room_master_table keeps its hash row. DELETE does not reset the
            // AUTOINCREMENT counter, so if the highest _id was 10, the next insert gets 11.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Log`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Create the invalidation tracker for the "Log" table.
     *
     * @return Invalidation tracker.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views; only "Log" is tracked.
        return new InvalidationTracker(
                this,
                new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0),
                "Log"
        );
    }

    /**
     * Create the open helper for the database.
     *
     * @param configuration Database configuration.
     * @return Open helper.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version. The two strings after the delegate are the identity hash
        // and legacy hash that RoomOpenHelper checks against room_master_table.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            /**
             * Create the database tables.
             *
             * @param db Database object.
             */
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // _id uses AUTOINCREMENT, so SQLite never reuses an id, even one freed by a
                // deleted row.
                db
                        .execSQL("CREATE TABLE IF NOT EXISTS `Log` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `DT` INTEGER NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL)");
                db
                        .execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. It must equal the identity hash passed to
                // RoomOpenHelper, because RoomOpenHelper compares the two when opening the
                // database.
                db
                        .execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbd0d7d058dd5e741a14351c04822f1e')");
            }

            /**
             * Delete all database tables.
             *
             * @param db Database object.
             */
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only Log is dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `Log`");

                // Each registered callback is only checked for null here; none of its methods is
                // called.
                List mCallbacks = LogDatabase_Impl.this.mCallbacks;

                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        if ((RoomDatabase.Callback) LogDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            /**
             * Check the registered callbacks after the tables are created.
             *
             * @param db Database object.
             */
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // As in dropAllTables, callbacks are only null-checked, not notified.
                List mCallbacks = LogDatabase_Impl.this.mCallbacks;

                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        if ((RoomDatabase.Callback) LogDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            /**
             * Do things when open a database connection.
             *
             * @param db Database object.
             */
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised, so the tracker works on this
                // same connection.
                LogDatabase_Impl.this.mDatabase = db;
                LogDatabase_Impl.this.internalInitInvalidationTracker(db);

                List mCallbacks = LogDatabase_Impl.this.mCallbacks;

                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    // Callbacks are notified in the order they were registered.
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) LogDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            /**
             * Do things before migrating.
             *
             * @param db Database object.
             */
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears any full-text-search sync triggers before the migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            /**
             * Do things after migration. Does nothing.
             *
             * @param db Database object.
             */
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {}

            /**
             * Check the database schema validity.
             *
             * @param db Database object.
             * @return Validation result.
             */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of Log. _id is primary key position 1 and every other column is
                // 0. All columns are NOT NULL with no default value.
                HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(5);
                _columnsLog.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsLog.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
                _columnsLog.put("DT", new TableInfo.Column("DT", "INTEGER", true, 0, null, 1));
                _columnsLog.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsLog.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
                TableInfo _infoLog = new TableInfo("Log", _columnsLog, _foreignKeysLog, _indicesLog);
                TableInfo _existingLog = TableInfo.read(db, "Log");

                // TableInfo equality compares columns, foreign keys and indices. A false result
                // carries the expected and found layouts for RoomOpenHelper to report.
                if (!_infoLog.equals(_existingLog)) {
                    return new RoomOpenHelper.ValidationResult(
                            false,
                            "Log(jp.solvinor.wifireconnect.model.v1.Log).\n Expected:\n"
                                    + _infoLog
                                    + "\n Found:\n"
                                    + _existingLog
                    );
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "cbd0d7d058dd5e741a14351c04822f1e", "1ad894c694fd06147109841d323a0b74");

        Context context = configuration.context;
        String name = configuration.name;

        // Without a context no open helper can be built, so configuration fails at once.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            // The open helper gets the database name and the Room callback. A null name gives an
            // in-memory database.
            SupportSQLiteOpenHelper.Configuration configuration_ = SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(name).callback(callback).build();
            return configuration.sqliteOpenHelperFactory.create(configuration_);
        }
    }
}
