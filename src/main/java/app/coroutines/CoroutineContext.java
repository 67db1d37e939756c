/*
 * Declares a context that can be folded over its elements and reduced by a key.
 */
package app.coroutines;

import app.functions.FoldOperation;

/**
 * Minimal context: fold visits its elements, and minusKey works by key.
 */
public interface CoroutineContext {

    Object fold(Object initial, FoldOperation operation);

    Element minusKey(Key key);
}
