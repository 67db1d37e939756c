/*
 * A callback interface that exposes its context and receives a result through resumeWith.
 */
package app.coroutines;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
