package jp.solvinor.wifireconnect.model;

import android.content.Context;

import app.data.log.LogDao;

import e.u.f_2;
import e.u.h_2;
import e.u.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Generated implementation of the log database.
 */
public final class LogDatabase_Impl extends LogDatabase {

    /**
     * Declared volatile so that a value written by one thread is seen by other threads without a
     * lock.
     */
    public volatile LogDao logDao;

    /**
     * Create the invalidation tracker for the "Log" table.
     *
     * @return Invalidation tracker.
     */
    @Override
    public f_2 e() {
        // Only the "Log" table is tracked. Both maps are empty, so no shadow tables or views are
        // mapped to it.
        return new f_2(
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
    public e.w.a.c_2 f(e.u.a configuration) {
        // The identity hash written into room_master_table by the create step must stay equal to
        // the first hash passed below. Change both together, or neither.
        i_2 callback = new i_2(configuration, new i_2.a(2) {

            /**
             * Create the database tables.
             *
             * @param db Database object.
             */
            @Override
            public void a(e.w.a.b db) {
                ((e.w.a.f.a) db).f
                        .execSQL("CREATE TABLE IF NOT EXISTS `Log` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `DT` INTEGER NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL)");
                ((e.w.a.f.a) db).f
                        .execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((e.w.a.f.a) db).f
                        .execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbd0d7d058dd5e741a14351c04822f1e')");
            }

            /**
             * Delete all database tables.
             *
             * @param db Database object.
             */
            @Override
            public void b(e.w.a.b db) {
                ((e.w.a.f.a) db).f.execSQL("DROP TABLE IF EXISTS `Log`");

                // The table is dropped first. After that, every registered callback must be
                // non-null, and a null entry ends in a NullPointerException.
                List mCallbacks = LogDatabase_Impl.this.h;

                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        if ((h_2.b) LogDatabase_Impl.this.h.get(i) == null) {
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
            public void c(e.w.a.b db) {
                // Runs after the tables are created. Every registered callback must be non-null,
                // and a null entry ends in a NullPointerException.
                List mCallbacks = LogDatabase_Impl.this.h;

                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        if ((h_2.b) LogDatabase_Impl.this.h.get(i) == null) {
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
            public void d(e.w.a.b db) {
                // The connection is stored before the callbacks run, so each callback sees it
                // already set.
                LogDatabase_Impl.this.a_4 = db;
                LogDatabase_Impl.this.i(db);

                List mCallbacks = LogDatabase_Impl.this.h;

                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        ((h_2.b) LogDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            /**
             * Do things before migrating.
             *
             * @param db Database object.
             */
            @Override
            public void f(e.w.a.b db) {
                e.u.p.b.a(db);
            }

            /**
             * Do things after migration. Does nothing.
             *
             * @param db Database object.
             */
            @Override
            public void e(e.w.a.b db) {}

            /**
             * Check the database schema validity.
             *
             * @param db Database object.
             * @return Validation result.
             */
            @Override
            public i_2.b g(e.w.a.b db) {
                // This is the expected shape of Log. Each entry gives the name, the type, whether
                // the column is not-null, and its primary key position. _id is at position 1 and
                // the other columns are at 0. The capacity 5 matches the five columns.
                HashMap<String, e.u.p.d_2.a> _columnsLog = new HashMap<String, e.u.p.d_2.a>(5);
                _columnsLog.put("_id", new e.u.p.d_2.a("_id", "INTEGER", true, 1, null, 1));
                _columnsLog.put("parentId", new e.u.p.d_2.a("parentId", "INTEGER", true, 0, null, 1));
                _columnsLog.put("DT", new e.u.p.d_2.a("DT", "INTEGER", true, 0, null, 1));
                _columnsLog.put("type", new e.u.p.d_2.a("type", "TEXT", true, 0, null, 1));
                _columnsLog.put("message", new e.u.p.d_2.a("message", "TEXT", true, 0, null, 1));
                // The expected table has no foreign keys and no indices.
                HashSet<e.u.p.d_2.b> _foreignKeysLog = new HashSet<e.u.p.d_2.b>(0);
                HashSet<e.u.p.d_2.d_3> _indicesLog = new HashSet<e.u.p.d_2.d_3>(0);
                e.u.p.d_2 _infoLog = new e.u.p.d_2("Log", _columnsLog, _foreignKeysLog, _indicesLog);
                // Reads the description of the table as it actually exists in the open database,
                // to compare with the expected one.
                e.u.p.d_2 _existingLog = e.u.p.d_2.a(db, "Log");

                // Any difference fails validation, and the message holds both the expected and the
                // found descriptions.
                if (!_infoLog.equals(_existingLog)) {
                    return new i_2.b(
                            false,
                            "Log(jp.solvinor.wifireconnect.model.v1.Log).\n Expected:\n"
                                    + _infoLog
                                    + "\n Found:\n"
                                    + _existingLog
                    );
                } else {
                    return new i_2.b(true, null);
                }
            }
        }, "cbd0d7d058dd5e741a14351c04822f1e", "1ad894c694fd06147109841d323a0b74");

        Context context = configuration.b;
        String name = configuration.c;

        // A configuration without a context is rejected before any open helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            e.w.a.c_2.b configuration_ = new e.w.a.c_2.b(context, name, callback, false);
            return configuration.a.a(configuration_);
        }
    }
}
