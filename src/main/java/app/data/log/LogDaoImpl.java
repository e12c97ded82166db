package app.data.log;

import java.util.Date;

import jp.solvinor.wifireconnect.model.v1.Log;

public final class LogDaoImpl extends LogDao {
    public final LogTypeConverters converters = new LogTypeConverters();
    public final e.u.h_2 database;
    public final e.u.m deletionAdapter;
    public final e.u.b<Log> insertionAdapter;

    public LogDaoImpl(e.u.h_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new e.u.b(roomDatabase) {
            @Override
            public String b() {
                // nullif(?, 0) binds an id of 0 as NULL, so the database assigns _id; new entries
                // are built with id 0.
                return "INSERT OR ABORT INTO `Log` (`_id`,`parentId`,`DT`,`type`,`message`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void d(e.w.a.f.f_2 statement, Object obj) {
                Log entity = (Log) obj;
                statement.f.bindLong(1, entity.id);
                statement.f.bindLong(2, entity.parentId);
                if (LogDaoImpl.this.converters == null) {
                    throw null;
                }
                Date date = entity.date;
                // DT holds epoch milliseconds; a null date is stored as SQL NULL.
                Long timestamp = date != null ? Long.valueOf(date.getTime()) : null;
                if (timestamp == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindLong(3, timestamp.longValue());
                }
                Log.LogType type = entity.type;
                if (LogDaoImpl.this.converters == null) {
                    throw null;
                }
                // Types are stored by enum name, so renaming a LogType constant makes existing
                // rows fail Log.LogType.valueOf when read.
                String stringType = type != null ? type.name() : null;
                if (stringType == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, stringType);
                }
                String str = entity.message;
                if (str == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, str);
                }
            }
        };
        this.deletionAdapter = new e.u.m(roomDatabase) {
            @Override
            public String b() {
                // Inclusive bound: the row with the given id is deleted too.
                return "DELETE FROM Log WHERE _id <= ?";
            }
        };
    }

    @Override
    public int deleteEntriesUpTo(long maxId) {
        this.database.b();
        e.w.a.f.f_2 statement = this.deletionAdapter.a();
        statement.f.bindLong(1, maxId);
        // Keep this order: c() first, l() only after the delete succeeds, g() always in finally.
        this.database.c();
        int deletedRows;
        try {
            deletedRows = statement.a();
            this.database.l();
        } finally {
            this.database.g();
            e.u.m adapter = this.deletionAdapter;
            if (statement == adapter.c) {
                adapter.a_4.set(false);
            }
        }
        return deletedRows;
    }

    @Override
    public int trimOldEntries() {
        // The inherited query and delete both run between c() and g(); l() is reached only if
        // neither throws.
        this.database.c();
        try {
            int trimOldEntries = super.trimOldEntries();
            this.database.l();
            return trimOldEntries;
        } finally {
            this.database.g();
        }
    }
}
