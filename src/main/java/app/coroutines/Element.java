/*
 * Marker type: an element is itself a context.
 */
package app.coroutines;

public interface Element extends CoroutineContext {
}
