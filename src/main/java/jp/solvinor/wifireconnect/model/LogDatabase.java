package jp.solvinor.wifireconnect.model;

import e.u.h_2;

/**
 * Log database.
 */
public abstract class LogDatabase extends h_2 {}
