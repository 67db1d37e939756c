/*
 * Holds one shared cached thread pool, which starts threads on demand and reuses idle ones.
 */
package api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskPool {
    public static final Executor executor = Executors.newCachedThreadPool();
}
