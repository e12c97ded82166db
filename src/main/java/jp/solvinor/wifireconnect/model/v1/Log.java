package jp.solvinor.wifireconnect.model.v1;

import java.util.Date;

/**
 * One row of the Log table. Entries written by one check share the first entry's id as parentId;
 * the first entry itself has -1.
 */
public final class Log {
    public final long id;
    public final long parentId;
    public final Date date;
    public final LogType type;
    public final String message;

    public Log(long id, long parentId, Date date, LogType type, String message) {
        this.id = id;
        this.parentId = parentId;
        this.date = date;
        this.type = type;
        this.message = message;
    }

    public enum LogType {
        SUCCESS,
        FAILURE,
        OTHER,
        ERROR
    }
}
