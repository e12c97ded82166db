/*
 * Entry point for writing and watching log rows. A LogWriter inserts each message through
 * InsertLogCallable inside a transaction on the repository's LogDatabase. getLogsAfter returns
 * LiveData that recomputes whenever the Log table changes. Both paths cast the dao to LogDaoImpl.
 */
package app.data.log;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.logging.Logger;

import java.util.Date;
import java.util.List;

import jp.solvinor.wifireconnect.model.LogDatabase;
import jp.solvinor.wifireconnect.model.v1.Log;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomSQLiteQuery;

public final class LogRepository {
    public final Context context;
    public final LogDatabase database;
    public final LogDao dao;
    public final Logger logger;

    public final class LogWriter {
        /**
         * The value -1 means no parent yet. insertLog replaces it after the first successful
         * insert.
         */
        public long parentId;

        public LogWriter(long parentId) {
            this.parentId = parentId;
        }

        public final Log insertLog(Log.LogType type, String message) {
            LogRepository repository = LogRepository.this;
            // Id 0 lets the database assign the _id through the nullif in the insert statement.
            // The date is taken at the moment of the call.
            Log result = new Log(0L, this.parentId, new Date(), type, message);
            repository.logger.verbose("type:%s %s", result.type, result.message);
            InsertLogCallable callable = new InsertLogCallable(repository, result);

            LogDatabase db = repository.database;
            // The insert and its read-back run in one transaction, marked successful only when
            // call() returns normally, and any exception is rethrown unchanged.
            db.beginTransaction();
            Object call;
            try {
                call = callable.call();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            Log inserted = (Log) call;
            // The first entry written becomes the parent of the following ones.
            if (this.parentId == -1L) {
                // Later inserts from this writer reuse the first row's id.
                this.parentId = inserted.id;
            }
            return inserted;
        }

        /**
         * Runs insertLog synchronously, so it must be called off the main thread, where
         * InsertLogCallable's assertNotMainThread would throw.
         */
        public final Log logMessage(Log.LogType type, String message) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(message, "message");
            return insertLog(type, message);
        }

        public final Log logResource(Log.LogType type, int messageId) {
            Intrinsics.checkNotNullParameter(type, "type");
            // messageId must be a string resource id. The text is resolved now, so the row stores
            // plain text rather than the resource id.
            String string = LogRepository.this.context.getString(messageId);
            return insertLog(type, string);
        }
    }

    public LogRepository(Context context, LogDatabase db, LogDao dao) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.context = context;
        this.database = db;
        this.dao = dao;
        this.logger = Logger.forClass(LogRepository.class);
    }

    /**
     * Watches rows with _id greater than afterId in ascending order. For example, afterId 0 covers
     * every row with a positive id.
     */
    public final LiveData<List<Log>> getLogsAfter(long afterId) {
        this.logger.logCaller();
        LogDaoImpl dao = (LogDaoImpl) this.dao;
        if (dao == null) {
            throw null;
        }

        String _tmpQuery = "SELECT `Log`.`_id` AS `_id`, `Log`.`parentId` AS `parentId`, `Log`.`DT` AS `DT`, `Log`.`type` AS `type`, `Log`.`message` AS `message` FROM Log WHERE _id > ? ORDER BY _id ASC";
        // Not released here, because LogListCallable reuses this statement on every recomputation
        // and releases it in finalize.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_tmpQuery, 1);
        statement.bindLong(1, afterId);
        // Passes false for inTransaction. The invalidation tracker reruns LogListCallable after
        // writes to the Log table while the LiveData is active.
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"Log"}, false, new LogListCallable(dao, statement));
    }

}
