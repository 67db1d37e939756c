/*
 * A serializable read-only list built on Kotlin's AbstractList whose lookups accept only enum
 * constants. contains, indexOf and lastIndexOf first return false or -1 for any non-enum argument.
 * They then check the constant through Intrinsics before working from its ordinal, and lastIndexOf
 * reuses indexOf.
 */
package app.util;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesList extends AbstractList implements Serializable {
    @Override
    public int getSize() {
        throw null;
    }

    @Override
    public boolean contains(Object element) {
        // Anything that is not an enum constant cannot be an element, so it is rejected before the
        // cast.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // The ordinal is the constant's position in its declaring enum, counting from 0.
        int ordinal = entry.ordinal();
        Intrinsics.checkNotNullParameter(null, "<this>");
        if (ordinal >= 0) {
            throw null;
        }
        return false;
    }

    @Override
    public Object get(int index) {
        throw null;
    }

    @Override
    public int indexOf(Object element) {
        // A non-enum argument is reported as absent with -1, as the List contract does for a
        // missing element.
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        int ordinal = entry.ordinal();
        Intrinsics.checkNotNullParameter(null, "<this>");
        if (ordinal >= 0) {
            throw null;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        // Same non-enum rule as contains and indexOf.
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // Delegates to indexOf, so both searches always return the same position.
        return indexOf(entry);
    }
}
