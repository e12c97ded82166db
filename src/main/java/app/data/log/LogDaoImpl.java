/*
 * Implements LogDao with Room's statement helpers. It owns the insert adapter used by
 * InsertLogCallable, the shared delete statement behind deleteEntriesUpTo, and the converters
 * object that the read and bind paths null-check. trimOldEntries wraps the inherited
 * query-then-delete in one transaction.
 */
package app.data.log;

import java.util.Date;

import jp.solvinor.wifireconnect.model.v1.Log;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogDaoImpl extends LogDao {
    /**
     * LogTypeConverters has no members, so the date and type conversions are written out inline at
     * each bind and read site.
     */
    public final LogTypeConverters converters = new LogTypeConverters();
    public final RoomDatabase database;
    public final SharedSQLiteStatement deletionAdapter;
    public final EntityInsertionAdapter<Log> insertionAdapter;

    public LogDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new Log built with id 0 gets a
                // database-assigned _id. Under OR ABORT, a nonzero id that already exists makes
                // the statement fail.
                return "INSERT OR ABORT INTO `Log` (`_id`,`parentId`,`DT`,`type`,`message`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                Log entity = (Log) obj;
                // Bind indexes 1 to 5 follow the column order in the INSERT: _id, parentId, DT,
                // type, message.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.parentId);
                if (LogDaoImpl.this.converters == null) {
                    throw null;
                }
                Date date = entity.date;
                // Dates are stored as epoch milliseconds from getTime(). A null date binds NULL,
                // which the readers turn back into null.
                Long timestamp = date != null ? Long.valueOf(date.getTime()) : null;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp.longValue());
                }
                Log.LogType type = entity.type;
                if (LogDaoImpl.this.converters == null) {
                    throw null;
                }
                // The type is stored by its enum constant name, the form the readers pass to
                // LogType.valueOf.
                String stringType = type != null ? type.name() : null;
                if (stringType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringType);
                }
                String str = entity.message;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
            }
        };
        // A statement compiled once and shared. Every acquire must be paired with a release.
        this.deletionAdapter = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM Log WHERE _id <= ?";
            }
        };
    }

    @Override
    public int deleteEntriesUpTo(long maxId) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.deletionAdapter.acquire();
        statement.bindLong(1, maxId);
        // Keep this order: begin first, success only after the delete succeeds, end always in finally.
        this.database.beginTransaction();
        int deletedRows;
        try {
            deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Runs even when the delete throws, so the shared statement is always returned for the
            // next caller.
            this.deletionAdapter.release(statement);
        }
        return deletedRows;
    }

    @Override
    public int trimOldEntries() {
        // The inherited query and delete both run in one transaction; it is marked successful only
        // if neither throws.
        this.database.beginTransaction();
        try {
            int trimOldEntries = super.trimOldEntries();
            this.database.setTransactionSuccessful();
            return trimOldEntries;
        } finally {
            this.database.endTransaction();
        }
    }
}
