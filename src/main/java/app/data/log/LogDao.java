/*
 * Builds trimming on top of the abstract range delete: it finds one cutoff id and deletes every
 * row at or below it.
 */
package app.data.log;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public abstract class LogDao {
    public abstract int deleteEntriesUpTo(long end);

    // Deletes everything but the newest 1000 entries.
    public int trimOldEntries() {
        // With rows at ids 1 to 1500, OFFSET 1000 returns 500 and ids 1 to 500 are deleted. With
        // 1000 rows or fewer, no row comes back and nothing is deleted.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT _id FROM Log ORDER BY _id DESC LIMIT 1 OFFSET 1000", 0);
        LogDaoImpl impl = (LogDaoImpl) this;
        impl.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(impl.database, statement, false, null);
        Long number = null;
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    number = cursor.getLong(0);
                }
            }
        } finally {
            cursor.close();
            statement.release();
        }
        if (number != null) {
            return deleteEntriesUpTo(number.longValue());
        }
        return 0;
    }
}
