/*
 * Empty marker interface with no members.
 */
package app.handles;

public interface CoroutineHandle {
}
