/*
 * Combines the running fold value with one Element and returns the new value.
 */
package app.functions;

import app.coroutines.Element;

public interface FoldOperation {

    Object apply(Object initial, Element element);
}
