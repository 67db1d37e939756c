/*
 * A singleton context with no elements: fold returns the initial value without calling the
 * operation, minusKey always returns null, and hashCode is always 0.
 */
package app.coroutines;

import app.functions.FoldOperation;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return initial;
    }

    @Override
    public final Element minusKey(Key key) {
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
