/*
 * Hands out one cached logger per class, each writing to Android's log under a tag built from the
 * class's nesting and dropping messages below a minimum level chosen by prefix rules on the class
 * name. forClass looks the class up under the shared read lock and, on a miss, builds the logger
 * under the write lock. levelFor and the writer's constructor take the read lock themselves, which
 * a thread holding the write lock may still do. Each message is prefixed with the calling method
 * and thread name, taken from the stack.
 */
package app.logging;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class Logger {
    public final Logger.LogWriter writer;
    /**
     * This level is fixed when the logger is built, so later changes to levelConfig do not reach
     * loggers that are already cached.
     */
    public final Logger.Level minLevel;
    public static final IdentityHashMap<Class<?>, Logger> loggers;
    /**
     * Maps a class-name prefix to a level; the empty prefix, set to INFO in the static block, acts
     * as the default.
     */
    public static final HashMap<String, Logger.Level> levelConfig;
    public static final ReentrantReadWriteLock lock;

    public static Logger forClass(Class<?> cls) {
        Lock read = lock.readLock();
        read.lock();
        Logger logger;
        try {
            logger = loggers.get(cls);
        } finally {
            read.unlock();
        }
        if (logger == null) {

            // release this thread's read holds before taking the write lock
            ReentrantReadWriteLock lock;
            ReentrantReadWriteLock.ReadLock readLock;
            lock = Logger.lock;
            readLock = null;
            int readLockCount = 0;
            // ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so every read
            // hold this thread has is released first and retaken in the finally block; if the
            // thread already holds the write lock, nothing is released.
            if (lock.getWriteHoldCount() == 0) {
                readLock = lock.readLock();
                readLockCount = lock.getReadHoldCount();
            }

            for (int i = 0; i < readLockCount; i++) {
                readLock.unlock();
            }
            Lock writeLock;
            writeLock = lock.writeLock();
            writeLock.lock();

            try {
                // Checked again because another thread may have created the logger between the
                // read unlock and the write lock; without this check a second logger would replace
                // the first.
                logger = loggers.get(cls);
                if (logger == null) {
                    Level l = levelFor(cls.getName());
                    AndroidLogWriter w = new AndroidLogWriter(cls);
                    Logger o = new Logger(l, w);
                    loggers.put(cls, o);
                    logger = o;
                }

            } finally {
                // Retaking the read holds while still holding the write lock is an allowed
                // downgrade, so the thread leaves with the same holds it came in with.
                for (int i = 0; i < readLockCount; i++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        return logger;
    }

    public static Logger.Level levelFor(String cls) {
        Lock readLock;
        readLock = lock.readLock();
        readLock.lock();

        try {
            // Sorted prefixes are walked from the end, so a longer prefix is tried before a
            // shorter one it extends: with keys "", "app" and "app.logging", the name
            // "app.logging.Logger" matches "app.logging" first.
            List prefixes = CollectionsKt.sorted(levelConfig.keySet());
            ListIterator iterator = prefixes.listIterator(prefixes.size());

            // find the last configured prefix that the name starts with
            Object p;
            while (true) {
                if (!iterator.hasPrevious()) {
                    p = null;
                    break;
                }

                p = iterator.previous();
                if (StringsKt.startsWith(cls, (String) p, false)) {
                    break;
                }
            }

            String prefix = (String) p;
            Logger.Level level = prefix != null ? levelConfig.get(prefix) : null;
            // The empty key matches every name, so this fallback and the INFO default below only
            // matter when that key is missing or maps to null.
            if (level == null) {
                level = levelConfig.get("");
            }

            return level != null ? level : Logger.Level.INFO;
        } finally {
            readLock.unlock();
        }
    }

    public final void error(String format, Object... args) {
        // Levels compare by declaration order, so a logger whose minimum is INFO writes errors but
        // skips debug and verbose messages.
        if (this.minLevel.compareTo(Logger.Level.ERROR) <= 0) {
            this.writer.error("[" + callerTag() + "] " + format(format, args));
        }
    }

    public final String format(String format, Object... args) {
        if (format != null) {
            // With no arguments the text is returned unchanged, so a percent sign in it is not
            // read as a format specifier; a null format stays null and is printed as "null".
            if (format.length() > 0 && args.length != 0) {
                format = String.format(Locale.getDefault(), format, args);
            }
        } else {
            format = null;
        }

        return format;
    }

    public final String callerTag() {
        try {
            Thread thread = Thread.currentThread();
            // index 4 is the code that called the public logging method
            StackTraceElement element = thread.getStackTrace()[4];

            String name;

            name = element.getMethodName();

            try {
                Class<?> cls = Class.forName(element.getClassName());
                // For an anonymous class, the name of the enclosing method, or "<init>" for a
                // constructor, is put in front: run() of a Runnable created in onCreate gives
                // "onCreate:run".
                if (cls.isAnonymousClass()) {
                    if (cls.getEnclosingConstructor() != null) {
                        name = "<init>:" + name;
                    } else {
                        Method enclosingMethod = cls.getEnclosingMethod();
                        if (enclosingMethod != null) {
                            name = enclosingMethod.getName() + ":" + name;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            return name + " (" + thread.getName() + ')';
        } catch (Exception error) {
            // Reached if the stack has fewer than five frames or another exception occurs; the
            // message then carries an empty tag.
            return "";
        }
    }

    public final void logCaller() {
        if (this.minLevel == Level.VERBOSE) {
            this.writer.verbose("[" + callerTag() + "] ");
        }
    }

    public final void verbose(String format, Object... args) {
        if (this.minLevel == Level.VERBOSE) {
            this.writer.verbose("[" + callerTag() + "] " + format(format, args));
        }
    }

    public final void debug(String format, Object... args) {
        if (this.minLevel.compareTo(Logger.Level.DEBUG) <= 0) {
            this.writer.debug("[" + callerTag() + "] " + format(format, args));
        }
    }

    public final void debug(Throwable t, String format, Object... args) {
        if (this.minLevel.compareTo(Logger.Level.DEBUG) <= 0) {
            this.writer.debugWithThrowable(t, "[" + callerTag() + "] " + format(format, args));
        }
    }


    private Logger(Logger.Level minLevel, Logger.LogWriter writer) {
        this.minLevel = minLevel;
        this.writer = writer;
    }

    static {
        loggers = new IdentityHashMap<>();
        levelConfig = new HashMap<>();
        levelConfig.put("", Logger.Level.INFO);
        lock = new ReentrantReadWriteLock(false);
    }

    public interface LogWriter {
        void error(String msg);

        void verbose(String msg);

        void debug(String msg);

        void debugWithThrowable(Throwable e, String msg);
    }

    /**
     * The levels run from most to least verbose, and the compareTo checks in the logging methods
     * rely on this declaration order.
     */
    public static enum Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        WTF;


    }

    public static final class AndroidLogWriter implements Logger.LogWriter {
        public final String tag;

        @Override
        public void error(String msg) {
            Log.e(this.tag, msg);
        }

        @Override
        public void verbose(String msg) {
            Log.v(this.tag, msg);
        }

        @Override
        public void debug(String msg) {
            Log.d(this.tag, msg);
        }

        @Override
        public void debugWithThrowable(Throwable t, String msg) {
            Log.d(this.tag, msg, t);
        }

        /**
         * Prepends name to the dotted tag built so far; an empty tag gets no dot.
         */
        public final String appendName(String name, String curLog) {
            return curLog.length() > 0 ? name + '.' + curLog : name;
        }

        public AndroidLogWriter(Class<?> cls) {
            Lock readLock;
            readLock = lock.readLock();
            readLock.lock();

            String curLog;
            try {
                curLog = "";

                Class<?> curCls = cls;
                // Walks outward from the class, prepending one segment per level: an anonymous
                // Runnable inside the member class Outer.Inner gives "(Runnable)", then
                // "Inner.(Runnable)", and stops at top-level Outer with "Outer.Inner.(Runnable)".
                while (curCls != null) {
                    if (curCls.isMemberClass()) {
                        curLog = this.appendName(curCls.getSimpleName(), curLog);
                        curCls = curCls.getDeclaringClass();
                        continue;
                    }
                    if (!curCls.isAnonymousClass()) {
                        curLog = this.appendName(curCls.getSimpleName(), curLog);
                        break;
                    }

                    // anonymous classes are named after their interface or superclass
                    Class<?>[] interfaces = curCls.getInterfaces();
                    Class<?> superCls;
                    if (interfaces.length != 0) {
                        // The first interface takes precedence over the superclass, so an
                        // anonymous subclass that also implements an interface is named after the
                        // interface.
                        superCls = interfaces[0];
                    } else {
                        superCls = curCls.getSuperclass();
                    }

                    if (superCls != null) {
                        curLog = this.appendName("(" + superCls.getSimpleName() + ")", curLog);
                    }

                    curCls = curCls.getEnclosingClass();
                }
            } finally {
                readLock.unlock();
            }

            this.tag = curLog;
        }

    }

}
