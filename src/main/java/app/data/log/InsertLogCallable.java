package app.data.log;

import android.database.Cursor;

import java.util.Date;
import java.util.concurrent.Callable;

import jp.solvinor.wifireconnect.model.v1.Log;

/**
 * Inserts one Log, then reads it back by the returned row id so the caller sees the stored values
 * and the assigned _id.
 */
public final class InsertLogCallable<V> implements Callable {
    public final Log log;
    public final LogRepository repository;

    public InsertLogCallable(LogRepository repository, Log log) {
        this.repository = repository;
        this.log = log;
    }

    @Override
    public Object call() {
        LogDao dao = this.repository.dao;

        LogDaoImpl logDao = (LogDaoImpl) dao;
        logDao.database.b();
        logDao.database.c();
        long rowId;
        try {
            e.u.b adapter = logDao.insertionAdapter;
            e.w.a.f.f_2 acquire = adapter.a();
            try {
                adapter.d(acquire, this.log);
                rowId = acquire.g.executeInsert();
            } catch (Throwable error) {
                // On failure the statement is handed back to the adapter before rethrowing. On
                // success only the adapter's cached statement is marked free.
                adapter.c(acquire);
                throw error;
            }
            if (acquire == adapter.c) {
                adapter.a_4.set(false);
            }
            logDao.database.l();
        } finally {
            logDao.database.g();
        }

        LogDaoImpl queryDao = (LogDaoImpl) this.repository.dao;
        Log inserted = null;
        if (queryDao == null) {
            throw null;
        }

        String _tmpQuery = "SELECT `Log`.`_id` AS `_id`, `Log`.`parentId` AS `parentId`, `Log`.`DT` AS `DT`, `Log`.`type` AS `type`, `Log`.`message` AS `message` FROM Log WHERE _id = ?";
        e.u.j_2 statement = e.u.j_2.f(_tmpQuery, 1);
        // The row id from executeInsert is matched against _id, so it must equal the new row's
        // _id.
        statement.m(1, rowId);
        queryDao.database.b();
        Cursor cursor = e.u.p.b.b(queryDao.database, statement, false, null);
        try {
            int idIndex = d.a.a.a.a.P(cursor, "_id");
            int parentIdIndex = d.a.a.a.a.P(cursor, "parentId");
            int dateIndex = d.a.a.a.a.P(cursor, "DT");
            int typeIndex = d.a.a.a.a.P(cursor, "type");
            int messageIndex = d.a.a.a.a.P(cursor, "message");

            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long parentId = cursor.getLong(parentIdIndex);

                Long timestamp = null;
                if (!cursor.isNull(dateIndex)) {
                    timestamp = cursor.getLong(dateIndex);
                }
                if (queryDao.converters == null) {
                    throw null;
                }
                Date date = null;
                if (timestamp != null) {
                    date = new Date(timestamp.longValue());
                }
                String typeName = cursor.getString(typeIndex);
                if (queryDao.converters == null) {
                    throw null;
                }
                Log.LogType logType = null;
                if (typeName != null) {
                    logType = Log.LogType.valueOf(typeName);
                }

                inserted = new Log(id, parentId, date, logType, cursor.getString(messageIndex));
            }
        } finally {
            cursor.close();
            statement.t();
        }

        // If the read-back finds no row, this throws IllegalStateException rather than returning
        // null.
        if (inserted == null) {
            throw new IllegalStateException();
        }
        // Old entries are trimmed on every hundredth id.
        if (inserted.id % 100 == 0L) {
            LogRepository logRepository = this.repository;
            logRepository.logger.logCaller();
            // This still runs while the caller is between c() and g(), so the trim belongs to the
            // same unit as the insert.
            int count = logRepository.dao.trimOldEntries();
            logRepository.logger.verbose("count=%d", count);
        }
        return inserted;
    }
}
