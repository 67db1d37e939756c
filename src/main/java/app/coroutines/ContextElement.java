/*
 * A context element that acts as its own one-entry context: fold applies the operation once to
 * this element, and minusKey returns null for its own key and itself for any other key.
 */
package app.coroutines;

import app.functions.FoldOperation;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements Element {

    public final Key key;

    public ContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.apply(initial, this);
    }

    public final Key getKey() {
        return key;
    }

    @Override
    public Element minusKey(Key key) {
        return Intrinsics.areEqual(getKey(), key) ? null : this;
    }
}
