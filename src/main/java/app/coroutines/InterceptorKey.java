/*
 * A singleton key with no state; it overrides no equals, so it compares by reference.
 */
package app.coroutines;

public final class InterceptorKey implements Key {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
