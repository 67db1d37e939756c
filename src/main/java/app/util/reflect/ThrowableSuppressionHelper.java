/*
 * Finds, once at class load, the public Throwable method named addSuppressed that takes exactly
 * one Throwable parameter. It stores that method in a static field for reflective callers, or
 * stores null when no such method exists.
 */
package app.util.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressionHelper {
    // Throwable.addSuppressed(Throwable) if the runtime has it, else null
    public static final Method addSuppressedMethod;

    static {
        Method method;
        Object paramType;
        Method[] throwableMethods = Throwable.class.getMethods();
        Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
        int length = throwableMethods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            Method candidate = throwableMethods[i];
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "candidate.parameterTypes");
                // A candidate with any other parameter count gets a null paramType, which fails
                // the equality test below, so the scan moves on to the next method.
                if (parameterTypes.length == 1) {
                    paramType = parameterTypes[0];
                } else {
                    paramType = null;
                }
                if (Intrinsics.areEqual(paramType, Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
            i++;
        }
        // Assigned exactly once here, so callers must handle null on a runtime without the method.
        addSuppressedMethod = method;
        // Scans for getSuppressed; the result is not kept
        int length2 = throwableMethods.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                break;
            } else if (Intrinsics.areEqual(throwableMethods[i2].getName(), "getSuppressed")) {
                break;
            } else {
                i2++;
            }
        }
    }
}
