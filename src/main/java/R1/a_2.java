package R1;

import M1.d_2;

import java.io.Serializable;

import m0.e_2;

public final class a_2 extends d_2 implements Serializable {
    @Override
    public int a() {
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
        e_2.f("element", entry);
        int ordinal = entry.ordinal();
        e_2.f("<this>", null);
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
        e_2.f("element", entry);
        int ordinal = entry.ordinal();
        e_2.f("<this>", null);
        if (ordinal >= 0) {
            throw null;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        e_2.f("element", entry);
        // Delegates to indexOf, so both searches always return the same position.
        return indexOf(entry);
    }
}
