/*
 * A base for context keys tied to a base key; it keeps the given factory. Because nested keys are
 * flattened when built, baseKey is never itself an AbstractKey, and a null baseKey throws.
 */
package app.coroutines;

import app.factories.OwnerFactory;
import app.handles.CoroutineHandle;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey implements Key {

    public final Key baseKey;
    public final CoroutineHandle ownerFactory;

    public AbstractKey(Key baseKey, OwnerFactory ownerFactory) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.ownerFactory = ownerFactory;
        // Nested keys collapse onto their outermost base key
        this.baseKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).baseKey : baseKey;
    }
}
