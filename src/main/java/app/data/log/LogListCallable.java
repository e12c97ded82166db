/*
 * Maps each row of a given query to a Log and returns them as a list. LogRepository.getLogsAfter
 * uses it as the compute function of a LiveData. Each call reruns the query and closes its cursor.
 * The query itself is released only in finalize, so it stays usable for every recomputation.
 */
package app.data.log;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import jp.solvinor.wifireconnect.model.v1.Log;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public class LogListCallable implements Callable {
    public final LogDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LogListCallable(LogDaoImpl logDaoImpl, RoomSQLiteQuery query) {
        this.dao = logDaoImpl;
        this.query = query;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DT");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            // Sized from the row count. Rows are added in the query's own order.
            ArrayList<Log> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long parentId = cursor.getLong(parentIdIndex);
                // A NULL DT becomes a null date. Any other value is read as epoch milliseconds.
                Long timestamp = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                if (this.dao.converters != null) {
                    Date time = timestamp != null ? new Date(timestamp.longValue()) : null;
                    String string = cursor.getString(typeIndex);
                    if (this.dao.converters != null) {
                        // A type name that matches no LogType constant makes valueOf throw
                        // IllegalArgumentException and aborts the whole list.
                        list.add(new Log(id, parentId, time, string != null ? Log.LogType.valueOf(string) : null, cursor.getString(messageIndex)));
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the pooled query only once this callable is garbage collected.
        this.query.release();
    }
}
