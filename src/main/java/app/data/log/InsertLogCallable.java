/*
 * Inserts one log row in its own transaction, reads the row back by the returned id, and on every
 * hundredth id trims old rows. The casts require the repository's dao to be a LogDaoImpl, and the
 * read-back and the trim use that same DAO. call returns the row as stored, carrying the id the
 * database assigned, and throws IllegalStateException if the row cannot be found again.
 * LogRepository.LogWriter.insertLog calls it inside an outer transaction.
 */
package app.data.log;

import android.database.Cursor;

import java.util.Date;
import java.util.concurrent.Callable;

import jp.solvinor.wifireconnect.model.v1.Log;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class InsertLogCallable implements Callable {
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
        // assertNotMainThread throws on the main thread unless the database allows main-thread
        // queries, so call must run on a worker thread.
        logDao.database.assertNotMainThread();
        logDao.database.beginTransaction();
        long rowId;
        try {
            // Binds the entity, inserts it and hands the statement back to the adapter, also on
            // failure.
            rowId = logDao.insertionAdapter.insertAndReturnId(this.log);
            logDao.database.setTransactionSuccessful();
        } finally {
            logDao.database.endTransaction();
        }

        LogDaoImpl queryDao = (LogDaoImpl) this.repository.dao;
        Log inserted = null;
        if (queryDao == null) {
            throw null;
        }

        String _tmpQuery = "SELECT `Log`.`_id` AS `_id`, `Log`.`parentId` AS `parentId`, `Log`.`DT` AS `DT`, `Log`.`type` AS `type`, `Log`.`message` AS `message` FROM Log WHERE _id = ?";
        // Takes a pooled query with one bind slot. The finally block below returns it to the pool.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_tmpQuery, 1);
        statement.bindLong(1, rowId);
        queryDao.database.assertNotMainThread();
        // The returned id is matched against _id in the query just bound.
        Cursor cursor = DBUtil.query(queryDao.database, statement, false, null);
        try {
            // Indexes are looked up by column name, so the aliases in the SELECT must keep these
            // exact names.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DT");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");

            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long parentId = cursor.getLong(parentIdIndex);

                // A NULL DT column yields a null date rather than a date at epoch zero.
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
                // The type column holds an enum constant name. valueOf throws
                // IllegalArgumentException for text that names no LogType, and NULL stays null.
                if (typeName != null) {
                    logType = Log.LogType.valueOf(typeName);
                }

                inserted = new Log(id, parentId, date, logType, cursor.getString(messageIndex));
            }
        } finally {
            cursor.close();
            statement.release();
        }

        // Reached when no row matched the id, so nothing could be returned to the writer.
        if (inserted == null) {
            throw new IllegalStateException();
        }
        // Old entries are trimmed on every hundredth id.
        if (inserted.id % 100 == 0L) {
            LogRepository logRepository = this.repository;
            logRepository.logger.logCaller();
            // This still runs inside the caller's transaction, so the trim belongs to the
            // same unit as the insert.
            int count = logRepository.dao.trimOldEntries();
            logRepository.logger.verbose("count=%d", count);
        }
        return inserted;
    }
}
