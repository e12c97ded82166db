package app.data.log;

import java.util.concurrent.ThreadFactory;

/**
 * Names each thread it makes, so the model's thread can be told apart in logs and stack traces.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
