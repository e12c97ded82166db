/*
 * Room database that exposes the log table through one DAO.
 */
package jp.solvinor.wifireconnect.model;

import androidx.room.RoomDatabase;

import app.data.log.LogDao;

/**
 * Log database.
 */
public abstract class LogDatabase extends RoomDatabase {
    public abstract LogDao logDao();
}
