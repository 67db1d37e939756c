/*
 * Marker interface narrowing CoroutineHandle; it adds no members.
 */
package app.factories;

import app.handles.CoroutineHandle;

public interface OwnerFactory extends CoroutineHandle {
}
