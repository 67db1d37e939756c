/*
 * Marker type taken by CoroutineContext.minusKey to pick what to drop.
 */
package app.coroutines;

public interface Key {
}
